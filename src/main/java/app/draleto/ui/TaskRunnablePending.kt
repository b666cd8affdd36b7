/*
 * Cases of app.draleto.ui.TaskRunnable that are library code R8 merged into the class, moved here
 * verbatim so that TaskRunnable can compile (the build uses the real library for them; never
 * compiled, it stays on the not-yet-compiling list). No app code constructs TaskRunnable with these
 * kinds: the app builds only kinds 16 (CameraDefaultFragment.bindCamera) and 26
 * (BannerCarouselHolder); kinds 23, 24, 25 are built only by the CameraX cases below.
 *  0        Facebook SDK: com.facebook.appevents.codeless.CodelessLoggingEventListener (logEvent runnable)
 *  1, 2     Facebook SDK: com.facebook.appevents.codeless.ViewIndexer (schedule / sendToServer)
 *  3        Firebase components: com.google.firebase.components.OptionalProvider (set)
 *  4        Firebase components: com.google.firebase.components.LazySet (add)
 *  5        Firebase common: com.google.firebase.concurrent.CustomThreadFactory (thread body)
 *  6        Play services tasks: the Callable -> TaskCompletionSource runnable of
 *           com.google.android.gms.tasks.Tasks.call
 *  7        Firebase common: com.google.firebase.concurrent.LimitedConcurrencyExecutor (decorate)
 *  8        Firebase Performance: com.google.firebase.perf.metrics.AppStartTrace (log of the trace)
 *  14       CameraX: androidx.camera.core.Preview (surfaceProvider.onSurfaceRequested dispatch)
 *  15       AndroidX core: androidx.core.content.res.ResourcesCompat.FontCallback (callbackSuccessAsync)
 *  18-22    CameraX: androidx.camera.core.imagecapture.RequestWithCallback / TakePictureManager
 *  25       CameraX: androidx.camera.core.imagecapture.TakePictureRequest (onImageSaved dispatch)
 *  27       CameraX: androidx.camera.core.impl.DeferrableSurface (termination listener)
 *  28, else CameraX: androidx.camera.core.impl.LiveDataObservable (removeObserver / observer adapter)
 * Kinds 11, 12, 13 (consumer / release calls on camera types) stay in TaskRunnable: their library
 * class is not pinned. Kinds 23 and 24 stay too: they carry the app's own capture callbacks.
 */
package app.draleto.ui

import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Bundle
import android.os.Process
import android.os.StrictMode
import android.util.Log
import androidx.lifecycle.MutableLiveData
import camera.CaptureFailure
import camera.ImageFrame
import camera.SurfaceRequestInfo
import camera.SurfaceSupplier
import cameraconfig.ObserverAdapter
import cameraconfig.SurfaceHandle
import cameraconfig.ValueUpdate
import capture.BitmapDeliveryTask
import capture.CaptureCallbackAdapter
import capture.CaptureCallbacks
import capture.CaptureRequestState
import capture.CaptureRequestTracker
import checks.Conditions
import com.facebook.internal.G_2
import com.facebook.y_2
import com.google.firebase.perf.metrics.AppStartTrace
import components.DeferredProvider
import components.DeferredProviderSet
import crashshield.CrashReporter
import executors.PriorityThreadFactory
import executors.SerialExecutor
import executors.TaskCompletion
import fonts.FontLoadCallback
import holders.ValueHolder
import indexing.IndexRequests
import inject.ValueProvider
import logging.CameraLog
import observables.LiveDataHolder
import perfmetrics.MetricBuilder
import perfmetrics.ProcessState
import perfmetrics.TraceRecord
import session.AccessTokens
import java.util.Objects
import java.util.Timer
import java.util.concurrent.Callable
import java.util.concurrent.Semaphore

