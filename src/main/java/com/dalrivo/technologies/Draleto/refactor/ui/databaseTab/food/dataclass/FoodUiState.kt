/*
 * Holds one immutable snapshot of what a food screen shows and how it reacts. It covers flags for
 * the entry point and mode, the default and calculated nutrition labels, preformatted macro texts,
 * serving options, category data, ingredient and allergy lists, and the callback lambdas the UI
 * invokes. Holders change state by calling copy() with new values instead of mutating fields.
 * Callbacks default to no-ops, so a state built with no arguments renders without side effects.
 * The companion adds a fully populated chicken sample and nine functions that only return Unit.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass

import android.view.View
import androidx.annotation.Keep
import category.FoodCategory
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutrientsProgress
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.MacroPosition
import java.io.Serializable
import nutrition.cards.NutrientTargets

/**
 * Data class equality compares every field, and the lambda fields compare by reference, so two
 * states whose callbacks are separate lambda instances are unequal even when all other data
 * matches. Each ArrayList() default is evaluated on every construction, so instances never share a
 * default list. Almost every flag starts false or null; isVerified,
 * canShowDraletoInsightsCompleteAnimation and showInsightButton are the only ones that start true.
 * foodCategoryIcon defaults to 0, which Android never assigns as a resource id. Java serialization
 * of an instance succeeds only if every field value, including the lambdas, labels and targets, is
 * itself serializable.
 */
