/*
 * Supplies the bodies of many small composable lambdas through one class: each instance holds a
 * nullable MutableState and an integer index, and invoke switches on that index to choose which
 * piece of UI to emit. The receiver argument is cast to the scope the chosen branch expects: a
 * lazy list item scope, a grid item scope, an animated visibility scope, a C0_2 receiver, or a
 * text field's inner content lambda. The caller must therefore pair each index with the matching
 * receiver type, or the cast throws ClassCastException. Most branches read state.value during
 * composition and cast it to FoodUiState, RecipeUiState, String, Boolean or Dp, so changes to that
 * state recompose the branch. Every branch returns Unit.
 */
package app.progress.actions

import Jb.v0_2
import P0.A2_2
import P0.e4_2
import category.FoodCategory
import app.dimens.RecipeDimens
import app.food.screen.FoodDetailContent
import app.zalretec.DateStateUpdater
import app.items.ItemsUiState
import app.lambdas.LambdaMemoryWrapper
import app.listeners.StateActionLambda
import modifiers.ClickModifiers
import app.ui.utils.TextSizes
import app.progress.ui.ScoreShareScreens
import app.progress.widgets.ProgressWidgets
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.FoodUiState
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import app.misc.C0_2
import app.misc.G0_2
import app.misc.z0_2
import theme.AppTextStyles
import androidx.compose.ui.unit.sp
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.TextStyle

/**
 * Composable content lambdas for the food and recipe detail screens and their text fields,
 * picked by [index] and reading the captured [state].
 */
