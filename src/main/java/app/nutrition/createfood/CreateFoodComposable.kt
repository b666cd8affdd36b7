/*
 * Carries the inputs for one of two composable bodies and draws it when invoked; kind, fixed by
 * whichever constructor ran, chooses the body. Kind 0 lays out a one-line label beside an inner
 * text field, and the label's text and style switch on the focus state and on whether the typed
 * title is empty. Kind 1 builds remembered callbacks around a DashboardEventHandler, draws a steps
 * card and adds a spacer below it. The fields are shared Any? slots whose meaning depends on kind,
 * so invoke casts each one back, and a mismatched argument throws.
 */
package app.nutrition.createfood

import android.content.Context
import app.actions.DashboardEventHandler
import app.plan.banner.DailyRecordPlanData
import app.plan.banner.PlanUiState
import app.plan2.PlanComposables
import app.plan2.StepsCardAction
import app.plan2.StepsCardValueAction
import app.textstyles.DimensionTokens
import app.ui.lambdas.StepsCardConfig
import com.dalrivo.technologies.Draleto.refactor.data.local.models.StepsData
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.io.Serializable
import theme.AppTextStyles
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.TooltipState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.TextStyle

class CreateFoodComposable {
    /**
     * Any value other than 0 falls through to the steps card branch of invoke.
     */
    val kind: Int
    val source: Any?
    val title: String
    /**
     * Holds the brand String in kind 0 and a User in kind 1; the field type means User must be
     * Serializable.
     */
    val detail: Serializable?
    val extra: Any?
    val showBrand: Boolean
    val style: Any?
    val holder: Any?
    val showCalories: Boolean
    /**
     * Holds an Android Context in kind 0, used only for getString, and a DashboardEventHandler in
     * kind 1.
     */
    val context: Any?

    constructor(
        title: String,
        units: TextStyle,
        formState: MutableState<*>,
        mealPlanState: String,
        user: String?,
        showBrand: Boolean,
        state: String?,
        showCalories: Boolean,
        context: Context
    ) {
        // Parameter names don't match their roles here: mealPlanState becomes the food name in
        // source, user the brand in detail, state the calories text in extra, units the TextStyle
        // in style, and formState the focus flag in holder.
        kind = 0
        this.title = title
        style = units
        holder = formState
        source = mealPlanState
        detail = user
        this.showBrand = showBrand
        extra = state
        this.showCalories = showCalories
        this.context = context
    }

    constructor(
        mealPlanState: DailyRecordPlanData,
        title: String,
        user: User,
        state: PlanUiState,
        showBrand: Boolean,
        units: TooltipState,
        formState: StepsCardConfig,
        showCalories: Boolean,
        handler: DashboardEventHandler
    ) {
        // For kind 1, source supplies the daily record's steps data, extra the plan options,
        // holder the card config and context the event handler.
        kind = 1
        source = mealPlanState
        this.title = title
        detail = user
        extra = state
        this.showBrand = showBrand
        style = units
        holder = formState
        this.showCalories = showCalories
        context = handler
    }

