package app.nutrition.createfood

import app.macros.calc.NutrientKey
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.NutrientUnit
import support.util.isNullOrZeroOne

/**
 * Immutable form state with one item per nutrient field. Each default fixes that field's starting
 * unit, so calOrKj starts in KCAL and sodOrSal in MG. Items built without a unit take
 * CreateFoodNutrientItem's own default.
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
    // A mineral counts as entered only when its size fails isNullOrZeroOne. A new mineral field
    // must be added here, or it will never be detected.
    fun hasAnyMineral() = !calcium.size.isNullOrZeroOne() ||
                !iron.size.isNullOrZeroOne()||
                !magnesium.size.isNullOrZeroOne()||
                !phosphorus.size.isNullOrZeroOne()||
                !potassium.size.isNullOrZeroOne()||
                !zinc.size.isNullOrZeroOne()||
                !selenium.size.isNullOrZeroOne()||
                !copper.size.isNullOrZeroOne()||
                !manganese.size.isNullOrZeroOne()

    // Vitamins and minerals are checked only through hasAnyVitamin and hasAnyMineral, so new
    // fields belong in those methods. The || chain stops at the first filled field, with the two
    // helper calls evaluated last.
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


    // This uses the same isNullOrZeroOne test as hasAnyMineral. Only the twelve vitamin fields
    // listed here are checked.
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

    // This is true for a default instance, because calOrKj defaults to KCAL. Any other unit reads
    // as false.
    val isCalorieUnit : Boolean  get() = this.calOrKj.unit == NutrientUnit.KCAL

    // This is true for a default instance, because sodOrSal defaults to MG. It only compares the
    // unit, not the size.
    val isSodOrSalInMg : Boolean get() = this.sodOrSal.unit == NutrientUnit.MG

    // This returns a copy with the whole item replaced, unit included. Keys with no branch fall to
    // else and return this unchanged, with no error. A new field needs its own branch here, or
    // updates to it are silently dropped.
    fun withNutrient(key: NutrientKey, item: CreateFoodNutrientItem): CreateFoodNutrients = when (key) {
        // Macros generales
        CalOrKjProperty2 -> copy(calOrKj = item)
        FatKey -> copy(fat = item)
        SatFatProperty -> copy(satFat = item)
        TransFatProperty -> copy(transFat = item)
        CholesterolProperty -> copy(cholesterol = item)
        CarbsProperty -> copy(carbs = item)
        FiberProperty -> copy(fiber = item)
        SugarsProperty -> copy(sugars = item)
        AddedSugarsProperty -> copy(addedSugars = item)
        ProteinProperty2 -> copy(protein = item)

        // Sodio / sal
        SodOrSalProperty -> copy(sodOrSal = item)

        // Vitaminas
        VitaminAProperty2 -> copy(vitaminA = item)
        VitaminCProperty2 -> copy(vitaminC = item)
        VitaminDProperty2 -> copy(vitaminD = item)
        VitaminEProperty2 -> copy(vitaminE = item)
        VitaminKProperty2 -> copy(vitaminK = item)
        VitaminB1Property2 -> copy(vitaminB1 = item)
        VitaminB2Property2 -> copy(vitaminB2 = item)
        VitaminB3Property2 -> copy(vitaminB3 = item)
        VitaminB5Property2 -> copy(vitaminB5 = item)
        VitaminB6Property2 -> copy(vitaminB6 = item)
        VitaminB12Property2 -> copy(vitaminB12 = item)
        FolateProperty -> copy(folate = item)

        // Minerales
        CalciumProperty -> copy(calcium = item)
        IronProperty -> copy(iron = item)
        MagnesiumProperty -> copy(magnesium = item)
        PhosphorusProperty2 -> copy(phosphorus = item)
        PotassiumProperty2 -> copy(potassium = item)
        ZincProperty2 -> copy(zinc = item)
        SeleniumKey -> copy(selenium = item)
        CopperKey -> copy(copper = item)
        ManganeseKey -> copy(manganese = item)

        // Cualquier otra nutrición no contemplada: no tocar nada
        else -> this
    }
}
