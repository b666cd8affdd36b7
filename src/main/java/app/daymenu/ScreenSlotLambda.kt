/*
 * Renders one of four pieces of Compose UI from a single callable object, chosen by a kind tag
 * that each constructor sets. Every constructor fills the same four shared fields, but the real
 * types differ per kind, and invoke casts them back to match. Kind 0 draws menu options, kind 1 a
 * serving label with a drop-down (it needs the BoxWithConstraintsScope passed as p1), kind 2 a
 * daily record share template once one exists, and kind 3 paywall content inside a centered Row.
 * Each branch returns Unit.
 */
package app.daymenu

import H1.B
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
import modifiers.ModifierExtensions
import app.ui.utils.TextSizes
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallUIState
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.ui.compose.DropDownItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.share.dataclass.DailyrecordTemplate
import app.misc.G0_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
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
 * Fields are public through JvmField and assigned once per constructor, so outside code reading
 * them must apply the same per-kind casts that invoke does.
 */
class ScreenSlotLambda {
    /**
     * Selects the branch in invoke; the constructors only ever set 0 to 3, and 3 reaches the else
     * branch.
     */
    @JvmField
    val kind: Int
    /**
     * Used differently per kind: passed to MenuOptions for 0, the rounded corner radius in dp for
     * 1, passed to templateItem for 2, and negated for the Row modifier for 3.
     */
    @JvmField
    val offset: Float
    /**
     * A List for kind 0, a Density for kind 1, a MutableState holding the User for kind 2, and the
     * State fed to the layer block for kind 3.
     */
    @JvmField
    val data: Any?
    @JvmField
    val state: MutableState<*>
    /**
     * A callback for kind 0, the RecipeUiState for kind 1, the TemplateShareHost for kind 2, and
     * the s1.c_2 handed to paywallContent for kind 3.
     */
    @JvmField
    val payload: Any?

    constructor(
        offset: Float,
        data: State<*>,
        state: MutableState<*>,
        payload: s1.c_2
    ) {
        // Paywall variant: state is read for the PaywallUIState and data keys the remembered layer
        // block.
        this.kind = 3
        this.offset = offset
        this.data = data
        this.state = state
        this.payload = payload
    }

    /**
     * Menu options variant; the four constructors take different parameter types, so a call picks
     * its kind by the argument types alone.
     */
    constructor(
        offset: Float,
        data: List<*>,
        payload: () -> Unit,
        state: MutableState<*>
    ) {
        this.kind = 0
        this.offset = offset
        this.data = data
        this.payload = payload
        this.state = state
    }

    /**
     * Share template variant: state holds the optional DailyrecordTemplate and data holds the
     * User.
     */
    constructor(
        state: MutableState<*>,
        offset: Float,
        data: MutableState<*>,
        payload: TemplateShareHost
    ) {
        this.kind = 2
        this.state = state
        this.offset = offset
        this.data = data
        this.payload = payload
    }

    /**
     * Serving selector variant: state is a MutableIntState whose int value becomes the drop-down's
     * y offset.
     */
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

