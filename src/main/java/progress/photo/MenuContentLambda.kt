package progress.photo

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import components.ProgressComponents
import dailyrecord.DailyRecordCardLambda
import drawing.CanvasDrawLambda
import gestures.ItemGestureLambda
import layout.LayoutHelpers
import listitems.ListItemActions
import app.actions.ActionRunner
import androidx.compose.ui.unit.sp
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.Font

/**
 * One function object serving four bodies. caseIndex decides what each capture must hold: 0 takes
 * an h1.p_2 of MenuOption, a color and a click handler; 1 a List and a DailyRecord; 2 a
 * ListItemActions and a String; any other value two T0.j1_2 states. A capture of the wrong type
 * fails with ClassCastException on invoke.
 */
class MenuContentLambda(
    val firstCapture: Any?,
    val longCapture: Long,
    val secondCapture: Any?,
    val caseIndex: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Argument order differs from the primary constructor: color becomes longCapture and
     * onOptionClick becomes secondCapture, and the case is always 0.
     */
    constructor(
        options: SnapshotStateList<*>,
        onOptionClick: (MenuOption) -> Unit,
        color: Long,
    ) : this(options, color, onOptionClick, 0)

    override fun invoke(
        receiver: Any?,
        first: Any?,
        second: Any?,
    ) {
        when (caseIndex) {
            0 -> {
                val dropdownScope = receiver as ColumnScope
                val composer0 = first as Composer
                val changed0 = (second as Number).toInt()

                // When the changed bits masked by 0x51 equal 16 and I() returns true, c0() runs
                // and no option is emitted. Any other combination renders every option.
                if (changed0 and 0x51 == 16 && (composer0 as Composer).skipping) {
                    composer0.skipToGroupEnd()
                } else {
                    (firstCapture as SnapshotStateList<*>).forEachIndexed { _, item ->
                        val option = item as MenuOption
                        val itemColors = P0.r1_2.a(composer0)
                        val zero = 0f
                        val contentPadding = p0.v0_2(zero, zero, zero, zero)
                        val text =
                            b1.e_2.e(
                                1431092993,
                                MenuOptionTextLambda(longCapture, option, 0),
                                composer0,
                            )
                        val composerImpl = composer0 as Composer
                        composerImpl.startReplaceGroup(-785691293)
                        @Suppress("UNCHECKED_CAST")
                        val onOptionClick = secondCapture as Function1<MenuOption, Unit>
                        // Using `or` rather than `||` makes both g() calls run every time, so
                        // checking the handler never skips checking the option.
                        val invalid = composerImpl.changed(onOptionClick) or composerImpl.changed(option)
                        var onClick = composerImpl.rememberedValue()
                        // The click action is remembered and only rebuilt when its inputs change.
                        if (invalid || onClick === T0.l.a) {
                            onClick = ActionRunner(onOptionClick, option, 1)
                            composerImpl.updateRememberedValue(onClick)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val onClickAction = onClick as () -> Unit
                        // Nothing between i0(-785691293) and here can exit early, so every i0 call
                        // is matched by this r(false).
                        composerImpl.endReplaceGroup()
                        P0.h_2.b(
                            text,
                            onClickAction,
                            null,
                            false,
                            itemColors,
                            contentPadding,
                            composerImpl,
                            12582918,
                            316,
                        )
                    }
                }
            }

            1 -> {
                // This body runs on every invoke. The changed bits do not gate it as they do in
                // cases 0 and 2.
                val animatedContentScope = receiver as AnimatedVisibilityScope
                val zoneComposer = first as Composer
                (second as Number).toInt()
                val shape =
                    (
                        x0.f_2.b(
                            16,
                        )
                    )
                val edgeColor = q1.r_2.j

                // The gradient has three stops, two of edgeColor followed by longCapture, so the
                // captured color sits at the last stop.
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
                    b1.e_2.e(
                        405304954,
                        DailyRecordCardLambda(
                            firstCapture as List<*>,
                            secondCapture as DailyRecord,
                            15,
                        ),
                        zoneComposer,
                    ),
                    zoneComposer,
                    115040640,
                )
            }

            2 -> {
                val itemScope = receiver as LazyItemScope
                val composer1 = first as Composer
                val changed1 = (second as Number).toInt()
                if (changed1 and 0x51 == 16 && (composer1 as Composer).skipping) {
                    composer1.skipToGroupEnd()
                } else {
                    val modifierCompanion = Modifier
                    val fullWidth = modifierCompanion.fillMaxWidth()
                    val rectangleShape = RectangleShape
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
                    val alignment =
                        p0.v_2.a(
                            Arrangement.Top,
                            Alignment.Start,
                            composer1,
                            0,
                        )

                    // Emits the column node by hand: create or reuse it, then set its properties.
                    val composerImpl = composer1 as Composer
                    val compositeKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                    val localMap = composerImpl.currentCompositionLocalMap
                    val materialized = j1.a_2.c(composer1, filter)
                    val nodeFactory = J1.g_2.b
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    T0.t_2.K(J1.g_2.f, composer1, alignment)
                    T0.t_2.K(J1.g_2.e, composer1, localMap)
                    T0.t_2.A(composer1, compositeKeyHash, J1.g_2.g)
                    T0.t_2.G(composer1, J1.g_2.h)
                    T0.t_2.K(J1.g_2.d, composer1, materialized)

                    val fontSize = 16.sp
                    val color = ProgressComponents.resourceColor(composer1, 2131099951)
                    val fonts = K7.e_2.V(Font(2131296257))
                    val fontFamily = Y1.l(fonts)
                    val textAlign = f2.k_2(5)
                    // In this case secondCapture must be a String.
                    P0.e4_2.b(
                        secondCapture as String,
                        null,
                        color,
                        null,
                        fontSize,
                        null,
                        fontFamily,
                        0L,
                        null,
                        textAlign,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer1,
                        24576,
                        0,
                        260970,
                    )
                    LayoutHelpers.spacerAndEndNode(
                        modifierCompanion,
                        10,
                        composer1,
                        composerImpl,
                        true,
                    )
                }
            }

            else -> {
                // There is no skip check here either. The draw callback is rebuilt only when
                // color, firstState or secondState changes or the stored value is T0.l.a.
                // Otherwise the stored callback is reused.
                val flowScope = receiver as AnimatedVisibilityScope
                val composer3 = first as Composer
                (second as Number).toInt()
                val fillMaxSize = Modifier.fillMaxSize()
                val composerImpl = composer3 as Composer
                composerImpl.startReplaceGroup(359995934)
                val color = longCapture
                val colorChanged = composerImpl.changed(color)
                val firstState = firstCapture as State<*>
                val firstChanged = colorChanged or composerImpl.changed(firstState)
                val secondState = secondCapture as State<*>
                // Both g() checks always run, as with the option click.
                val invalid = composerImpl.changed(secondState) or firstChanged

                var it = composerImpl.rememberedValue()
                if (invalid || it === T0.l.a) {
                    val drawLambda = CanvasDrawLambda(color, firstState, secondState, 1)
                    composerImpl.updateRememberedValue(drawLambda)
                    it = drawLambda
                }

                @Suppress("UNCHECKED_CAST")
                val onDraw = it as Function1<Any?, Unit>
                composerImpl.endReplaceGroup()
                h0.y_2.b(fillMaxSize, onDraw, composerImpl, 6)
            }
        }
    }
}
