/*
 * Acts as one (Any?) -> Any? function whose behaviour is fixed at construction by selector. invoke
 * casts the argument to the type its branch expects, then forwards it to a handler or factory or
 * returns a constant. The caller must pair each selector with the right argument type, because a
 * mismatched value makes the cast throw. Selector 23 always throws, and every value not listed,
 * including negatives and anything above 28, takes the else branch and converts a ChatItem.
 */
package uidata

import android.view.View
import coach.chat.ui.ChatItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ShareMenuFunctionalities
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.ReplyResponse
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.ChangeMacroValueData
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeIngredientUiState
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticActivity
import input.PointerPosition
import lambda.WeightContinuation
import listeners.ClickListener
import navigation.NavigationHelper
import setup.AllSetupFragmentComponent
import theme.FolateKey

// Shared lambda body; [selector] picks which one runs.
class PlannerCallback(
    val selector: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // Branches that only cast or print return this Unit, so callers get Unit rather than null.
        val unit = Unit
        return when (selector) {
            // Selectors 0 to 9 each forward to a RecipeUiState handler. A cast to a non-null type
            // throws on null.
            0 -> RecipeUiState.onIngredient(value as RecipeIngredientUiState)
            1 -> RecipeUiState.onRecipe(value as Recipe)
            2 -> RecipeUiState.onViewClick(value as View)
            3 -> RecipeUiState.onText(value as String)
            4 -> RecipeUiState.onTextChange(value as String)
            5 -> RecipeUiState.onMacroValueChange(value as ChangeMacroValueData)
            6 -> RecipeUiState.onViewPress(value as View)
            7 -> RecipeUiState.onViewTap(value as View)
            8 -> RecipeUiState.onToggle(value as Boolean)
            9 -> RecipeUiState.onTextSubmit(value as String)
            10 -> {
                // Returns the listener only if it is also an AllSetupFragmentComponent; otherwise,
                // or on null, it returns null.
                val element = value as ClickListener?
                element as? AllSetupFragmentComponent
            }
            // Selectors 11 and 12 both build a PlannerFood from a Serving, through different
            // factory functions.
            11 -> PlannerFood.fromServing(value as Serving)
            12 -> PlannerFood.createFromServing(value as Serving)
            13 -> {
                // Accepts null because the cast is to User?, prints a marker, and returns Unit.
                val user = value as User?
                val mode = FasticActivity.defaultMode
                println("USERUPDATED")
                unit
            }
            14 -> {
                val record = value as DailyRecord?
                val mode = FasticActivity.defaultMode
                println("DailyrecorddddUDPATEDC")
                unit
            }
            15 -> {
                // Selectors 15 to 17 only check the type: anything other than
                // ShareMenuFunctionalities throws, and otherwise Unit is returned.
                value as ShareMenuFunctionalities
                unit
            }
            16 -> {
                value as ShareMenuFunctionalities
                unit
            }
            17 -> {
                value as ShareMenuFunctionalities
                unit
            }
            // Null is allowed here and is passed on to withPrefix unchanged.
            18 -> NavigationHelper.withPrefix(value as Int?, "indicator_")
            // Halves the float, for example 3.0f becomes 1.5f.
            19 -> (value as Float) / 2
            // Returns true for any WeightContinuation or null; any other type throws.
            20 -> {
                value as WeightContinuation?
                true
            }
            21 -> {
                value as Int
                // Returns NaN whatever the Int is.
                Float.NaN
            }
            // Does no cast, so it returns true for any argument, including null.
            22 -> true
            24 -> {
                value as PointerPosition?
                val size = FolateKey.value
                unit
            }
            25 -> {
                value as WeightContinuation?
                true
            }
            26 -> {
                val rememberedState = value as WeightContinuation?
                !(rememberedState != null && rememberedState.status == 2)
            }
            27 -> {
                value as Float
                unit
            }
            28 -> {
                value as PointerPosition?
                true
            }
            // Each constant is distinct, so this branch sits after 28 without changing which
            // branch matches.
            23 -> throw IllegalArgumentException("PlannerCallback: kind $selector is in PlannerCallbackPending.kt")
            else -> ReplyResponse.fromChatItem(value as ChatItem)
        }
    }
}
