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
import unnamed.TextStyles
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.TextStyle

/**
 * One lambda class serves two call sites, and kind picks the branch in invoke: 0 is the label
 * layout from the first constructor, 1 is the steps card from the second. The fields are shared,
 * so each branch casts them back to the types its own constructor stored.
 */
class CreateFoodComposable : Function3<Any?, Any?, Any?, Any?> {
    val kind: Int
    val source: Any?
    val title: String
    val detail: Serializable?
    val extra: Any?
    val showBrand: Boolean
    val style: Any?
    val holder: Any?
    val showCalories: Boolean
    val context: Any?

    constructor(
        title: String,
        units: TextStyle,
        formState: MutableState,
        mealPlanState: String,
        user: String?,
        showBrand: Boolean,
        state: String?,
        showCalories: Boolean,
        context: Context
    ) {
        // For kind 0, source and detail hold Strings, extra a nullable String, holder the focus
        // state and context a Context. Branch 0 of invoke casts each slot to exactly these types.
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
        // For kind 1, the same slots hold the plan data, User, PlanUiState and
        // DashboardEventHandler. The else branch of invoke reads them with those types.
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
     * p1, p2 and p3 arrive untyped and each branch casts them. p3 is always read as an Int of
     * change flags, and every path returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val unit = Unit
        val modifier = Modifier
        when (kind) {
            0 -> {
                val innerTextField = p1 as Function2<Any?, Any?, Any?>
                val composer = p2 as Composer
                var changed = (p3 as Number).toInt()
                // When none of the 0xe bits are set, they are filled with 4 or 2 from the check on
                // innerTextField. The mask test below and the flags later passed to innerTextField
                // then see a decided value.
                if ((changed and 0xe) == 0) {
                    changed = changed or if ((composer as Composer).changedInstance(innerTextField)) 4 else 2
                }
                // 0x5b keeps bits 0x40, 0x10, 0x8, 0x2 and 0x1. The early return needs the result
                // to be exactly 18 (0x10 and 0x2 set, the rest clear) and I() to hold.
                if ((changed and 0x5b) == 18) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return unit
                    }
                }
                val rowModifier = app.misc.G0_2.c(modifier, 1.0f).padding(start = 16.dp, end = 8.dp)
                val centerVertically = Alignment.CenterVertically
                val rowPolicy = p0.z0_2.a(Arrangement.Start, centerVertically, composer, 48)
                val composerImpl = composer as Composer
                val rowKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val rowLocals = composerImpl.currentCompositionLocalMap
                val rowMaterialized = j1.a_2.c(composer, rowModifier)
                val createNode = J1.g_2.b
                // The row, box and column each open with this same sequence in this order: read
                // key hash and locals, m0, then l or w0 by S, then set policy, locals, key hash
                // and modifier. The r(true) calls near the end close the column and box, and the
                // last r(true) closes the row.
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(createNode)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = J1.g_2.f
                T0.t_2.K(setMeasurePolicy, composer, rowPolicy)
                val setLocals = J1.g_2.e
                T0.t_2.K(setLocals, composer, rowLocals)
                val keyHash: Int = rowKeyHash
                val setKeyHash = J1.g_2.g
                T0.t_2.A(composer, keyHash, setKeyHash)
                val applyKeyHash = J1.g_2.h
                T0.t_2.G(composer, applyKeyHash)
                val setModifier = J1.g_2.d
                T0.t_2.K(setModifier, composer, rowMaterialized)
                val boxBase = app.misc.G0_2.c(modifier, 1.0f)
                if (!(1.0f > 0.0)) {
                    q0.a_2.a("invalid weight; must be greater than zero")
                }
                val boxModifier = boxBase.l(p0.k0_2(1.0f, true))
                val boxPolicy = p0.p_2.d(Alignment.CenterStart, false)
                val boxKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val boxLocals = composerImpl.currentCompositionLocalMap
                val boxMaterialized = j1.a_2.c(composer, boxModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(createNode)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, composer, boxPolicy)
                T0.t_2.K(setLocals, composer, boxLocals)
                P6.b_2.r(boxKeyHash, composer, setKeyHash, composer, applyKeyHash)
                T0.t_2.K(setModifier, composer, boxMaterialized)
                val columnPolicy = p0.v_2.a(p0.g_2(2f, false, mm.x_2(5)), Alignment.Start, composer, 6)
                val columnKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val columnLocals = composerImpl.currentCompositionLocalMap
                val columnMaterialized = j1.a_2.c(composer, modifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(createNode)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, composer, columnPolicy)
                T0.t_2.K(setLocals, composer, columnLocals)
                P6.b_2.r(columnKeyHash, composer, setKeyHash, composer, applyKeyHash)
                T0.t_2.K(setModifier, composer, columnMaterialized)
                // Label text, text style and whether innerTextField is drawn all depend on this
                // Boolean and on whether title is empty.
                val labelState: State = holder as MutableState<*>
                val focused = labelState.getValue() as Boolean
                val text = title
                val name = source as String
                val brand = detail as String?
                val showBrandFlag = showBrand
                val label: String
                // Without focus and input only the name and brand are shown; otherwise the calories are added.
                if (!focused && text.length == 0) {
                    // Example: name "Oats" with brand "Mill" and showBrand true gives "Oats
                    // (Mill)". A null or blank brand, or showBrand false, gives just "Oats".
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
                    // Calories are appended only when extra is non-blank and showCalories is set.
                    // They are formatted through a string resource with calories as its only
                    // argument.
                    val calories = extra as String?
                    if (calories != null && !calories.isBlank() && showCalories) {
                        val formatArgs = arrayOf<Any?>(calories)
                        builder.append(" " + (context as Context).getString(2132017947, *formatArgs))
                    }
                    label = builder.toString()
                }
                val focusedForStyle = labelState.getValue() as Boolean
                val span = (style as TextStyle).a
                val textStyle: TextStyle
                // The same focus-or-text rule as the label: empty and unfocused uses hintStyle,
                // otherwise filledStyle. Both take span.b from the passed style.
                if (!focusedForStyle && text.length == 0) {
                    textStyle = U1.X.a(TextStyles.hintStyle(), 0L, span.b, null, null, 0L, null, 0, 0L, null, null, 16777213)
                } else {
                    textStyle = U1.X.a(TextStyles.filledStyle(), 0L, span.b, null, null, 0L, null, 0, 0L, null, null, 16777213)
                }
                P0.e4_2.b(
                    label, null, G.n_2.T(composer, 2131100090), null, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0,
                    null, textStyle, composer, 0, 24960, 110586
                )
                composerImpl.startReplaceGroup(757858628)
                // innerTextField is composed only while focused or non-empty, so an empty
                // unfocused field shows the label alone. Its flags are narrowed to the 0xe bits.
                if ((labelState.getValue() as Boolean) || text.length > 0) {
                    innerTextField.invoke(composer, changed and 0xe)
                }
                composerImpl.endReplaceGroup()
                composerImpl.endNode()
                composerImpl.endNode()
                composerImpl.startReplaceGroup(-1979383629)
                composerImpl.endReplaceGroup()
                composerImpl.endNode()
                return unit
            }

