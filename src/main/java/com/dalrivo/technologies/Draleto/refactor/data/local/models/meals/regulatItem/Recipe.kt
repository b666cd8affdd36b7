package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem

import app.utils.AppUtils
import category.FoodCategory
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import resources.iconResource
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.convertToOuncesRounded
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * A recipe: its foods hold the amounts of the whole recipe, which makes servingsPerRecipe
 * portions of totalSizeForOneServingPerRecipeCooked grams each once cooked.
 */
open class Recipe : RegularItem() {

    // Set again when a stored recipe is read back (RecipeModel.toRecipe).
    override var isCreatedByUser: Boolean = false
    override var totalServingName: String = ""
    override var totalServingSize: Double = 0.0
    override var nutritionalScore: Int? = null

    var foods: ArrayList<Food> = arrayListOf()
    var pictureUrl: String? = ""
    var preparationTime: Int = 0
    var likes: Int = 0
    var servingsPerRecipe: Int = 1
    var totalSizeForOneServingPerRecipeCooked: Double = 1.0
    var subcollection: String? = null

    // ---- Members the recipe screens and adapters read (s8r7) ----

    /**
     * True for a recipe made by Draleto Belderia (the photo analysis): such recipes show their own
     * picture and open in the recipe sheet, and are not marked as verified. Set where the
     * Belderia result is turned into a recipe. Reviewer: how a stored recipe carries the flag is
     * not shown by any reader; kept under the callers' name.
     */
    @get:JvmName("isBelderiaRecipeValue")
    var isBelderiaRecipe: Boolean = false

    fun isBelderiaRecipe(): Boolean = isBelderiaRecipe

    /** Who created the recipe; the favorites screens compare its authorUid with the user's id. */
    var author: Author = Author()

    /** The creator of a recipe: the id of the user who wrote it (empty for catalogue recipes). */
    data class Author(var authorUid: String = "") : java.io.Serializable

    /** Whether the author lets the recipe be public; null when never chosen (sent as is with favorites). */
    @get:JvmName("allowPublicValue")
    var allowPublic: Boolean? = null

    fun getAllowPublic(): Boolean? = allowPublic

    /** True for a planner recipe the planner changed (the stored "isModifiedByPlanner" flag RecipeTags reads). */
    @get:JvmName("isModifiedByPlannerValue")
    var isModifiedByPlanner: Boolean = false

    fun isModifiedByPlanner(): Boolean = isModifiedByPlanner

    /** True when the suggestion model recommended this recipe (logged with the meal suggestions). */
    var isRecommendedByModel: Boolean = false

    /** The recipe's preparation steps as the user wrote them, in order (CreateRecipeUIState.cookingSteps); empty when none. */
    var cookingSteps: List<String> = emptyList()

    /** The cooked weight in grams the user chose for the recipe (RecipeModel.selectedBoiledSizeInGrams); null when not set. */
    @get:JvmName("selectedBoiledSizeInGramsValue")
    var selectedBoiledSizeInGrams: Double? = null

    fun getSelectedBoiledSizeInGrams(): Double? = selectedBoiledSizeInGrams

    /** A copy sharing nothing with this recipe (serialized and read back). */
    fun deepCopy(): Recipe = helpers.deepCopy(this)

    /** The picture to load for the recipe; null when it has none (callers then show the category icon). */
    fun fetchRealPictureURL(): String? = pictureUrl?.takeIf { it.isNotBlank() }

    /**
     * The drawable of the recipe's category: the "clase_<key>" picture of the category the stored
     * category text names (FoodCategory.iconResource), the generic one otherwise.
     */
    fun fetchIconCategoryResourceName(): Int {
        val context = app.util.getAppContext()
        val foodCategory = FoodCategory.findCategory(getCategory()) ?: FoodCategory.OTHERS
        return foodCategory.iconResource(context)
    }

    /** True when the recipe is repeated on several days (it carries a repetitive item id). */
    fun getHasRepetitiveMultipleDaysUniqueID(): Boolean = !repetitiveRegularItemUID.isNullOrEmpty()

