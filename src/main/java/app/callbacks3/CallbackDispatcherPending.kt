/*
 * Members of app.callbacks3.CallbackDispatcher that are library code R8 merged into the class (the
 * build uses the real library for it), moved here verbatim so that CallbackDispatcher can compile.
 * No app code builds CallbackDispatcher for them: the app constructs it only with kinds 10-19 and the
 * default (window insets of the paywall / team / notification screens, activity results).
 * - the secondary constructors (kind 7 with PlaybackAnalyticsCollector, kind 26 with
 *   ConvergenceWaiter/CaptureRequestSubmitter), applyTrackSelection, notifyListener (kinds 1-5),
 *   buildRequests, updateFrameRate: androidx.media3 (exoplayer ExoPlayerImpl ListenerSet events,
 *   DefaultTrackSelector TrackInfo factory, analytics DefaultAnalyticsCollector,
 *   video VideoFrameReleaseHelper.updateDefaultDisplayRefreshRateParams).
 * - apply (AE convergence wait), attachCallback (kinds 9, 22, 24-28, default:
 *   CallbackToFutureAdapter.Resolver.attachCompleter): androidx.camera.camera2 (Camera2CapturePipeline,
 *   Camera2CameraControlImpl, FocusMeteringControl) and androidx.concurrent.futures /
 *   kotlinx-coroutines-guava (Deferred.asListenableFuture).
 * - then: com.google.firebase.messaging.GmsRpc (registration id from the rpc Bundle).
 */
package app.callbacks3

import android.util.SparseArray
import android.view.Display
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import analytics.EventTime
import analytics.PlaybackAnalyticsCollector
import analytics.ResultCheck
import cameracore.CompleterAdapter
import cameraimpl.CaptureRequestSubmitter
import capture.AePreCaptureStep
import capture.CameraController
import capture.CompleterCallback
import capture.ControlTask
import capture.ConvergenceWaiter
import capture.PostCaptureStep
import capture.ResultListener
import collect.ItemList
import collect.VitaminB3Key
import com.facebook.appevents.j_2
import concurrent.FutureResult
import coroutines.DeferredHandle
import futureadapter.FutureCompleter
import futureadapter.FutureResolver
import futureinterop.CompletionForwarder
import futures.AsyncTransform
import futures.ImmediateFuture
import metadata.Metadata
import player.DeviceInfo
import player.MediaMetadata
import player.PlayerComponent
import player.PlayerInstance
import player.PlayerListener
import playerutil.FlagSet
import playerutil.IterationFinishedEvent
import playerutil.ListenerEvent
import scheduling.TimeoutTask
import source.TrackGroup
import tasks.DispatchRunnable
import trackselection.SelectionParameters
import trackselection.TrackInfo
import trackselection.TrackInfoFactory
import video.FrameReleaseHelper
import video.VideoSize
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

class CallbackDispatcherPending : ListenerEvent, TrackInfoFactory, IterationFinishedEvent, FutureResolver, Continuation<Any?, Any?>, AsyncTransform {

    val kind: Int
    val target: Any

    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * player is not kept; this builds the kind 7 dispatcher with the collector as target.
     */
    constructor(
        collector: PlaybackAnalyticsCollector,
        player: PlayerInstance?
    ) : this(collector, 7)

    /**
     * waiter is not kept; the submitter becomes the target for kind 26.
     */
    constructor(waiter: ConvergenceWaiter?, submitter: CaptureRequestSubmitter) : this(submitter, 26)

    override fun buildRequests(sequenceId: Int, trackGroup: TrackGroup, formatSupport: IntArray): VitaminB3Key {
        val listBuilder = ItemList.builder()
        // This builds one TrackInfo per track, in group order. formatSupport needs at least
        // trackGroup.length entries, and an empty group gives an empty list.
        for (i in 0 until trackGroup.length) {
            val adaptiveSupport = formatSupport[i]
            listBuilder.add(TrackInfo(sequenceId, trackGroup, i, this.target as SelectionParameters, adaptiveSupport))
        }
        return listBuilder.build()
    }

    override fun apply(obj: Any?): FutureResult {
        val this0 = this.target as ConvergenceWaiter
        // Only Boolean.TRUE starts the wait. FALSE, null or any other value resolves at once with
        // ImmediateFuture.NULL.
        if (java.lang.Boolean.TRUE == obj) {
            val timeoutNs = this0.timeoutNs
            val resultCheck = ResultCheck(23)
            // toMillis truncates, e.g. 1_999_999_999 ns gives 1999 ms.
            val calculateMaxAeConvergenceDurationMs = TimeUnit.NANOSECONDS.toMillis(timeoutNs)
            val resultListener = ResultListener(resultCheck)
            val cameraControl = this0.cameraControl
            cameraControl.addCaptureResultListener(resultListener)
            val removeListenerTask = ControlTask(
                cameraControl,
                resultListener, 2
            )
            val future = resultListener.future
            // The listener stays registered until the future finishes, and its removal then runs
            // on the camera control executor.
            future.delegate.addListener(removeListenerTask, cameraControl.executor)
            return j_2.R(TimeoutTask(future, this0.scheduler, calculateMaxAeConvergenceDurationMs, 1))
        }
        return ImmediateFuture.NULL
    }