class TaskRunnablePending(
	@JvmField val target: Any?,
	@JvmField val payload: Any?,
	@JvmField val taskId: Int
) : Runnable {

	/**
	 * Argument order is swapped: the stack trace goes into target and the surface into payload,
	 * which is the order case 27 reads them in.
	 */
	constructor(surface: SurfaceHandle, stackTrace: String) : this(stackTrace, surface, 27)

	override fun run() {
		when (taskId) {
			0 -> {
				val eventName = target as String
				val parameters = payload as Bundle
				// While CrashReporter has this class suppressed, the event is dropped and not
				// retried.
				if (CrashReporter.isSuppressed(CodelessEventLogger::class.java)) {
					return
				}
				try {
					com.facebook.appevents.k_2(
						y_2.a(),
						null
					)
						.d(parameters, eventName)
				} catch (th: Throwable) {
					// Any throwable from logging is reported and not rethrown.
					CrashReporter.report(CodelessEventLogger::class.java, th)
				}
				return
			}
			1 -> {
				val this_indexingTask = target as ScreenIndexer
				val task = payload as ScreenIndexTask
				if (CrashReporter.isSuppressed(ScreenIndexer::class.java)) {
					return
				}
				try {
					try {
						// The previous timer is cancelled first, so only one timer per indexer
						// keeps firing. Clearing previousDigest stops the next run from being
						// skipped as unchanged.
						this_indexingTask.indexingTimer?.cancel()
						this_indexingTask.previousDigest = null
						val timer = Timer()
						// The task runs at once and then every 1000 ms at a fixed rate, until the
						// next scheduling cancels the timer.
						timer.scheduleAtFixedRate(
							task,
							0,
							1000L
						) //0L -> initialDelay
						this_indexingTask.indexingTimer = timer
					} catch (ex: java.lang.Exception) {
						// If scheduling throws, for example because the task was already
						// scheduled, indexingTimer still points to the cancelled timer.
						Log.e(
							ScreenIndexer.TAG,
							"Error scheduling indexing job",
							ex
						)
					}
				} catch (th: Throwable) {
					CrashReporter.report(ScreenIndexer::class.java, th)
				}
				return
			}
			2 -> {
				val this_onVrsRead = target as String
				val subscriptionStore = payload as ScreenIndexer
				if (CrashReporter.isSuppressed(ScreenIndexer::class.java)) {
					return
				}
				try {
					val byteArray = this_onVrsRead.toByteArray(Charsets.UTF_8)
					val byteArray2 = G_2.w(
						"MD5",
						byteArray
					)
					val token = AccessTokens.current()
					// A null digest never short-circuits, so the request is still sent.
					if (byteArray2 != null && byteArray2 == subscriptionStore.previousDigest) {
						return
					}
					val cachedSubscriptions =
						IndexRequests.build(
							this_onVrsRead,
							token,
							y_2.b()
						)
					subscriptionStore.sendIndexRequest(cachedSubscriptions, byteArray2)
				} catch (th: Throwable) {
					CrashReporter.report(ScreenIndexer::class.java, th)
				}
				return
			}
			3 -> {
				val deferredProvider = target as DeferredProvider
				val provider = payload as ValueProvider
				// This check allows provide() only once: a second call finds delegate no longer
				// EMPTY and throws.
				if (deferredProvider.delegate === DeferredProvider.EMPTY) {
					// Taking the handler, clearing it and setting delegate happen under one lock.
					// The handler is then invoked outside the lock, so the callback does not run
					// while holding the monitor.
					val handler = synchronized(deferredProvider) {
						val pendingHandler = deferredProvider.handler
						deferredProvider.handler = null
						deferredProvider.delegate = provider
						pendingHandler
					}
					// Throws NullPointerException if no handler was pending.
					handler!!.handle(provider)
				} else {
					throw IllegalStateException("provide() can be called only once.")
				}
				return
			}
			4 -> {
				val deferredRequestHandler =
					target as DeferredProviderSet
				val provider = payload as ValueProvider
				// Before resolution, providers are queued. After resolution, provider.get() runs
				// at once while the lock is still held.
				synchronized(deferredRequestHandler) {
					if (deferredRequestHandler.resolvedValues == null) {
						deferredRequestHandler.pendingProviders.add(provider)
					} else {
						deferredRequestHandler.resolvedValues.add(provider.get())
					}
				}
				return
			}
			5 -> {
				val task = target as PriorityThreadFactory
				val priority = task.threadPriority
				// Priority and StrictMode policy are set on the running thread before the wrapped
				// runnable, and they stay set on that thread afterwards.
				Process.setThreadPriority(priority)
				val threadPolicy = task.threadPolicy
				if (threadPolicy != null) {
					StrictMode.setThreadPolicy(threadPolicy)
				}
				val innerTask = payload as Runnable
				innerTask.run()
				return
			}
			6 -> {
				val callable = target as Callable<Any?>
				val pair = payload as ValueHolder
				val tcs = pair.value as TaskCompletion<Any?>
				// Any Exception completes tcs exceptionally. A non-Exception throwable propagates
				// and leaves tcs incomplete.
				try {
					tcs.setResult(callable.call())
				} catch (e: Exception) {
					tcs.setException(e)
				}
				return
			}
			7 -> {
				val r = payload as Runnable
				val executor = target as SerialExecutor
				val semaphore = executor.permits as Semaphore
				try {
					r.run()
				} finally {
					semaphore.release()
					executor.scheduleNext()
				}
				return
			}
			8 -> {
				val this_onActivityStopped = target as AppStartTrace
				val metricBuilder = payload as MetricBuilder
				this_onActivityStopped.e.c(
					(metricBuilder.build() as TraceRecord),
					ProcessState.FOREGROUND_BACKGROUND
				)
				return
			}
			14 -> {
				val this_liveData = target as SurfaceSupplier
				val t = payload as SurfaceRequestInfo
				this_liveData.onSurfaceRequested(t)
				return
			}
			15 -> {
				val typeface = payload as Typeface
				val this_loadTypefaceAsync = target as FontLoadCallback
				this_loadTypefaceAsync.onTypefaceLoaded(typeface)
				return
			}
			18 -> {
				val imageSavedCallback =
					target as CaptureCallbackAdapter
				val request = imageSavedCallback.request
				com.bumptech.glide.c_2.u()
				// An aborted request closes the frame here, because it is not handed to any
				// callback.
				val aborted = request.isAborted
				val savedImage = payload as ImageFrame
				if (aborted) {
					savedImage.close()
					return
				}
				// Throws if the capture result future is not done yet.
				Conditions.check(
					"onImageCaptured() must be called before onFinalResult()",
					request.captureResult.future.isDone
				)
				request.markComplete()
				val callbacks = request.callbacks
				// Delivery runs as task 24 on the callbacks' executor.
				callbacks.executor.execute(TaskRunnable(callbacks, savedImage, 24))
				return
			}
			19 -> {
				val imageSavedCallback =
					target as CaptureCallbackAdapter
				val request = imageSavedCallback.request
				com.bumptech.glide.c_2.u()
				if (!request.isAborted) {
					Conditions.check(
						"onImageCaptured() must be called before onFinalResult()",
						request.captureResult.future.isDone
					)
					request.markComplete()
					val callbacks = request.callbacks
					val result = payload as ValueHolder
					// The saved result runs as task 25 on the callbacks' executor.
					callbacks.executor.execute(TaskRunnable(callbacks, result, 25))
				}
				return
			}
			20 -> {
				val imageSavedCallback =
					target as CaptureCallbackAdapter
				val request = imageSavedCallback.request
				com.bumptech.glide.c_2.u()
				if (!request.isAborted) {
					val callbacks = request.callbacks
					val bitmap = payload as Bitmap
					callbacks.executor.execute(
						BitmapDeliveryTask(
							callbacks,
							bitmap
						)
					)
					return
				}
				return
			}
			21 -> {
				val imageSavedCallback =
					target as CaptureCallbackAdapter
				val request = imageSavedCallback.request
				com.bumptech.glide.c_2.u()
				if (request.isAborted) {
					return
				}
				Conditions.check(
					"onImageCaptured() must be called before onFinalResult()",
					request.captureResult.future.isDone
				)
				request.markComplete()
				val capException = payload as CaptureFailure
				com.bumptech.glide.c_2.u()
				val callbacks = request.callbacks
				// The failure runs as task 23 on the callbacks' executor.
				callbacks.executor.execute(
					TaskRunnable(
						callbacks,
						capException,
						23
					)
				)
				return
			}
			22 -> {
				val this_removeCallbackAndMaybeCancel =
					target as CaptureRequestTracker
				val future = payload as CaptureRequestState
				this_removeCallbackAndMaybeCancel.pendingRequests.remove(future)
				return
			}
			25 -> {
				val imageSavedCallback =
					target as CaptureCallbacks
				val callback = Objects.requireNonNull(imageSavedCallback.savedCallback)
				val result = payload as ValueHolder
				Objects.requireNonNull(result)
				callback.onImageSaved(result)
				return
			}
			27 -> {
				val this_terminateSurfaceOnResultOrTimeout =
					payload as SurfaceHandle
				val message = target as String
				try {
					// get() blocks until termination. Only success decrements ACTIVE_COUNT.
					this_terminateSurfaceOnResultOrTimeout.terminationFuture.get()
					this_terminateSurfaceOnResultOrTimeout.printCounts(
						SurfaceHandle.ACTIVE_COUNT.decrementAndGet(),
						SurfaceHandle.TOTAL_COUNT.get(),
						"Surface terminated"
					)
					return
				} catch (unused: Exception) {
					CameraLog.log("DeferrableSurface", "Unexpected surface termination for $this_terminateSurfaceOnResultOrTimeout\nStack Trace:\n$message")
					synchronized(this_terminateSurfaceOnResultOrTimeout.lock) {
						val format = String.format(
							"DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
							this_terminateSurfaceOnResultOrTimeout,
							this_terminateSurfaceOnResultOrTimeout.closed,
							this_terminateSurfaceOnResultOrTimeout.useCount
						)
						throw IllegalArgumentException(format, unused)
					}
				}
			}
			28 -> {
				val wrapper = target as LiveDataHolder
				val observer = payload as ObserverAdapter
				(wrapper.liveData as MutableLiveData<*>).removeObserver(observer)
				return
			}
			else -> {
				val listener = target as ObserverAdapter
				// Values that arrive after the adapter is deactivated are dropped.
				if (listener.active.get()) {
					val value = payload as ValueUpdate
					listener.delegate.onNewValue(value.value)
					return
				}
				return
			}
		}
	}
}