            else -> {
                val itemScope = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Branch 1 masks with 0x51 and returns early only when the result is 16 and I()
                // holds.
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return unit
                    }
                }
                val stepsData: StepsData? = (source as DailyRecordPlanData).dailyRecord.stepsData
                val options = (extra as PlanUiState).options
                // A null options hides the steps section by passing showSteps as false.
                val showSteps = if (options != null) options.showSteps else false
                val composerImpl = composer as Composer
                // Five callbacks follow, each in its own i0 group closed by r(false). Each is
                // rebuilt only when the check on handler is true or U() yields the marker T0.l.a,
                // and otherwise the stored instance is reused. Keep the order and keys fixed so
                // each value stays in its slot.
                composerImpl.startReplaceGroup(943529186)
                val handler = context as DashboardEventHandler
                val handlerChanged = composerImpl.changed(handler)
                var remembered = composerImpl.rememberedValue()
                val empty = T0.l.a
                if (handlerChanged || remembered === empty) {
                    remembered = StepsCardAction(4, handler)
                    composerImpl.updateRememberedValue(remembered)
                }
                val primaryAction = remembered as Function0<Any?>
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(943531972)
                val handlerChanged1 = composerImpl.changed(handler)
                var remembered1 = composerImpl.rememberedValue()
                if (handlerChanged1 || remembered1 === empty) {
                    remembered1 = StepsCardAction(5, handler)
                    composerImpl.updateRememberedValue(remembered1)
                }
                val secondaryAction = remembered1 as Function0<Any?>
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(943534990)
                val handlerChanged2 = composerImpl.changed(handler)
                var remembered2 = composerImpl.rememberedValue()
                if (handlerChanged2 || remembered2 === empty) {
                    remembered2 = StepsCardValueAction(0, handler)
                    composerImpl.updateRememberedValue(remembered2)
                }
                val firstValueAction = remembered2 as Function1<Any?, Any?>
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(943538351)
                val handlerChanged3 = composerImpl.changed(handler)
                var remembered3 = composerImpl.rememberedValue()
                if (handlerChanged3 || remembered3 === empty) {
                    remembered3 = StepsCardValueAction(1, handler)
                    composerImpl.updateRememberedValue(remembered3)
                }
                val secondValueAction = remembered3 as Function1<Any?, Any?>
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(943541573)
                val handlerChanged4 = composerImpl.changed(handler)
                var remembered4 = composerImpl.rememberedValue()
                if (handlerChanged4 || remembered4 === empty) {
                    remembered4 = StepsCardAction(6, handler)
                    composerImpl.updateRememberedValue(remembered4)
                }
                val tertiaryAction = remembered4 as Function0<Any?>
                composerImpl.endReplaceGroup()
                val config = holder as StepsCardConfig
                val showCaloriesFlag = showCalories
                PlanComposables.stepsCard(
                    stepsData, title, detail as User, showSteps, showBrand, style as TooltipState, config, showCaloriesFlag,
                    primaryAction, secondaryAction, firstValueAction, secondValueAction, tertiaryAction, composerImpl, 1835008
                )
                p0.d_2.h(composerImpl, modifier.height(DimensionTokens.itemSpacing.dp))
                return unit
            }
        }
    }
}
