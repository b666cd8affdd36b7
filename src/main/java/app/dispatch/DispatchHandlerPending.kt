/*
 * Members of app.dispatch.DispatchHandler moved here verbatim (never compiled). They are library code
 * R8 merged into the class; the build keeps the libraries' own copies. No app code constructs
 * DispatchHandler at all (grep "DispatchHandler(" finds only the class), so none of these is reached.
 * - apply(Payload) -> UTF-8 JSON bytes: a Firebase / datatransport payload encoder (Transformer<T, byte[]>).
 * - resolveBounds (kinds 12..16 and else): androidx.compose.foundation.text.selection.SelectionAdjustment
 *   (None, Character, Word, Paragraph, CharacterWithWordAccelerate: the crossed/collapsed span logic).
 * - create(container): com.google.firebase.platforminfo.DefaultUserAgentPublisher's component factory
 *   (container.setOf(LibraryVersion), GlobalLibraryVersionRegistrar.getInstance() double-checked singleton).
 * - matchesMarker: androidx.media3.extractor.metadata.id3.Id3Decoder.FramePredicate; kinds 7/24 the
 *   predicate accepting nothing, else Mp3Extractor's REQUIRED_ID3_FRAME_PREDICATE ("COMM" / "MLLT").
 * - onCompleted: com.facebook.internal.instrument.InstrumentManager.start's FeatureManager.Callbacks
 *   (kind 28 CrashReport: crash handler, CrashShield, ThreadCheck; else ErrorReport: error reports).
 * - then(): a Firebase SuccessContinuation answering Tasks.forResult(null).
 * The supertype list is the class's original one (the kept class keeps OnApplyWindowInsetsListener
 * and EventSink).
 */
