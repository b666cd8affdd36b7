/*
 * Cases of app.actions.ActionRunner that are not in the build yet, moved here verbatim so that
 * ActionRunner itself compiles. Library code R8 merged into the class (the build uses the real
 * library for it): kinds 2, 3, 4 and 14 (Compose foundation text field internals: scroll direction,
 * single-line filter, magnifier center), 24 (material3 SheetState's confirmValueChange check before
 * partialExpand) and 25 (material3 SwipeToDismissBox internals).
 */
package app.actions

import P0.L3_2
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.facebook.login.LoginManager
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.MacroPosition
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views.LoginOptionsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.CheckInData
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetUi
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dialog.ShowRecordsFragment
import app.healthconnect2.LogEventTracker
import app.database.migrations.AppPreferences
import app.extensions.isConnected
import extensions.showMessage
import category.FoodCategory
import app.ralvevel.label.CreateFoodViewModel
import app.mealplan.MultiModeScrollListener
import app.menu.MenuViewModel
import app.options.OptionItem
import progress.photo.PhotoVisibleOption
import app.plan.banner.DailyRecordPlanData
import app.plan.banner.MealPlanStartsBannerData
import app.plan.banner.PlanBannerItem
import app.plan.banner.PlanUiState
import app.plan.filters.BannerFilter
import app.progress.widgets.DispatchAction
import app.progress.widgets.ProgressWidgetTapHandler
import app.recipe.ui.CreateRecipeUIState
import app.ui.callbacks.ObserverDispatcher
import app.wheel.WheelLayout
import app.wheel.WheelView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import planner.notes.NoteSelection
import planner.notes.NotesUIState
import java.time.DayOfWeek
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.ui.text.TextRange

/**
 * Each kind runs its own body, and captured and extra are cast to whatever that body expects. A
 * kind paired with the wrong argument types fails with ClassCastException at call time, not at
 * construction.
 */
