/*
 * Renders one of several small Compose UI pieces, chosen by the integer kind given at
 * construction, through a single three-argument invoke. The value captured at construction is cast
 * to whatever type the chosen kind expects, such as a view model, UI state or recipe share item.
 * Most kinds read the composer and changed bits from the second and third arguments, emit layout
 * nodes or call other composables, and return Unit. Kind 13 instead returns a Modifier built from
 * the first argument. Node-emitting branches follow a fixed order: open the node, set its policy,
 * locals, hash and modifier, emit children, then close it.
 */
@file:OptIn(InternalComposeApi::class)

package app.textactions

import androidx.compose.runtime.InternalComposeApi

import android.app.RemoteAction
import android.graphics.drawable.Drawable
import app.actions.ActionHandler
import app.actions.ProgressTabAction
import app.background.ComposeHelpers
import app.callbacks.CallbackHolder
import app.callbacks2.RecipeActionCallback
import app.callbacks2.ScrollCallback
import app.callbacks5.SwitchCallback
import app.control.ComposeOutline
import app.meals.ui.RecipeComposables
import app.menu.compose.CaptureEffect
import app.menu.compose.MenuComposables
import app.menu.compose.PerfectWeekScreens
import modifiers.ModifierExtensions
import utils.ResourceUtils as TextSizes
import app.nutrition.progress.ProgressTrackerViewModel
import app.nutrition.ui.ExerciseUiState
import app.outlines.ComposeOutlines
import app.plan.PlanViewModel
import app.plan2.PlanAction
import app.plan2.PlanComposables
import app.progress.widgets.ProgressWidgets
import app.share2.RecipeShareItem
import app.sheets.SheetComposables
import app.text.TextLayoutCallback
import theme.AppTextStyles as AppTypography
import app.ui.lambdas.Item
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.TextStyle

/** Composable lambdas selected by [kind]; [captured] is the value each one closes over. */
class ComposeContentLambda(@JvmField val captured: Any?, @JvmField val kind: Int) : (Any?, Any?, Any?) -> Any? {

