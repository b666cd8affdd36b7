package app.callbacks2

import Jb.v0_2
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
import billing.DateFormatter
import app.weight.WeightItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import java.util.Date
import app.misc.G0_2
import androidx.compose.ui.unit.sp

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
    constructor(state: T0.b0_2<*>?, payload: Any?, handler: Function0<*>?, branch: Int) :
        this(payload, handler, state, branch)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val companion = j1.o_2.d
        // Marker returned by the composer for a slot that holds no remembered value yet
        val empty = T0.l.a
        when (branch) {
            0 -> {
                p1 as r0.c_2
                val composer = p2 as T0.m_2?
                val changed = (p3 as Number).toInt()
                // Nothing to emit while the composer is skipping this group
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as T0.s_2
                    if (composerImpl.I()) {
                        composerImpl.c0()
                        return Unit
                    }
                }
                val spacing = defaultSpacing
                val recipeUiState = (state as T0.b0_2<*>).value as RecipeUiState?
                val user = handler as User?
                RecipeUserSection(payload as RecipeDescriptionViewModel?, recipeUiState, user, composer, 8)
                return Unit
            }

            1 -> {
                p1 as p0.x_2
                val composer = p2 as T0.m_2?
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as T0.s_2
                    if (composerImpl.I()) {
                        composerImpl.c0()
                        return Unit
                    }
                }
                // Emits one dropdown item per tag; an empty list emits none.
                for (tag in payload as List<String>) {
                    val labels = state as MenuLabels?
                    val itemText = b1.e_2.e(1880929729, DropdownItemText(2, labels, tag), composer)
                    val composerImpl = composer as T0.s_2
                    composerImpl.i0(1365721236)
                    val onTagClicked = handler as Function1<*, *>?
                    val invalid = composerImpl.g(onTagClicked) or composerImpl.g(tag)
                    // Click handler is remembered per callback and tag
                    var remembered = composerImpl.U()
                    // The handler is rebuilt when the callback or the tag differs from the
                    // previous composition; otherwise the stored one is reused.
                    if (invalid || remembered === empty) {
                        remembered = ItemCallbackRunner(onTagClicked, tag, 2)
                        composerImpl.t0(remembered)
                    }
                    val onClick = remembered as Function0<*>?
                    composerImpl.r(false)
                    P0.h_2.b(itemText, onClick, null, false, null, null, composerImpl, 6, 508)
                }
                return Unit
            }

            2 -> {
                p1 as p0.x_2
                val composer = p2 as T0.m_2?
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as T0.s_2
                    if (composerImpl.I()) {
                        composerImpl.c0()
                        return Unit
                    }
                }
                val sheetType = (state as T0.b0_2<*>).value as CallbackInvoker?
                val formatter = payload as DateFormatter?
                when (sheetType) {
                    CallbackInvoker.CLOSABLE -> {
                        val composerImpl = composer as T0.s_2
                        composerImpl.i0(1944178739)
                        ClosableSheet(formatter, handler as Function0<*>?, composerImpl, 8)
                        composerImpl.r(false)
                    }

                    CallbackInvoker.PRIMARY -> {
                        val composerImpl = composer as T0.s_2
                        composerImpl.i0(1944380394)
                        PrimarySheet(formatter, composerImpl, 8)
                        composerImpl.r(false)
                    }

                    CallbackInvoker.SECONDARY -> {
                        val composerImpl = composer as T0.s_2
                        composerImpl.i0(1944560752)
                        SecondarySheet(formatter, composerImpl, 8)
                        composerImpl.r(false)
                    }

                    CallbackInvoker.TERTIARY -> {
                        val composerImpl = composer as T0.s_2
                        composerImpl.i0(1944723936)
                        TertiarySheet(formatter, composerImpl, 8)
                        composerImpl.r(false)
                    }

                    else -> {
                        // A null or unknown type still opens and closes a group, keeping group
                        // nesting balanced while showing nothing.
                        val composerImpl = composer as T0.s_2
                        composerImpl.i0(1944829150)
                        composerImpl.r(false)
                    }
                }
                return Unit
            }

            3 -> {
                p1 as e0.A_2
                val composer = p2 as T0.m_2?
                (p3 as Number).toInt()
                // This branch has no skip check and emits the text on every call.
                val densityLocal = k0_2.h
                val composerImpl = composer as T0.s_2
                val density = composerImpl.k(densityLocal) as h2.c_2?
                val textModifier = G0_2.f(payload as j1.r_2?, 1.0f)
                val textAlign = f2.k_2(5)
                e4_2.c(
                    handler as U1.g_2?, textModifier, 0L, null, 0L, null, 0L, textAlign, 0L, 0, false, 0, 0,
                    null, null, state as U1.X?, composerImpl, 0, 0, 261116
                )
                return Unit
            }

            4 -> {
                p1 as r0.c_2
                val composer = p2 as T0.m_2?
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as T0.s_2
                    if (composerImpl.I()) {
                        composerImpl.c0()
                        return Unit
                    }
                }
                val observedState = state as T0.j1_2<*>?
                val percent = handler as f0.d_2<*, *>?
                SectionTitle(
                    0, composer, q1.A_2.q(companion, ActionLambda2(percent, observedState, 24)), payload as String?
                )
                return Unit
            }

            5 -> {
                p1 as p0.x_2
                val composer = p2 as T0.m_2?
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as T0.s_2
                    if (composerImpl.I()) {
                        composerImpl.c0()
                        return Unit
                    }
                }
                WeightItem(payload as Date?, handler as WeightImmutable?, state as Function0<*>?, composer, 8)
                return Unit
            }

            6 -> {
                p1 as ActionSlot
                val composer = p2 as T0.m_2?
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as T0.s_2
                    if (composerImpl.I()) {
                        composerImpl.c0()
                        return Unit
                    }
                }
                val composerImpl = composer as T0.s_2
                // Three separately keyed groups each remember one click action. Each action is
                // rebuilt only when a callback it captures changes.
                composerImpl.i0(-1124572746)
                val onDeleteClick = payload as Function0<*>?
                val deleteChanged = composerImpl.g(onDeleteClick)
                val onCancelClick = handler as Function0<*>?
                val firstInvalid = deleteChanged or composerImpl.g(onCancelClick)
                var firstRemembered = composerImpl.U()
                if (firstInvalid || firstRemembered === empty) {
                    firstRemembered = ChainedAction(onDeleteClick, onCancelClick, 11)
                    composerImpl.t0(firstRemembered)
                }
                val firstAction = firstRemembered as Function0<*>?
                composerImpl.r(false)
                composerImpl.i0(-1124564833)
                // The delete callback is compared again because each group keeps its own
                // comparison slots.
                val deleteChangedAgain = composerImpl.g(onDeleteClick)
                val onExtraClick = state as Function0<*>?
                val secondInvalid = deleteChangedAgain or composerImpl.g(onExtraClick)
                var secondRemembered = composerImpl.U()
                if (secondInvalid || secondRemembered === empty) {
                    secondRemembered = ChainedAction(onDeleteClick, onExtraClick, 12)
                    composerImpl.t0(secondRemembered)
                }
                val secondAction = secondRemembered as Function0<*>?
                composerImpl.r(false)
                composerImpl.i0(-1124568239)
                // The third action depends only on the delete callback.
                val thirdInvalid = composerImpl.g(onDeleteClick)
                var thirdRemembered = composerImpl.U()
                if (thirdInvalid || thirdRemembered === empty) {
                    thirdRemembered = ActionForwarder(17, onDeleteClick)
                    composerImpl.t0(thirdRemembered)
                }
                val thirdAction = thirdRemembered as Function0<*>?
                composerImpl.r(false)
                ActionButtons(firstAction, secondAction, thirdAction, composerImpl, 0)
                return Unit
            }

            else -> {
                p1 as p0.x_2
                val composer = p2 as T0.m_2?
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as T0.s_2
                    if (composerImpl.I()) {
                        composerImpl.c0()
                        return Unit
                    }
                }
                val innerModifier = G0_2.f(p0.d_2.E(companion, 24f), 1.0f)
                val centerHorizontally = j1.c_2.q
                val columnPolicy = p0.v_2.a(p0.i_2.c, centerHorizontally, composer, 48)
                val composerImpl = composer as T0.s_2
                val keyHash = composerImpl.T.hashCode()
                val localMap = composerImpl.m()
                val materialized = j1.a_2.c(composer, innerModifier)
                // Emit the column node: create it when inserting, reuse it otherwise
                val nodeFactory = J1.g_2.b
                composerImpl.m0()
                // S is true while inserting, so the node is created from the factory. Otherwise
                // the existing node is reused.
                if (composerImpl.S) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.w0()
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
                val titleFont = Im.f_2.b(v0_2.b(2131296259))
                e4_2.b(
                    title, null, G.n_2.T(composer, 2131099951), null, 18.sp, null,
                    titleFont, 0L, null, f2.k_2(3), 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 260970
                )
                // The same 40f is used for the spacer height, in the field modifier and in the
                // button row modifier.
                val spacerHeight = 40f
                p0.d_2.h(composer, G0_2.h(companion, spacerHeight))
                val inputState = state as T0.b0_2<*>
                val inputValue = inputState.value as String?
                val cursorColor = G.n_2.T(composer, 2131099951)
                val cursorBrush = q1.T_2(cursorColor)
                val keyboardOptions = y0.Z_2(1, 0, 123)
                val fieldModifier = p0.d_2.G(G0_2.f(companion, 1.0f), spacerHeight, 0.0f, 2)
                val fontSize = 26.sp
                val fieldColor = G.n_2.T(composer, 2131099951)
                val fieldFont = Im.f_2.b(v0_2.b(2131296258))
                val textStyle = U1.X(fieldColor, fontSize, null, fieldFont, 0L, null, 3, 0, 0L, null, null, 16744412)
                composerImpl.i0(1284711588)
                var valueChangeRemembered = composerImpl.U()
                // Remembered with no keys, so the updater is created once and keeps the inputState
                // from the first composition.
                if (valueChangeRemembered === empty) {
                    valueChangeRemembered = StateUpdater(inputState, 17)
                    composerImpl.t0(valueChangeRemembered)
                }
                val onValueChange = valueChangeRemembered as Function1<*, *>?
                composerImpl.r(false)
                y0.q_2.d(
                    inputValue, onValueChange, fieldModifier, true, textStyle, keyboardOptions, null, false, 1, 0,
                    null, null, null, cursorBrush, b1.e_2.e(103944016, FieldDecoration(inputState, 17), composer),
                    composer, 806882736, 196608, 15760
                )
                val rowModifier = spacedFillWidth(companion, spacerHeight, composer, companion, 1.0f)
                val rowPolicy = p0.v_2.a(p0.i_2.h(8f), centerHorizontally, composer, 54)
                val rowKeyHash = composerImpl.T.hashCode()
                val rowLocalMap = composerImpl.m()
                val rowMaterialized = j1.a_2.c(composer, rowModifier)
                composerImpl.m0()
                if (composerImpl.S) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.w0()
                }
                T0.t_2.K(setMeasurePolicy, composer, rowPolicy)
                T0.t_2.K(setLocals, composer, rowLocalMap)
                // Same key-hash step as the column, done through a helper.
                applyCompositeKeyHash(rowKeyHash, composer, setKeyHash, composer, keyHashAction)
                T0.t_2.K(setModifier, composer, rowMaterialized)
                composerImpl.i0(-2108408643)
                val onSubmit = payload as Function1<*, *>?
                val submitChanged = composerImpl.g(onSubmit)
                var submitRemembered = composerImpl.U()
                // The submit action captures inputState but is rebuilt only when onSubmit changes.
                if (submitChanged || submitRemembered === empty) {
                    submitRemembered = StateValueAction(onSubmit, inputState, 11)
                    composerImpl.t0(submitRemembered)
                }
                val onSubmitClick = submitRemembered as Function0<*>?
                composerImpl.r(false)
                val buttonModifier = G0_2.h(G0_2.f(companion, 1.0f), 50f)
                val buttonShape = x0.f_2.a(50)
                val defaultColors = P0.q_2.a
                A2_2.a(
                    onSubmitClick, buttonModifier, false, buttonShape,
                    P0.q_2.a(q1.A_2.e(4294951175L), 0L, 0L, composer, 14), null, null, null,
                    DialogButtonContent.primaryLabel, composer, 805306416, 484
                )
                val secondaryContent = DialogButtonContent.secondaryLabel
                A2_2.g(handler as Function0<*>?, null, false, null, null, null, secondaryContent, composer, 805306368, 510)
                // Close the row and the column
                composerImpl.r(true)
                composerImpl.r(true)
                return Unit
            }
        }
    }
}
