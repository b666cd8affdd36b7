/*
 * Implements many single-method callback interfaces in one class, with the integer mode given at
 * construction choosing the behaviour inside the methods that branch on it. One instance can serve
 * as a component factory, a mapping function, an extractor factory, a frame-id predicate, an
 * activity-result callback, a window-insets listener or a camera surface provider, while the
 * remaining callbacks ignore the mode. The companion object adds a binder call that reads a
 * version number from a health data service proxy. Methods that do not read the mode behave the
 * same for every instance, so the caller must pick a mode that matches the interface it hands the
 * instance to.
 */
package app.runner

import activityresult.ActivityResult
import activityresult.ResultCallback
import android.graphics.SurfaceTexture
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import android.view.Surface
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import camera.PreviewUseCase
import camera.SurfaceRequest
import camera.SurfaceRequestHandler
import com.facebook.internal.o_2
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderActivity
import components.ComponentContainer
import components.ComponentFactory
import components.RegistrarProcessor
import concurrent.UiExecutor
import containers.ContainerExtractor
import crashshield.CrashShield
import decoders.DecoderOption
import executors.CameraExecutors
import extractor.Extractor
import extractor.ExtractorsFactory
import featurestate.FeatureState
import functional.MapFunction
import healthservice.HealthDataServiceProxy
import healthservice.IHealthDataService
import id3.FramePredicate
import inject.Provider
import inject.ProviderHandler
import metrics.MetricRecord
import pager.PageTransformer
import records.Record
import streams.StreamExtractor
import support.SupportCheck
import surfaces.SurfaceReleaseAction
import uihooks.UiHook
import java.util.concurrent.ScheduledExecutorService

