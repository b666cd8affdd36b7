package app.callbacks2

import K1.k0_2
import P0.A2_2
import P0.e4_2
import app.actions.ChainedAction
import app.buttons.ActionButtons
import app.callbacks5.ActionForwarder
import app.callbacks5.CallbackInvoker
import app.dialog.DialogButtonContent
import app.dropdown.DropdownItemText
import app.fields.FieldDecoration
import app.header.SectionTitle
import app.input.StateUpdater
import app.ui.compose.ActionLambda2
import app.layout.applyCompositeKeyHash
import app.layout.spacedFillWidth
import app.menu.MenuLabels
import app.recipe.RecipeDescriptionViewModel
import app.sheets.ClosableSheet
import app.sheets.PrimarySheet
import app.sheets.SecondarySheet
import app.sheets.TertiarySheet
import app.slots.ActionSlot
import app.ui.compose.ItemCallbackRunner
import app.ui.compose.StateValueAction
import repository.PaywallShareDataRepository
import app.weight.WeightItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import java.util.Date
import androidx.compose.ui.unit.sp
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.TextStyle

/**
 * Slot lambda shared by several screens. The branch decides how payload, handler and state are
 * cast, so each call site must pass the types its branch expects or a ClassCastException is
 * thrown.
 */
class RecipeScreenContent(
    val payload: Any?,
    val handler: Any?,
    val state: Any?,
    val branch: Int
) : Function3<Any?, Any?, Any?, Any> {

    /**
     * Takes state first and forwards to the primary constructor with state moved last.
     */
    constructor(state: MutableState<*>?, payload: Any?, handler: Function0<*>?, branch: Int) :
        this(payload, handler, state, branch)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val companion = Modifier
        // Marker returned by the composer for a slot that holds no remembered value yet
        val empty = T0.l.a
        when (branch) {
            0 -> {
                p1 as LazyItemScope
                val composer = p2 as Composer?
                val changed = (p3 as Number).toInt()
                // Nothing to emit while the composer is skipping this group
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val spacing = defaultSpacing
                val recipeUiState = (state as MutableState<*>).value as RecipeUiState?
                val user = handler as User?
                RecipeUserSection(payload as RecipeDescriptionViewModel?, recipeUiState, user, composer, 8)
                return Unit
            }

            1 -> {
                p1 as ColumnScope
                val composer = p2 as Composer?
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                // Emits one dropdown item per tag; an empty list emits none.
                for (tag in payload as List<String>) {
                    val labels = state as MenuLabels?
                    val itemText = b1.e_2.e(1880929729, DropdownItemText(2, labels, tag), composer)
                    val composerImpl = composer as Composer
                    composerImpl.startReplaceGroup(1365721236)
                    val onTagClicked = handler as Function1<*, *>?
                    val invalid = composerImpl.changed(onTagClicked) or composerImpl.changed(tag)
                    // Click handler is remembered per callback and tag
                    var remembered = composerImpl.rememberedValue()
                    // The handler is rebuilt when the callback or the tag differs from the
                    // previous composition; otherwise the stored one is reused.
                    if (invalid || remembered === empty) {
                        remembered = ItemCallbackRunner(onTagClicked, tag, 2)
                        composerImpl.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Function0<*>?
                    composerImpl.endReplaceGroup()
                    P0.h_2.b(itemText, onClick, null, false, null, null, composerImpl, 6, 508)
                }
                return Unit
            }

            2 -> {
                p1 as ColumnScope
                val composer = p2 as Composer?
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val sheetType = (state as MutableState<*>).value as CallbackInvoker?
                val formatter = payload as PaywallShareDataRepository?
                when (sheetType) {
                    CallbackInvoker.CLOSABLE -> {
                        val composerImpl = composer as Composer
                        composerImpl.startReplaceGroup(1944178739)
                        ClosableSheet(formatter, handler as Function0<*>?, composerImpl, 8)
                        composerImpl.endReplaceGroup()
                    }

                    CallbackInvoker.PRIMARY -> {
                        val composerImpl = composer as Composer
                        composerImpl.startReplaceGroup(1944380394)
                        PrimarySheet(formatter, composerImpl, 8)
                        composerImpl.endReplaceGroup()
                    }

                    CallbackInvoker.SECONDARY -> {
                        val composerImpl = composer as Composer
                        composerImpl.startReplaceGroup(1944560752)
                        SecondarySheet(formatter, composerImpl, 8)
                        composerImpl.endReplaceGroup()
                    }

                    CallbackInvoker.TERTIARY -> {
                        val composerImpl = composer as Composer
                        composerImpl.startReplaceGroup(1944723936)
                        TertiarySheet(formatter, composerImpl, 8)
                        composerImpl.endReplaceGroup()
                    }

                    else -> {
                        // A null or unknown type still opens and closes a group, keeping group
                        // nesting balanced while showing nothing.
                        val composerImpl = composer as Composer
                        composerImpl.startReplaceGroup(1944829150)
                        composerImpl.endReplaceGroup()
                    }
                }
                return Unit
            }

            3 -> {
                p1 as AnimatedVisibilityScope
                val composer = p2 as Composer?
                (p3 as Number).toInt()
                // This branch has no skip check and emits the text on every call.
                val densityLocal = k0_2.h
                val composerImpl = composer as Composer
                val density = composerImpl.consume(densityLocal) as Density?
                val textModifier = (payload as Modifier?).fillMaxWidth()
                val textAlign = f2.k_2(5)
                e4_2.c(
                    handler as U1.g_2?, textModifier, 0L, null, 0L, null, 0L, textAlign, 0L, 0, false, 0, 0,
                    null, null, state as TextStyle?, composerImpl, 0, 0, 261116
                )
                return Unit
            }

            4 -> {
                p1 as LazyItemScope
                val composer = p2 as Composer?
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val observedState = state as State<*>?
                val percent = handler as Animatable<*, *>?
                SectionTitle(
                    0, composer, q1.A_2.q(companion, ActionLambda2(percent, observedState, 24)), payload as String?
                )
                return Unit
            }

            5 -> {
                p1 as ColumnScope
                val composer = p2 as Composer?
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                WeightItem(payload as Date?, handler as WeightImmutable?, state as Function0<*>?, composer, 8)
                return Unit
            }

            6 -> {
                p1 as ActionSlot
                val composer = p2 as Composer?
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val composerImpl = composer as Composer
                // Three separately keyed groups each remember one click action. Each action is
                // rebuilt only when a callback it captures changes.
                composerImpl.startReplaceGroup(-1124572746)
                val onDeleteClick = payload as Function0<*>?
                val deleteChanged = composerImpl.changed(onDeleteClick)
                val onCancelClick = handler as Function0<*>?
                val firstInvalid = deleteChanged or composerImpl.changed(onCancelClick)
                var firstRemembered = composerImpl.rememberedValue()
                if (firstInvalid || firstRemembered === empty) {
                    firstRemembered = ChainedAction(onDeleteClick, onCancelClick, 11)
                    composerImpl.updateRememberedValue(firstRemembered)
                }
                val firstAction = firstRemembered as Function0<*>?
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(-1124564833)
                // The delete callback is compared again because each group keeps its own
                // comparison slots.
                val deleteChangedAgain = composerImpl.changed(onDeleteClick)
                val onExtraClick = state as Function0<*>?
                val secondInvalid = deleteChangedAgain or composerImpl.changed(onExtraClick)
                var secondRemembered = composerImpl.rememberedValue()
                if (secondInvalid || secondRemembered === empty) {
                    secondRemembered = ChainedAction(onDeleteClick, onExtraClick, 12)
                    composerImpl.updateRememberedValue(secondRemembered)
                }
                val secondAction = secondRemembered as Function0<*>?
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(-1124568239)
                // The third action depends only on the delete callback.
                val thirdInvalid = composerImpl.changed(onDeleteClick)
                var thirdRemembered = composerImpl.rememberedValue()
                if (thirdInvalid || thirdRemembered === empty) {
                    thirdRemembered = ActionForwarder(17, onDeleteClick)
                    composerImpl.updateRememberedValue(thirdRemembered)
                }
                val thirdAction = thirdRemembered as Function0<*>?
                composerImpl.endReplaceGroup()
                ActionButtons(firstAction, secondAction, thirdAction, composerImpl, 0)
                return Unit
            }

            else -> {
                p1 as ColumnScope
                val composer = p2 as Composer?
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val innerModifier = companion.padding(24.dp).fillMaxWidth()
                val centerHorizontally = Alignment.CenterHorizontally
                val columnPolicy = p0.v_2.a(Arrangement.Top, centerHorizontally, composer, 48)
                val composerImpl = composer as Composer
                val keyHash = composerImpl.compositeKeyHashCode.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = j1.a_2.c(composer, innerModifier)
                // Emit the column node: create it when inserting, reuse it otherwise
                val nodeFactory = J1.g_2.b
                composerImpl.startReusableNode()
                // S is true while inserting, so the node is created from the factory. Otherwise
                // the existing node is reused.
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = J1.g_2.f
                // Measure policy, locals, key hash and modifier are applied to the new node in
                // this order, before any child is emitted.
                T0.t_2.K(setMeasurePolicy, composer, columnPolicy)
                val setLocals = J1.g_2.e
                T0.t_2.K(setLocals, composer, localMap)
                val setKeyHash = J1.g_2.g
                T0.t_2.A(composer, keyHash, setKeyHash)
                val keyHashAction = J1.g_2.h
                T0.t_2.G(composer, keyHashAction)
                val setModifier = J1.g_2.d
                T0.t_2.K(setModifier, composer, materialized)
                val title = Im.f_2.T(composer, 2132018408)
                val titleFont = FontFamily(Font(2131296259))
                e4_2.b(
                    title, null, G.n_2.T(composer, 2131099951), null, 18.sp, null,
                    titleFont, 0L, null, f2.k_2(3), 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 260970
                )
                // The same 40f is used for the spacer height, in the field modifier and in the
                // button row modifier.
                val spacerHeight = 40f
                p0.d_2.h(composer, companion.height(spacerHeight.dp))
                val inputState = state as MutableState<*>
                val inputValue = inputState.value as String?
                val cursorColor = G.n_2.T(composer, 2131099951)
                val cursorBrush = q1.T_2(cursorColor)
                val keyboardOptions = y0.Z_2(1, 0, 123)
                val fieldModifier = companion.fillMaxWidth().padding(horizontal = spacerHeight.dp)
                val fontSize = 26.sp
                val fieldColor = G.n_2.T(composer, 2131099951)
                val fieldFont = FontFamily(Font(2131296258))
                val textStyle = U1.X(fieldColor, fontSize, null, fieldFont, 0L, null, 3, 0, 0L, null, null, 16744412)
                composerImpl.startReplaceGroup(1284711588)
                var valueChangeRemembered = composerImpl.rememberedValue()
                // Remembered with no keys, so the updater is created once and keeps the inputState
                // from the first composition.
                if (valueChangeRemembered === empty) {
                    valueChangeRemembered = StateUpdater(inputState, 17)
                    composerImpl.updateRememberedValue(valueChangeRemembered)
                }
                val onValueChange = valueChangeRemembered as Function1<*, *>?
                composerImpl.endReplaceGroup()
                y0.q_2.d(
                    inputValue, onValueChange, fieldModifier, true, textStyle, keyboardOptions, null, false, 1, 0,
                    null, null, null, cursorBrush, b1.e_2.e(103944016, FieldDecoration(inputState, 17), composer),
                    composer, 806882736, 196608, 15760
                )
                val rowModifier = spacedFillWidth(companion, spacerHeight, composer, companion, 1.0f)
                val rowPolicy = p0.v_2.a(Arrangement.spacedBy(8.dp), centerHorizontally, composer, 54)
                val rowKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val rowLocalMap = composerImpl.currentCompositionLocalMap
                val rowMaterialized = j1.a_2.c(composer, rowModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, composer, rowPolicy)
                T0.t_2.K(setLocals, composer, rowLocalMap)
                // Same key-hash step as the column, done through a helper.
                applyCompositeKeyHash(rowKeyHash, composer, setKeyHash, composer, keyHashAction)
                T0.t_2.K(setModifier, composer, rowMaterialized)
                composerImpl.startReplaceGroup(-2108408643)
                val onSubmit = payload as Function1<*, *>?
                val submitChanged = composerImpl.changed(onSubmit)
                var submitRemembered = composerImpl.rememberedValue()
                // The submit action captures inputState but is rebuilt only when onSubmit changes.
                if (submitChanged || submitRemembered === empty) {
                    submitRemembered = StateValueAction(onSubmit, inputState, 11)
                    composerImpl.updateRememberedValue(submitRemembered)
                }
                val onSubmitClick = submitRemembered as Function0<*>?
                composerImpl.endReplaceGroup()
                val buttonModifier = companion.fillMaxWidth().height(50.dp)
                val buttonShape = RoundedCornerShape(50)
                val defaultColors = P0.q_2.a
                A2_2.a(
                    onSubmitClick, buttonModifier, false, buttonShape,
                    P0.q_2.a(q1.A_2.e(4294951175L), 0L, 0L, composer, 14), null, null, null,
                    DialogButtonContent.primaryLabel, composer, 805306416, 484
                )
                val secondaryContent = DialogButtonContent.secondaryLabel
                A2_2.g(handler as Function0<*>?, null, false, null, null, null, secondaryContent, composer, 805306368, 510)
                // Close the row and the column
                composerImpl.endNode()
                composerImpl.endNode()
                return Unit
            }
        }
    }
}