    override fun notifyListener(listener: PlayerListener) {
        when (this.kind) {
            1 -> {
                listener.onMediaMetadataChanged(this.target as MediaMetadata)
            }
            2 -> {
                listener.onMediaMetadataChanged((this.target as PlayerComponent).owner.mediaMetadata)
            }
            3 -> {
                listener.onMetadata(this.target as Metadata)
            }
            4 -> {
                listener.onDeviceInfoChanged(this.target as DeviceInfo)
            }
            else -> {
                // Any kind other than 1 to 4 is treated as a video size change.
                listener.onVideoSizeChanged(this.target as VideoSize)
            }
        }
    }

    // Collects the event times for the given flags and then always throws.
    override fun applyTrackSelection(listeners: PlayerListener?, trackSelections: FlagSet) {
        // A non-null listener throws before the target is read.
        if (listeners != null) {
            throw ClassCastException()
        } else {
            val this0 = this.target as PlaybackAnalyticsCollector
            val seen = this0.eventTimes
            val remainingIndices = trackSelections.flags
            val result = SparseArray<EventTime>(remainingIndices.size())
            for (i in 0 until remainingIndices.size()) {
                val index = trackSelections.get(i)
                // Every flag index must already have an entry; a missing one fails the cast.
                val rendererToUpdate = seen[index] as EventTime
                result.append(index, rendererToUpdate)
            }
            throw NullPointerException()
        }
    }

    fun updateFrameRate(display: Display?) {
        val this0 = this.target as FrameReleaseHelper
        if (display != null) {
            val displayRefreshRate = display.refreshRate.toDouble()
            // This is the period in ns per refresh. 60 Hz gives 16_666_666 ns, and the offset
            // below is 80% of that, 13_333_332 ns.
            val currentPeriodNs = (1000000000.0 / displayRefreshRate).toLong()
            this0.vsyncDurationNs = currentPeriodNs
            this0.vsyncOffsetNs = this0.vsyncDurationNs * 80L / 100L
        } else {
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // Without a display, both fields get Long.MIN_VALUE + 1 instead of a measured value.
            this0.vsyncDurationNs = -9223372036854775807L
            this0.vsyncOffsetNs = -9223372036854775807L
        }
    }


    /**
     * The returned string names the operation. Each case hands the completer to whatever finishes
     * it later, except kind 25, which finishes it here.
     */
    override fun attachCallback(completer: FutureCompleter<Any?>): Any {
        return when (this.kind) {
            9 -> {
                val deferred = this.target as DeferredHandle<*>
                deferred.invokeOnCompletion(CompletionForwarder(completer, deferred, 1))
                "Deferred.asListenableFuture"
            }
            22 -> {
                val this0 = this.target as CameraController
                val updateConfigRunnable = DispatchRunnable(this0, completer, 26)
                // The config update runs on the controller's executor, and the completer goes
                // along to be finished there.
                this0.executor.execute(updateConfigRunnable)
                "updateSessionConfigAsync"
            }
            24 -> {
                val this0 = this.target as AePreCaptureStep
                val cameraControl = this0.cameraControl
                cameraControl.focusMeteringControl.triggerAePrecapture(completer)
                this0.state.aePrecaptureTriggered = true
                "AePreCapture"
            }
            25 -> {
                val this0 = this.target as PostCaptureStep
                this0.cameraControl.postCaptureControl.onCaptureCompleted()
                // Completes at once with null after post-capture completion is signalled.
                completer.set(null)
                "invokePostCaptureFuture"
            }
            26 -> {
                val this0 = this.target as CaptureRequestSubmitter
                val cancelStrongRef = CompleterCallback(completer, 0)
                this0.submit(cancelStrongRef)
                "submitStillCapture"
            }
            // The completer is only stored for later; nothing in this case finishes the future.
            28 -> {
                (this.target as ResultListener).completer = completer
                "waitFor3AResult"
            }
            else -> {
                // Stores the adapter in the shared reference, replacing any earlier one.
                val attached = CompleterAdapter(completer, 1)
                (this.target as AtomicReference<Any>).set(attached)
                "OnScreenFlashUiApplied"
            }
        }
    }

    override fun then(task: Task<Any?>?): Any? {
        // getResult with IOException rethrows a task failure of that type unchanged. A null task
        // throws before any check.
        val result = task!!.getResult(IOException::class.java) as Bundle?
        if (result == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        val registrationId = result.getString("registration_id")
        var registrationId2: String? = registrationId
        // A registration id wins. Failing that, the "unregistered" value is returned, and the
        // error field is read only when both are missing.
        if (registrationId == null) {
            val unregistered = result.getString("unregistered")
            registrationId2 = unregistered
            if (unregistered == null) {
                val error = result.getString("error")
                // "RST" becomes INSTANCE_ID_RESET. A missing error becomes SERVICE_NOT_AVAILABLE
                // after the bundle is logged, and any other error text becomes the exception
                // message.
                if ("RST" != error) {
                    if (error == null) {
                        Log.w("FirebaseMessaging", "Unexpected response: " + result, Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                    throw IOException(error)
                }
                throw IOException("INSTANCE_ID_RESET")
            }
        }
        return registrationId2
    }
}
