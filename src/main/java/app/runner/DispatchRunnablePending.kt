/*
 * Cases of app.runner.DispatchRunnable that are library code R8 merged into the class (the build uses
 * the real library for them), moved here verbatim so that DispatchRunnable can compile. No app code
 * constructs DispatchRunnable with these kinds (app constructions: kinds 3, 4, 5, 8, 14).
 *  0      CameraX camera2 RequestMonitor dropping a finished request future from its set
 *         (androidx.camera.camera2.internal.compat.workaround.RequestMonitor of the CameraX the app shipped;
 *         the 1.6 classpath's camera2 does this inside camera-pipe)
 *  1      CameraX Preview.setSurfaceProvider re-post to the main thread (androidx.camera.core.Preview)
 *  2      Compose foundation text context menu: AndroidTextContextMenuToolbarProvider.showTextContextMenu posting
 *         the floating toolbar (androidx.compose.foundation.text.contextmenu.internal; its only constructor in the
 *         tree is app.textactions.ActionModeCoroutine, which is that provider's showTextContextMenu coroutine)
 *  6      CameraX LiveDataObservable.addObserver: on the main thread, the previous observer adapter is removed
 *         and the new one observes forever (androidx.camera.core.impl.LiveDataObservable)
 *  7      Firebase Performance SessionManager gauge/session update (com.google.firebase.perf.session.SessionManager)
 *  8      Firebase Crashlytics setCustomKey (com.google.firebase.crashlytics.FirebaseCrashlytics / CrashlyticsCore)
 *  9, 10  Facebook SDK in-app purchase billing wrappers (com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper,
 *         InAppPurchaseBillingClientWrapperV2V4)
 *  11-13  Firebase Performance TransportManager logging trace / network / gauge metrics
 *         (com.google.firebase.perf.transport.TransportManager)
 *  16     Firebase Remote Config personalization logging (com.google.firebase.remoteconfig.internal.Personalization)
 *  18, 19, 21, 22 and the two secondary constructors (kinds 19 and 21): CameraX camera2 capture-request
 *         control submitting to its processor and settling a CallbackToFutureAdapter.Completer
 *         (androidx.camera.camera2; exact class a guess: reviewer please check)
 *  23     Health Connect client HealthDataSdkService.setPermissionToken
 *         (androidx.health.platform.client.impl.sdkservice.HealthDataSdkService)
 *  24, 25 Retrofit DefaultCallAdapterFactory.ExecutorCallbackCall callback delivery (retrofit2)
 *  27     CameraX SurfaceViewImplementation.SurfaceRequestCallback (androidx.camera.view.SurfaceViewImplementation)
 */
package app.runner

import analyticsconnector.AnalyticsConnector
import analyticsconnector.AnalyticsConnectorImpl
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import arrayutils.ArrayUtils
import barcode.BarcodeResult
import billing.BillingClientWrapper
import billing.BillingClientWrapperV2
import billing.BillingQuery
import billing.ListenerInvocationHandler
import billing.ProxyInvocationHandler
import billing.ReflectionUtils
import callbacks.StateObserver
import callbacks.SurfaceCallback
import calls.ExecutorCallbackCall
import camera.CaptureRequest
import camera.PreviewUseCase
import camera.SurfaceRequest
import camlog.CameraLogger
import capture.CaptureController
import capture.CaptureKey
import com.google.common.reflect.G_2
import com.google.firebase.perf.session.SessionManager
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeAndDraletoBelderiaFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.CountCaloriesTutorialFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.HeaderMeal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.MealItemAdapter
import config.ConfigContainer
import crashreport.CrashReporter
import crashshield.CrashShield
import diagnostics.ErrorLog
import dispatch.DeliveryHandler
import dispatch.DeliveryPayload
import dispatch.DeliveryTarget
import dispatch.PendingDelivery
import eventdata.EventMetadata
import executors.CameraExecutors
import futures.Completer
import futures.RequestFuture
import healthdata.HealthDataSdkService
import healthdata.PermissionTokenCallbackProxy
import http.HttpCall
import http.HttpCallback
import http.HttpResponse
import inject.Provider
import keys.CustomKeyStore
import livedata.LiveDataHolder
import logging.DebugLog
import mealplan.HeaderMealViewHolder
import mealplan.MealItemViewHolder
import mealplan.MealPlanAdapter
import metrics.ApplicationProcessState
import metrics.GaugeMetric
import metrics.MetricRecord
import metrics.NetworkRequestMetric
import metrics.TraceMetric
import org.json.JSONObject
import perfsession.SessionInfo
import relay.ListenerRelay
import remoteconfig.PersonalizationLogger
import requests.ApiRequest
import requests.RequestExecutor
import search.SearchQuery
import session.SessionController
import toolbar.FloatingActionModeCallback
import toolbar.TextToolbar
import toolbar.ToolbarCallback
import toolbar.ToolbarSession
import tracing.TraceItem
import tracing.TraceState
import tracing.TraceUpdateCallback
import transport.MetricTransport
import viewfinder.SurfaceProvider
import java.io.IOException
import java.lang.reflect.Proxy
import java.util.Collections
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor
import kotlin.jvm.internal.Intrinsics
import androidx.core.os.bundleOf