class ModeHandler(val mode: Int) :
    MapFunction,
    ComponentFactory,
    ProviderHandler,
    RegistrarProcessor,
    ExtractorsFactory,
    FramePredicate,
    ResultCallback,
    PageTransformer,
    SupportCheck,
    OnApplyWindowInsetsListener,
    UiHook,
    DecoderOption,
    SurfaceRequestHandler,
    o_2 {


    /**
     * Modes 3, 4 and 5 throw IllegalArgumentException; every other mode returns the shared
     * UiExecutor instance without reading the container.
     */
    override fun create(container: ComponentContainer): Any = when (mode) {
        3, 4, 5 -> throw IllegalArgumentException("ModeHandler: kind $mode is in ModeHandlerPending.kt")
        else -> {
            val scheduler = ExecutorsRegistrar.a
            UiExecutor.INSTANCE
        }
    }

    /**
     * Returns the registrar's component list as it is, with nothing added or filtered.
     */
    override fun processRegistrar(registrar: ComponentRegistrar) = registrar.components

    /**
     * Modes 0 and 12 only cast the input to List, so a non-list input throws ClassCastException,
     * and they return null; mode 14 returns the input cast to Record; any other mode casts it to
     * MetricRecord and returns its summary.
     */
    override fun apply(input: Any?): Any? = when (mode) {
        0 -> {
            input as List<*>
            null
        }
        12 -> {
            input as List<*>
            PreviewUseCase.DEFAULTS
            null
        }
        14 -> input as Record
        else -> (input as MetricRecord).getSummary()
    }

    /**
     * Mode 7 yields a single ContainerExtractor and every other mode a single StreamExtractor;
     * each call builds a new array with a new extractor.
     */
    override fun createExtractors(): Array<Extractor> = when (mode) {
        7 -> arrayOf<Extractor>(ContainerExtractor())
        else -> arrayOf<Extractor>(StreamExtractor())
    }
    /**
     * Reports unsupported for every mode.
     */
    override fun isSupported(): Boolean = false

    // Accepts the "COMM" and "MLLT" frame ids; with major version 2 the fourth id byte is not checked.
    override fun evaluate(
        majorVersion: Int,
        id0: Int,
        id1: Int,
        id2: Int,
        id3: Int
    ): Boolean = (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)) ||
        (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2))

    /**
     * Sets FeatureState.enabled to the given flag, skipping the write when CrashShield already
     * marks FeatureState as crashing; any Throwable from the write is passed to CrashShield
     * instead of propagating.
     */
    override fun onCompleted(enabled: Boolean) {
        if (enabled) {
            val instance = FeatureState.INSTANCE
            if (!CrashShield.isObjectCrashing(FeatureState::class.java)) {
                try {
                    FeatureState.enabled.set(true)
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(FeatureState::class.java, e)
                }
            }
        } else {
            val instance = FeatureState.INSTANCE
            if (!CrashShield.isObjectCrashing(FeatureState::class.java)) {
                try {
                    FeatureState.enabled.set(false)
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(FeatureState::class.java, e)
                }
            }
        }
    }

    override fun handle(provider: Provider<*>) {}
    /**
     * Every mode casts the result to ActivityResult, so null or any other type makes the cast
     * throw; mode 10 also prints a line to standard output.
     */
    override fun onActivityResult(o: Any?) {
        when (mode) {
            9 -> {
                val response = o as ActivityResult
                val state = MealPlanBuilderActivity.stateVersion
            }
            10 -> {
                val result = o as ActivityResult
                println("RESPONSE")
            }
            else -> {
                val result = o as ActivityResult
            }
        }
    }

    /**
     * Leaves the page view unchanged for every position.
     */
    override fun transformPage(view: View, position: Float) {

    }

    override fun onSurfaceRequested(request: SurfaceRequest) {
        // The texture buffer is sized to the requested resolution and detached from the GL context
        // before being wrapped in a Surface.
        val surfaceTexture = SurfaceTexture(0)
        surfaceTexture.setDefaultBufferSize(request.resolution.width, request.resolution.height)
        surfaceTexture.detachFromGLContext()
        val surface = Surface(surfaceTexture)
        // The surface is handed over with a direct executor and a SurfaceReleaseAction built from
        // both the surface and the texture.
        request.provideSurface(surface, CameraExecutors.directExecutor(), SurfaceReleaseAction(surface, surfaceTexture, 0))
    }

    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Every mode copies the inset's top value into the view's top padding and keeps the left
        // and right padding; modes 20 and 26 and the default set the bottom padding to zero, while
        // mode 21 keeps it. Mode 26 reads the insets with a different type argument from the
        // others.
        when (mode) {
            20 -> {
                val bounds = insets.a.g(519)
                view.setPadding(view.paddingLeft, bounds.top, view.paddingRight, 0)
            }
            21 -> {
                val bounds = insets.a.g(519)
                view.setPadding(
                    view.paddingLeft, bounds.top, view.paddingRight,
                    view.paddingBottom
                )
            }
            26 -> {
                val bounds = insets.a.g(1)
                view.setPadding(view.paddingLeft, bounds.top, view.paddingRight, 0)
            }
            else -> {
                val bounds = insets.a.g(519)
                view.setPadding(
                    view.paddingLeft, bounds.top, view.paddingRight,
                    0
                )
            }
        }
        // The insets are returned as received, with none of them consumed.
        return insets
    }


    companion object {

        @JvmStatic
        @Throws(RemoteException::class)
        fun getServiceVersion(service: IInterface): Int? {
            // The double cast requires the concrete proxy so its remote binder can be called
            // directly; any other IInterface implementation throws ClassCastException.
            val proxy = (service as IHealthDataService) as HealthDataServiceProxy
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            try {
                // The interface token must match the descriptor that the remote side checks before
                // it handles the call.
                data.writeInterfaceToken("androidx.health.platform.client.service.IHealthDataService")
                proxy.remote.transact(1, data, reply, 0)
                // readException rethrows any exception the remote side wrote into the reply, so
                // the int is read only after a successful call.
                reply.readException()
                return reply.readInt()
            } finally {
                // Both parcels are recycled in the finally block, so they are returned to the pool
                // even when transact or readException throws.
                reply.recycle()
                data.recycle()
            }
        }
    }
}
