/*
 * Case 15 of app.progress.chart.DelegatingFunctionRef moved here verbatim so that the class can
 * compile: library code R8 merged into the class (nothing in the app constructs
 * DelegatingFunctionRef with a call id). Never compiled (listed).
 * 15  androidx.compose.foundation.AbstractClickableNode::onFocusChange (the function reference the
 *     node hands its FocusableNode): on focus it initializes indication and interaction source
 *     (r1); on losing focus it emits PressInteraction.Cancel for every key press in
 *     currentKeyPressInteractions (Y) and for the hover interaction (I0) through interactionSource
 *     (t), then clears them.
 */
package app.progress.chart

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.actions.DashboardEventHandler
import app.callbacks.IndexedCallback
import app.common.CopyUtils
import app.database.tab.DatabaseViewModel
import countries.CountryCodes
import config.AppConfig
import app.nutrition.createfood.CreateFoodUIState
import app.nutrition.progress.CommonHelpers
import app.nutrition.progress.ProgressTrackerViewModel
import app.nutrition.progress.RemoveWeightBlock
import app.plan3.ExerciseSearchViewModel
import app.plan3.RecurrentChangeBlock
import app.plan3.UpdateChangeBlock
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DeleteChartEntryData
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.FullScreenChartUiState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import java.time.format.DateTimeFormatter
import kotlin.jvm.internal.i_2
import app.weight.data.DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.launch

class DelegatingFunctionRefPending(val receiver: Any?, val callId: Int) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        return when (callId) {
            15 -> {
                val focused = p1 as Boolean
                val node = receiver as h0.q_2
                // On losing focus, work is launched for every stored entry and for I0 before they
                // are cleared. The entries, I0 and s1 are reset even when source is null.
                if (focused) {
                    node.r1()
                } else {
                    val source = node.t
                    val entries = node.Y
                    if (source != null) {
                        val elements = entries.c
                        val metadata = entries.a
                        // With fewer than two metadata words, lastIndex is negative and no group
                        // is scanned.
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var i = 0
                            while (true) {
                                var slot = metadata[i]
                                // groups in which every slot is empty are skipped
                                if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                    // Every group scans 8 slots except the last, which scans 7.
                                    // For i < lastIndex, (i - lastIndex).inv() is non-negative and
                                    // the shift gives 0. At i == lastIndex it is -1 and the shift
                                    // gives 1.
                                    val slotCount = 8 - (i - lastIndex).inv().ushr(31)
                                    for (j in 0 until slotCount) {
                                        // slot in use
                                        if ((slot and 0xffL) < 128L) {
                                            // Slot j of group i is element 8*i + j, so group 2,
                                            // slot 3 is element 19.
                                            val element = elements[(i shl 3) + j] as n0.o_2
                                            node.V0().launch(block = h0.k_2(node, element, null))
                                        }
                                        // Brings the next slot's byte into the low eight bits.
                                        slot = slot shr 8
                                    }
                                    if (slotCount != 8) {
                                        break
                                    }
                                }
                                if (i == lastIndex) {
                                    break
                                }
                                i++
                            }
                        }
                        val last = node.I0
                        if (last != null) {
                            node.V0().launch(block = h0.l(node, last, null))
                        }
                    }
                    // Cleared only after each element has been passed to the work launched above.
                    entries.a()
                    node.I0 = null
                    node.s1()
                }
                Unit
            }
            else -> throw IllegalArgumentException("DelegatingFunctionRefPending: kind $callId")
        }
    }
}
