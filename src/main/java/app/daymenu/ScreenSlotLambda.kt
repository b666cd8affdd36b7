package app.daymenu

import G.n_2
import H1.B
import U1.X
import app.layerblocks.LayerStateLambda
import app.layoutstate.LayoutStateLambda
import app.paywall.PaywallViews
import app.recipedescription.RecipeComposables
import app.recipedescription.ServingClickLambda
import app.recipedescription.ServingOptionLambda
import app.sharehost.TemplateShareHost
import app.sharetemplate.DailyRecordTemplateViews
import app.sharetemplate.TemplateActionLambda
import app.statetoggles.BooleanStateLambda
import app.uiextensions.ModifierExtensions
import app.uiextensions.TextSizes
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallUIState
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.ui.compose.DropDownItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.share.dataclass.DailyrecordTemplate
import app.misc.G0_2
import app.misc.u_2
import app.misc.z0_2
import y0.z_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/**
 * One Function3 backs four content slots. The constructor used sets kind (0 to 3), and invoke
 * casts the untyped fields back to the types that constructor stored, so a field must never be
 * reassigned to another type.
 */
class ScreenSlotLambda : Function3<Any?, Any?, Any?, Any?> {
    @JvmField
    val kind: Int
    @JvmField
    val offset: Float
    @JvmField
    val data: Any?
    @JvmField
    val state: MutableState
    @JvmField
    val payload: Any?

    constructor(
        offset: Float,
        data: State,
        state: MutableState,
        payload: s1.c_2
    ) {
        this.kind = 3
        this.offset = offset
        this.data = data
        this.state = state
        this.payload = payload
    }

    constructor(
        offset: Float,
        data: List<*>,
        payload: () -> Unit,
        state: MutableState
    ) {
        this.kind = 0
        this.offset = offset
        this.data = data
        this.payload = payload
        this.state = state
    }

    constructor(
        state: MutableState,
        offset: Float,
        data: MutableState,
        payload: TemplateShareHost
    ) {
        this.kind = 2
        this.state = state
        this.offset = offset
        this.data = data
        this.payload = payload
    }