class ActionRunnerPending(
    val captured: Any?,
    val extra: Any?,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            2 -> {
                val node = captured as I0.j0_2
                node.w.d()
                // The multiplier is 1 only when node.q holds and the looked-up check passes;
                // otherwise it is 2.
                val multiplier = if (node.q && (J1.l.h(node, K1.k0_2.t) as K1.z0_2).a()) 1 else 2
                val direction = extra as Ref.IntRef
                val current = direction.element
                // The sign flips on every call. Starting from 1 with multiplier 2, calls return 2,
                // -2, 2, and so on.
                direction.element = current * -1
                return multiplier * current
            }
            3 -> {
                if (!(captured as J0.K_2).d) {
                    val node = (extra as I0.D0_2).B
                    if (node.q) {
                        o1.G_2.p1(node.y)
                    }
                }
                return Unit
            }
            4 -> {
                val state = captured as I0.P0_2
                val text = state.a.c()
                val value = state.d.value as I0.X
                val offsetMapping = I0.U_2(0, false)
                val builder = StringBuilder()
                // Stays false when no code point is replaced, which lets the end of this branch
                // return null.
                var changed = false
                var index = 0
                while (index < text.f.length) {
                    val codePoint = Character.codePointAt(text, index)
                    extra as I0.Y_2
                    // line feeds become spaces, carriage returns become U+FEFF
                    val replacement = when (codePoint) {
                        10 -> 32
                        13 -> 65279
                        else -> codePoint
                    }
                    val charCount = Character.charCount(codePoint)
                    if (replacement != codePoint) {
                        // Every replaced span is recorded so that selection and composition
                        // offsets can be remapped. Both replacements are single chars, so the
                        // lengths match and later offsets do not shift.
                        offsetMapping.j(builder.length, builder.length + charCount, Character.charCount(replacement))
                        changed = true
                    }
                    builder.appendCodePoint(replacement)
                    index += charCount
                }
                val result = builder.toString()
                // Keeps the original object when nothing changed, so the identity check below can
                // skip the remapping.
                val sequence: CharSequence = if (changed) result else text
                if (sequence !== text) {
                    // The selection and any composition range are carried through the same offset
                    // mapping as the text.
                    val selection = I0.Y_2.b(text.g, offsetMapping, value)
                    val composition = text.h
                    var mappedComposition: TextRange? = null
                    if (composition != null) {
                        mappedComposition = U1.W_2(I0.Y_2.b(composition.a, offsetMapping, value))
                    }
                    return I0.N0(H0.b_2(sequence, selection, mappedComposition), offsetMapping)
                }
                // A null result means there is nothing to replace.
                return null
            }
            14 -> {
                val magnifierSize = ((extra as MutableState<*>).value as h2.l).a
                val manager = captured as M0.h0_2
                val position = manager.i()
                // both coordinates NaN
                var center = 9205357640488583168L
                if (position != null) {
                    val text = manager.m()
                    if (text != null && text.e.length != 0) {
                        val handle = manager.q.value as y0.P_2?
                        val branch = if (handle == null) -1 else M0.k0_2.`$SwitchMap$y0$P_2`[handle.ordinal]
                        if (branch != -1) {
                            val offset: Long
                            // Branches 1 and 2 take the high 32 bits of the packed value, and
                            // branch 3 takes the low 32 bits. Any other non-missing branch throws.
                            if (branch != 1 && branch != 2) {
                                if (branch != 3) {
                                    throw NoWhenBranchMatchedException()
                                }
                                offset = manager.n().b and 0xffffffffL
                            } else {
                                offset = manager.n().b shr 32
                            }
                            val rawOffset = offset.toInt()
                            val fieldState = manager.d
                            if (fieldState != null) {
                                val layoutProxy = fieldState.d()
                                if (layoutProxy != null) {
                                    val currentState = manager.d
                                    if (currentState != null) {
                                        val transformedText = currentState.a.a
                                        if (transformedText != null) {
                                            // The mapped offset is clamped into the text, so an
                                            // out-of-range mapping cannot index past the end.
                                            val textOffset = manager.b.L(rawOffset).coerceIn(0, transformedText.e.length)
                                            val localX = Float.fromBits((layoutProxy.d(position.a) shr 32).toInt())
                                            val layoutResult = layoutProxy.a
                                            val paragraph = layoutResult.b
                                            val line = paragraph.d(textOffset)
                                            val lineLeft = layoutResult.g(line)
                                            val lineRight = layoutResult.h(line)
                                            // The pointer x is clamped between the line's two
                                            // edges, whichever one is larger.
                                            val x = localX.coerceIn(min(lineLeft, lineRight), max(lineLeft, lineRight))
                                            // With a zero magnifier size the center is always set.
                                            // Otherwise it is set only while the pointer is within
                                            // half the magnifier width of the clamped x. For
                                            // example, width 100, line spanning 0..200 and pointer
                                            // at 260 give a distance of 60 > 50, so the center
                                            // stays unspecified.
                                            if (h2.l.a(magnifierSize, 0L) ||
                                                !(abs(localX - x) > ((magnifierSize shr 32).toInt() / 2).toFloat())
                                            ) {
                                                val top = paragraph.f(line)
                                                // Vertical midpoint of the line: top 40 and bottom
                                                // 80 give 60.
                                                val centerY = (paragraph.b(line) - top) / 2 + top
                                                // x goes in the high 32 bits and y in the low 32
                                                // bits; the mask stops y's sign bits from
                                                // overwriting x.
                                                center = (x.toRawBits().toLong() shl 32) or
                                                    (centerY.toRawBits().toLong() and 0xffffffffL)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return p1.b_2(center)
            }
            24 -> {
                val sheetState = captured as SheetState
                // partialExpand is launched only if the sheet's confirm function accepts
                // PartiallyExpanded. The branch returns true either way.
                if ((sheetState.d.i as Function1<SheetValue, Boolean>).invoke(SheetValue.PartiallyExpanded)) {
                    (extra as CoroutineScope).launch {
                        sheetState.partialExpand()
                    }
                }
                return true
            }
            25 -> {
                return L3_2(captured as SwipeToDismissBoxValue, extra as Function1<Any?, Unit>)
            }
            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
    }
}
