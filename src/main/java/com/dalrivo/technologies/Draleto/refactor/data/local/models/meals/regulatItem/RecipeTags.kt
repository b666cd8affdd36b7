/*
 * Holds one recipe's tag flags and converts them between three shapes. The companion factory reads
 * the "tags" map of a Firestore document, turns each entry into a Boolean and passes the results
 * to the constructor. A few flags are derived from two keys, and some are fixed at false. When an
 * instance is built it also fills several label-to-flag maps used for grouping. On the way out,
 * mapApiKeyRecipeTagWithField renames flags to English keys, and toModel passes every constructor
 * flag by position to RecipeTagsModel.
 */
package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem

import com.google.firebase.firestore.DocumentSnapshot as DocumentSnapshotData
import java.io.Serializable

/**
 * Every flag defaults to false, so RecipeTags() has no tags set. Only these constructor properties
 * take part in the generated equals, hashCode, toString and copy. The maps declared in the body
 * are left out.
 */
data class RecipeTags(
    //DIETAS
    var hasLowInCaloriesTag: Boolean = false,
    var hasHighInProteinsTag: Boolean = false,
    var hasLowInCarbsTag: Boolean = false,
    var hasKetoTag: Boolean = false,
    var hasLowInFatsTag: Boolean = false,
    var hasLowInSodiumTag: Boolean = false,
    var hasLowInSugarsTag: Boolean = false,
    var hasHighInFiberTag: Boolean = false,
    //PREFERENCIAS
    var hasVeganTag: Boolean = false,
    var hasVegetarianTag: Boolean = false,
    var hasBreakfastTag: Boolean = false,
    var hasLunchTag: Boolean = false,
    var hasDinnerTag: Boolean = false,
    var hasMidAfternoonTag: Boolean = false,
    var hasMidMorningTag: Boolean = false,
    var hasPreWorkoutTag: Boolean = false,
    var hasPostWorkoutTag: Boolean = false,
    var hasGlutenFreeTag: Boolean = false,
    //DULCES O SALADOS
    var hasSweetTag: Boolean = false,
    var hasSaltyTag: Boolean = false,
    var hasDessertTag: Boolean = false,
    var hasLactoseFreeTag: Boolean = false,
    var hasChickenTag: Boolean = false,
    var hasMeatTag: Boolean = false,
    var hasFishTag: Boolean = false,
    var hasEggTag: Boolean = false,
    var hasLegumsTag: Boolean = false,
    var hasFruitsTag: Boolean = false,
    var hasDairyTag: Boolean = false,
    var hasEasyCookingTag: Boolean = false,
    var hasComplementaryMeal: Boolean = false,
    var hasSoupTag: Boolean = false,
    var hasUnder15MinutesTag: Boolean = false,
    //CATEGOIAS ESPECIALES ENSALADAS, POSTRES, BATIDOS Y SOPAS
    var hasSaladTag: Boolean = false,
    var hasSmoothieTag: Boolean = false,
    var hasSauceTag: Boolean = false,
    var hasSpicyTag: Boolean = false,
    var hasPlannerTag: Boolean = false,
    var hasComplementarySalad: Boolean = false,
    
    var hasOvenTag: Boolean = false,
    var hasSaladDressingTag: Boolean = false,
    var hasShakeTag: Boolean = false,
    var hasSandwichTag: Boolean = false,
    var hasSaucesAndDessings: Boolean = false,
    var hasTortillaTag: Boolean = false,
    var hasSoupAndCreamsTag: Boolean = false,
    var hasShellFishFreeTag: Boolean = false,
    var hasMicroWaveTag: Boolean = false,
    var hasNoCookingTag: Boolean = false,
    var hasStoveTag: Boolean = false,
    var hasAirFryerTag: Boolean = false
): Serializable {

    // Body properties are evaluated once, during construction, and they copy the Boolean values as
    // they are at that moment. If a var is set later, for example hasLunchTag = true,
    // hashMapMeals["Almuerzo"] keeps its old value. copy() builds a new instance, so its maps are
    // rebuilt from the copied values.
    val hashMapMeals: HashMap<String, Boolean> = hashMapOf(
        "Desayuno" to hasBreakfastTag,
        "Almuerzo" to hasLunchTag,
        "Cena" to hasDinnerTag,
        "Media Mañana" to hasMidMorningTag,
        "Media Tarde" to hasMidAfternoonTag,
        "Pre Entreno" to hasPreWorkoutTag,
        "PostEntreno" to hasPostWorkoutTag,
    )

    // This map follows the same snapshot rule as hashMapMeals. Its labels must match the ones
    // repeated in hashMapTags, or the two groupings will disagree.
    val hashAttributes : HashMap<String,Boolean> = hashMapOf(
        "Bajo en calorías" to hasLowInCaloriesTag,
        "Alto en Proteínas" to hasHighInProteinsTag,
        "Keto" to hasKetoTag,
        "Bajo en Carbohidratos" to hasLowInCarbsTag,
        "Alto en Fibra" to hasHighInFiberTag,
        "Bajo en Azúcar" to hasLowInSugarsTag,
        "Bajo en Sodio" to hasLowInSodiumTag,
        "Bajo en Grasas" to hasLowInFatsTag,
    )

    // "Ensaladas Completas" reads hasSaladTag, which the factory also sets for side salads. A
    // recipe tagged as a side salad therefore shows true under both salad labels.
    val hashMapSpecials: HashMap<String, Boolean> = hashMapOf(
        "Ensaladas Completas" to hasSaladTag,
        "Ensaladas Acompañamiento" to hasComplementarySalad,
        "Sopas" to hasSoupTag,
        "Postres" to hasDessertTag,
        "Batidos" to hasSmoothieTag,
        "Salsas y Adrezos" to hasSauceTag,
    )

    // The dietary restriction group. Shellfish-free is not listed here or in hashMapTags.
    val hashMapPreferences : HashMap<String,Boolean> = hashMapOf(
        "Vegano" to hasVeganTag,
        "Vegetariano" to hasVegetarianTag,
        "Sin Gluten" to  hasGlutenFreeTag,
        "Sin Lactosa" to hasLactoseFreeTag,
    )

    // The flavour group. hasSpicyTag is stored under the diets-section comment in the constructor,
    // but it is grouped here.
    val hashMapFlavors: HashMap<String,Boolean> = hashMapOf(
        "Dulce" to hasSweetTag,
        "Salado" to hasSaltyTag,
        "Picante" to hasSpicyTag,
    )

    // Holds the union of the five group maps, with the same labels and the same values. No label
    // repeats, so no entry overwrites another. A label added to or renamed in one group has to be
    // changed here as well.
    val hashMapTags: HashMap<String,Boolean> = hashMapOf(
        "Desayuno"  to hasBreakfastTag,
        "Almuerzo"  to hasLunchTag,
        "Cena"  to hasDinnerTag,
        "Media Mañana"  to hasMidMorningTag,
        "Media Tarde"  to hasMidAfternoonTag,
        "Pre Entreno"  to hasPreWorkoutTag,
        "PostEntreno"  to hasPostWorkoutTag,

        "Bajo en calorías"  to hasLowInCaloriesTag,
        "Alto en Proteínas"  to hasHighInProteinsTag,
        "Keto"  to hasKetoTag,
        "Bajo en Carbohidratos"  to hasLowInCarbsTag,
        "Alto en Fibra"  to hasHighInFiberTag,
        "Bajo en Azúcar"  to hasLowInSugarsTag,
        "Bajo en Sodio"  to hasLowInSodiumTag,
        "Bajo en Grasas"  to hasLowInFatsTag,

        "Ensaladas Completas"  to hasSaladTag,
        "Ensaladas Acompañamiento"  to hasComplementarySalad,
        "Sopas"  to hasSoupTag,
        "Postres"  to hasDessertTag,
        "Batidos"  to hasSmoothieTag,
        "Salsas y Adrezos"  to hasSauceTag,

        "Vegano"  to hasVeganTag,
        "Vegetariano"  to hasVegetarianTag,
        "Sin Gluten" to  hasGlutenFreeTag,
        "Sin Lactosa"  to hasLactoseFreeTag,


        "Dulce"  to hasSweetTag,
        "Salado"  to hasSaltyTag,
        "Picante"  to hasSpicyTag,
    )


    // The factory and the key constants are reached through the class name, with no instance
    // needed.
    companion object {
        // Each flag is computed as (value ?: false).toString().toBoolean(). toBoolean is true only
        // for the text "true", in any letter case. So a stored true or "TRUE" gives true, while a
        // missing key, null, 1 or "yes" gives false.
        fun fetchRecipeTagsFromDailyItemDocumentSanpshot(document: DocumentSnapshotData) : RecipeTags {

            // The cast is unchecked. If the document has no "tags" field, the null cannot be cast
            // to this non-null type and the call throws. A value of another type also throws.
            val tags: HashMap<String, Any?> = document["tags"] as HashMap<String, Any?>
            // This flag comes from a top-level document field, not from the tags map, and it ends
            // up as hasPlannerTag.
            val hasBeenModifiedByPlanner: Boolean = (document["isModifiedByPlanner"] ?: false)
                .toString().toBoolean()

            //MEALS
            val hasBreakfastTag: Boolean = (tags[TAG_BREAKFAST] ?: false).toString().toBoolean()
            // The meal flags map one-to-one onto the TAG_ constants.
            val hasLunchTag: Boolean = (tags[TAG_LUNCH] ?: false).toString().toBoolean()
            val hasDinnerTag: Boolean = (tags[TAG_DINNER] ?: false).toString().toBoolean()
            val hasMidMorningTag: Boolean = (tags[TAG_MIDMORNING] ?: false).toString().toBoolean()
            val hasMidAfternoonTag: Boolean = (tags[TAG_MIDAFTERNOON] ?: false).toString().toBoolean()
            val hasPreWorkoutTag: Boolean = (tags[TAG_PREWORKOUT] ?: false).toString().toBoolean()
            val hasPostWorkoutTag: Boolean = (tags[TAG_POSTWORKOUT] ?: false).toString().toBoolean()

            //SPECIALS
            val hasSandwichTag: Boolean = (tags[TAG_SANDWICH]?: false).toString().toBoolean()
            // Present only in the API key map, not in any of the label maps.
            val hasTortillaTag: Boolean= (tags[TAG_TORTILLA]?: false).toString().toBoolean()
            val hasShakeTag : Boolean = (tags[TAG_SHAKE] ?: false).toString().toBoolean()
            // Reads the same key as hasShakeTag, so hasSmoothieTag and hasShakeTag are always
            // equal for objects built here.
            val hasSmoothieTag: Boolean = (tags[TAG_SHAKE] ?: false).toString().toBoolean()
            val hasDessertTag: Boolean = (tags[TAG_DESSERT] ?: false).toString().toBoolean()
            // The elvis fallback moves to the plural key only when the singular key is missing or
            // null. With {tagEnsalada: false, tagEnsaladas: true} the result is false, because
            // false is not null.
            val hasSaladTag: Boolean = (tags[TAG_SALAD] ?: tags[TAG_SALAD_PLURAL] ?: false).toString().toBoolean()
            val hasComplementaryMealTag: Boolean = (tags[TAG_COMPLEMENTARY_MEAL] ?: false).toString().toBoolean()
            // True only when both the side key and the salad key (singular first, then plural)
            // read as true. Example: {tagAcompanamiento: true, tagEnsaladas: true} gives true.
            // {tagAcompanamiento: true} with no salad key gives false.
            val hasComplementarySalad: Boolean = (tags[TAG_COMPLEMENTARY_MEAL] ?: false).toString().toBoolean() && (tags[TAG_SALAD] ?: tags[TAG_SALAD_PLURAL] ?: false).toString().toBoolean()
            // Has its own key, separate from the sauces-and-dressings key below.
            val hasSaladDressingTag : Boolean = (tags[TAG_SALAD_DRESSING] ?: false).toString().toBoolean()
            // hasSauceTag and hasSaucesAndDessings both read TAG_SAUCES_AND_DRESSINGS, so they
            // always match.
            val hasSauceTag: Boolean = (tags[TAG_SAUCES_AND_DRESSINGS] ?: false).toString().toBoolean()
            val hasSaucesAndDessings: Boolean = (tags[TAG_SAUCES_AND_DRESSINGS] ?: false).toString().toBoolean()
            // Soup accepts either spelling of the key, with TAG_SOUP_CREAMS checked first. The
            // same expression feeds hasSoupAndCreams, so the two flags always match.
            val hasSoupTag: Boolean = (tags[TAG_SOUP_CREAMS] ?: tags[TAG_SOUP_AND_CREAMS] ?: false).toString().toBoolean()
            val hasSoupAndCreams: Boolean = (tags[TAG_SOUP_CREAMS] ?: tags[TAG_SOUP_AND_CREAMS] ?: false).toString().toBoolean()

            //RESTRICTIONS
            val hasVeganTag: Boolean = (tags[TAG_VEGAN] ?: false).toString().toBoolean()
            // The restriction flags follow the same one-key rule as the meal flags.
            val hasVegetarianTag: Boolean = (tags[TAG_VEGETARIAN] ?: false).toString().toBoolean()
            val hasGlutenFreeTag: Boolean = (tags[TAG_GLUTEN_FREE] ?: false).toString().toBoolean()
            val hasLactoseFreeTag: Boolean = (tags[TAG_LACTOSE_FREE] ?: false).toString().toBoolean()
            // Read from TAG_SEA_FOOD_FREE and stored in hasShellFishFreeTag.
            val hasShellFishFree: Boolean = (tags[TAG_SEA_FOOD_FREE] ?: false).toString().toBoolean()

            //SWEETS OR SALTY
            val hasSweetTag: Boolean = (tags[TAG_SWEET] ?: false).toString().toBoolean()
            // Sweet and salty are read independently, so a recipe can have both, or neither.
            val hasSaltyTag: Boolean = (tags[TAG_SALTY] ?: false).toString().toBoolean()
            val hasSpicyTag: Boolean = (tags[TAG_SPICY] ?: false).toString().toBoolean()

            //COOKING TAGS
            val hasStoveTag: Boolean = (tags[TAG_STOVE] ?: false).toString().toBoolean()
            // The cooking-method flags are independent, so several can be true at once.
            val hasMicroWaveTag: Boolean = (tags[TAG_MICROWAVE] ?: false).toString().toBoolean()
            val hasOvenTag: Boolean = (tags[TAG_OVEN] ?: false).toString().toBoolean()
            val hasAirFryerTag: Boolean = (tags[TAG_AIRFRYER] ?: false).toString().toBoolean()
            val hasNoCookingTag: Boolean = (tags[TAG_NO_COOKING] ?: false).toString().toBoolean()
            // Exported only through toModel; mapApiKeyRecipeTagWithField has no entry for it.
            val hasUnder15MinutesTag: Boolean = (tags[TAG_UNDER_15_MINUTES_PREPARATION] ?: false).toString().toBoolean()

           //DIETS
            val hasHighInFiberTag: Boolean = (tags[TAG_HIGH_IN_FIBER] ?: false).toString().toBoolean()
            // The diet flags use the same one-key rule.
            val hasHighInProteinsTag: Boolean = (tags[TAG_HIGH_IN_PROTEINS] ?: false).toString().toBoolean()
            val hasLowInSugarsTag: Boolean = (tags[TAG_LOW_IN_SUGARS] ?: false).toString().toBoolean()
            val hasLowInCaloriesTag: Boolean = (tags[TAG_LOW_IN_CALORIES] ?: false).toString().toBoolean()
            val hasLowInFatsTag: Boolean = (tags[TAG_LOW_IN_FATS] ?: false).toString().toBoolean()
            val hasLowInSodiumTag: Boolean = (tags[TAG_LOW_IN_SODIUM] ?: false).toString().toBoolean()
            // Easy cooking is read in this group even though the constructor lists it among the
            // later flags.
            val hasEasyCooking: Boolean = (tags[TAG_EASY_COOKING] ?: false).toString().toBoolean()
            val hasKetoTag: Boolean = (tags[TAG_KETO] ?: false).toString().toBoolean()
            val hasLowInCarbsTag: Boolean = (tags[TAG_LOW_IN_CARBS] ?: false).toString().toBoolean()


            // Named arguments keep the mapping correct even though the constructor order differs
            // from the read order above. The seven ingredient flags, from chicken to dairy, are
            // fixed at false, so they are never true on objects built by this factory.
            return RecipeTags(
                hasLowInCaloriesTag = hasLowInCaloriesTag,
                hasHighInProteinsTag = hasHighInProteinsTag,
                hasLowInCarbsTag = hasLowInCarbsTag,
                hasKetoTag = hasKetoTag,
                hasLowInFatsTag = hasLowInFatsTag,
                hasLowInSodiumTag = hasLowInSodiumTag,
                hasLowInSugarsTag = hasLowInSugarsTag,
                hasHighInFiberTag = hasHighInFiberTag,

                hasVeganTag = hasVeganTag,
                hasVegetarianTag = hasVegetarianTag,
                hasBreakfastTag = hasBreakfastTag,
                hasLunchTag = hasLunchTag,
                hasDinnerTag = hasDinnerTag,
                hasMidAfternoonTag = hasMidAfternoonTag,
                hasMidMorningTag = hasMidMorningTag,
                hasPreWorkoutTag = hasPreWorkoutTag,
                hasPostWorkoutTag = hasPostWorkoutTag,
                hasGlutenFreeTag = hasGlutenFreeTag,

                hasSweetTag  = hasSweetTag,
                hasSaltyTag = hasSaltyTag,
                hasDessertTag = hasDessertTag,
                hasLactoseFreeTag = hasLactoseFreeTag,

                hasChickenTag = false,
                hasMeatTag = false,
                hasFishTag  = false,
                hasEggTag = false,
                hasLegumsTag = false,
                hasFruitsTag = false,
                hasDairyTag = false,
                hasEasyCookingTag = hasEasyCooking,
                hasComplementaryMeal = hasComplementaryMealTag,
                hasSoupTag = hasSoupTag,
                hasUnder15MinutesTag = hasUnder15MinutesTag,
                hasSaladTag = hasSaladTag,
                hasSmoothieTag = hasSmoothieTag,
                hasSauceTag = hasSauceTag,
                hasSpicyTag = hasSpicyTag,
                hasPlannerTag = hasBeenModifiedByPlanner,
                hasComplementarySalad = hasComplementarySalad,
                hasOvenTag = hasOvenTag,
                hasSaladDressingTag = hasSaladDressingTag,
                hasShakeTag = hasShakeTag,
                hasSandwichTag = hasSandwichTag,
                hasSaucesAndDessings = hasSaucesAndDessings,
                hasTortillaTag = hasTortillaTag,
                hasSoupAndCreamsTag = hasSoupAndCreams,
                hasShellFishFreeTag =  hasShellFishFree,
                hasMicroWaveTag = hasMicroWaveTag,
                hasNoCookingTag = hasNoCookingTag,
                hasStoveTag = hasStoveTag,
                hasAirFryerTag = hasAirFryerTag
            )
        }

        // These values are the keys looked up inside a document's "tags" map. Renaming a value
        // changes which stored entry is read.
        const val TAG_BREAKFAST                  =  "tagDesayuno"
        const val TAG_LUNCH                      =  "tagAlmuerzo"
        const val TAG_DINNER                     =  "tagCena"
        const val TAG_MIDMORNING                 =  "tagMediaManana"
        const val TAG_MIDAFTERNOON               =  "tagMediaTarde"
        const val TAG_PREWORKOUT                 =  "tagPreEntreno"
        const val TAG_POSTWORKOUT                =  "tagPostEntreno"
        const val TAG_VEGAN                      =  "tagVegano"
        const val TAG_VEGETARIAN                 =  "tagVegetariano"
        const val TAG_GLUTEN_FREE                ="tagGlutenFree"
        const val TAG_LACTOSE_FREE                ="tagLibreLactosa"
        const val TAG_HIGH_IN_PROTEINS          =   "tagAltoProteina"
        const val TAG_EASY_COOKING              =  "tagFacilPreparacion"
        const val TAG_HIGH_IN_FIBER             =   "tagAltoFibra"
        const val TAG_LOW_IN_SUGARS             =   "tagBajoAzucar"
        const val TAG_LOW_IN_CALORIES           =   "tagBajoCalorias"
        const val TAG_LOW_IN_FATS               =   "tagBajoGrasas"
        const val TAG_LOW_IN_SODIUM             =   "tagBajoSodio"
        const val TAG_COMPLEMENTARY_MEAL        =   "tagAcompanamiento"
        const val TAG_KETO                      =   "tagKeto"
        const val TAG_LOW_IN_CARBS              =   "tagBajoCarbohidratos"
        const val TAG_SWEET                      =  "tagSweet"
        const val TAG_SALTY                      =  "tagSalty"
        const val TAG_SPICY                      =  "tagSpicy"
        const val TAG_DESSERT                      =  "tagPostre"
        const val TAG_NO_COOKING                      =  "tagNoCooking"
        const val TAG_STOVE                      =  "tagStove"
        const val TAG_MICROWAVE                      =  "tagMicroWave"
        const val TAG_OVEN                      =  "tagOven"
        const val TAG_AIRFRYER                   = "tagAirFryer"
        // Both soup spellings are accepted by the factory, with this one checked first.
        const val TAG_SOUP_CREAMS                    =  "tagSopasCremas"
        const val TAG_SOUP_AND_CREAMS                    =  "tagSopasyCremas"
        // The singular salad key is checked before the plural one.
        const val TAG_SALAD                    =  "tagEnsalada"
        const val TAG_SALAD_PLURAL                    =  "tagEnsaladas"
        const val TAG_SAUCES_AND_DRESSINGS                    =  "tagSalsasAderezos"
        const val TAG_UNDER_15_MINUTES_PREPARATION                    =  "tag15Min"
        const val TAG_SANDWICH                    =  "tagSandwich"
        // Feeds both hasShakeTag and hasSmoothieTag.
        const val TAG_SHAKE                    =  "tagBatidos"
        const val TAG_SALAD_DRESSING   =  "tagSaladDressingTag"
        const val TAG_SEA_FOOD_FREE   = "tagSeaFoodFree"
        const val TAG_TORTILLA = "tagTortilla"

    }

    // Renames the flags to English keys. buildMap keeps insertion order, so iteration follows the
    // groups written below. Some flags have no key here, including hasSmoothieTag, hasSauceTag,
    // hasSoupTag, hasEasyCookingTag, hasUnder15MinutesTag, hasPlannerTag and hasComplementaryMeal.
    fun mapApiKeyRecipeTagWithField() : Map <String, Boolean> {
        return buildMap {
            put("breakfast",hasBreakfastTag)
            put("lunch",hasLunchTag)
            put("dinner",hasDinnerTag)
            put("midMorning",hasMidMorningTag)
            put("midAfternoon",hasMidAfternoonTag)
            put("preWorkout",hasPreWorkoutTag)
            put("postWorkout",hasPostWorkoutTag)

            put("lowCalorie",hasLowInCaloriesTag)
            // Fixed at false, because no property of this class backs this key.
            put("Bajo en Kilojoules",false)
            put("highInProtein",hasHighInProteinsTag)
            put("keto",hasKetoTag)
            put("lowInCarbs",hasLowInCarbsTag)
            put("highInFiber",hasHighInFiberTag)
            put("lowInSugars",hasLowInSugarsTag)
            put("lowInSodium",hasLowInSodiumTag)
            put("lowInFat",hasLowInFatsTag)

            // hasSaladTag is also true for side salads, so a side salad sends true for both
            // saladComplete and saladSide.
            put("saladComplete",hasSaladTag)
            put("saladSide",hasComplementarySalad)
            put("saladDressing",hasSaladDressingTag)
            // Fixed at false. hasComplementaryMeal is not sent under this key.
            put("side",false)
            // Sends hasSoupAndCreamsTag. When built by the factory, this has the same value as
            // hasSoupTag.
            put("soupsAndCreams",hasSoupAndCreamsTag)
            put("sandwich",hasSandwichTag)
            put("tortilla",hasTortillaTag)
            put("shake",hasShakeTag)
            // Sends hasSaucesAndDessings. hasSauceTag, which comes from the same key, is not sent.
            put("sauces",hasSaucesAndDessings)
            put("dessert",hasDessertTag)

            put("vegan",hasVeganTag)
            put("vegetarian",hasVegetarianTag)
            put("glutenFree",hasGlutenFreeTag)
            put("lactoseFree",hasLactoseFreeTag)
            // The only place that exports the shellfish-free flag apart from toModel.
            put("shellfishFree",hasShellFishFreeTag)

            put("sweet",hasSweetTag)
            put("salty",hasSaltyTag)
            put("spicy",hasSpicyTag)

            // The cooking-method keys map one-to-one onto their flags.
            put("stove",hasStoveTag)
            put("microwave",hasMicroWaveTag)
            put("oven",hasOvenTag)
            put("airfryer",hasAirFryerTag)
            put("noCooking",hasNoCookingTag)
        }
    }

    // Arguments are positional and all of type Boolean, so the compiler cannot catch two swapped
    // flags. This list puts hasComplementaryMeal after hasPlannerTag, unlike the constructor
    // above. When editing, check it against RecipeTagsModel's parameter order, not this class's
    // order.
    fun toModel() = RecipeTagsModel(
        hasLowInCaloriesTag,
        hasHighInProteinsTag,
        hasLowInCarbsTag,
        hasKetoTag,
        hasLowInFatsTag,
        hasLowInSodiumTag,
        hasLowInSugarsTag,
        hasHighInFiberTag,

        hasVeganTag,
        hasVegetarianTag,
        hasBreakfastTag,
        hasLunchTag,
        hasDinnerTag,
        hasMidAfternoonTag,
        hasMidMorningTag,
        hasPreWorkoutTag,
        hasPostWorkoutTag,
        hasGlutenFreeTag,

        hasSweetTag,
        hasSaltyTag,
        hasDessertTag,
        hasLactoseFreeTag,

        hasChickenTag,
        hasMeatTag,
        hasFishTag,
        hasEggTag,
        hasLegumsTag,
        hasFruitsTag,
        hasDairyTag,
        hasEasyCookingTag,
        hasSoupTag,
        hasUnder15MinutesTag,

        hasSaladTag,
        hasSmoothieTag,
        hasSauceTag,
        hasSpicyTag,
        hasPlannerTag,
        hasComplementaryMeal,
        hasComplementarySalad,
        hasOvenTag,
        hasSaladDressingTag,
        hasShakeTag,
        hasSandwichTag,
        hasSaucesAndDessings,
        hasTortillaTag,
        hasSoupAndCreamsTag,
        hasShellFishFreeTag,
        hasMicroWaveTag,
        hasNoCookingTag,
        hasStoveTag,
        hasAirFryerTag
    )


}
