/*
 * Holds the per-nutrient values a user enters when creating a food, as one immutable record with a
 * field for each nutrient and a default unit for each. Edits go through withNutrient, which maps a
 * property-reference key to the matching field and returns a copy. The hasAny checks then let
 * callers tell whether any entered value counts as filled, for all nutrients or just for the
 * vitamin or mineral group. The two unit flags report which unit was picked for energy and for
 * sodium or salt.
 */
package app.nutrition.createfood

import app.macros.calc.NutrientKey
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.NutrientUnit
import support.util.isNullOrZeroOne

/**
 * Fields with no unit argument take the default of CreateFoodNutrientItem. The others start in
 * KCAL, MG or MCG, so a fresh instance reports isCalorieUnit and isSodOrSalInMg as true.
 */
data class CreateFoodNutrients(
    val calOrKj:CreateFoodNutrientItem = CreateFoodNutrientItem(unit = NutrientUnit.KCAL),
    val protein:CreateFoodNutrientItem = CreateFoodNutrientItem(),
    val carbs:CreateFoodNutrientItem = CreateFoodNutrientItem(),
    val fat:CreateFoodNutrientItem = CreateFoodNutrientItem(),
    val satFat:CreateFoodNutrientItem = CreateFoodNutrientItem(),
    val transFat:CreateFoodNutrientItem = CreateFoodNutrientItem(),
    val cholesterol:CreateFoodNutrientItem = CreateFoodNutrientItem(unit = NutrientUnit.MG),
    val fiber:CreateFoodNutrientItem = CreateFoodNutrientItem(),
    val sugars:CreateFoodNutrientItem = CreateFoodNutrientItem(),
    val addedSugars:CreateFoodNutrientItem = CreateFoodNutrientItem(),
    val sodOrSal:CreateFoodNutrientItem = CreateFoodNutrientItem(unit = NutrientUnit.MG),
    val vitaminA:CreateFoodNutrientItem = CreateFoodNutrientItem(unit = NutrientUnit.MCG),
    val vitaminC:CreateFoodNutrientItem = CreateFoodNutrientItem(unit = NutrientUnit.MG),
    val vitaminD:CreateFoodNutrientItem = CreateFoodNutrientItem(unit = NutrientUnit.MCG),
    val vitaminE:CreateFoodNutrientItem = CreateFoodNutrientItem(unit = NutrientUnit.MG),
    val vitaminK:CreateFoodNutrientItem = CreateFoodNutrientItem(unit = NutrientUnit.MCG),
    val vitaminB1:CreateFoodNutrientItem = CreateFoodNutrientItem(unit = NutrientUnit.MG),
    val vitaminB2:CreateFoodNutrientItem = CreateFoodNutrientItem(unit = NutrientUnit.MG),
    val vitaminB3:CreateFoodNutrientItem = CreateFoodNutrientItem(unit = NutrientUnit.MG),
    val vitaminB5:CreateFoodNutrientItem = CreateFoodNutrientItem(unit = NutrientUnit.MG),
    val vitaminB6:CreateFoodNutrientItem = CreateFoodNutrientItem(unit = NutrientUnit.MG),
    val vitaminB12:CreateFoodNutrientItem = CreateFoodNutrientItem(unit = NutrientUnit.MCG),
    val folate:CreateFoodNutrientItem = CreateFoodNutrientItem(unit = NutrientUnit.MCG),
    val calcium:CreateFoodNutrientItem = CreateFoodNutrientItem(unit = NutrientUnit.MG),
    val iron:CreateFoodNutrientItem = CreateFoodNutrientItem(unit = NutrientUnit.MG),
    val magnesium:CreateFoodNutrientItem = CreateFoodNutrientItem(unit = NutrientUnit.MG),
    val phosphorus:CreateFoodNutrientItem = CreateFoodNutrientItem(unit = NutrientUnit.MG),
    val potassium:CreateFoodNutrientItem = CreateFoodNutrientItem(unit = NutrientUnit.MG),
    val zinc:CreateFoodNutrientItem = CreateFoodNutrientItem(unit = NutrientUnit.MG),
    val selenium:CreateFoodNutrientItem = CreateFoodNutrientItem(unit = NutrientUnit.MCG),
    val copper:CreateFoodNutrientItem = CreateFoodNutrientItem(unit = NutrientUnit.MCG),
    val manganese:CreateFoodNutrientItem = CreateFoodNutrientItem(unit = NutrientUnit.MG) ,
){
    // Counts a mineral as present when isNullOrZeroOne returns false for its size. The || chain
    // stops at the first such mineral, so the fields after it are not read.
    fun hasAnyMineral() = !calcium.size.isNullOrZeroOne() ||
                !iron.size.isNullOrZeroOne()||
                !magnesium.size.isNullOrZeroOne()||
                !phosphorus.size.isNullOrZeroOne()||
                !potassium.size.isNullOrZeroOne()||
                !zinc.size.isNullOrZeroOne()||
                !selenium.size.isNullOrZeroOne()||
                !copper.size.isNullOrZeroOne()||
                !manganese.size.isNullOrZeroOne()

    // The eleven general fields are checked before the vitamin and mineral groups. Because ||
    // short-circuits, a filled calOrKj returns true without calling hasAnyVitamin or
    // hasAnyMineral. The result is false only when every one of the 32 fields fails the size test.
    fun hasAnyNutrient() = !calOrKj.size.isNullOrZeroOne() ||
                !fat.size.isNullOrZeroOne()||
                !satFat.size.isNullOrZeroOne()||
                !transFat.size.isNullOrZeroOne()||
                !cholesterol.size.isNullOrZeroOne()||
                !carbs.size.isNullOrZeroOne()||
                !fiber.size.isNullOrZeroOne()||
                !sugars.size.isNullOrZeroOne()||
                !addedSugars.size.isNullOrZeroOne()||
                !protein.size.isNullOrZeroOne()||
                !sodOrSal.size.isNullOrZeroOne()||
                hasAnyVitamin()||
                hasAnyMineral()


    // Uses the same size test as hasAnyMineral, applied to the twelve vitamin fields, folate
    // included.
    fun hasAnyVitamin() = !vitaminA.size.isNullOrZeroOne() ||
                !vitaminC.size.isNullOrZeroOne()||
                !vitaminD.size.isNullOrZeroOne()||
                !vitaminE.size.isNullOrZeroOne()||
                !vitaminK.size.isNullOrZeroOne()||
                !vitaminB1.size.isNullOrZeroOne()||
                !vitaminB2.size.isNullOrZeroOne()||
                !vitaminB3.size.isNullOrZeroOne()||
                !vitaminB5.size.isNullOrZeroOne()||
                !vitaminB6.size.isNullOrZeroOne()||
                !vitaminB12.size.isNullOrZeroOne()||
                !folate.size.isNullOrZeroOne()

    // Compares only against KCAL, so any other unit stored in calOrKj makes this false.
    val isCalorieUnit : Boolean  get() = this.calOrKj.unit == NutrientUnit.KCAL

    // True only for MG, which is the default for sodOrSal. Any other unit stored there makes it
    // false.
    val isSodOrSalInMg : Boolean get() = this.sodOrSal.unit == NutrientUnit.MG

    // Chooses the branch by comparing the key for equality with each property reference. It
    // returns a copy in which only that field is replaced, and the receiver is never changed. For
    // example, withNutrient(CreateFoodNutrients::iron, item) gives a new instance whose iron is
    // item and whose other 31 fields are shared with the receiver.
    fun withNutrient(key: NutrientKey, item: CreateFoodNutrientItem): CreateFoodNutrients = when (key) {
        // Macros generales
        CreateFoodNutrients::calOrKj -> copy(calOrKj = item)
        // The branch order does not matter, because each key matches at most one property
        // reference.
        CreateFoodNutrients::fat -> copy(fat = item)
        CreateFoodNutrients::satFat -> copy(satFat = item)
        CreateFoodNutrients::transFat -> copy(transFat = item)
        CreateFoodNutrients::cholesterol -> copy(cholesterol = item)
        CreateFoodNutrients::carbs -> copy(carbs = item)
        CreateFoodNutrients::fiber -> copy(fiber = item)
        CreateFoodNutrients::sugars -> copy(sugars = item)
        CreateFoodNutrients::addedSugars -> copy(addedSugars = item)
        CreateFoodNutrients::protein -> copy(protein = item)

        // Sodio / sal
        CreateFoodNutrients::sodOrSal -> copy(sodOrSal = item)

        // Vitaminas
        CreateFoodNutrients::vitaminA -> copy(vitaminA = item)
        // Every vitamin field has its own branch. A field left out here would fall through to
        // else, and edits to it would be silently dropped.
        CreateFoodNutrients::vitaminC -> copy(vitaminC = item)
        CreateFoodNutrients::vitaminD -> copy(vitaminD = item)
        CreateFoodNutrients::vitaminE -> copy(vitaminE = item)
        CreateFoodNutrients::vitaminK -> copy(vitaminK = item)
        CreateFoodNutrients::vitaminB1 -> copy(vitaminB1 = item)
        CreateFoodNutrients::vitaminB2 -> copy(vitaminB2 = item)
        CreateFoodNutrients::vitaminB3 -> copy(vitaminB3 = item)
        CreateFoodNutrients::vitaminB5 -> copy(vitaminB5 = item)
        CreateFoodNutrients::vitaminB6 -> copy(vitaminB6 = item)
        CreateFoodNutrients::vitaminB12 -> copy(vitaminB12 = item)
        CreateFoodNutrients::folate -> copy(folate = item)

        // Minerales
        CreateFoodNutrients::calcium -> copy(calcium = item)
        // The mineral branches match the fields read by hasAnyMineral, so a value set here is seen
        // by that check.
        CreateFoodNutrients::iron -> copy(iron = item)
        CreateFoodNutrients::magnesium -> copy(magnesium = item)
        CreateFoodNutrients::phosphorus -> copy(phosphorus = item)
        CreateFoodNutrients::potassium -> copy(potassium = item)
        CreateFoodNutrients::zinc -> copy(zinc = item)
        CreateFoodNutrients::selenium -> copy(selenium = item)
        CreateFoodNutrients::copper -> copy(copper = item)
        // Any key that matches none of the branches above returns this unchanged rather than
        // throwing.
        CreateFoodNutrients::manganese -> copy(manganese = item)

        // Cualquier otra nutrición no contemplada: no tocar nada
        else -> this
    }
}
