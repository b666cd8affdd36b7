/*
 * Cases of progress.photo.ScreenLambda that are Compose library code R8 merged into the class (the
 * build uses the real library for them), moved here verbatim so that ScreenLambda can compile.
 * Never compiled (listed in not-yet-compiling.txt). No app code constructs ScreenLambda with these
 * kinds (its secondary constructors build kinds 0 and 3 to 7; nothing calls the primary one).
 *  - kind 1: androidx.compose.material3.DatePickerKt (compose-material3), HorizontalMonthsList: the
 *    LazyRow content `items(numberOfMonthsInRange(yearRange)) { Month(...) }` (12 months per year of
 *    the year range, ComposableLambda key 72599078).
 *  - kind 2: androidx.compose.runtime.Recomposer (compose-runtime), runRecomposeAndApplyChanges: the
 *    withFrameNanos frame body ("Recomposer:animation" / "Recomposer:recompose" trace sections,
 *    frame awaiters, recordModifications, invalidations under stateLock, recompose / insert / apply
 *    passes, deriveStateLocked).
 */
package progress.photo

import android.os.Trace
import calendar.DateData
import calendar.MonthData
import calendar.MonthModel
import clock.AwaiterList
import collection.ScatterHashSet
import contentlambdas.MonthItemContent
import java.util.Arrays
import lambdas.FrameTimeLambda
import material.CalendarDefaults
import material.DateFormatterSpec
import material.DateRules
import material.PickerColors
import runtime.CompositionHandle
import runtime.FrameRecomposer
import runtime.RecomposeFrames
import snapshot.SnapshotFrame
import snapshot.SnapshotKernel
import snapshot.TransparentReadFrame
import snapshot.TransparentWritableFrame
import snapshot.WritableSnapshotFrame
import analytics.AppAnalytics
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import bodyfat.BodyFatUiState
import bodyfat.BodyFatViewModel
import calories.CalorieFields
import calories.CalorieTexts
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.family.FamilyPlanMember
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.dataclass.FamilyPlanUIState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import composable.ComposableBlock
import contentlambdas.FoodSectionContent
import app.profile.callbacks.FamilyPlanViewModel
import family.LeaveFamilyPlanTask
import familylambdas.LeaveFamilyCallback
import food.FoodDetailViewModel
import fooddetail.IngredientsContent
import fooddetail.NutrientCardContent
import graphics.CaptureLayer
import graphics.ColorValue
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lambdas.FoodMacrosContent
import lambdas.FoodMainContent
import lambdas.ProgressComparisonContent
import lists.LazyItemScopeBuilder
import palette.ColorPalette
import runtime.DoubleStateBox
import runtime.ReadableState
import runtime.SnapshotStateBox
import runtime.readDouble
import runtime.writeDouble
import session.SessionViewModel
import strings.TextPrefixes
import strings.TextSlices
import text.EditableTextValue
import text.annotated
import text.TextSpan
import text.TextSpans

