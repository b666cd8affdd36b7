/*
 * Members of app.dispatch4.DispatchWrapper that are library code R8 merged into the class, moved here
 * verbatim so that DispatchWrapper can compile (the build uses the real libraries for them). The
 * app constructs DispatchWrapper only with kinds 23 to 28 as a window-insets listener
 * (BottomSheetAttachDialog, BottomSheetDialogWrapper); none of these members is reached from app code.
 *  - execute() (kinds 17, 18, 19, else): Firebase datatransport transport-runtime,
 *    com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
 *    (loadClientMetrics, cleanUp, resetClientMetrics) and WorkInitializer (ensureContextsScheduled),
 *    run as SynchronizationGuard.CriticalSection (GuardedWork).
 *  - invoke(listener) (kinds 0, 1, 2, 3, 8, else): media3 ExoPlayerImpl listener events
 *    (androidx.media3.common.util.ListenerSet.Event: onCues, onDeviceInfoChanged, onMetadata, ...)
 *    and PlaybackStatsListener's dropped/played frame counts.
 *  - score(codec): media3 androidx.media3.exoplayer.mediacodec.MediaCodecUtil score provider.
 *  - onError(error): Rive app.rive.runtime.kotlin.core.CDNAssetLoader's Volley error listener.
 *  - onItemSelected(item): androidx.navigation.ui.NavigationUI.setupWithNavController listener
 *    (onNavDestinationSelected).
 *  - then(task) and the constructors: Firebase Functions FirebaseContextProvider.getContext
 *    (auth and App Check tokens), and the media3 analytics collector constructor.
 */
package app.dispatch4

import android.view.MenuItem
import app.rive.runtime.kotlin.core.CDNAssetLoader
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.internal.InternalAuthProvider
import analytics.AnalyticsCollector
import analytics.PlaybackMetrics
import analytics.StoreFunction
import appcheck.AppCheckSource
import appcheckclient.AppCheckClient
import cloudcalls.AppCheckTokenContinuation
import cloudcalls.CallOptions
import cloudcalls.CloudFunctionsClient
import continuations.TaskContinuation
import eventstore.LocalEventStore
import guard.GuardedWork
import lambdas.MultiFunction
import mediacodec.CodecInfo
import mediacodec.CodecScorer
import mediacodec.CodecUtil
import metrics.DropReason
import metrics.UploadMetrics
import metricsbuilder.UploadMetricsBuilder
import navmenu.ItemSelectedListener
import network.RequestError
import network.RequestErrorListener
import network.RequestListener
import playercore.MetadataInfo
import playercore.PlayerError
import playercore.PlayerListener
import playercore.TrackFormat
import playerstate.StateSnapshot
import playertext.TextCues
import playerutil.ListenerEvent
import scheduling.ContextScheduler
import scheduling.UploadRunner
import transportcontext.TransportTarget
import androidx.navigation.NavController