    constructor(
        data: Density,
        offset: Float,
        payload: RecipeUiState,
        state: MutableIntState
    ) {
        this.kind = 1
        this.data = data
        this.offset = offset
        this.payload = payload
        this.state = state
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // kind 3 has no case of its own and lands in the else branch, as would any value other
        // than 0, 1 and 2.
        when (this.kind) {
            0 -> {
                // Kind 0 ignores p1 and p3 and has no skip check, so it calls MenuOptions on every
                // invocation.
                val composer = p2 as Composer
                val modifier = Modifier
                val composerImpl = composer as Composer
                composerImpl.startReplaceGroup(1839787795)
                var layoutCallbackValue = composerImpl.rememberedValue()
                // The callback is built only when U returns the T0.l.a sentinel. After that the
                // stored instance is reused and stays bound to the first state.
                if (layoutCallbackValue === T0.l.a) {
                    layoutCallbackValue = LayoutStateLambda(this.state, 15)
                    composerImpl.updateRememberedValue(layoutCallbackValue)
                }
                val layoutCallback = layoutCallbackValue as (Any?) -> Unit
                composerImpl.endReplaceGroup()
                MenuOptionsScreenKt.MenuOptions(
                    B.n(modifier, layoutCallback),
                    offset,
                    data as List<*>,
                    payload as () -> Unit,
                    composerImpl,
                    518
                )
            }
            1 -> {
                val scope = p1 as p0.t_2
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Skips only when I() is true and the masked flags equal 18. For example, changed
                // 18 keeps its low bits (18 and 0xe = 2), and 18 and 0x5b = 18, so it skips.
                // Changed 0 with g(scope) false becomes 2, and 2 and 0x5b = 2, so the body runs.
                if (((if ((changed and 0xe) == 0) changed or (if ((composer as Composer).changed(scope)) 4 else 2) else changed) and 0x5b) == 18 &&
                    (composer as Composer).skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    val maxWidth = h2.a_2.h((scope as u_2).b)
                    val maxWidthDp = (data as Density).X(maxWidth)
                    val composerImpl = composer as Composer
                    composerImpl.startReplaceGroup(-648205036)
                    var expandedValue = composerImpl.rememberedValue()
                    val empty = T0.l.a
                    if (expandedValue === empty) {
                        // expanded starts as false, so the menu opens closed. It is created only
                        // when the slot is empty, so the open flag carries over between calls.
                        expandedValue = mutableStateOf(false)
                        composerImpl.updateRememberedValue(expandedValue)
                    }
                    val expanded = expandedValue as MutableState<*>
                    composerImpl.endReplaceGroup()
                    val modifier = Modifier
                    val servingModifier = G0_2.f(
                        p0.d_2.F(
                            h0.y_2.i(modifier, 0.5f, n_2.T(composerImpl, 2131101751), RoundedCornerShape(offset.dp)),
                            6,
                            14
                        ),
                        1.0f
                    )
                    composerImpl.startReplaceGroup(-648191989)
                    val recipe = payload as RecipeUiState
                    val recipeChanged = composerImpl.changed(recipe)
                    var onServingClickValue = composerImpl.rememberedValue()
                    // The click callback is rebuilt when g(recipe) reports true or nothing is
                    // stored yet. Otherwise the earlier one, with its expanded, is kept.
                    if (recipeChanged || onServingClickValue === empty) {
                        onServingClickValue = ServingClickLambda(recipe, expanded)
                        composerImpl.updateRememberedValue(onServingClickValue)
                    }
                    val onServingClick = onServingClickValue as () -> Unit
                    composerImpl.endReplaceGroup()
                    val clickableModifier = ModifierExtensions.clickableModifier(servingModifier, onServingClick)
                    val selectedServingText = recipe.selectedServingText
                    // A null serving text is shown as an empty string rather than failing.
                    val text = selectedServingText ?: ""
                    val fontFamily = FontFamily(Font(2131296258))
                    val textColor = n_2.T(composerImpl, 2131099951)
                    val fontSize = TextSizes.textSize(composerImpl, 14)
                    z_2.b(
                        text,
                        clickableModifier,
                        X(textColor, fontSize, null, fontFamily, 0L, null, 3, 0, 0L, null, null, 16744412),
                        null,
                        0,
                        false,
                        1,
                        0,
                        null,
                        null,
                        composerImpl,
                        1572864,
                        952
                    )
                    val menuModifier = G0_2.b(modifier, maxWidthDp, 0.0f, 2)
                    val isExpanded = expanded.getValue() as Boolean
                    val menuOffsetY = (this.state as MutableIntState).g()
                    // Packs the x offset (0) and the y offset into one Long
                    val menuOffsetX = java.lang.Float.floatToRawIntBits(0f).toLong()
                    // Masking with 0xffffffffL stops a negative y from sign-extending into the
                    // upper half. For y = -1f the raw bits 0xBF800000 would otherwise fill bits 32
                    // to 63, where x lives.
                    val menuOffset = (java.lang.Float.floatToRawIntBits(menuOffsetY).toLong() and 0xffffffffL) or (menuOffsetX shl 32)
                    composerImpl.startReplaceGroup(-648159325)
                    // Each option becomes one DropDownItem. An empty list gives an empty menu.
                    val servingOptions = recipe.servingOptions as Iterable<String>
                    val items = servingOptions.mapIndexed { _, option ->
                        composerImpl.startReplaceGroup(-1793113061)
                        // The select callback is rebuilt if either the recipe or the option
                        // reports true from g.
                        val optionChanged = composerImpl.changed(recipe) or composerImpl.changed(option)
                        var onSelectValue = composerImpl.rememberedValue()
                        if (optionChanged || onSelectValue === empty) {
                            onSelectValue = ServingOptionLambda(recipe, option, expanded, 0)
                            composerImpl.updateRememberedValue(onSelectValue)
                        }
                        val onSelect = onSelectValue as (Any?) -> Unit
                        composerImpl.endReplaceGroup()
                        DropDownItem(option, option, onClick = onSelect)
                    }
                    composerImpl.endReplaceGroup()
                    val dropDownContent = RecipeComposables.dropDownContent
                    composerImpl.startReplaceGroup(-648162202)
                    var onDismissValue = composerImpl.rememberedValue()
                    if (onDismissValue === empty) {
                        // The dismiss callback is built once and never rebuilt. This matches
                        // expanded, which is also created only once.
                        onDismissValue = BooleanStateLambda(expanded, 14)
                        composerImpl.updateRememberedValue(onDismissValue)
                    }
                    val onDismiss = onDismissValue as () -> Unit
                    composerImpl.endReplaceGroup()
                    com.bumptech.glide.d_2.d(
                        menuModifier,
                        isExpanded,
                        items,
                        false,
                        menuOffset,
                        0L,
                        dropDownContent,
                        onDismiss,
                        composerImpl,
                        113246720,
                        104
                    )
                }
            }
            2 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Skips only when I() is true and changed and 0x51 equals 16. For example, changed
                // 16 skips, and changed 17 gives 17, so it runs.
                if ((changed and 0x51) == 16 && (composer as Composer).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val templateState: State = this.state
                    // Nothing is drawn while the template is null.
                    if ((templateState.getValue() as DailyrecordTemplate?) != null) {
                        val template = templateState.getValue()!! as DailyrecordTemplate
                        // Once a template exists, the user state must hold a non-null User, or !!
                        // throws.
                        val user = (data as MutableState<*>).getValue()!! as User
                        val composerImpl = composer as Composer
                        composerImpl.startReplaceGroup(-91558155)
                        val host = payload as TemplateShareHost
                        val hostChanged = composerImpl.changed(host)
                        var onActionValue = composerImpl.rememberedValue()
                        if (hostChanged || onActionValue === T0.l.a) {
                            // Rebuilt when the share host reports a change, so the action always
                            // targets the current host.
                            onActionValue = TemplateActionLambda(host, 0)
                            composerImpl.updateRememberedValue(onActionValue)
                        }
                        val onAction = onActionValue as () -> Unit
                        composerImpl.endReplaceGroup()
                        DailyRecordTemplateViews.templateItem(template, offset, user, onAction, composerImpl, 8)
                    }
                }
            }
            else -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && (composer as Composer).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // offset is passed negated. An offset of 12 is used as -12.
                    val offsetModifier = p0.d_2.B(Modifier, 0.0f, -offset, 1)
                    val composerImpl = composer as Composer
                    composerImpl.startReplaceGroup(66779026)
                    val sourceState = data as State<*>
                    val sourceChanged = composerImpl.changed(sourceState)
                    var layerBlockValue = composerImpl.rememberedValue()
                    // The layer block is rebuilt when the source state reports a change through g.
                    if (sourceChanged || layerBlockValue === T0.l.a) {
                        layerBlockValue = LayerStateLambda(sourceState, 2)
                        composerImpl.updateRememberedValue(layerBlockValue)
                    }
                    val layerBlock = layerBlockValue as (Any?) -> Unit
                    composerImpl.endReplaceGroup()
                    val layerModifier = q1.A_2.q(offsetModifier, layerBlock)
                    val measurePolicy = z0_2.a(Arrangement.Center, Alignment.Top, composerImpl, 6)
                    val keyHash = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
                    val localMap = composerImpl.currentCompositionLocalMap
                    val materializedModifier = j1.a_2.c(composerImpl, layerModifier)
                    val nodeFactory = J1.g_2.b
                    // S selects between l with nodeFactory and w0. The K, A and G calls and the
                    // paywall content must follow this choice and come before the closing r(true).
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    T0.t_2.K(J1.g_2.f, composerImpl, measurePolicy)
                    T0.t_2.K(J1.g_2.e, composerImpl, localMap)
                    T0.t_2.A(composerImpl, keyHash, J1.g_2.g)
                    T0.t_2.G(composerImpl, J1.g_2.h)
                    T0.t_2.K(J1.g_2.d, composerImpl, materializedModifier)
                    val paywallState: State? = this.state
                    // Falls back to a default state while none is available
                    val value = (paywallState?.getValue() as PaywallUIState?) ?: PaywallUIState()
                    // payload must be the s1.c_2 given to the kind 3 constructor.
                    PaywallViews.paywallContent(value, payload as s1.c_2, composerImpl, 0)
                    composerImpl.endNode()
                }
            }
        }
        return Unit
    }
}