class DispatchRunnablePending(val owner: Any?, val firstArg: Any?, val secondArg: Any?, val taskId: Int) : Runnable {
    /**
     * This constructor fixes taskId to 19, so run() submits the request to the CaptureController's
     * processor and settles the completer.
     */
    constructor(controller: CaptureController, request: CaptureRequest, completer: Completer) : this(controller, request, completer, 19)  { val map = Collections.EMPTY_MAP }
    /**
     * Same as the constructor above, but for a SessionController, with taskId 21.
     */
    constructor(controller: SessionController, request: CaptureRequest, completer: Completer) : this(controller, request, completer, 21)  { val map = Collections.EMPTY_MAP }

    override fun run() {
        when (taskId) {
            0 -> {
                val monitor = owner as RequestMonitor
                Log.d("RequestMonitor", "RequestListener ${firstArg as RequestListener?} done ${monitor}")
                // The finished future is dropped from the monitor's set, so the monitor stops
                // tracking completed requests.
                monitor.requests.remove(secondArg as RequestFuture)
            }
            1 -> {
                val provider = secondArg as SurfaceProvider
                val preview = owner as PreviewUseCase
                val mainLooper = Looper.getMainLooper()
                val looper = Looper.myLooper()
                val executor = firstArg as Executor
                // Off the main looper, this re-posts an identical task 1 to the main-thread
                // executor. That second run takes the else branch, so the task is re-posted at
                // most once.
                if (mainLooper != looper) {
                    // The surface provider has to be set on the main thread.
                    CameraExecutors.mainThreadExecutor().execute(DispatchRunnable(preview, executor, provider, 1))
                } else {
                    preview.setSurfaceProvider(executor, provider, null, null)
                }
            }
            2 -> {
                val textToolbar = owner as TextToolbar
                val actionMode =
                    textToolbar.view.startActionMode(
                        FloatingActionModeCallback(firstArg as ToolbarCallback), 1
                    )
                Intrinsics.e(textToolbar.actionModeRef, actionMode)
                // A null action mode means nothing was shown, so the session is closed at once
                // rather than left open.
                if (actionMode == null) {
                    (secondArg as ToolbarSession).close()
                }
            }
            6 -> {
                val liveData = (owner as LiveDataHolder).liveData as MutableLiveData<Any?>
                val previousObserver = firstArg as StateObserver?
                previousObserver?.let { liveData.removeObserver(it) }
                liveData.observeForever(secondArg as StateObserver)
            }
            7 -> {
                val sessionManager = owner as SessionManager
                val context = firstArg as Context
                val session = secondArg as SessionInfo
                SessionManager.b(sessionManager, context, session)
            }
            8 -> {
                val reporter = owner as CrashReporter
                val key = firstArg as String
                val value = secondArg as String
                val core = reporter.core
                try {
                    (core.controller.keyStore as CustomKeyStore).setCustomKey(key, value)
                } catch (e: IllegalArgumentException) {
                    core.context?.let {
                        // Debuggable builds surface the error instead of ignoring it.
                        if ((it.applicationInfo.flags and 2) != 0) {
                            throw e
                        }
                    }
                    // This is reached when the context is null or the debuggable flag is clear.
                    // The key is then dropped and only logged.
                    Log.e(
                        "FirebaseCrashlytics",
                        "Attempting to set custom attribute with null key, ignoring.",
                        null
                    )
                }
            }
            9 -> {
                val wrapper = owner as BillingClientWrapper
                val query = firstArg as BillingQuery
                val callback = secondArg as java.lang.Runnable
                // Once the wrapper class is marked as crashing, no query is made and no proxy
                // listener is created.
                if (!CrashShield.isObjectCrashing(BillingClientWrapper::class.java)) {
                    try {
                        val listenerInterface = wrapper.listenerInterface
                        // The listener interface is only known as a Class here, so a dynamic proxy
                        // implements it. Every call on the proxy goes to
                        // ListenerInvocationHandler, along with the wrapper, query and callback.
                        val proxyCallback = Proxy.newProxyInstance(
                            listenerInterface.classLoader,
                            arrayOf(listenerInterface),
                            ListenerInvocationHandler(wrapper, query, callback)
                        )
                        val billingClientClass = wrapper.billingClientClass
                        val queryMethod = wrapper.queryMethod
                        var billingClient: Any? = null
                        // A failure reading billingClient is reported against the wrapper
                        // instance. billingClient stays null, and the query call below still runs.
                        if (!CrashShield.isObjectCrashing(wrapper)) {
                            try {
                                billingClient = wrapper.billingClient
                            } catch (e: Throwable) {
                                CrashShield.handleThrowable(wrapper, e)
                            }
                        }
                        // Arguments: the receiver, the raw product type and the proxy listener.
                        ReflectionUtils.invokeMethod(billingClientClass, queryMethod, billingClient, query.productType, proxyCallback)
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(BillingClientWrapper::class.java, e)
                    }
                }
            }
            10 -> {
                val wrapper = owner as BillingClientWrapperV2
                val query = firstArg as BillingQuery
                val callback = secondArg as java.lang.Runnable
                // Unlike task 9, the query gets a params object built from the product type rather
                // than the product type itself.
                if (!CrashShield.isObjectCrashing(BillingClientWrapperV2::class.java)) {
                    try {
                        val listenerInterface = wrapper.listenerInterface
                        val proxyCallback = Proxy.newProxyInstance(
                            listenerInterface.classLoader,
                            arrayOf(listenerInterface),
                            ProxyInvocationHandler(wrapper, arrayOf<Any?>(query, callback), 1)
                        )
                        val billingClientClass = wrapper.billingClientClass
                        val queryMethod = wrapper.queryMethod
                        val billingClient: Any? = if (!CrashShield.isObjectCrashing(wrapper)) {
                            try {
                                wrapper.billingClient
                            } catch (e: Throwable) {
                                CrashShield.handleThrowable(wrapper, e)
                                null
                            }
                        } else {
                            null
                        }
                        val paramsBuilderClass = wrapper.paramsBuilderClass
                        var params: Any? = null
                        if (!CrashShield.isObjectCrashing(wrapper)) {
                            try {
                                // Builds the query parameters reflectively: newBuilder() -> set type -> build().
                                val builder = ReflectionUtils.invokeMethod(wrapper.paramsClass, wrapper.newBuilderMethod, null)
                                val typedBuilder = ReflectionUtils.invokeMethod(paramsBuilderClass, wrapper.setProductTypeMethod, builder, query.productType)
                                params = ReflectionUtils.invokeMethod(paramsBuilderClass, wrapper.buildMethod, typedBuilder)
                            } catch (e: Throwable) {
                                CrashShield.handleThrowable(wrapper, e)
                            }
                        }
                        // If building the params failed, params is still null when passed here.
                        ReflectionUtils.invokeMethod(billingClientClass, queryMethod, billingClient, params, proxyCallback)
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(BillingClientWrapperV2::class.java, e)
                    }
                }
            }
            11 -> {
                val transport = owner as MetricTransport
                val metric = firstArg as TraceMetric
                val processState = secondArg as ApplicationProcessState
                val builder = MetricRecord.newBuilder()
                // copyOnWrite runs before the record is changed through builder.instance. Tasks 12
                // and 13 keep the same order.
                builder.copyOnWrite()
                MetricRecord.setTraceMetric(builder.instance as MetricRecord, metric)
                // Tasks 11, 12 and 13 each put exactly one metric kind on a fresh record before
                // enqueueing it with the process state.
                transport.enqueue(builder, processState)
            }
            12 -> {
                val transport = owner as MetricTransport
                val metric = firstArg as NetworkRequestMetric
                val processState = secondArg as ApplicationProcessState
                val builder = MetricRecord.newBuilder()
                builder.copyOnWrite()
                MetricRecord.setNetworkRequestMetric(builder.instance as MetricRecord, metric)
                transport.enqueue(builder, processState)
            }
            13 -> {
                val transport = owner as MetricTransport
                val metric = firstArg as GaugeMetric
                val processState = secondArg as ApplicationProcessState
                val builder = MetricRecord.newBuilder()
                builder.copyOnWrite()
                MetricRecord.setGaugeMetric(builder.instance as MetricRecord, metric)
                transport.enqueue(builder, processState)
            }
            16 -> {
                val logger = owner as PersonalizationLogger
                val key = firstArg as String
                val container = secondArg as ConfigContainer
                val personalization = logger.personalization
                // The provider may yield null. In that case nothing is logged.
                val connector = (personalization.analyticsConnectorProvider as Provider<*>).get() as AnalyticsConnector?
                if (connector != null) {
                    val experimentVariants: JSONObject = container.personalizationMetadata
                    // Logging needs all of these: non-empty metadata, non-empty configs, metadata
                    // for this key, and a non-empty choiceId.
                    if (experimentVariants.length() >= 1) {
                        val activeExperiments: JSONObject = container.configs
                        if (activeExperiments.length() >= 1) {
                            val experimentData = experimentVariants.optJSONObject(key)
                            if (experimentData != null) {
                                val choiceID = experimentData.optString("choiceId")
                                if (!choiceID.isEmpty()) {
                                    val loggedChoiceIds = personalization.loggedChoiceIds as MutableMap<Any?, Any?>
                                    // Each choice is logged only once per key.
                                    synchronized(loggedChoiceIds) {
                                        // The check and the put share one lock, so concurrent runs
                                        // for the same key log once. A different choiceId for the
                                        // key replaces the stored one and is logged again.
                                        if (choiceID == loggedChoiceIds[key]) {
                                            // This return leaves run() entirely, so neither event
                                            // below is sent.
                                            return
                                        }
                                        loggedChoiceIds.put(key, choiceID)
                                    }
                                    val armBundle = bundleOf("arm_key" to key)
                                    armBundle.putString("arm_value", activeExperiments.optString(key))
                                    armBundle.putString("personalization_id", experimentData.optString("personalizationId"))
                                    // When armIndex is absent it is logged as -1.
                                    armBundle.putInt("arm_index", experimentData.optInt("armIndex", -1))
                                    armBundle.putString("group", experimentData.optString("group"))
                                    val connectorImpl = connector as AnalyticsConnectorImpl
                                    // Two events go out: the assignment with its arm details, then
                                    // "_fpc" carrying the choiceId as "_fpid".
                                    connectorImpl.logEvent(armBundle, "fp", "personalization_assignment")
                                    val fpidBundle = Bundle()
                                    fpidBundle.putString("_fpid", choiceID)
                                    connectorImpl.logEvent(fpidBundle, "fp", "_fpc")
                                }
                            }
                        }
                    }
                }
            }
            18 -> {
                val controller = owner as CaptureController
                // isActive is read at run time, not when the task was created. Exactly one of the
                // two runnables runs.
                if (controller.isActive) {
                    (firstArg as java.lang.Runnable).run()
                } else {
                    (secondArg as java.lang.Runnable).run()
                }
            }
            19 -> {
                val request = firstArg as CaptureRequest
                val map = Collections.EMPTY_MAP
                val completer = secondArg as Completer
                val controller = owner as CaptureController
                try {
                    // Success completes with null. Only RuntimeException reaches the completer; an
                    // Error leaves run() and the completer unset.
                    controller.processor.submit(request)
                    completer.set(null)
                } catch (e: RuntimeException) {
                    completer.setException(e)
                }
            }
            21 -> {
                val request = firstArg as CaptureRequest
                val map = Collections.EMPTY_MAP
                val completer = secondArg as Completer
                val controller = owner as SessionController
                try {
                    // Same submit-and-settle sequence as task 19, on a SessionController.
                    controller.processor.submit(request)
                    completer.set(null)
                } catch (e: RuntimeException) {
                    completer.setException(e)
                }
            }
            22 -> {
                val controller = owner as SessionController
                if (controller.isActive) {
                    (firstArg as java.lang.Runnable).run()
                } else {
                    (secondArg as java.lang.Runnable).run()
                }
            }
            23 -> {
                val service = owner as HealthDataSdkService
                val token = firstArg as String
                val callback = secondArg as PermissionTokenCallbackProxy
                // The token is saved with commit(), synchronously, before the callback. It stays
                // saved even if the binder call fails.
                val sp = service.context.getSharedPreferences("PermissionTokenManager.healthdata", 0)
                sp.edit().putString("token", token).commit()
                try {
                    val obtain = Parcel.obtain()
                    // finally returns the pooled Parcel even when transact throws.
                    try {
                        obtain.writeInterfaceToken("androidx.health.platform.client.impl.sdkservice.ISetPermissionTokenCallback")
                        // One-way binder call.
                        callback.remote.transact(1, obtain, null, 1)
                    } finally {
                        obtain.recycle()
                    }
                } catch (e: RemoteException) {
                    // A RemoteException is only logged, and the stored token is kept.
                    ErrorLog.log("HealthDataSdkService#setPermissionToken failed: ", e.message, "b")
                }
            }
            24 -> {
                val call = (owner as ExecutorCallbackCall).delegate as HttpCall
                // Cancellation is checked when the response is delivered. A call canceled after
                // its response arrived still reports failure with an IOException("Canceled").
                val canceled = call.rawCall.isCanceled()
                val callback = firstArg as HttpCallback
                if (canceled) {
                    callback.onFailure(call, IOException("Canceled"))
                } else {
                    callback.onResponse(call, secondArg as HttpResponse)
                }
            }
            // The failure is passed to the callback unchanged, along with the delegate call.
            25 -> (firstArg as HttpCallback).onFailure((owner as ExecutorCallbackCall).delegate as HttpCall, secondArg as Throwable)
            27 -> {
                val requestCallback = (owner as SurfaceViewImplementation).callback
                // Any earlier request is canceled before the new one is looked at.
                requestCallback.cancelPreviousRequest()
                val skip = requestCallback.skipNextRequest
                val request = firstArg as SurfaceRequest
                // skipNextRequest is one-shot. It is reset, the request is told no surface will
                // come, and its completer finishes with null.
                if (skip) {
                    requestCallback.skipNextRequest = false
                    request.willNotProvideSurface()
                    request.completer.set(null)
                } else {
                    requestCallback.surfaceRequest = request
                    requestCallback.surfaceCallback = secondArg as SurfaceCallback
                    val resolution = request.resolution
                    requestCallback.targetSize = resolution
                    // Reset so this request gets its own surface and doesn't count a surface given
                    // to an earlier one.
                    requestCallback.wasSurfaceProvided = false
                    // If no matching surface is ready yet, the SurfaceView holder is resized to
                    // the request, for example 1920x1080. Completion then waits for the new
                    // surface.
                    if (!requestCallback.tryToComplete()) {
                        CameraLogger.debug("SurfaceViewImpl", "Wait for new Surface creation.")
                        requestCallback.owner.surfaceView.holder.setFixedSize(resolution.width, resolution.height)
                    }
                }
            }
        }
    }
}