class DispatchWrapperPending(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) :
    ListenerEvent<Any?>,
    Continuation<Any?, Any?>,
    RequestListener,
    ItemSelectedListener,
    RequestErrorListener,
    GuardedWork<Any?>,
    CodecScorer<Any?> {

    /**
     * The options argument is not kept. Only the client is stored, under kind 5.
     */
    constructor(client: CloudFunctionsClient, options: CallOptions) : this(client, 5)

    /**
     * The collector is not kept. Only the target and kind are stored.
     */
    constructor(collector: AnalyticsCollector, target: Any?, kind: Int) : this(target, kind)

    // 1 when the codec handles the format's MIME type (or its alternative) and supports the format, else 0.
    override fun score(codec: Any?): Int {
        // Both casts throw ClassCastException if the codec or target has another type.
        val codecInfo = codec as CodecInfo
        val format = target as TrackFormat
        val sampleMimeType = format.sampleMimeType
        val mimeType = codecInfo.mimeType
        if ((mimeType == sampleMimeType || mimeType == CodecUtil.getAlternativeMimeType(format)) &&
            codecInfo.isProfileAndLevelSupported(format, false) &&
            codecInfo.isSizeSupported(format)
        ) {
            return 1
        }
        return 0
    }

    override fun onError(error: RequestError) {
        CDNAssetLoader.d(target as CDNAssetLoader, error)
    }

    override fun onItemSelected(item: MenuItem): Boolean {
        val navigator = target as NavController
        return com.facebook.appevents.n_2.T(item, navigator)
    }

    override fun execute(): Any? {
        return when (kind) {
            17 -> {
                val eventStore = target as LocalEventStore
                val metricsInit = UploadMetrics.initFlag
                val builder = UploadMetricsBuilder()
                builder.window = null
                builder.logSourceMetrics = ArrayList()
                builder.globalMetrics = null
                builder.appNamespace = ""
                val metricsByLogSource = HashMap<Any?, Any?>()
                val database = eventStore.getDatabase()
                database.beginTransaction()
                // If the query or the cast throws, setTransactionSuccessful is skipped and
                // endTransaction rolls the transaction back.
                val metrics = try {
                    val result = LocalEventStore.tryWithCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        MultiFunction(eventStore, metricsByLogSource, builder, 12)
                    ) as UploadMetrics
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
                metrics
            }

            18 -> {
                val eventStore = target as LocalEventStore
                // Events older than the configured age are removed. For example, a clock of
                // 100,000 ms and an age of 30,000 ms give a cutoff of 70,000, so only rows with
                // timestamp_ms below 70,000 go.
                val cutoff = eventStore.wallClock.getTime() - eventStore.config.eventCleanUpAge
                val database = eventStore.getDatabase()
                database.beginTransaction()
                val deleted = try {
                    val args = arrayOf(cutoff.toString())
                    // The dropped counts are recorded per transport before the delete. Both
                    // statements use the same cutoff inside one transaction, so each recorded
                    // count matches the rows deleted for that transport.
                    val cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args
                    )
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            eventStore.recordLogEventDropped(count, DropReason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        // The cursor is closed even if recording a drop throws, and the outer
                        // finally still ends the transaction.
                        cursor.close()
                    }
                    // Returns the number of deleted rows, which is 0 when nothing is older than
                    // the cutoff.
                    val rows = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    rows
                } finally {
                    database.endTransaction()
                }
                deleted
            }

            19 -> {
                val eventStore = (target as UploadRunner).clientHealthMetricsStore as LocalEventStore
                val database = eventStore.getDatabase()
                database.beginTransaction()
                try {
                    // Clearing the dropped counts and stamping the last upload time happen in one
                    // transaction, so either both are applied or neither is.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.wallClock.getTime()
                    ).execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                null
            }

            else -> {
                val contextScheduler = target as ContextScheduler
                @Suppress("UNCHECKED_CAST")
                val contexts = (contextScheduler.store as LocalEventStore)
                    .inTransaction(StoreFunction(4)) as Iterable<TransportTarget>
                // Each returned context is passed to the scheduler with 1 and false. An empty
                // result schedules nothing.
                for (context in contexts) {
                    contextScheduler.scheduler.schedule(context, 1, false)
                }
                null
            }
        }
    }

    override fun invoke(listener: Any?) {
        when (kind) {
            0 -> (listener as PlayerListener).onTextCues(target as TextCues)
            1 -> (listener as PlayerListener).onInfoChanged((target as PlayerDispatch).player.currentInfo)
            2 -> (listener as PlayerListener).onMetadataChanged(target as MetadataInfo)
            3 -> (listener as PlayerListener).onStateChanged(target as StateSnapshot)
            8 -> (listener as PlaybackMetrics).pendingError = target as PlayerError
            else -> {
                val metrics = listener as PlaybackMetrics
                val droppedFrames = metrics.droppedFrames
                val stats = target as DecoderStats
                metrics.droppedFrames = droppedFrames + stats.droppedBufferCount
                metrics.playedFrames += stats.renderedBufferCount
            }
        }
    }

    // Waits for the auth and App Check tokens, then builds the call context from both.
    override fun then(task: Task<Any?>): Any? {
        val contextProvider = (target as CloudFunctionsClient).contextProvider
        // A missing auth provider is replaced by a task already completed with null, so whenAll
        // below still completes.
        val authProvider = contextProvider.authProvider.get() as InternalAuthProvider?
        val executor = contextProvider.executor
        val authTokenTask: Task<*> = if (authProvider == null) {
            Tasks.forResult<Any?>(null)
        } else {
            // false asks for the current token without forcing a refresh.
            authProvider.getAccessToken(false).continueWith(executor, TaskContinuation(10))
        }
        val appCheckSource = contextProvider.appCheckProvider.get() as AppCheckSource?
        val appCheckTask: Task<*> = if (appCheckSource == null) {
            Tasks.forResult<Any?>(null)
        } else {
            // The !! throws if getToken returns null.
            val tokenTask = (appCheckSource as AppCheckClient).getToken(false)!!
            tokenTask.onSuccessTask(executor, AppCheckTokenContinuation(contextProvider))
        }
        // The context is built only when both tasks succeed. If either fails, the returned task
        // fails as well. The incoming task's own result is not read.
        return Tasks.whenAll(authTokenTask, appCheckTask)
            .onSuccessTask(executor, MultiFunction(authTokenTask, contextProvider, appCheckTask, 8))
    }
}