class ScreenLambdaPending(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val sixth: Any?,
    @JvmField val seventh: Any?,
    @JvmField val eighth: Any?,
    @JvmField val ninth: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        when (kind) {
            1 -> {
                val scope = o as LazyItemScopeBuilder
                val baseSize = CalendarDefaults.baseSize
                val yearRange = first as IntRange
                // Each year of the range yields twelve month items. For example, 1900..2100 gives
                // 201 × 12 = 2412 items.
                val monthCount = (yearRange.last - yearRange.first + 1) * 12
                val monthModel = fifth as MonthModel?
                val colors = ninth as PickerColors?
                val monthData = second as MonthData?
                val dateData = third as DateData?
                @Suppress("UNCHECKED_CAST")
                val onDateSelected = fourth as ((Any?) -> Any?)?
                val selectedMillis = sixth as Long?
                val dateRules = seventh as DateRules?
                val formatter = eighth as DateFormatterSpec?
                val content = MonthItemContent(
                    monthData, dateData, onDateSelected, monthModel, selectedMillis, dateRules, formatter, colors
                )
                scope.items(monthCount, content = ComposableBlock(72599078, content, true))
                return Unit
            }
            2 -> {
                val recomposer = first as FrameRecomposer
                val modifiedValues = second as ScatterHashSet
                val alreadyComposed = third as ScatterHashSet
                @Suppress("UNCHECKED_CAST")
                val toRecompose = fourth as MutableList<CompositionHandle>
                @Suppress("UNCHECKED_CAST")
                val toInsert = fifth as MutableList<Any?>
                val toLateApply = sixth as ScatterHashSet
                @Suppress("UNCHECKED_CAST")
                val toApply = seventh as MutableList<CompositionHandle>
                val toComplete = eighth as ScatterHashSet
                @Suppress("UNCHECKED_CAST")
                val modifiedSet = ninth as Set<Any?>
                val frameTimeNanos = o as Long
                // Awaiters are checked under stateLock. Frame awaiters are resumed before
                // recomposition, so their state writes belong to this frame.
                val hasFrameAwaiters = synchronized(recomposer.stateLock) {
                    recomposer.hasFrameAwaiters()
                }
                if (hasFrameAwaiters) {
                    Trace.beginSection("Recomposer:animation")
                    try {
                        val clock = recomposer.frameClock
                        (clock.awaiters as AwaiterList).resumeAll(FrameTimeLambda(frameTimeNanos, 3))
                        // The global snapshot is advanced only when it holds modifications, such
                        // as writes made by the resumed awaiters.
                        val hasPendingChanges = synchronized(SnapshotKernel.lock) {
                            val modified = SnapshotKernel.globalSnapshot.modified
                            modified != null && modified.isNotEmpty()
                        }
                        if (hasPendingChanges) {
                            SnapshotKernel.advanceGlobalSnapshot()
                        }
                    } finally {
                        Trace.endSection()
                    }
                }
                Trace.beginSection("Recomposer:recompose")
                try {
                    // Invalidations are moved to toRecompose and cleared under stateLock. Any
                    // raised during recomposition collect in the emptied vector and are picked up
                    // by the follow-up check.
                    recomposer.recordModifications()
                    synchronized(recomposer.stateLock) {
                        val invalidations = recomposer.invalidations
                        val content = invalidations.content
                        val size = invalidations.size
                        for (index in 0 until size) {
                            toRecompose.add(content[index] as CompositionHandle)
                        }
                        recomposer.invalidations.clear()
                    }
                    modifiedValues.clear()
                    alreadyComposed.clear()
                    // Passes repeat until neither list has work. Recompositions come first, and
                    // inserts run only once no recomposition is pending.
                    while (toRecompose.isNotEmpty() || toInsert.isNotEmpty()) {
                        try {
                            val size = toRecompose.size
                            for (index in 0 until size) {
                                val composition = toRecompose[index]
                                val recomposed = recomposer.recompose(composition, modifiedValues)
                                if (recomposed != null) {
                                    toApply.add(recomposed)
                                }
                                // The composition is recorded even when recompose returned null,
                                // so it is not queued again later in the frame.
                                alreadyComposed.add(composition)
                            }
                        } catch (e: Throwable) {
                            // Any failure reports the error, clears every frame list and set, and
                            // ends the frame, so nothing later in the frame runs.
                            recomposer.handleError(e, null)
                            RecomposeFrames.clearFrameState(
                                recomposer, toRecompose, toInsert, toApply, toLateApply, toComplete,
                                modifiedValues, alreadyComposed
                            )
                            return Unit
                        } finally {
                            // Each pass starts from an empty list. The follow-up queue is rebuilt
                            // below from modifications and invalidations.
                            toRecompose.clear()
                        }
                        if (modifiedValues.isNotEmpty() || recomposer.invalidations.size != 0) {
                            synchronized(recomposer.stateLock) {
                                val known = recomposer.knownCompositions()
                                val knownSize = known.size
                                for (index in 0 until knownSize) {
                                    val composition = known[index] as CompositionHandle
                                    // This runs only when values were modified or new
                                    // invalidations arrived during the pass. A known composition
                                    // is queued again if it was not composed in this frame and
                                    // observes something in modifiedSet. alreadyComposed keeps any
                                    // composition from being recomposed twice in one frame.
                                    if (!alreadyComposed.contains(composition) && composition.observesAny(modifiedSet)) {
                                        toRecompose.add(composition)
                                    }
                                }
                                // Move invalidations not composed yet into the recompose list and
                                // compact the remaining ones to the front of the vector.
                                val invalidations = recomposer.invalidations
                                // Worked case: invalidations are [A, B, C] and only B is already
                                // composed. A and C move to toRecompose, and B is copied to index
                                // 0. The new size is 1, and indices 1 and 2 are nulled.
                                val size = invalidations.size
                                var removed = 0
                                for (index in 0 until size) {
                                    val composition = invalidations.content[index] as CompositionHandle
                                    if (!alreadyComposed.contains(composition) && !toRecompose.contains(composition)) {
                                        toRecompose.add(composition)
                                        removed++
                                    } else if (removed > 0) {
                                        val content = invalidations.content
                                        content[index - removed] = content[index]
                                    }
                                }
                                val content = invalidations.content
                                val newSize = size - removed
                                // Nulling the vacated tail keeps the array from still referencing
                                // compositions that were moved out.
                                Arrays.fill(content, newSize, size, null)
                                invalidations.size = newSize
                            }
                        }
                        // Each performInsert result is kept for late apply, and the insert list is
                        // refilled until it comes back empty.
                        if (toRecompose.isEmpty()) {
                            try {
                                RecomposeFrames.fillInsertList(toInsert, recomposer)
                                while (toInsert.isNotEmpty()) {
                                    val inserted = recomposer.performInsert(toInsert, modifiedValues) as Iterable<*>
                                    for (item in inserted) {
                                        toLateApply.put(item)
                                    }
                                    RecomposeFrames.fillInsertList(toInsert, recomposer)
                                }
                            } catch (e: Throwable) {
                                recomposer.handleError(e, null)
                                RecomposeFrames.clearFrameState(
                                    recomposer, toRecompose, toInsert, toApply, toLateApply, toComplete,
                                    modifiedValues, alreadyComposed
                                )
                                return Unit
                            }
                        }
                    }
                    // Changes are applied inside a transparent frame over the current snapshot,
                    // which is writable when the current one is. The previous frame is restored
                    // and the transparent one disposed in finally blocks, even when applying
                    // fails.
                    val current = SnapshotKernel.currentSnapshot()
                    val snapshot: SnapshotFrame = if (current is WritableSnapshotFrame) {
                        TransparentWritableFrame(current, null, null, true, false)
                    } else {
                        TransparentReadFrame(current, null, true, false)
                    }
                    try {
                        val previous = snapshot.makeCurrent()
                        try {
                            if (toApply.isNotEmpty()) {
                                try {
                                    // Every composition is put into toComplete before the first
                                    // applyChanges call. Across the frame the order is
                                    // applyChanges, then applyLateChanges for inserted
                                    // compositions, then changesApplied for everything in
                                    // toComplete.
                                    val applySize = toApply.size
                                    for (index in 0 until applySize) {
                                        toComplete.add(toApply[index])
                                    }
                                    val changeSize = toApply.size
                                    for (index in 0 until changeSize) {
                                        toApply[index].applyChanges()
                                    }
                                } catch (e: Throwable) {
                                    recomposer.handleError(e, null)
                                    RecomposeFrames.clearFrameState(
                                        recomposer, toRecompose, toInsert, toApply, toLateApply, toComplete,
                                        modifiedValues, alreadyComposed
                                    )
                                    return Unit
                                } finally {
                                    toApply.clear()
                                }
                            }
                            if (toLateApply.isNotEmpty()) {
                                try {
                                    // Late-applied compositions also receive changesApplied in the
                                    // step below.
                                    toComplete.addAll(toLateApply)
                                    // Each metadata long covers eight slots; a byte below 0x80 marks a filled slot.
                                    val elements = toLateApply.elements
                                    val metadata = toLateApply.metadata
                                    // Groups run from 0 to size − 2, so the final long is never
                                    // scanned as a group. An array of three longs scans groups 0
                                    // and 1 only.
                                    val lastGroup = metadata.size - 2
                                    if (lastGroup >= 0) {
                                        var group = 0
                                        while (true) {
                                            var slots = metadata[group]
                                            // The masked expression equals the mask only when
                                            // every byte has bit 7 set and bit 0 clear. Such a
                                            // group holds no filled slot, so it is skipped without
                                            // testing its bytes one by one.
                                            if (slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L
                                                != -0x7f7f7f7f7f7f7f80L
                                            ) {
                                                // This gives 8 for every group before lastGroup and
                                                // 7 for lastGroup itself, because the complement of
                                                // a negative difference has a clear sign bit. With
                                                // lastGroup 2, groups 0 and 1 scan eight slots and
                                                // group 2 scans seven.
                                                val count = 8 - ((group - lastGroup).inv() ushr 31)
                                                for (slot in 0 until count) {
                                                    if (slots and 0xffL < 128L) {
                                                        (elements[(group shl 3) + slot] as CompositionHandle).applyLateChanges()
                                                    }
                                                    // Shifting right by one byte brings the next slot's
                                                    // metadata into the low eight bits tested above.
                                                    slots = slots shr 8
                                                }
                                                // A short count only happens on lastGroup, so the
                                                // scan ends there.
                                                if (count != 8) {
                                                    break
                                                }
                                            }
                                            if (group == lastGroup) {
                                                break
                                            }
                                            group++
                                        }
                                    }
                                } catch (e: Throwable) {
                                    recomposer.handleError(e, null)
                                    RecomposeFrames.clearFrameState(
                                        recomposer, toRecompose, toInsert, toApply, toLateApply, toComplete,
                                        modifiedValues, alreadyComposed
                                    )
                                    return Unit
                                } finally {
                                    toLateApply.clear()
                                }
                            }
                            if (toComplete.isNotEmpty()) {
                                try {
                                    val elements = toComplete.elements
                                    val metadata = toComplete.metadata
                                    val lastGroup = metadata.size - 2
                                    if (lastGroup >= 0) {
                                        var group = 0
                                        while (true) {
                                            var slots = metadata[group]
                                            // This is the same group test as the late-apply scan.
                                            // A group whose bytes all have bit 7 set and bit 0
                                            // clear is skipped.
                                            if (slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L
                                                != -0x7f7f7f7f7f7f7f80L
                                            ) {
                                                // Earlier groups scan eight slots and lastGroup
                                                // scans seven, as in the late-apply scan.
                                                val count = 8 - ((group - lastGroup).inv() ushr 31)
                                                for (slot in 0 until count) {
                                                    if (slots and 0xffL < 128L) {
                                                        (elements[(group shl 3) + slot] as CompositionHandle).changesApplied()
                                                    }
                                                    slots = slots shr 8
                                                }
                                                if (count != 8) {
                                                    break
                                                }
                                            }
                                            if (group == lastGroup) {
                                                break
                                            }
                                            group++
                                        }
                                    }
                                } catch (e: Throwable) {
                                    recomposer.handleError(e, null)
                                    RecomposeFrames.clearFrameState(
                                        recomposer, toRecompose, toInsert, toApply, toLateApply, toComplete,
                                        modifiedValues, alreadyComposed
                                    )
                                    return Unit
                                } finally {
                                    toComplete.clear()
                                }
                            }
                        } finally {
                            SnapshotFrame.restoreCurrent(previous)
                        }
                    } finally {
                        snapshot.dispose()
                    }
                    // This is reached only by a frame without errors, and it is the only place
                    // errorState is reset.
                    synchronized(recomposer.stateLock) {
                        recomposer.deriveState()
                    }
                    SnapshotKernel.currentSnapshot().notifyObjectsInitialized()
                    // Both sets are emptied so the next frame starts from nothing.
                    alreadyComposed.clear()
                    modifiedValues.clear()
                    recomposer.errorState = null
                } finally {
                    Trace.endSection()
                }
                return Unit
            }
            else -> throw IllegalArgumentException("ScreenLambdaPending: kind $kind stays in ScreenLambda.kt")
        }
    }
}