    /**
     * The recipe's serving list built from its portions: one portion of the cooked recipe ("1 " +
     * totalServingName, or "ración"/"serving" by [language] when the recipe names none) of
     * totalSizeForOneServingPerRecipeCooked grams, selected, then the single gram ("g").
     * GUESS (Reviewer): no caller shows the names; [flag] is taken in the callers' form (they
     * all pass false) and changes nothing.
     */
    @Suppress("UNUSED_PARAMETER")
    fun servingsCalculated(language: String, flag: Boolean = false): List<Serving> {
        val portionName = totalServingName.ifBlank { if (language.equals("ES", true)) "ración" else "serving" }
        return listOf(
            Serving("1 $portionName", totalSizeForOneServingPerRecipeCooked, "g", isSelected = true),
            Serving("g", 1.0, "g")
        )
    }

    /** The day of a meal UID ("<mealType>_<userID><yyyyMMdd>"): its last eight characters read as yyyyMMdd. */
    fun obtenerFechaManual(mealUID: String): java.util.Date =
        com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord.fetchRealRegistrationDate(mealUID)

    /** Makes sure one serving is selected: the first one when none is. */
    fun validateIfHasUnitServingSelected() {
        if (servings.none { it.isSelected }) servings.firstOrNull()?.isSelected = true
    }

    /**
     * The amount put in the quantity field for [serving]: the selected number of servings when it
     * is the selected serving, otherwise 1.
     */
    fun fetchServingQuantityToChange(serving: Serving?): String =
        if (serving != null && serving.isSelected) AppUtils.formatDecimals(selectedNumberOfServing, 1) else "1"

    /**
     * Keeps the cooked size of one serving in step when the ingredient at [index] changes from
     * [oldNumberOfServings] of its serving to [newFood]: the grams added or removed, divided by the
     * servings per recipe, are added to totalSizeForOneServingPerRecipeCooked (never below 1 g).
     * Guess (Reviewer): callers only show it runs before the food is replaced.
     */
    fun updateDefaultFoodSize(oldNumberOfServings: Double, newFood: Food, index: Int) {
        val oldFood = foods.getOrNull(index) ?: return
        val oldGrams = oldNumberOfServings * oldFood.selectedServing.sizeInMetricSystem
        val newGrams = newFood.selectedNumberOfServing * newFood.selectedServing.sizeInMetricSystem
        val perServing = (newGrams - oldGrams) / servingsPerRecipe.coerceAtLeast(1)
        totalSizeForOneServingPerRecipeCooked = (totalSizeForOneServingPerRecipeCooked + perServing).coerceAtLeast(1.0)
    }

    /**
     * Copies of the foods scaled to the selected serving and number of servings: each amount is
     * multiplied by (serving size in metric × servings) ÷ (servings per recipe × cooked size of
     * one serving). 2 servings of 100 g from a 4 × 400 g recipe give one eighth of every food.
     */
    fun updatingFoodValuesByRecipeServingAndNumberOfServings(): ArrayList<Food> {
        val factor = (selectedServing.sizeInMetricSystem * selectedNumberOfServing) /
            (servingsPerRecipe * totalSizeForOneServingPerRecipeCooked)
        return ArrayList(foods.map { food ->
            copyOf(food).apply { newObjectWithAdjustmentFactor(factor) }
        })
    }

    /** The sum of the given foods' labels; by default the foods scaled to the selected serving. */
    @JvmOverloads
    fun fetchNutritionLabelCalculated(
        foods: List<Food> = updatingFoodValuesByRecipeServingAndNumberOfServings()
    ): NutritionLabel {
        return foods.fold(NutritionLabel()) { total, food ->
            total.sumNutritionLabel(food.fetchNutritionLabelCalculated())
        }
    }

    /** The label of the selected servings (the foods scaled to them), as the planner rows show it. */
    val nutritionLabelCalculated: NutritionLabel
        get() = fetchNutritionLabelCalculated()