package app.dispatch

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.bridge.AppUtils
import app.components.ComponentKey
import app.components.HiltBaseBottomSheetComponent
import app.components.LazyInitializer
import countries.CountryCodes
import app.crash.CrashInstaller
import app.errors.ErrorReport
import app.events.CompareViewHolder
import app.events.EventData
import app.events.EventSink
import app.ext.ResultCallback
import app.files.ReportFileFilter
import com.dalrivo.technologies.Draleto.databinding.FitIntegrationBinding
import app.geo.Extent
import app.graph.GraphRequestBuilder
import app.helpers.HelperMarker
import app.helpers.HelperProvider
import app.helpers.HelperRowBinding
import app.hilt.HiltBaseBottomSheetHost
import app.interop.InteropHelpers
import app.layout.Anchor
import app.layout.Bound
import app.layout.Direction
import app.layout.Span
import app.listeners.ClickListener
import app.models.Payload
import app.reports.CrashReportCallback
import app.shield.CrashReporter
import app.sorting.ReportComparator
import app.timer.CountdownTimer
import app.tree.LayoutNode
import app.ui.screens.DailyRecordCreator
import utils.ViewUtils
import app.viewmodel.ViewModelUtils
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphRequestAsyncTask
import com.facebook.GraphRequestBatch
import com.facebook.S_2
import com.facebook.internal.FeatureManager
import com.facebook.internal.G_2
import com.facebook.internal.h_2
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.nio.charset.Charset
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class DispatchHandlerPending(
    @JvmField val kind: Int
) : HiltBaseBottomSheetComponent,
    SuccessContinuation<ClickListener, Any?>,
    OnApplyWindowInsetsListener,
    EventSink,
    HiltBaseBottomSheetHost,
    ResultCallback,
    FeatureManager.Callback {

    override fun apply(value: Any?): ByteArray {
        // Any value that is not a Payload fails this cast with ClassCastException.
        val payload = value as Payload
        // The serialized text is encoded as UTF-8 bytes.
        return JsonCodec.instance.serialize(payload).toByteArray(
            Charset.forName(
                "UTF-8"
            )
        )
    }

    fun resolveBounds(node: LayoutNode): Span {
        when (kind) {
            12 -> {
                val geo = node.extent as Extent
                val u1 = geo.toBound(geo.startIndex)
                val u2 = geo.toBound(geo.endIndex)
                val reversed: Boolean =
                    node.direction() === Direction.CROSSED
                return Span(u1, u2, reversed)
            }

            13 -> {
                val geo2 = node.extent as Extent
                val u12 = geo2.toBound(geo2.startIndex)
                val u22 = geo2.toBound(geo2.endIndex)
                val reversed2: Boolean =
                    node.direction() === Direction.CROSSED
                val rawSpan = Span(u12, u22, reversed2)
                // Same span as kind 12, then passed through adjust.
                return DailyRecordCreator.adjust(rawSpan, node)
            }

            14 -> {
                return DailyRecordCreator.initialSpan(
                    node,
                    Anchor.START
                )
            }

            15 -> {
                return DailyRecordCreator.initialSpan(
                    node,
                    Anchor.END
                )
            }

            else -> {
                // A node with no cached span starts from the initial span anchored at START.
                var result: Span? = node.cached as Span?
                if (result == null) {
                    result =
                        DailyRecordCreator.initialSpan(
                            node,
                            Anchor.START
                        )
                } else {
                    // Only a cached span is re-resolved. With rev, the start edge is resolved
                    // again, the old end stays pinned, and spanEnd is made to hold the old start
                    // so that the check below compares the new edge against the edge it replaced.
                    val geo3 = node.extent as Extent
                    val rev: Boolean = node.reversed
                    var spanEnd = result.end
                    var spanStart = result.start
                    val free: Bound
                    val pinned: Bound
                    // Only the edge on the active side is re-resolved; the other one is kept.
                    if (rev) {
                        free = DailyRecordCreator.resolveEdge(
                            node,
                            geo3,
                            spanStart
                        )
                        pinned = spanEnd
                        spanEnd = spanStart
                        spanStart = free
                    } else {
                        free = DailyRecordCreator.resolveEdge(
                            node,
                            geo3,
                            spanEnd
                        )
                        pinned = free
                    }
                    // If the re-resolved edge equals the old one, the cached span is returned as
                    // it is, without calling adjust.
                    if (free != spanEnd) {
                        // The span is crossed when direction is CROSSED, or when it is COLLAPSED
                        // and the start lies past the pinned edge. For example, a start offset of
                        // 12 and a pinned offset of 5 give true.
                        val cross: Boolean =
                            node.direction() === Direction.CROSSED ||
                                (node.direction() === Direction.COLLAPSED &&
                                        spanStart.offset > pinned.offset)
                        val built = Span(spanStart, pinned, cross)
                        val wrapped = DailyRecordCreator.adjust(
                            built,
                            node
                        )
                        result = wrapped
                    }
                }
                return result
            }
        }
    }

    override fun create(container: LazyInitializer): HelperProvider {
        val module = container as FitIntegrationBinding
        val key = ComponentKey.of(HelperMarker::class.java)
        val implementations = module.resolveAll(key)
        var hiltFactory = HelperRowBinding.instance
        // Double-checked creation: the second read inside the lock stops two threads that both saw
        // null from each creating an instance.
        if (hiltFactory == null) {
            synchronized(HelperRowBinding::class.java) {
                hiltFactory = HelperRowBinding.instance
                if (hiltFactory == null) {
                    hiltFactory = HelperRowBinding(0)
                    HelperRowBinding.instance = hiltFactory
                }
            }
        }
        // Every provider built here shares the one HelperRowBinding held in
        // HelperRowBinding.instance.
        return HelperProvider(implementations, hiltFactory)
    }

    override fun matchesMarker(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        when (kind) {
            // Kinds 7 and 24 match no marker.
            7 -> {
                return false
            }

            24 -> {
                return false
            }

            else -> {
                // Accepts "COMM" and "MLLT" frames
                return id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2) ||
                    id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2)
            }
        }
    }

    override fun onCompleted(enabled: Boolean) {
        when (kind) {
            28 -> {
                if (enabled) {
                    // The whole install runs under CrashInstaller.lock, so concurrent calls
                    // install one handler at most and do not wrap each other.
                    synchronized(CrashInstaller.lock) {
                        if (S_2.c()) {
                            CountryCodes.initialize()
                        }
                        if (CrashInstaller.installed != null) {
                            Log.w(
                                "S7.a",
                                "Already enabled!"
                            )
                        } else {
                            // The previous default handler is passed to the new one before it
                            // replaces it as the process default.
                            val oldUncaughtExceptionHandler =
                                Thread.getDefaultUncaughtExceptionHandler()
                            val handler =
                                CrashInstaller(
                                    oldUncaughtExceptionHandler
                                )
                            CrashInstaller.installed = handler
                            Thread.setDefaultUncaughtExceptionHandler(handler)
                        }
                    }
                    val shieldEnabled =
                        FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)
                    if (shieldEnabled) {
                        InteropHelpers.enabled = true
                        if (S_2.c() && !G_2.z()) {
                            val instrumentDir =
                                AppUtils.getInstrumentCacheDir()
                            // A missing cache directory and a failed listing both give an empty
                            // array, so no request is built.
                            val files2: Array<File> =
                                if (instrumentDir == null) {
                                    arrayOf()
                                } else {
                                    instrumentDir.listFiles(ReportFileFilter(6)) ?: arrayOf()
                                }
                            val reports: MutableList<GraphRequest> =
                                ArrayList()
                            for (file2 in files2) {
                                val report =
                                    ViewModelUtils.createReport(file2)
                                if (report.isValid) {
                                    val bundle = JSONObject()
                                    try {
                                        bundle.put(
                                            "crash_shield",
                                            report.toString()
                                        )
                                        val shieldRequest =
                                            GraphRequestBuilder.newPostRequest(
                                                null,
                                                String.format(
                                                    "%s/instruments",
                                                    FacebookSdk.getApplicationId()
                                                ),
                                                bundle,
                                                CrashReportCallback(
                                                    report,
                                                    0
                                                )
                                            )
                                        reports.add(shieldRequest)
                                    } catch (e: JSONException) {
                                        // A report that cannot be serialized is skipped.
                                    }
                                }
                            }

                            // No batch is created or run when every file was invalid or failed to
                            // serialize.
                            if (!reports.isEmpty()) {
                                val batch =
                                    GraphRequestBatch(reports)
                                h_2.i(batch)
                                val batchRequestAsyncTask =
                                    GraphRequestAsyncTask(batch)
                                val defaultExecutor =
                                    FacebookSdk.getExecutor()
                                val requestParams =
                                    arrayOfNulls<Void>(0)
                                batchRequestAsyncTask.executeOnExecutor(
                                    defaultExecutor,
                                    *requestParams
                                )
                            }
                        }
                        // This is set whenever the shield feature is enabled, whether or not any
                        // reports were sent.
                        CrashReporter.enabled = true
                    }
                    FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)
                }
            }

            else -> {
                if (enabled) {
                    if (S_2.c() && !G_2.z()) {
                        val instrumentDir =
                            AppUtils.getInstrumentCacheDir()
                        val files: Array<File> =
                            if (instrumentDir == null) {
                                arrayOf()
                            } else {
                                instrumentDir.listFiles(ReportFileFilter(7)) ?: arrayOf()
                            }
                        val errorReports: MutableList<ErrorReport> =
                            ArrayList()
                        for (file in files) {
                            val errorReport =
                                ErrorReport()
                            val name = file.name
                            errorReport.fileName = name
                            val json =
                                AppUtils.readCachedJson(name)
                            if (json != null) {
                                val errorTimestamp =
                                    json.optLong("timestamp", 0L)
                                errorReport.timestamp = errorTimestamp
                                val errorMessage =
                                    json.optString("error_message", null)
                                errorReport.errorMessage = errorMessage
                            }
                            // A file whose JSON cannot be read keeps a null message and is dropped
                            // here. When the JSON is present, optLong always supplies a timestamp,
                            // defaulting to 0.
                            if (errorReport.errorMessage != null && errorReport.timestamp != null) {
                                errorReports.add(errorReport)
                            }
                        }
                        // Sorting comes before the cap below, so the order set by this comparator
                        // decides which reports are kept.
                        CountdownTimer.sortWith(
                            errorReports,
                            ReportComparator(14)
                        )
                        // At most 1000 reports are sent.
                        val logEntry =
                            JSONArray()
                        for ((index, errorReport2) in errorReports.withIndex()) {
                            if (index < 1000) {
                                logEntry.put(errorReport2)
                            } else {
                                break
                            }
                        }
                        // The callback receives the whole errorReports list, including entries
                        // past the first 1000 that were left out of logEntry.
                        AppUtils.sendReports(
                            "error_reports",
                            logEntry,
                            CrashReportCallback(
                                errorReports,
                                1
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * The input is ignored, and the result is always an already completed task holding null.
     */
    override fun then(result: ClickListener?): Task<Any?> = Tasks.forResult(null)
}