    /**
     * p1 is read only by kind 1, where anything other than a BoxWithConstraintsScope makes the
     * cast throw.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> {
                // Kind 0 ignores p1 and has no skip check, so it calls MenuOptions on every
                // invocation.
                val modifier = Modifier
                // The callback is built only on first composition. After that the
                // stored instance is reused and stays bound to the first state.
                val layoutCallback = remember {
                    LayoutStateLambda(this.state, 15)
                } as (Any?) -> Unit
                // The list and callback casts hold because only the kind 0 constructor stores
                // those types there.
                MenuOptionsScreenKt.MenuOptions(
                    B.n(modifier, layoutCallback),
                    offset,
                    data as List<*>,
                    payload as () -> Unit
                )
            }
            1 -> {
                val scope = p1 as BoxWithConstraintsScope
                run {
                    // maxWidth is in pixels; it goes through Density.X, and the result becomes the
                    // width argument of G0_2.b for the menu modifier.
                    val maxWidth = scope.constraints.maxWidth
                    val maxWidthDp = (data as Density).X(maxWidth)
                    // expanded starts as false, so the menu opens closed. It is created only
                    // once, so the open flag carries over between calls.
                    val expanded: MutableState<*> = remember { mutableStateOf(false) }
                    val modifier = Modifier
                    // The rounded shape's corner radius comes from offset, so a larger offset
                    // gives rounder corners on the serving label.
                    val servingModifier = G0_2.f(
                        p0.d_2.F(
                            h0.y_2.i(modifier, 0.5f, colorResource(2131101751), RoundedCornerShape(offset.dp)),
                            6,
                            14
                        ),
                        1.0f
                    )
                    val recipe = payload as RecipeUiState
                    // The click callback is rebuilt when recipe changes. Otherwise the earlier
                    // one, with its expanded, is kept.
                    val onServingClick = remember(recipe) {
                        ServingClickLambda(recipe, expanded)
                    } as () -> Unit
                    val clickableModifier = ModifierExtensions.clickableModifier(servingModifier, onServingClick)
                    val selectedServingText = recipe.selectedServingText
                    // A null selectedServingText shows an empty label instead of failing.
                    val text = selectedServingText ?: ""
                    val fontFamily = FontFamily(Font(2131296258))
                    val textColor = colorResource(2131099951)
                    val fontSize = TextSizes.textSize(14)
                    BasicText(
                        text,
                        clickableModifier,
                        TextStyle(color = textColor, fontSize = fontSize, fontFamily = fontFamily, textAlign = TextAlign.Center),
                        maxLines = 1,
                    )
                    val menuModifier = G0_2.b(modifier, maxWidthDp, 0.0f, 2)
                    val isExpanded = expanded.value as Boolean
                    // Each recomposition reads the current int value, so changing the state moves
                    // the menu without rebuilding any callback.
                    val menuOffsetY = (this.state as MutableIntState).intValue.toFloat()
                    // Packs the x offset (0) and the y offset into one Long
                    val menuOffsetX = java.lang.Float.floatToRawIntBits(0f).toLong()
                    // The y bits go in the low 32 bits and the x bits in the high 32; the mask
                    // stops a negative y from filling the high half. For example, an intValue of 8
                    // gives 8.0f with raw bits 0x41000000, and because x is 0f that value is the
                    // whole Long.
                    val menuOffset = (java.lang.Float.floatToRawIntBits(menuOffsetY).toLong() and 0xffffffffL) or (menuOffsetX shl 32)
                    val servingOptions = recipe.servingOptions as Iterable<String>
                    // Each serving option becomes one DropDownItem that uses the option string as
                    // both its text and its value; an empty list yields no items.
                    val items = servingOptions.mapIndexed { _, option ->
                        // The select callback is rebuilt if either the recipe or the option
                        // changes.
                        val onSelect = remember(recipe, option) {
                            ServingOptionLambda(recipe, option, expanded, 0)
                        } as (Any?) -> Unit
                        DropDownItem(option, option, onClick = onSelect)
                    }
                    val dropDownContent = RecipeComposables.dropDownContent
                    // Remembered with no key, so it stays bound to the first expanded, which is
                    // also remembered only once and so is always the same instance.
                    val onDismiss = remember {
                        BooleanStateLambda(expanded, 14)
                    } as () -> Unit
                    // Receives the menu modifier, the current open flag, the items, the packed
                    // offset and the dismiss callback; false and 0L are passed as fixed values.
                    com.bumptech.glide.d_2.d(
                        menuModifier,
                        isExpanded,
                        items,
                        false,
                        menuOffset,
                        0L,
                        dropDownContent,
                        onDismiss
                    )
                }
            }
            2 -> {
                run {
                    val templateState: State<*> = this.state
                    // Nothing is drawn while the template state holds null, but once a template
                    // exists the user is force-unwrapped and a null user throws.
                    if ((templateState.value as DailyrecordTemplate?) != null) {
                        val template = templateState.value!! as DailyrecordTemplate
                        val user = (data as MutableState<*>).value!! as User
                        val host = payload as TemplateShareHost
                        // Rebuilt when the share host changes, so the action always
                        // targets the current host.
                        val onAction = remember(host) {
                            TemplateActionLambda(host, 0)
                        } as () -> Unit
                        DailyRecordTemplateViews.templateItem(template, offset, user, onAction)
                    }
                }
            }
            else -> {
                run {
                    // offset is negated before it is passed along with the base Modifier.
                    val offsetModifier = p0.d_2.B(Modifier, 0.0f, -offset, 1)
                    val sourceState = data as State<*>
                    // The layer block is rebuilt when the source state changes.
                    val layerBlock = remember(sourceState) {
                        LayerStateLambda(sourceState, 2)
                    } as (Any?) -> Unit
                    // The Row modifier is built in two steps: first the offset step, then the
                    // remembered layer block applied through q1.A_2.q.
                    val layerModifier = q1.A_2.q(offsetModifier, layerBlock)
                    Row(layerModifier, horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
                    val paywallState: State<*>? = this@ScreenSlotLambda.state
                    // Falls back to a default state while none is available
                    val value = (paywallState?.value as PaywallUIState?) ?: PaywallUIState()
                    // payload is cast to s1.c_2, which matches the kind 3 constructor's parameter
                    // type.
                    PaywallViews.paywallContent(value, payload as s1.c_2)
                    }
                }
            }
        }
        // Every kind reaches this line, so callers always get Unit back whatever was drawn.
        return Unit
    }
}