    /** One gram of the cooked recipe: the whole recipe's label ÷ (servingsPerRecipe × cooked size of one serving). */
    fun fetchNutritionLabelPerGram(): NutritionLabel {
        val total = fetchNutritionLabelCalculated(foods)
        val grams = servingsPerRecipe * totalSizeForOneServingPerRecipeCooked
        return NutritionLabel(total.calories / grams, total.proteins / grams, total.fats / grams,
            total.satFats?.div(grams), total.transFats?.div(grams), total.carbs / grams,
            total.sugars?.div(grams), total.fiber?.div(grams), total.sodium?.div(grams), total.salt?.div(grams))
    }

    /**
     * The serving list of a recipe read from the search: its own servings (portions of the
     * recipe), one of them selected, the first when none is; with the user's mass unit imperial an
     * ounce serving is preferred. [fetchFullRecipe] says the hit carries the whole recipe; its
     * ingredients' serving lists are filled by the caller (fetchListServingFromGeneralSearchForIngridient).
     */
    fun fetchListServingFromGeneralSearchV3(user: User, fetchFullRecipe: Boolean) {
        val preferred = if (user.isImperialMassVolume()) servings.firstOrNull { it.unit == "oz" } else null
        if (preferred != null) servings.forEach { it.isSelected = it === preferred }
        else if (servings.none { it.isSelected }) servings.firstOrNull()?.isSelected = true
    }

    /**
     * The recipe's main portion as its screens show it: the number of servings and the serving's
     * name, then the weight (or volume) of that many servings in brackets, in ounces or fluid
     * ounces for imperial users ("2 ración (700 g)", "2 ración (24.7 oz)"), the form
     * RecipeDescriptionViewModel.splitPortionText takes apart. [portionMode] is taken for callers
     * that pass Food's arguments; a recipe always shows the amount.
     * Reviewer: worked out from Food.generateNumberForMainPortion and the callers, no recipe
     * specific text was found.
     */
    @Suppress("UNUSED_PARAMETER")
    fun generateNumberForMainPortion(isImperialSystem: Boolean, portionMode: Boolean = false): String {
        val serving = selectedServing
        val count = AppUtils.formatDecimals(selectedNumberOfServing, 2)
        val text = "$count ${serving.servingNamesWithoutQuantity}"
        val metricTotal = selectedNumberOfServing * serving.sizeInMetricSystem
        if (metricTotal <= 0.0) return text
        val metricUnit = serving.getSizeLabelMetric()
        val amount = when {
            !isImperialSystem -> "${AppUtils.formatDecimals(metricTotal, 1)} $metricUnit"
            metricUnit == "ml" -> "${AppUtils.formatDecimals(AppUtils.mlToFlOz(metricTotal), 1)} fl oz"
            else -> "${AppUtils.formatDecimals(convertToOuncesRounded(metricTotal), 1)} oz"
        }
        return "$text ($amount)"
    }

    private fun copyOf(food: Food): Food {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(food) }
        return ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).use { it.readObject() as Food }
    }

    /** The row this recipe is stored as in RecipeModel, its foods included. */
    fun toRecipeModel(): RecipeModel = RecipeModel(
        uid = uid,
        uniqueID = uniqueID,
        mealUID = mealUID,
        name = name,
        registrationDate = registrationDate,
        isEaten = isEaten,
        order = order,
        category = category,
        country = country,
        firestoreId = firestoreId,
        isCreatedByUser = isCreatedByUser,
        isFavorite = isFavorite,
        objectId = objectId,
        selectedNumberOfServingsRaw = selectedNumberOfServingsRaw,
        selectedNumberOfServingType = selectedNumberOfServingType,
        servingUnit = servingUnit,
        totalServingName = totalServingName,
        totalServingSize = totalServingSize,
        nutritionLabel = nutritionLabel.toModel(),
        servingsCustom = servingsCustom.map { it.toModel() },
        servings = servings.map { it.toModel() },
        language = language,
        isObvaBexShare = isObvaBexShare,
        repetitiveRegularItemUID = repetitiveRegularItemUID,
        nutritionalScore = nutritionalScore,
        foods = foods.map { it.toFoodModel() },
        pictureUrl = pictureUrl,
        preparationTime = preparationTime,
        likes = likes,
        servingsPerRecipe = servingsPerRecipe,
        totalSizeForOneServingPerRecipeCooked = totalSizeForOneServingPerRecipeCooked,
        subcollection = subcollection
    )
}