class FoodComposableLambda(
    @JvmField val state: MutableState<*>?,
    @JvmField val index: Int,
) {

    /**
     * Any index outside 0..20, including a negative one, falls to the else branch, which treats
     * the receiver as a text field's inner content and the state as a String. Most branches
     * dereference state with !!, so a null state throws NullPointerException there. Case 0 and
     * case 13 accept a null state. Cases 1 and 20 only hand the state to a remembered callback and
     * never dereference it here.
     */
    @Composable
    operator fun invoke(receiver: Any?): Any? {
        // Read only by case 18, where it sets the weight of the placeholder text.
        val weight = 1.0f
        // Each branch builds its modifiers from this bare Modifier, so padding or sizing set in
        // one branch never carries into another.
        val modifier = Modifier
        val currentState = state
        when (index) {
            0 -> {
                // The item scope is cast only to check the receiver type; nothing in this branch
                // uses it.
                val itemScope = receiver as LazyItemScope
                Spacer(modifier.height(18.dp))
                // A null state and a null value both reach the section as null instead of
                // throwing, because the cast is to the nullable ItemsUiState? type. A value of
                // another type still throws.
                ItemsSection.ItemsUiStateSection(
                    itemScope,
                    if (currentState != null) currentState.value as ItemsUiState? else null
                )
                return Unit
            }

            1 -> {
                val gridItemScope = receiver as s0.j_2
                // The wrapper is stored only on the first pass. Unlike cases
                // 5 and 6, it is not rebuilt when state changes, so it keeps the state captured on
                // the first pass.
                val onClick: () -> Unit = remember {
                    LambdaMemoryWrapper(currentState, 21)
                }
                // Every argument except the click callback is a constant, so only the remembered
                // callback depends on the state.
                ProgressWidgets.Header(0, false, 0.0f, 0.0f, onClick, false)
                return Unit
            }

            2 -> {
                val itemScope = receiver as LazyItemScope
                // The empty Box only reserves vertical space. Its height comes from the Dp held in
                // the state, so replacing that Dp resizes the gap on the next recomposition.
                val heightModifier = modifier.height(((currentState!!.value as Dp).d).dp)
                Box(heightModifier, contentAlignment = Alignment.TopStart, propagateMinConstraints = false) {
                }
                return Unit
            }

            3 -> {
                val itemScope = receiver as LazyItemScope
                // The header is driven entirely by FoodUiState fields. Each field re-reads
                // state.value, and a value of any other type fails at the first cast.
                FoodDetailContent.FoodHeader(
                    (currentState!!.value as FoodUiState).isLoading,
                    (currentState.value as FoodUiState).foodCategoryLegacy,
                    (currentState.value as FoodUiState).foodCategoryV2,
                    (currentState.value as FoodUiState).isPlannerFood,
                    (currentState.value as FoodUiState).foodCategoryIcon,
                    (currentState.value as FoodUiState).foodImageUrl,
                    (currentState.value as FoodUiState).isGeneratedByAI,
                    (currentState.value as FoodUiState).isCreatedByUser,
                    (currentState.value as FoodUiState).isVerified
                )
                return Unit
            }

            4 -> {
                val itemScope = receiver as LazyItemScope
                Spacer(modifier.height(30.dp))
                // Case 9 calls the same section with the same four fields, taken from a
                // RecipeUiState instead.
                FoodDetailContent.InsightsSection(
                    (currentState!!.value as FoodUiState).isLoading,
                    (currentState.value as FoodUiState).canShowDraletoInsightsCompleteAnimation,
                    (currentState.value as FoodUiState).showInsightButton,
                    (currentState.value as FoodUiState).openDraletoCoach
                )
                return Unit
            }

            5 -> {
                val itemScope = receiver as LazyItemScope
                // AI-generated foods show only the notice. Every other food gets the nutrition
                // label, so the two never appear together.
                if ((currentState!!.value as FoodUiState).isGeneratedByAI) {
                    // The click lambda is rebuilt whenever currentState changes, as well
                    // as on first use.
                    val onClick: () -> Unit = remember(currentState) {
                        StateActionLambda(currentState, 8)
                    }
                    FoodDetailContent.AiGeneratedNotice(onClick)
                } else {
                    val loading = (currentState.value as FoodUiState).isLoading
                    val nutritionalLabelCalculated = (currentState.value as FoodUiState).nutritionalLabelCalculated
                    val foodCategoryLegacy = (currentState.value as FoodUiState).foodCategoryLegacy
                    // The third argument is true when the food's legacy category is a special
                    // category. This lets the label section treat such foods differently.
                    FoodDetailContent.NutritionLabelSection(
                        loading,
                        nutritionalLabelCalculated,
                        FoodCategory.isSpecialCategory(foodCategoryLegacy)
                    )
                }
                return Unit
            }

            6 -> {
                val itemScope = receiver as LazyItemScope
                // Only foods from the catalogue get the tappable row.
                if (!(currentState!!.value as FoodUiState).isGeneratedByAI
                    && !(currentState.value as FoodUiState).isCreatedByUser
                    && !(currentState.value as FoodUiState).isPlannerFood
                ) {
                    // This 26dp gap appears only together with the tappable row. The 60dp gap
                    // below is emitted for every food.
                    Spacer(modifier.height(26.dp))
                    val paddedModifier = modifier.padding(horizontal = FoodDetailContent.horizontalPadding.dp)
                    val onClick: () -> Unit = remember(currentState) {
                        StateActionLambda(currentState, 9)
                    }
                    // The clickable modifier is built from the padded modifier, the 1000L interval
                    // and the callback remembered above. It is then passed through p0.d_2.G with
                    // the extra arguments shown before the Row receives it.
                    val rowModifier = p0.d_2.G(
                        ClickModifiers.clickableWithDebounce(paddedModifier, 1000L, onClick),
                        0.0f,
                        10f,
                        1,
                    )
                    val verticalAlignment = Alignment.CenterVertically
                    Row(rowModifier, horizontalArrangement = Arrangement.Start, verticalAlignment = verticalAlignment) {
                        val iconModifier = modifier.size(18.dp)
                        val iconPainter = painterResource(2131232849)
                        // The icon tint and the label colour both use this same colour resource,
                        // so the icon and its text always match.
                        val tint = colorResource(2131102014)
                        Image(iconPainter, contentDescription = null, modifier = iconModifier, colorFilter = q1.k_2(tint, 5))
                        Spacer(modifier.width(4f.dp))
                        val label = stringResource(2132021296)
                        Text(label, style = U1.X.a(
                                AppTextStyles.bodyStyle(), colorResource(2131102014), 0L, null, null, 0L, null, 0,
                                0L, null, null, 16777214,
                            ))
                    }
                }
                // The bottom gap closes the list section whether or not the row was shown.
                Spacer(modifier.height(60.dp))
                return Unit
            }

            7 -> {
                val itemScope = receiver as LazyItemScope
                // The state must hold a Boolean. When it is false this branch emits nothing at
                // all, not even the 15dp gap.
                if (currentState!!.value as Boolean) {
                    v0_2.n(null)
                    Spacer(modifier.height(15.dp))
                }
                return Unit
            }

            8 -> {
                val itemScope = receiver as LazyItemScope
                // Case 8 and case 14 are identical: a gap whose height comes from the Dp held in
                // the state.
                Spacer(modifier.height(((currentState!!.value as Dp).d).dp))
                return Unit
            }

            9 -> {
                val itemScope = receiver as LazyItemScope
                Spacer(modifier.height(30.dp))
                val contentPadding = RecipeDimens.contentPadding
                // This branch uses the same insights section and the same 30dp lead-in gap as case
                // 4, but reads a RecipeUiState.
                FoodDetailContent.InsightsSection(
                    (currentState!!.value as RecipeUiState).isLoading,
                    (currentState.value as RecipeUiState).canShowDraletoInsightsCompleteAnimation,
                    (currentState.value as RecipeUiState).showInsightButton,
                    (currentState.value as RecipeUiState).openDraletoCoach
                )
                return Unit
            }

            10 -> {
                val itemScope = receiver as LazyItemScope
                val contentPadding = RecipeDimens.contentPadding
                val loading = (currentState!!.value as RecipeUiState).isLoading
                val nutritionalLabelCalculated = (currentState.value as RecipeUiState).nutritionalLabelCalculated
                // The flag is true as soon as one food in the list has a special category. An
                // empty list gives false. A null food passes a null category to isSpecialCategory.
                val hasSpecialCategory = (currentState.value as RecipeUiState).foodList.any {
                    FoodCategory.isSpecialCategory(it.food?.category)
                }
                FoodDetailContent.NutritionLabelSection(loading, nutritionalLabelCalculated, hasSpecialCategory)
                return Unit
            }

            11 -> {
                // The placeholder is emitted before innerTextField and only while the text is
                // empty, so it disappears on the first typed character.
                val innerTextField = receiver as @Composable () -> Unit
                if ((currentState!!.value as String).length == 0) {
                    val placeholder = stringResource(2132019270)
                    val placeholderStyle = U1.X.a(
                        LocalTextStyle.current, colorResource(2131100609),
                        16.sp, null, null, 0L, null, 0, 0L, null, null, 16777212,
                    )
                    val minFontSize = 8.sp
                    val maxFontSize = 16.sp
                    val fontSizeStep = 0.25.sp
                    // The 8sp, 16sp and 0.25sp values go to the autoSize argument, and maxLines is
                    // 1. This lets the placeholder text scale within that range to fit a single
                    // line.
                    BasicText(placeholder, style = placeholderStyle, maxLines = 1, autoSize = y0.e_2(minFontSize, maxFontSize, fontSizeStep))
                }
                innerTextField()
                return Unit
            }

            12 -> {
                val innerTextField = receiver as @Composable () -> Unit
                currentState!!.value as String
                innerTextField()
                return Unit
            }

            13 -> {
                val innerTextField = receiver as @Composable () -> Unit
                // This is the only text field branch that tolerates a null state or a null value;
                // in both cases no hint is drawn. The hint appears only when the value is a
                // non-null empty string.
                if (currentState != null) {
                    val value = currentState.value as String?
                    if (value != null && value.length == 0) {
                        val fillModifier = C0_2.a(modifier, 1.0f)
                        val hint = stringResource(2132018791)
                        val hintStyle = AppTextStyles.hintStyle()
                        Text(hint, modifier = fillModifier, color = colorResource(2131100512), style = hintStyle)
                    }
                }
                // The field content is emitted in every case, even when the state is null.
                innerTextField()
                return Unit
            }

            14 -> {
                val itemScope = receiver as LazyItemScope
                Spacer(modifier.height(((currentState!!.value as Dp).d).dp))
                return Unit
            }

            15 -> {
                val innerTextField = receiver as @Composable () -> Unit
                val rowModifier = modifier.padding(start = 14.dp)
                val verticalAlignment = Alignment.CenterVertically
                Row(rowModifier, horizontalArrangement = Arrangement.Start, verticalAlignment = verticalAlignment) {
                    // An inner box is nested inside the row.
                    Box(modifier, contentAlignment = Alignment.CenterStart, propagateMinConstraints = false) {
                        if ((currentState!!.value as String).length == 0) {
                            // The hint sits in the same Box as the field. Because of the
                            // CenterStart alignment, the hint and the field start at the same
                            // point.
                            Text(stringResource(2132020697), color = colorResource(2131101595), fontSize = 16.sp)
                        }
                        // innerTextField comes after the hint, in the same box, for empty and
                        // non-empty text alike.
                        innerTextField()
                    }
                }
                return Unit
            }

            16 -> {
                val buttonScope = receiver as C0_2
                val textColor: Color
                // The label colour follows whether the text is empty. For example, "a" selects the
                // first colour resource and "" selects the second, while the label string stays
                // the same.
                if ((currentState!!.value as String).length > 0) {
                    textColor = colorResource(2131099846)
                } else {
                    textColor = colorResource(2131101593)
                }
                Text(stringResource(2132020696), color = textColor, fontFamily = FontFamily(Font(2131296259)))
                return Unit
            }

            17 -> {
                val innerTextField = receiver as @Composable () -> Unit
                // The Box stacks the hint and the field at its centre. The divider is drawn below
                // them in the Column whether or not the text is empty.
                Column(modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
                    Box(modifier, contentAlignment = Alignment.Center, propagateMinConstraints = false) {
                        if ((currentState!!.value as String).length == 0) {
                            Text("b4Fa2", color = colorResource(2131100615), fontSize = 26.sp)
                        }
                        innerTextField()
                    }
                    HorizontalDivider(modifier.height(1.dp), thickness = 2f.dp, color = colorResource(2131100618))
                }
                return Unit
            }

            18 -> {
                val innerTextField = receiver as @Composable () -> Unit
                // The weighted hint is added only when the text is empty. The field content
                // follows it in the caller's layout either way.
                if ((currentState!!.value as String).length == 0) {
                    if (!(1.0f > 0.0)) {
                        q0.a_2.a("invalid weight; must be greater than zero")
                    }
                    val weightModifier = p0.k0_2(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
                    val hint = stringResource(2132018815)
                    val hintSize = 16.sp
                    Text(hint, modifier = weightModifier, color = colorResource(2131100476), fontSize = hintSize)
                }
                innerTextField()
                return Unit
            }

            19 -> {
                val visibilityScope = receiver as AnimatedVisibilityScope
                val message: String
                // The Boolean state chooses between two string resources. Both share the same
                // colour, size and alignment, so only the wording changes.
                if (currentState!!.value as Boolean) {
                    message = stringResource(2132021794)
                } else {
                    message = stringResource(2132021793)
                }
                val messageSize = 16.sp
                Text(message, color = colorResource(2131099951), fontSize = messageSize, textAlign = f2.k_2(3))
                return Unit
            }

            20 -> {
                val itemScope = receiver as LazyItemScope
                val fillModifier = modifier.fillMaxWidth()
                // As in case 1, remember has no key, so this callback is created on the first
                // composition only and keeps the state reference it was given then.
                val onClick: () -> Unit = remember {
                    DateStateUpdater(currentState, 18)
                }
                ScoreShareScreens.Content(fillModifier, onClick)
                // The 30dp gap after the content is emitted on every composition of this item.
                Spacer(modifier.height(30.dp))
                return Unit
            }

            else -> {
                val innerTextField = receiver as @Composable () -> Unit
                // The placeholder size comes from TextSizes.fontSize(14), not a fixed sp value. It
                // is drawn only while the String state is empty.
                if ((currentState!!.value as String).length == 0) {
                    val placeholder = stringResource(2132020394)
                    BasicText(placeholder, style = U1.X.a(
                            AppTextStyles.bodyStyle(), colorResource(2131101494),
                            TextSizes.fontSize(14), null, null, 0L, null, 0, 0L, null, null, 16777212,
                        ))
                }
                innerTextField()
                return Unit
            }
        }
    }
}