@Keep
data class FoodUiState(
    // Banderas y estados generales
    val isLoading: Boolean = false,
    val macrosOrder: List<MacroPosition> = ArrayList(),
    val isCompareFood: Boolean = false,
    val isAddingFoodToRecipe: Boolean = false,
    val isImperialVolumeMass: Boolean = false,
    val isFromTallariaAdd: Boolean = false,
    val isIngredient: Boolean = false,
    val isFromCompareFoodAndTallaria: Boolean = false,
    val isFromCreateRecipe: Boolean = false,
    val isUpdateAndAddToRecipe: Boolean = false,
    val isFromRecientesArgs: Boolean = false,
    val isUpdatingFoodArgs: Boolean = false,
    val isFromPlannerTutorial: Boolean = false,
    val kcalToShow: String = "",
    val labelCaloriesOrKj: String = "",
    val isKJ: Boolean = false,
    val forceShowFavoriteLottie: Boolean? = null,

    // Información nutricional
    val nutritionalLabelCalculated: NutritionLabel? = null,
    val nutritionalLabelDefault: NutritionLabel? = null,
    val nutrientsProgress: NutrientsProgress? = null,

    val kcalMacroText: String? = null,
    val protMacroText: String? = null,
    val carbsMacroText: String? = null,
    val fatsMacroText: String? = null,
    val kcalBasicTextEnabled: Boolean = false,
    val proteinBasicTextEnabled: Boolean = false,
    val carbsBasicTextEnabled: Boolean = false,
    val fatsBasicTextEnabled: Boolean = false,

    // Servicios y cantidades
    val selectedServingText: String? = null,
    val selectedNumberOfServingsText: String? = null,
    val addFoodText: String? = null,
    val foodCookingState: String? = null,
    val selectedCookingStateText: String? = null,
    val servingOptions: List<String> = ArrayList(),
    val canApplyRollingNumber: Boolean = false,
    val scrollToPosition: Int? = null,
    val foodName: String? = null,
    val foodBrand: String? = null,
    val isQuantityFocused: Boolean = false,
    val isFoodCalorieBreakdownVisible: Boolean = false,
    val isFoodCalorieBreakdownByUserInput: Boolean = false,
    val foodCategoryIcon: Int = 0,
    val foodImageUrl: String? = null,
    val foodCategoryLegacy: String? = null,
    val foodCategoryV2: FoodCategory? = null,
    val isPlannerFood: Boolean = false,
    val canPlayFavoriteAnimation: Boolean =
        false,
    val runFavoriteAnimation: Boolean =
        false,
    val realServingSize: String? = null,
    val isNumberSelected: Boolean = false,
    val userCountry: String = "",
    val isGeneratedByAI: Boolean = false,
    val isCreatedByUser: Boolean = false,
    val isRestaurantsFromDraleto: Boolean = false,
    val isScrollingLazyColumn: Boolean = false,
    val isVerified: Boolean = true,
    val canShowDraletoInsightsCompleteAnimation: Boolean = true,
    val forceUnlock: Boolean = false,
    val isEaten: Boolean = false,

    // Objetivos nutricionales
    val nutrientsTarget: NutrientTargets = NutrientTargets(),

    // Datos adicionales
    val ingredients: List<String>  = ArrayList(),
    val primaryAllergies: List<String> = ArrayList(),
    val secondaryAllergies: List<String> = ArrayList(),
    val isGeneric: Boolean = false,
    val onClickRemoveFoodFromPlan: () -> Unit = {},
    val onClickAddFood: () -> Unit = {},
    val onClickedMealOptionsMenu: (View) -> Unit =
        {},
    val onClickCompareFoodBtn: () -> Unit = {},
    val onClickedReportOption: () -> Unit = {},
    val onClickSpinnerServing: (String) -> Unit = {},
    val onClickRestaurantBanner: () -> Unit = {},
    val onClickShowGiveFeedbackFoodAI: () -> Unit =
        {},
    val saveFoodInFavorite: (Boolean, Food) -> Unit = { _, _ -> },
    val openFoodMenu: (Food, View) -> Unit =
        { _, _ -> }, // Callback para abrir menú de opciones
    val checkInternetConnectionError: () -> Unit = {},

    val navigateToPaywall: () -> Unit =
        {},               // Navegar al paywall
    val hideKeyboard: () -> Unit =
        {},                      // Ocultar teclado
    val updateFoodBrand: () -> Unit =
        {},                     // Actualizar marca del alimento
    val macroValueGainFocus: () -> Unit =
        {},                    // Manejar foco en valores de macros
    val onCaloriesBreakdownVisibilityChange: (Boolean) -> Unit =
        {}, // Toggle de visibilidad del desglose de calorías
    val openDraletoCoach: () -> Unit =
        {},
    val showInsightButton: Boolean = true,
    val mealListSize: Int? = null,
    val shareFood: (Food, String) -> Unit = { _, _ -> },

    ) : Serializable {
    // Holds no state and only offers functions, so none of them needs a FoodUiState instance to be
    // called.
    companion object {
        /*
         * The do-nothing defaults of the click callbacks above ({}), as app.providers.SwitchSupplier
         * cases 0 to 8 hand them back; each returns Unit.
         */
        fun emptyAction(): Any = Unit
        /**
         * Like emptyAction, this function and the seven below it ignore all state and return the
         * Unit singleton typed as Any, so a caller receives no usable value. Nothing inside this
         * class calls any of them.
         */
        fun emptyCallback(): Any = Unit
        fun emptyHandler(): Any = Unit
        fun emptyListener(): Any = Unit
        fun emptyTask(): Any = Unit
        fun emptyBlock(): Any = Unit
        fun emptyHook(): Any = Unit
        fun emptyEvent(): Any = Unit
        fun emptyReaction(): Any = Unit

        /**
         * Builds a fixed sample state for one generic chicken food in a 150 g cup serving, with no
         * data loading involved. The two nutrition labels are tied by that 150 g. Each value of
         * nutritionalLabelCalculated is the matching nutritionalLabelDefault value times 150: 1.6
         * × 150 = 240, 0.3 × 150 = 45, 0.035 × 150 = 5.25, 0.008 × 150 = 1.2 and 0.6 × 150 = 90,
         * with zeros staying zero. Changing one label without the other breaks that link.
         */
        fun foodUiStateDummyChickenGeneric(): FoodUiState {
            // Every parameter is passed explicitly, even where it equals the default, so the
            // sample does not shift if a default later changes. The macro texts restate the
            // calculated label: "240" and "45" match its first two values, and "5" is 5.25 without
            // decimals. selectedServingText equals the first entry of servingOptions.
            // realServingSize prefixes it with the count in selectedNumberOfServingsText, giving
            // "1 taza (150 g)". isUpdatingFoodArgs is the only entry-point flag set to true,
            // alongside the addFoodText label. All callbacks are no-ops, so interacting with a
            // screen fed this state triggers nothing.
            return FoodUiState(
                isLoading = false,
                macrosOrder = arrayOf(
                    MacroPosition("Grasas", 0),
                    MacroPosition("Grasas Saturadas", 1),
                    MacroPosition("Grasas Trans", 1),
                    MacroPosition("Sodio", 0),
                    MacroPosition("Carbs", 0),
                    MacroPosition("Carbs", 0),
                    MacroPosition("Carbs", 0),
                    MacroPosition("Fibra", 1),
                    MacroPosition("Azúcares", 1),
                    MacroPosition("Proteínas", 0)
                ).toList(),
                isCompareFood = false,
                isAddingFoodToRecipe = false,
                isImperialVolumeMass = false,
                isFromTallariaAdd = false,
                isIngredient = false,
                isFromCompareFoodAndTallaria = false,
                isFromCreateRecipe = false,
                isUpdateAndAddToRecipe = false,
                isFromRecientesArgs = false,
                isUpdatingFoodArgs = true,
                isFromPlannerTutorial = false,
                kcalToShow = "kcal",
                labelCaloriesOrKj = "kcal",
                isKJ = false,
                forceShowFavoriteLottie = null,
                nutritionalLabelCalculated = NutritionLabel(
                    240.0,
                    45.0,
                    5.25,
                    1.2,
                    0.0,
                    0.0,
                    0.0,
                    0.0,
                    90.0,
                    0.0
                ),
                nutritionalLabelDefault = NutritionLabel(
                    1.6,
                    0.3,
                    0.035,
                    0.008,
                    0.0,
                    0.0,
                    0.0,
                    0.0,
                    0.6,
                    0.0
                ),
                nutrientsProgress = null,
                kcalMacroText = "240",
                protMacroText = "45",
                carbsMacroText = "0",
                fatsMacroText = "5",
                kcalBasicTextEnabled = true,
                proteinBasicTextEnabled = true,
                carbsBasicTextEnabled = true,
                fatsBasicTextEnabled = true,
                selectedServingText = "taza (150 g)",
                selectedNumberOfServingsText = "1",
                addFoodText = "Actualizar",
                foodCookingState = "Boiled",
                selectedCookingStateText = "Cocido",
                servingOptions = arrayOf(
                    "taza (150 g)",
                    "filete mediano (120 g)",
                    "filete grande (150 g)",
                    "filete pequeño (80 g)",
                    "gramos" ,
                    "onzas" ,
                    "Crear Porción"
                ).toList(),
                canApplyRollingNumber = false,
                scrollToPosition = 0,
                foodName = "Pollo Deshilachado",
                foodBrand = "Genérico",
                isQuantityFocused = false,
                isFoodCalorieBreakdownVisible = false,
                isFoodCalorieBreakdownByUserInput = false,
                foodCategoryIcon = R.drawable.generic_food,
                foodImageUrl = null,
                foodCategoryLegacy = "chicken-meat",
                foodCategoryV2 = FoodCategory.CHICKEN_MEAT,
                isPlannerFood = false,
                canPlayFavoriteAnimation = true,
                runFavoriteAnimation = false,
                realServingSize = "1 taza (150 g)",
                isNumberSelected = true,
                userCountry = "PE",
                isGeneratedByAI = false,
                isCreatedByUser = false,
                isRestaurantsFromDraleto = false,
                isScrollingLazyColumn = false,
                isVerified = true,
                canShowDraletoInsightsCompleteAnimation = true,
                forceUnlock = false,
                isEaten = false,
                nutrientsTarget = NutrientTargets(),
                ingredients = ArrayList(),
                primaryAllergies = ArrayList(),
                secondaryAllergies = ArrayList(),
                isGeneric = false,
                onClickRemoveFoodFromPlan = {},
                onClickAddFood = {},
                onClickedMealOptionsMenu = { _ -> },
                onClickCompareFoodBtn = {},
                onClickedReportOption = {},
                onClickSpinnerServing = { _ -> },
                onClickRestaurantBanner = {},
                onClickShowGiveFeedbackFoodAI = {},
                saveFoodInFavorite = { _, _ -> },
                openFoodMenu = { _, _ -> },
                checkInternetConnectionError = {},
                navigateToPaywall = {},
                hideKeyboard = {},
                updateFoodBrand = {},
                macroValueGainFocus = {},
                onCaloriesBreakdownVisibilityChange = {},
                openDraletoCoach = {},
                showInsightButton = true,
                mealListSize = null,
                shareFood = { _, _ -> }
            )
        }
    }
}
