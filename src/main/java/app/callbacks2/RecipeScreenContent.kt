/*
 * Renders one of eight composable bodies, chosen by a branch index fixed at construction, for
 * lists, columns, sheets, animated visibility and action slots. The untyped fields payload,
 * handler and state are cast in each branch to what that body needs. The caller must therefore
 * pair each branch with matching argument types, or the cast fails during composition. Several
 * branches wrap callbacks in remember, keyed on the callbacks they capture, so click handlers keep
 * their identity across recompositions. The last branch builds a centered form: a title, a
 * single-line text field bound to a MutableState holding a String, and submit and secondary
 * buttons.
 */
package app.callbacks2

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
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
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
 * An instance is tied to one branch. invoke receives the receiver scope of the calling layout as
 * p1 and casts it to the scope that branch expects.
 */
class RecipeScreenContent(
    val payload: Any?,
    val handler: Any?,
    val state: Any?,
    val branch: Int
) {

    /**
     * Takes the state first and a Function0 handler, then reorders them into the primary
     * constructor; the branch still decides how each field is cast.
     */
    constructor(state: MutableState<*>?, payload: Any?, handler: Function0<*>?, branch: Int) :
        this(payload, handler, state, branch)

    @Composable
    operator fun invoke(p1: Any?): Any {
        // The bare Modifier companion is the empty base from which every modifier below is
        // chained.
        val companion = Modifier
        when (branch) {
            0 -> {
                p1 as LazyItemScope
                val spacing = defaultSpacing
                // state must be a MutableState, but its value may be null and is passed on as a
                // nullable RecipeUiState; handler is read as the user.
                val recipeUiState = (state as MutableState<*>).value as RecipeUiState?
                val user = handler as User?
                RecipeUserSection(payload as RecipeDescriptionViewModel?, recipeUiState, user)
                return Unit
            }

            1 -> {
                p1 as ColumnScope
                // payload must be a List of String. An empty list emits no items; otherwise one
                // DropdownMenuItem is emitted per tag, in list order.
                for (tag in payload as List<String>) {
                    val labels = state as MenuLabels?
                    val itemText: @Composable () -> Unit = { DropdownItemText(2, labels, tag).invoke() }
                    val onTagClicked = handler as (String) -> Unit
                    // Click handler is remembered per callback and tag
                    // The handler is rebuilt when the callback or the tag differs from the
                    // previous composition; otherwise the stored one is reused.
                    val onClick = remember(onTagClicked, tag) {
                        ItemCallbackRunner(onTagClicked, tag, 2)
                    } as () -> Unit
                    DropdownMenuItem(itemText, onClick)
                }
                return Unit
            }

            2 -> {
                p1 as ColumnScope
                // The sheet type is read from the MutableState on each composition, so changing it
                // swaps the sheet shown. Only the closable sheet also receives the handler.
                val sheetType = (state as MutableState<*>).value as CallbackInvoker?
                val formatter = payload as PaywallShareDataRepository?
                when (sheetType) {
                    CallbackInvoker.CLOSABLE -> {
                        ClosableSheet(formatter, handler as Function0<*>?)
                    }

                    CallbackInvoker.PRIMARY -> {
                        PrimarySheet(formatter)
                    }

                    CallbackInvoker.SECONDARY -> {
                        SecondarySheet(formatter)
                    }

                    CallbackInvoker.TERTIARY -> {
                        TertiarySheet(formatter)
                    }

                    else -> {
                        // A null or unknown type shows nothing.
                    }
                }
                return Unit
            }

            3 -> {
                p1 as AnimatedVisibilityScope
                val density = LocalDensity.current
                // A null payload falls back to the bare Modifier, and either way the text fills
                // the width; for example, a payload of padding(8.dp) becomes
                // padding(8.dp).fillMaxWidth().
                val textModifier = (payload as Modifier? ?: companion).fillMaxWidth()
                val textAlign = TextAlign.Start
                // handler must be an AnnotatedString and state a TextStyle; both casts are to
                // non-null types, so a null value fails.
                Text(
                    handler as AnnotatedString, textModifier, textAlign = textAlign,
                    style = state as TextStyle
                )
                return Unit
            }

            4 -> {
                p1 as LazyItemScope
                // The observed state and the animatable go into ActionLambda2 with the bare
                // Modifier. The resulting modifier and the nullable title string are passed to
                // SectionTitle.
                val observedState = state as State<*>?
                val percent = handler as Animatable<*, *>?
                SectionTitle(
                    q1.A_2.q(companion, ActionLambda2(percent, observedState, 24)), payload as String?
                )
                return Unit
            }

            5 -> {
                p1 as ColumnScope
                // payload is the date, handler the weight entry and state the click callback; all
                // three may be null.
                WeightItem(payload as Date?, handler as WeightImmutable?, state as Function0<*>?)
                return Unit
            }

            6 -> {
                p1 as ActionSlot
                // Three remembered click actions. Each action is
                // rebuilt only when a callback it captures changes.
                val onDeleteClick = payload as Function0<*>?
                val onCancelClick = handler as Function0<*>?
                val firstAction = remember(onDeleteClick, onCancelClick) {
                    ChainedAction(onDeleteClick, onCancelClick, 11)
                } as Function0<*>?
                val onExtraClick = state as Function0<*>?
                val secondAction = remember(onDeleteClick, onExtraClick) {
                    ChainedAction(onDeleteClick, onExtraClick, 12)
                } as Function0<*>?
                val thirdAction = remember(onDeleteClick) {
                    ActionForwarder(17, onDeleteClick)
                } as Function0<*>?
                ActionButtons(firstAction, secondAction, thirdAction)
                return Unit
            }

            else -> {
                p1 as ColumnScope
                // The outer column is padded 24dp on every side and fills the width; its children
                // are centered horizontally and stacked from the top.
                val innerModifier = companion.padding(24.dp).fillMaxWidth()
                val centerHorizontally = Alignment.CenterHorizontally
                // Emit the column node
                Column(innerModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = centerHorizontally) {
                val title = stringResource(2132018408)
                val titleFont = FontFamily(Font(2131296259))
                Text(
                    title, color = colorResource(2131099951), fontSize = 18.sp,
                    fontFamily = titleFont, textAlign = TextAlign.Center
                )
                // 40f sets both the gap below the title and below the field and the field's
                // horizontal padding, so changing it moves all three.
                val spacerHeight = 40f
                Spacer(companion.height(spacerHeight.dp))
                val inputState = state as MutableState<*>
                // The field shows the current string of the state; a null value throws at the !!
                // below, so the state must hold a String before this branch composes.
                val inputValue = inputState.value as String?
                val cursorColor = colorResource(2131099951)
                val cursorBrush = SolidColor(cursorColor)
                val keyboardOptions = y0.Z_2(1, 0, 123)
                val fieldModifier = companion.fillMaxWidth().padding(horizontal = spacerHeight.dp)
                val fontSize = 26.sp
                val fieldColor = colorResource(2131099951)
                val fieldFont = FontFamily(Font(2131296258))
                val textStyle = TextStyle(color = fieldColor, fontSize = fontSize, fontFamily = fieldFont, textAlign = TextAlign.Center)
                // Remembered without keys, so the updater is built once for this call site and
                // reused on every recomposition.
                val onValueChange = remember {
                    StateUpdater(inputState, 17)
                } as (String) -> Unit
                BasicTextField(
                    inputValue!!, onValueChange, fieldModifier, enabled = true, textStyle = textStyle, keyboardOptions = keyboardOptions, maxLines = 1,
                    cursorBrush = cursorBrush, decorationBox = { innerTextField -> FieldDecoration(inputState, 17).invoke(innerTextField) }
                )
                Spacer(companion.height(spacerHeight.dp))
                val rowModifier = companion.fillMaxWidth(1.0f)
                // The button column fills the full width and places its children 8dp apart.
                Column(rowModifier, verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = centerHorizontally) {
                val onSubmit = payload as Function1<*, *>?
                val onSubmitClick = remember(onSubmit) {
                    StateValueAction(onSubmit, inputState, 11)
                } as () -> Unit
                val buttonModifier = companion.fillMaxWidth().height(50.dp)
                // The Int overload of RoundedCornerShape is a percentage: 50 percent of the 50dp
                // height gives a 25dp radius, so the button is a pill.
                val buttonShape = RoundedCornerShape(50)
                Button(
                    onSubmitClick, buttonModifier, shape = buttonShape,
                    colors = ButtonDefaults.buttonColors(containerColor = Color(4294951175L)),
                    content = DialogButtonContent.primaryLabel
                )
                val secondaryContent = DialogButtonContent.secondaryLabel
                // handler must be a non-null () -> Unit here; the text button calls it directly,
                // with no remember wrapper.
                TextButton(handler as () -> Unit, content = secondaryContent)
                }
                }
                return Unit
            }
        }
    }
}