    /**
     * The first argument is used only by kind 5 (inner text field), kind 13 (target Modifier) and
     * the fallback branch (capture scope); every branch casts composerArg to Composer. Every
     * branch that returns normally returns Unit, except kind 13, which returns a Modifier.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Remembered values are compared by identity against this object; a branch rebuilds and
        // stores a callback when its slot still holds it or when its input changed.
        val empty = T0.l.a
        val modifier = Modifier
        when (kind) {
            // Library kinds (Compose foundation text context menu icons, material3 tooltip
            // animation) are in ComposeContentLambdaPending.kt.
            0, 1, 2, 8 ->
                throw IllegalArgumentException("ComposeContentLambda: kind $kind is in ComposeContentLambdaPending.kt")

            // Kinds 3, 4, 6, 7, 11 and 14 share this skip test: with changed = 16, 16 and 0x51
            // gives 16, so the body is skipped if the composer is skipping; with changed = 17 the
            // result is 17 and the body always runs.
            3 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val impl = composer as Composer
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                // The captured value must be a ProgressTrackerViewModel; a new ProgressTabAction
                // with code 8 wraps it on every run of this branch, because it is not remembered.
                ProgressWidgets.actionButton(
                    2132020761, false, 0f, 0f,
                    ProgressTabAction(captured as ProgressTrackerViewModel, 8), false, composer, 0, 46
                )
                return Unit
            }

            4 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val impl = composer as Composer
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                // The box fills the width before the modifier goes to app.misc.G0_2.c with 1f, and
                // it uses a top-start measure policy.
                val boxModifier = app.misc.G0_2.c(modifier.fillMaxWidth(), 1f)
                val measurePolicy = p0.p_2.d(Alignment.TopStart, false)
                val impl = composer as Composer
                val hash = impl.compositeKeyHashCode.hashCode()
                val locals = impl.currentCompositionLocalMap
                val materialized = j1.a_2.c(composer, boxModifier)
                val factory = J1.g_2.b
                // Emit the layout node, creating it only while inserting
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                // These five setters run after the node is created or reused and before any child
                // is emitted, so each new or reused node gets the current measure policy,
                // composition locals, key hash and materialized modifier.
                T0.t_2.K(J1.g_2.f, composer, measurePolicy)
                T0.t_2.K(J1.g_2.e, composer, locals)
                T0.t_2.A(composer, hash, J1.g_2.g)
                T0.t_2.G(composer, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, composer, materialized)
                // The captured value must be a one-argument function; it is handed unchanged to
                // the sheet content, which becomes the only child of this box.
                SheetComposables.sheetContent(captured as (Any?) -> Unit, composer, 0)
                // Closes the node opened by startReusableNode above; each open needs exactly one
                // close, or the node tree becomes unbalanced.
                impl.endNode()
                return Unit
            }

            // The inner text field is the slot lambda that this branch wraps in a 48dp centered
            // box with an optional placeholder.
            5 -> {
                val innerTextField = arg as (Composer, Int) -> Unit
                val composer = composerArg as Composer
                var changed = (changedArg as Number).toInt()
                // If the caller left the low bits unset, the branch derives them itself: with
                // changed = 16 and the same field instance, 16 or 2 gives 18; a different instance
                // gives 16 or 4 = 20.
                if ((changed and 0xe) == 0) {
                    changed = changed or if ((composer as Composer).changedInstance(innerTextField)) 4 else 2
                }
                // Continuing that example, 18 and 0x5b is 18, so a skipping composer skips; 20 and
                // 0x5b is 16, so a changed field always recomposes.
                if ((changed and 0x5b) == 18) {
                    val impl = composer as Composer
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                // A fixed 48dp width keeps the field box the same size whether or not the
                // placeholder is shown.
                val boxModifier = modifier.width(48.dp)
                val measurePolicy = p0.p_2.d(Alignment.Center, false)
                val impl = composer as Composer
                val hash = impl.compositeKeyHashCode.hashCode()
                val locals = impl.currentCompositionLocalMap
                val materialized = j1.a_2.c(composer, boxModifier)
                val factory = J1.g_2.b
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                T0.t_2.K(J1.g_2.f, composer, measurePolicy)
                T0.t_2.K(J1.g_2.e, composer, locals)
                T0.t_2.A(composer, hash, J1.g_2.g)
                T0.t_2.G(composer, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, composer, materialized)
                // The keyed group wraps the conditional placeholder so that the node either
                // appears or is absent within its own group, leaving the calls after it in stable
                // positions.
                impl.startReplaceGroup(-1662336875)
                // Placeholder shown while the field is empty
                if ((captured as ExerciseUiState).text.isEmpty()) {
                    // The placeholder is the literal text "1" in the input style, shown only while
                    // the captured ExerciseUiState text is empty.
                    val style = AppTypography.inputStyle()
                    P0.e4_2.b(
                        "1", null, G.n_2.T(composer, 2131100564), null, 0L, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, style, composer, 6, 0, 131066
                    )
                }
                impl.endReplaceGroup()
                // This branch calls no endNode itself; the masked low bits, the inner text field,
                // the composer and impl all go to ComposeOutline.invokeAndEndNode after the
                // placeholder group.
                ComposeOutline.invokeAndEndNode(changed and 0xe, innerTextField, composer, impl, true)
                return Unit
            }

            6 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val impl = composer as Composer
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                val impl = composer as Composer
                // The keyed group holds the remembered click callback so that its slot stays fixed
                // across recompositions.
                impl.startReplaceGroup(-35483902)
                val handler = captured as ActionHandler
                val handlerChanged = impl.changed(handler)
                var onClick = impl.rememberedValue()
                // A new PlanAction with code 9 is built only when the captured ActionHandler
                // differs from the previous composition or nothing has been stored yet; otherwise
                // the header gets the same callback instance.
                if (handlerChanged || onClick === empty) {
                    onClick = PlanAction(9, handler)
                    impl.updateRememberedValue(onClick)
                }
                impl.endReplaceGroup()
                PlanComposables.header(onClick as () -> Unit, impl, 0)
                // A 20dp vertical spacer follows the header.
                p0.d_2.h(impl, modifier.height(20.dp))
                return Unit
            }

            7 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val impl = composer as Composer
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                // The captured value is passed as the first argument, with null as the second.
                PlanComposables.content(captured as u0.b_2, null, composer, 0)
                return Unit
            }

            // Unlike most kinds, this branch has no skip test, so its body runs on each
            // invocation.
            9 -> {
                val composer = composerArg as Composer
                val columnPolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, composer, 0)
                val impl = composer as Composer
                val hash = impl.compositeKeyHashCode.hashCode()
                val locals = impl.currentCompositionLocalMap
                val materialized = j1.a_2.c(composer, modifier)
                val factory = J1.g_2.b
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                val setMeasurePolicy = J1.g_2.f
                T0.t_2.K(setMeasurePolicy, composer, columnPolicy)
                val setLocals = J1.g_2.e
                T0.t_2.K(setLocals, composer, locals)
                val setHash = J1.g_2.g
                T0.t_2.A(composer, hash, setHash)
                val applyHash = J1.g_2.h
                T0.t_2.G(composer, applyHash)
                val setModifier = J1.g_2.d
                T0.t_2.K(setModifier, composer, materialized)
                // The same 24dp gap appears before the title and again after the card.
                val largeGap = 24f
                p0.d_2.h(composer, modifier.height(largeGap.dp))
                val title = Im.f_2.T(composer, 2132017735)
                val titleFont = FontFamily(Font(2131296257))
                val titleSize = TextSizes.scaledSp(composer, 12)
                val titleColor = G.n_2.T(composer, 2131100563)
                val titleSpacing = 1.sp
                y0.z_2.b(
                    title, null, U1.X(titleColor, titleSize, null, titleFont, titleSpacing, null, 0, 0, 0L, null, null, 16777052), null, 0, false,
                    0, 0, null, null, composer, 0, 1018
                )
                // The value 12 is used three times: the spacer-then-fill-width call, the card's
                // inner padding on both axes, and the gap before the bullet lines.
                val cardPadding = 12f
                val cardModifier = p0.d_2.F(
                    h0.y_2.g(
                        ComposeOutlines.spacerThenFillWidth(modifier, cardPadding, composer, modifier, 1f),
                        G.n_2.T(composer, 2131099936), RoundedCornerShape(15.dp)
                    ),
                    cardPadding, cardPadding
                )
                val verticalCenter = Alignment.CenterVertically
                // A horizontal row, vertically centered, is opened as a child of the column that
                // is still open; it reuses the factory and setters from the column.
                val rowPolicy = p0.z0_2.a(Arrangement.Start, verticalCenter, composer, 48)
                val rowHash = impl.compositeKeyHashCode.hashCode()
                val rowLocals = impl.currentCompositionLocalMap
                val rowMaterialized = j1.a_2.c(composer, cardModifier)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, composer, rowPolicy)
                T0.t_2.K(setLocals, composer, rowLocals)
                // For the row, the hash update and apply steps go through one helper call instead
                // of the two separate calls that the column uses.
                ComposeOutlines.updateHashAndApply(rowHash, composer, setHash, composer, applyHash)
                T0.t_2.K(setModifier, composer, rowMaterialized)
                val iconModifier = modifier.size(16.dp)
                val icon = H7.u_2.k0(2131232429, composer, 0)
                val iconTint = G.n_2.T(composer, 2131099938)
                // The 16dp icon has an empty content description and is tinted through q1.k_2 with
                // mode 5.
                h0.y_2.c(icon, "", iconModifier, null, null, 0f, q1.k_2(iconTint, 5), composer, 440, 56)
                p0.d_2.h(composer, modifier.width(8.dp))
                // The captured value must be an Item; its title is the card heading, and its lines
                // supply the bullets further down.
                val item = captured as Item
                val heading = item.title
                val headingFont = FontFamily(Font(2131296257))
                val headingSize = TextSizes.scaledSp(composer, 16)
                val headingColor = G.n_2.T(composer, 2131099951)
                y0.z_2.b(
                    heading, null, U1.X(headingColor, headingSize, null, headingFont, 0L, null, 0, 0, 0L, null, null, 16777180), null, 0, false,
                    0, 0, null, null, composer, 0, 1018
                )
                // Closes the card row; the column opened earlier stays open for the subtitle and
                // bullets.
                impl.endNode()
                p0.d_2.h(composer, modifier.height(largeGap.dp))
                val subtitle = Im.f_2.T(composer, 2132017736)
                val subtitleFont = FontFamily(Font(2131296257))
                val subtitleSize = TextSizes.scaledSp(composer, 12)
                val subtitleColor = G.n_2.T(composer, 2131099934)
                val subtitleSpacing = 1.sp
                y0.z_2.b(
                    subtitle, null, U1.X(subtitleColor, subtitleSize, null, subtitleFont, subtitleSpacing, null, 0, 0, 0L, null, null, 16777052), null, 0, false,
                    0, 0, null, null, composer, 0, 1018
                )
                p0.d_2.h(composer, modifier.height(cardPadding.dp))
                impl.startReplaceGroup(858143819)
                // Each line emits one bullet followed by a 10dp spacer, so n lines add n spacers,
                // and an empty list leaves only the subtitle and its 12dp gap.
                item.lines.forEachIndexed { _, line ->
                    ComposeHelpers.bulletText(line, composer, 0)
                    p0.d_2.h(composer, modifier.height(10.dp))
                }
                impl.endReplaceGroup()
                // Closes the outer column, balancing the first startReusableNode in this branch.
                impl.endNode()
                return Unit
            }

            // There is no skip test here, so the text is recomposed on each invocation.
            10 -> {
                val composer = composerArg as Composer
                val textModifier = modifier.fillMaxWidth()
                val impl = composer as Composer
                val groupKey: Int
                val textRes: Int
                // Both the group key and the string resource depend on the flag: a completed
                // record uses key 935376529 with one resource, and otherwise key 935378096 with
                // another, so each case gets its own group.
                if ((captured as DailyRecord).isCaloriesCompleted()) {
                    groupKey = 935376529
                    textRes = 2132020742
                } else {
                    groupKey = 935378096
                    textRes = 2132019598
                }
                // The chosen key and resource go to ComposeOutlines.groupStringResource, which
                // supplies the text shown below.
                val text = ComposeOutlines.groupStringResource(impl, groupKey, textRes, impl, false)
                val size = TextSizes.scaledSp(composer, 20)
                val font = FontFamily(Font(2131296259))
                val color = G.n_2.T(composer, 2131099951)
                val style = U1.X(color, size, null, font, 0L, null, 0, 0, 0L, null, null, 16777180)
                // The text fills the width and uses a 20-unit scaled size and its own font family.
                P0.e4_2.b(
                    text, textModifier, 0L, null, 0L, null, null, 0L, null, f2.k_2(3), 0L, 0, false, 0, 0, null, style, composer,
                    48, 0, 130044
                )
                return Unit
            }

            11 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val impl = composer as Composer
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                // The captured value must be a Pair whose second element is a Color; it fills a
                // 20dp circle.
                p0.p_2.a(
                    h0.y_2.g(modifier.size(20.dp), ((captured as Pair<*, *>).second as Color).a, CircleShape),
                    composer, 0
                )
                return Unit
            }

            // A full-width column on a header-colored rectangle, with no skip test, contains a 1dp
            // divider, an 8dp gap, a two-option toggle row and a final 8dp gap.
            12 -> {
                val composer = composerArg as Composer
                val fullWidth = modifier.fillMaxWidth()
                val headerColor = G.n_2.T(composer, 2131101750)
                val rectangle = RectangleShape
                val columnModifier = h0.y_2.g(fullWidth, headerColor, rectangle)
                val columnPolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, composer, 0)
                val impl = composer as Composer
                val hash = impl.compositeKeyHashCode.hashCode()
                val locals = impl.currentCompositionLocalMap
                val materialized = j1.a_2.c(composer, columnModifier)
                val factory = J1.g_2.b
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                val setMeasurePolicy = J1.g_2.f
                T0.t_2.K(setMeasurePolicy, composer, columnPolicy)
                val setLocals = J1.g_2.e
                T0.t_2.K(setLocals, composer, locals)
                val setHash = J1.g_2.g
                T0.t_2.A(composer, hash, setHash)
                val applyHash = J1.g_2.h
                T0.t_2.G(composer, applyHash)
                val setModifier = J1.g_2.d
                T0.t_2.K(setModifier, composer, materialized)
                // Divider line
                p0.d_2.h(
                    composer,
                    h0.y_2.g(modifier.fillMaxWidth().height(1.dp), G.n_2.T(composer, 2131101749), rectangle)
                )
                val gap = 8f
                p0.d_2.h(composer, modifier.height(gap.dp))
                val centerHorizontally = Alignment.CenterHorizontally
                // The toggle row is centered horizontally and given a background with a 10dp
                // rounded corner.
                val toggleBase = app.misc.G0_2.y(app.misc.V_2(centerHorizontally), 3)
                val toggleColor = G.n_2.T(composer, 2131100644)
                val radius = 10f
                val toggleModifier = h0.y_2.g(toggleBase, toggleColor, RoundedCornerShape(radius.dp))
                val rowPolicy = p0.z0_2.a(Arrangement.Start, Alignment.Top, composer, 0)
                val rowHash = impl.compositeKeyHashCode.hashCode()
                val rowLocals = impl.currentCompositionLocalMap
                val rowMaterialized = j1.a_2.c(composer, toggleModifier)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, composer, rowPolicy)
                T0.t_2.K(setLocals, composer, rowLocals)
                ComposeOutlines.updateHashAndApply(rowHash, composer, setHash, composer, applyHash)
                T0.t_2.K(setModifier, composer, rowMaterialized)
                impl.startReplaceGroup(936277596)
                // The captured value must be a RecipeUiState; both toggle options read
                // isNumberSelected from it.
                val state = captured as RecipeUiState
                // Exactly one option is highlighted: quantity when isNumberSelected is true, grams
                // when it is false, since the second test is the negation of the first.
                val quantityBackground = if (state.isNumberSelected()) {
                    h0.y_2.g(modifier, G.n_2.T(composer, 2131099968), RoundedCornerShape(radius.dp))
                } else {
                    modifier
                }
                impl.endReplaceGroup()
                val horizontalPadding = 18f
                val verticalPadding = 6f
                // Both options get 18dp horizontal and 6dp vertical padding outside the highlight
                // background, so the highlighted pill spans the padded area.
                val quantityPadded = quantityBackground.padding(horizontal = horizontalPadding.dp, vertical = verticalPadding.dp)
                impl.startReplaceGroup(936288777)
                val quantityChanged = impl.changed(state)
                var onQuantityClick = impl.rememberedValue()
                // The quantity callback, RecipeActionCallback with code 12, is rebuilt only when
                // the state changed or the slot holds nothing yet.
                if (quantityChanged || onQuantityClick === empty) {
                    onQuantityClick = RecipeActionCallback(state, 12)
                    impl.updateRememberedValue(onQuantityClick)
                }
                impl.endReplaceGroup()
                // The click is attached without a ripple, after the padding, so the whole padded
                // area responds to taps.
                val quantityModifier = ModifierExtensions.clickableNoRipple(quantityPadded, onQuantityClick as () -> Unit)
                val quantityText = Im.f_2.T(composer, 2132020226)
                val quantityFont = FontFamily(Font(2131296257))
                val quantitySize = TextSizes.scaledSp(composer, 14)
                val quantityColor = G.n_2.T(composer, 2131099951)
                P0.e4_2.b(
                    quantityText, quantityModifier, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    U1.X(quantityColor, quantitySize, null, quantityFont, 0L, null, 0, 0, 0L, null, null, 16777180), composer, 0, 0, 131068
                )
                impl.startReplaceGroup(936312605)
                val gramsBackground = if (!state.isNumberSelected()) {
                    h0.y_2.g(modifier, G.n_2.T(composer, 2131099968), RoundedCornerShape(radius.dp))
                } else {
                    modifier
                }
                impl.endReplaceGroup()
                val gramsPadded = gramsBackground.padding(horizontal = horizontalPadding.dp, vertical = verticalPadding.dp)
                impl.startReplaceGroup(936323820)
                val gramsChanged = impl.changed(state)
                var onGramsClick = impl.rememberedValue()
                if (gramsChanged || onGramsClick === empty) {
                    // The grams option uses code 13 in its own keyed group, so the two remembered
                    // callbacks have separate slots.
                    onGramsClick = RecipeActionCallback(state, 13)
                    impl.updateRememberedValue(onGramsClick)
                }
                impl.endReplaceGroup()
                val gramsModifier = ModifierExtensions.clickableNoRipple(gramsPadded, onGramsClick as () -> Unit)
                val gramsText = Im.f_2.T(composer, 2132019016)
                val gramsFont = FontFamily(Font(2131296257))
                val gramsSize = TextSizes.scaledSp(composer, 14)
                val gramsColor = G.n_2.T(composer, 2131099951)
                P0.e4_2.b(
                    gramsText, gramsModifier, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    U1.X(gramsColor, gramsSize, null, gramsFont, 0L, null, 0, 0, 0L, null, null, 16777180), composer, 0, 0, 131068
                )
                // Closes the toggle row, then a gap and a second endNode close the column; the two
                // opens and two closes must stay paired.
                impl.endNode()
                p0.d_2.h(composer, modifier.height(gap.dp))
                impl.endNode()
                return Unit
            }

            // Builds and returns a Modifier for the given target instead of emitting UI; the
            // captured value must be of type h0.I0_2.
            13 -> {
                val target = arg as Modifier
                val composer = composerArg as Composer
                val impl = composer as Composer
                impl.startReplaceGroup(-494483884)
                // These two holder objects are created fresh on each invocation and passed to both
                // callbacks below, so the scroll and switch callbacks share the same state.
                val objectRef = kotlin.jvm.internal.x_2()
                val valueRef = kotlin.jvm.internal.y_2(0)
                var scope = impl.rememberedValue()
                // The coroutine scope is created from the composer only when the slot holds
                // nothing yet, and the same scope is reused afterwards.
                if (scope === empty) {
                    scope = T0.t_2.r(impl)
                    impl.updateRememberedValue(scope)
                }
                val coroutineScope = scope as CoroutineScope
                val scrollState = captured as h0.I0_2
                // The target is first combined with a ScrollCallback (code 4) through H1.B.n, and
                // that result is then combined with a SwitchCallback (code 1) through o1.d_2.u.
                val result = o1.d_2.u(
                    H1.B.n(target, ScrollCallback(objectRef, scrollState, valueRef, 4)),
                    SwitchCallback(coroutineScope, objectRef, valueRef, scrollState, 1)
                )
                impl.endReplaceGroup()
                // This is the only branch whose return value is not Unit.
                return result
            }

            14 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val impl = composer as Composer
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                // The spacer height is whatever D.c_2.e0 returns for the captured int state value,
                // plus 60; a result of 40, for example, gives a 100dp spacer.
                p0.d_2.h(composer, modifier.height((D.c_2.e0(composer, (captured as MutableIntState).g()) + 60).dp))
                return Unit
            }

            15 -> {
                val composer = composerArg as Composer
                // The horizontal padding is 20 + 32 = 52dp on each side.
                val textModifier = modifier.fillMaxWidth().padding(horizontal = (20f + 32).dp)
                // The captured value must be a TextStyle; a TextLayoutCallback with code 1 is
                // passed with it.
                P0.e4_2.b(
                    Im.f_2.T(composer, 2132018121), textModifier, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    TextLayoutCallback(1), captured as TextStyle, composer, 48, 1572864, 65532
                )
                return Unit
            }

            16 -> {
                val composer = composerArg as Composer
                val columnModifier = modifier.fillMaxWidth()
                // Children are spaced 12dp apart, so n food rows get n - 1 gaps.
                val columnPolicy = p0.v_2.a(Arrangement.spacedBy(12.dp), Alignment.Start, composer, 6)
                val impl = composer as Composer
                val hash = impl.compositeKeyHashCode.hashCode()
                val locals = impl.currentCompositionLocalMap
                val materialized = j1.a_2.c(composer, columnModifier)
                val factory = J1.g_2.b
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                T0.t_2.K(J1.g_2.f, composer, columnPolicy)
                T0.t_2.K(J1.g_2.e, composer, locals)
                T0.t_2.A(composer, hash, J1.g_2.g)
                T0.t_2.G(composer, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, composer, materialized)
                // A null recipe or a null food list leaves the column empty, and the keyed group
                // still opens and closes.
                val recipe: Recipe? = (captured as RecipeShareItem).currentRecipe()
                val foods = recipe?.foods
                impl.startReplaceGroup(-1048953374)
                if (foods != null) {
                    for (food in foods) {
                        RecipeComposables.foodRow(food, composer, 0)
                    }
                }
                impl.endReplaceGroup()
                impl.endNode()
                return Unit
            }

            else -> {
                // Every kind not matched above, including negative values and values over 16,
                // lands here, and expects the first argument to be of type Rd.f_2 and the captured
                // value to be a PerfectWeekScreens.
                val captureScope = arg as Rd.f_2
                val composer = composerArg as Composer
                var changed = (changedArg as Number).toInt()
                // This uses changed rather than changedInstance: with changed = 16 and an equal
                // scope, the bits become 18 and the body can skip; an unequal scope gives 20 and
                // the body runs.
                if ((changed and 0xe) == 0) {
                    changed = changed or if ((composer as Composer).changed(captureScope)) 4 else 2
                }
                if ((changed and 0x5b) == 18) {
                    val impl = composer as Composer
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                val impl = composer as Composer
                impl.startReplaceGroup(-382328988)
                // A value of 4 in the low bits means the scope changed, either as passed by the
                // caller or as computed just above.
                val scopeChanged = (changed and 0xe) == 4
                var effect = impl.rememberedValue()
                // A fresh CaptureEffect is stored only when the scope changed or nothing has been
                // remembered yet.
                if (scopeChanged || effect === empty) {
                    effect = CaptureEffect(captureScope, null)
                    impl.updateRememberedValue(effect)
                }
                impl.endReplaceGroup()
                // The remembered effect goes to T0.t_2.g with Unit as its key.
                T0.t_2.g(effect as suspend CoroutineScope.() -> Unit, impl, Unit)
                val screen = captured as PerfectWeekScreens
                val viewModelLazy = screen.viewModelLazy
                // The menu items value is read from the lazily provided PlanViewModel; the !!
                // below throws a NullPointerException when it is null.
                val value = (viewModelLazy.value as PlanViewModel).menuItems.value
                // The list, the same view model instance, the screen's shared view models, a
                // CallbackHolder with code 15 and the flag true are passed to the menu list.
                MenuComposables.menuList(
                    value!! as List<Nothing>, viewModelLazy.value as PlanViewModel, screen.mMenuSharedViewModels, true, 0f,
                    CallbackHolder(15), impl, 200264, 16
                )
                return Unit
            }
        }
    }
}
