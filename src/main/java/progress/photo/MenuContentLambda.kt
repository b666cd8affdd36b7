/*
 * Holds one composable body that draws one of four pieces of UI, selected by caseIndex: dropdown
 * items for a list of MenuOption values, a daily-record card inside an animated gradient border, a
 * full-width list item with a text label and a gesture modifier, or a full-size canvas. The
 * captures are loosely typed as two Any? slots and a Long, and each case casts them and the
 * receiver scope to what it needs. The caller must pair the index with matching captures and
 * scope; a mismatch throws ClassCastException at the cast or, for the card, only when the border
 * composes its content.
 */
package progress.photo

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import components.ProgressComponents
import dailyrecord.DailyRecordCardLambda
import drawing.CanvasDrawLambda
import gestures.ItemGestureLambda
import listitems.ListItemActions
import app.actions.ActionRunner
import androidx.compose.ui.unit.sp
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.Font

class MenuContentLambda(
    val firstCapture: Any?,
    val longCapture: Long,
    val secondCapture: Any?,
    val caseIndex: Int,
) {
    /**
     * Maps the dropdown inputs onto the generic slots: options to firstCapture, color to
     * longCapture and the click handler to secondCapture, with caseIndex 0.
     */
    constructor(
        options: SnapshotStateList<*>,
        onOptionClick: (MenuOption) -> Unit,
        color: Long,
    ) : this(options, color, onOptionClick, 0)

    @Composable
    operator fun invoke(
        receiver: Any?,
    ) {
        when (caseIndex) {
            0 -> {
                // The cast only checks the scope type; dropdownScope is not used after it.
                val dropdownScope = receiver as ColumnScope
                run {
                    (firstCapture as SnapshotStateList<*>).forEachIndexed { _, item ->
                        val option = item as MenuOption
                        val itemColors = MenuDefaults.itemColors()
                        val zero = 0f
                        // All four insets are zero, replacing DropdownMenuItem's default content
                        // padding.
                        val contentPadding = PaddingValues(zero.dp, zero.dp, zero.dp, zero.dp)
                        // The label comes from MenuOptionTextLambda with the Long color and index
                        // 0.
                        val text: @Composable () -> Unit =
                            {
                                MenuOptionTextLambda(longCapture, option, 0).invoke()
                            }
                        // Because of type erasure, this cast checks only that secondCapture is a
                        // Function1; a handler taking another type would fail only when called.
                        @Suppress("UNCHECKED_CAST")
                        val onOptionClick = secondCapture as Function1<MenuOption, Unit>
                        // The click action is remembered and only rebuilt when its inputs change.
                        @Suppress("UNCHECKED_CAST")
                        val onClickAction = remember(onOptionClick, option) {
                            ActionRunner(onOptionClick, option, 1)
                        } as () -> Unit
                        // One item is emitted per option in list order, so an empty list shows
                        // nothing; iterating the SnapshotStateList during composition makes later
                        // list changes recompose this block.
                        DropdownMenuItem(
                            text,
                            onClickAction,
                            colors = itemColors,
                            contentPadding = contentPadding,
                        )
                    }
                }
            }

            1 -> {
                val animatedContentScope = receiver as AnimatedVisibilityScope
                val shape =
                    (
                        x0.f_2.b(
                            16,
                        )
                    )
                val edgeColor = q1.r_2.j

                ProgressComponents.AnimatedGradientBorder(
                    null,
                    shape,
                    1,
                    q1.U_2(
                        listOf(
                            q1.r_2(edgeColor),
                            q1.r_2(edgeColor),
                            q1.r_2(
                                longCapture,
                            ),
                        ),
                    ),
                    950,
                    true,
                    false,
                    2800L,
                    {
                        // The casts to List and DailyRecord run inside the content lambda, so bad
                        // captures fail only when the border composes it; 15 is passed through
                        // unchanged.
                        DailyRecordCardLambda(
                            firstCapture as List<*>,
                            secondCapture as DailyRecord,
                            15,
                        ).invoke()
                    },
                )
            }

            2 -> {
                val itemScope = receiver as LazyItemScope
                run {
                    // The companion is kept so that the Spacer below starts from a fresh Modifier
                    // and not from the item's chained one.
                    val modifierCompanion = Modifier
                    val fullWidth = modifierCompanion.fillMaxWidth()
                    val rectangleShape = RectangleShape
                    // firstCapture must be a ListItemActions here; it is wrapped in
                    // ItemGestureLambda with index 0.
                    val filter =
                        D1.M_2.b(
                            h0.y_2.g(
                                fullWidth,
                                longCapture,
                                rectangleShape,
                            ),
                            true,
                            ItemGestureLambda(firstCapture as ListItemActions, 0),
                        )
                    // Emits the column node.
                    Column(filter, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    val fontSize = 16.sp
                    val color = colorResource(2131099951)
                    val fonts = K7.e_2.V(Font(2131296257))
                    val fontFamily = Y1.l(fonts)
                    val textAlign = TextAlign.Start
                    // secondCapture is the label and must be a String.
                    Text(
                        secondCapture as String,
                        color = color,
                        fontSize = fontSize,
                        fontFamily = fontFamily,
                        textAlign = textAlign,
                    )
                    // The 10dp spacer sits inside the Column, so the gap below the text belongs to
                    // the same modified area.
                    Spacer(modifierCompanion.height(10.dp))
                    }
                }
            }

            else -> {
                // There is no skip check here either. The draw callback is rebuilt only when
                // color, firstState or secondState changes.
                // Otherwise the stored callback is reused.
                val flowScope = receiver as AnimatedVisibilityScope
                val fillMaxSize = Modifier.fillMaxSize()
                val color = longCapture
                // Only the State objects are cast here; no value is read, so this composable does
                // not subscribe to them.
                val firstState = firstCapture as State<*>
                val secondState = secondCapture as State<*>
                @Suppress("UNCHECKED_CAST")
                val onDraw = remember(color, firstState, secondState) {
                    CanvasDrawLambda(color, firstState, secondState, 1)
                } as DrawScope.() -> Unit
                // The canvas takes all available space and runs the remembered callback to draw.
                Canvas(fillMaxSize, onDraw)
            }
        }
    }
}