    /**
     * p1 arrives untyped and each branch casts it. Every path returns Unit.
     */
    @Composable
    operator fun invoke(p1: Any?): Any? {
        val unit = Unit
        val modifier = Modifier
        when (kind) {
            0 -> {
                val innerTextField = p1 as @Composable () -> Unit
                val rowModifier = app.misc.G0_2.c(modifier, 1.0f).padding(start = 16.dp, end = 8.dp)
                val centerVertically = Alignment.CenterVertically
                // A row holding a weighted box, which holds the column with the label and the
                // text field.
                Row(rowModifier, horizontalArrangement = Arrangement.Start, verticalAlignment = centerVertically) {
                val boxBase = app.misc.G0_2.c(modifier, 1.0f)
                val boxModifier = boxBase.weight(1.0f, true)
                Box(boxModifier, contentAlignment = Alignment.CenterStart, propagateMinConstraints = false) {
                Column(modifier, verticalArrangement = p0.g_2(2f, false, mm.x_2(5)), horizontalAlignment = Alignment.Start) {
                // holder must hold a Boolean, and reading it during composition makes this body
                // recompose when the focus flag changes.
                val labelState: State<*> = holder as MutableState<*>
                val focused = labelState.getValue() as Boolean
                val text = title
                val name = source as String
                val brand = detail as String?
                val showBrandFlag = showBrand
                // Example: name Oats, brand Farm and showBrand true give "Oats (Farm)" while the
                // field is unfocused and empty. Once it is focused or typed into, calories 150
                // with showCalories true appends a space and the formatted resource string. A null
                // or blank brand, or showBrand false, drops the brackets.
                val label: String
                // Without focus and input only the name and brand are shown; otherwise the calories are added.
                if (!focused && text.length == 0) {
                    val builder = StringBuilder(name)
                    if (brand != null && !brand.isBlank() && showBrandFlag) {
                        builder.append(" (" + brand + ")")
                    }
                    label = builder.toString()
                } else {
                    val builder = StringBuilder(name)
                    if (brand != null && !brand.isBlank() && showBrandFlag) {
                        builder.append(" (" + brand + ")")
                    }
                    val calories = extra as String?
                    if (calories != null && !calories.isBlank() && showCalories) {
                        val formatArgs = arrayOf<Any?>(calories)
                        // calories is the only format argument, and context must be an Android
                        // Context or the cast throws.
                        builder.append(" " + (context as Context).getString(2132017947, *formatArgs))
                    }
                    label = builder.toString()
                }
                val focusedForStyle = labelState.getValue() as Boolean
                val span = style as TextStyle
                val textStyle: TextStyle
                // The same focus-or-text rule as the label: empty and unfocused uses hintStyle,
                // otherwise filledStyle. Both take the font size from the passed style.
                if (!focusedForStyle && text.length == 0) {
                    // copy replaces only fontSize, so every other property comes from the
                    // AppTextStyles style.
                    textStyle = AppTextStyles.hintStyle().copy(fontSize = span.fontSize)
                } else {
                    textStyle = AppTextStyles.filledStyle().copy(fontSize = span.fontSize)
                }
                // The label is limited to one line with an ellipsis, so a long name plus brand and
                // calories is cut at the end rather than wrapped.
                Text(
                    label, color = colorResource(2131100090), overflow = TextOverflow.Ellipsis, maxLines = 1,
                    style = textStyle
                )
                // innerTextField is composed only while focused or non-empty, so an empty
                // unfocused field shows the label alone.
                if ((labelState.getValue() as Boolean) || text.length > 0) {
                    innerTextField.invoke()
                }
                }
                }
                }
                return unit
            }

            else -> {
                val itemScope = p1 as LazyItemScope
                // stepsData is nullable and goes to the card unchanged.
                val stepsData: StepsData? = (source as DailyRecordPlanData).dailyRecord.stepsData
                val options = (extra as PlanUiState).options
                // Null options yield false for showSteps.
                val showSteps = if (options != null) options.showSteps else false
                // Five callbacks follow. Each is rebuilt only when handler changes, and otherwise
                // the stored instance is reused.
                val handler = context as DashboardEventHandler
                val primaryAction = remember(handler) {
                    StepsCardAction(4, handler)
                } as Function0<Any?>
                val secondaryAction = remember(handler) {
                    StepsCardAction(5, handler)
                } as Function0<Any?>
                val firstValueAction = remember(handler) {
                    StepsCardValueAction(0, handler)
                } as Function1<Any?, Any?>
                val secondValueAction = remember(handler) {
                    StepsCardValueAction(1, handler)
                } as Function1<Any?, Any?>
                val tertiaryAction = remember(handler) {
                    StepsCardAction(6, handler)
                } as Function0<Any?>
                val config = holder as StepsCardConfig
                val showCaloriesFlag = showCalories
                // The casts require detail to be a User and style a TooltipState, which only the
                // second constructor supplies.
                PlanComposables.stepsCard(
                    stepsData, title, detail as User, showSteps, showBrand, style as TooltipState, config, showCaloriesFlag,
                    primaryAction, secondaryAction, firstValueAction, secondValueAction, tertiaryAction
                )
                // Places a fixed gap of DimensionTokens.itemSpacing dp under the card, as part of
                // the same item.
                Spacer(modifier.height(DimensionTokens.itemSpacing.dp))
                return unit
            }
        }
    }
}
