/*
 * Members of app.multi.MultiAdapter that are library code R8 merged into the class, moved here
 * verbatim so that MultiAdapter can compile (the build uses the real libraries for them). The app
 * constructs MultiAdapter only as LoginOptionsFragment's Facebook login callback (MultiAdapter(this,
 * 12)); the app's own members (Facebook callback, wheel selection, barcode analyzer, ObvaBex member
 * refresh) stay in MultiAdapter. Moved, with the library each comes from:
 *  - constructor(fileStore) and readCachedSettings(): Firebase Crashlytics,
 *    com.google.firebase.crashlytics.internal.settings.CachedSettingsIo (its FileStore constructor,
 *    "com.crashlytics.settings.json", and readCachedSettings with its log messages).
 *  - b, t, C, s, r, p, E, F, v, D: media3 exoplayer-dash, androidx.media3.exoplayer.dash.DashSegmentIndex
 *    as SingleSegmentIndex implements it (getTimeUs 0, getSegmentUrl the one RangedUri, isExplicit
 *    true, getNextSegmentAvailableTimeUs C.TIME_UNSET, getSegmentNum 0, getDurationUs the period
 *    duration, getSegmentCount / getAvailableSegmentCount 1, getFirstAvailableSegmentNum /
 *    getFirstSegmentNum 0).
 *  - c(view): androidx.viewpager2.widget.ViewPager2 (PageAwareAccessibilityProvider's page-backward
 *    AccessibilityViewCommand: currentItem - 1 when user input is enabled).
 *  - e(typeface): Material, com.google.android.material.internal.CollapsingTextHelper's
 *    CancelableFontCallback.ApplyFont (setCollapsedTypefaceInternal, then recalculate(false)).
 *  - onFailure(Throwable) / onSuccess(result): CameraX, androidx.camera.core.impl.DeferrableSurfaces
 *    .surfaceListWithTimeout's FutureCallback (TimeoutException fails the completer, other errors
 *    give an empty list, results are copied into an ArrayList).
 *  - onFailure(call, t) / onResponse(call, response): retrofit2.KotlinExtensions.await's Callback.
 *  - apply(input): CameraX, androidx.camera.core.impl.utils.futures.Futures.transform (the function's
 *    result wrapped in an immediate future).
 *  - fromInputStream(...): Lottie, com.airbnb.lottie.network.NetworkFetcher.fromInputStream.
 *  - then(parameter): Firebase Crashlytics, CrashlyticsController's SuccessContinuation ("Received
 *    null app settings, cannot send reports at crash time.").
 * The class header keeps the original list of interfaces those members implemented:
 *   Ja.a_2, I.c_2<Any?>, SuccessContinuation<Any?, Void>, I.a_2<Any?, Any?>, D.C_2, Kl.e_2, FacebookCallback<LoginResult>, retrofit2.Callback<Any?>, ItemActionListener, N2.o_2, q9.J_2, Xa.c_2, W8.g_2
 * Not moved (library not named with certainty): B, q, a(), zza(), l(classId), takeStream() and the
 * constructors (i: Int) / (uuid, ...).
 */
package app.multi

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import barcode.BarcodeResultHandler
import barcode.ProxyClosingListener
import barcode.SuccessListenerAdapter
import com.facebook.login.B
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeAndDraletoBelderiaFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views.LoginOptionsFragment
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.UUID
import java.util.concurrent.TimeoutException
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream
import kotlin.coroutines.Continuation
import app.tasks.failure.TaskFailureListener
import login.FacebookLoginBlock
import org.json.JSONObject
import repository.PlanSyncRepository
import sheets.InjectedSheet
import app.ui.sheet.WeightPickerFragment
import app.wheel.GeneralWheelItem
import app.wheel.ItemActionListener
import app.wheel.WheelView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieResult
import com.airbnb.lottie.network.FileExtension
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.google.mlkit.vision.barcode.BarcodeScanning
import kotlinx.coroutines.launch

class MultiAdapterPending {

    val type: Int
    var delegate: Any? = null

    /**
     * Type 15 keeps the settings file inside the directory held by the store. readCachedSettings
     * later reads that same File from delegate.
     */
    constructor(fileStore: Mb.c_2) {
        this.type = 15
        delegate = File(fileStore.f as File, "com.crashlytics.settings.json")
    }

    override fun b(index: Long): Long {
        return 0
    }

    override fun t(index: Long): X8.j_2 {
        return delegate as X8.j_2
    }

    override fun C(): Boolean {
        return true
    }

    override fun s(minBound: Long, maxBound: Long): Long {
        return Long.MIN_VALUE + 1
    }

    override fun r(minBound: Long, maxBound: Long): Long {
        return 0
    }

    override fun p(minBound: Long, maxBound: Long): Long {
        return maxBound
    }

    override fun E(minBound: Long): Long {
        return 1
    }

    override fun F(minBound: Long, maxBound: Long): Long {
        return 1
    }

    override fun v(minBound: Long, maxBound: Long): Long {
        return 0
    }

    override fun D(): Long {
        return 0
    }

    /**
     * The target index comes from the view passed in, but the page change goes to the delegate's
     * pager, and only when its flag u is set. When currentItem is 0 the index is -1. The result is
     * true either way.
     */
    override fun c(view: View): Boolean {
        val viewPager = view as ViewPager2
        val newIndex = viewPager.currentItem - 1
        val viewager  = ((delegate as e6.g_2).h as ViewPager2)
        if (viewager.u) {
            viewager.g(newIndex, true)
        }
        return true
    }

    override fun e(typeface: Typeface) {
        val helper = delegate as Da.c_2
        if (helper.o(typeface)) {
            helper.i(false)
        }
    }

    /**
     * Only a TimeoutException is passed on as a failure. Any other error completes with an empty
     * list.
     */
    override fun onFailure(e: Throwable) {
        if(e is TimeoutException){
            (delegate as m2.h_2<Any?>).b(e)
            return
        }
        (delegate as m2.h_2<Any?>).a(emptyList<Any>())
    }

    /**
     * The result is copied into a new ArrayList before it is handed on.
     */
    override fun onSuccess(result: Any?) {
        (delegate as m2.h_2<Any?>).a(ArrayList((result as List<*>)))
    }

    override fun onFailure(call: retrofit2.Call<Any?>, t: Throwable) {
        (delegate as Continuation<Any?>).resumeWith(Result.failure(t))
    }

    /**
     * There are three outcomes. When h() is true, the body is delivered, or a
     * KotlinNullPointerException is raised if the body is null. Otherwise the continuation fails
     * with an error built from the response.
     */
    override fun onResponse(call: retrofit2.Call<Any?>, response: retrofit2.Response<Any?>) {
        if (response.isSuccessful) {
            val body = response.body()
            if (body == null) {
                // The invocation tag of the request tells which service method returned the empty body
                val request = call.request()
                val invokedMethod =
                    request.tag(retrofit2.Invocation::class.java)!!.method()

                (delegate as Continuation<Any?>).resumeWith(
                    Result.failure(
                        KotlinNullPointerException(
                            "Response from " +
                                    invokedMethod.declaringClass.name +
                                    '.' +
                                    invokedMethod.name +
                                    " was null but response body type was declared as non-null"
                        )
                    )
                )
            } else {
                (delegate as Continuation<Any?>).resumeWith(Result.success(body))
            }
        } else {
            (delegate as Continuation<Any?>).resumeWith(Result.failure(retrofit2.HttpException(response)))
        }
    }

    override fun apply (input: Any?): lb.t_2<Any?> {
       return I.j_2.c((delegate as s.a_2<Any?, Any?>).apply_2(input))
    }

    @Throws(IOException::class)
    fun fromInputStream(context: Context, url: String, stream: InputStream, contentType: String?, cacheKey: String?): LottieResult<*> {
        val mimeType = contentType ?: "application/json"
        val cache = delegate as N6.b_2
        val extension: FileExtension
        val result: LottieResult<*>
        // The decoder is picked from the content type or from the extension of the URL path
        if (mimeType.contains("application/zip") || mimeType.contains("application/x-zip")
            || mimeType.contains("application/x-zip-compressed") || url.split("?")[0].endsWith(".lottie")) {
            Q6.c_2.a()
            extension = FileExtension.ZIP
            if (cacheKey != null) {
                val file = cache.L(url, stream, extension)
                result = LottieCompositionFactory.fromZipStreamSync(context, ZipInputStream(FileInputStream(file)), url)
            } else {
                result = LottieCompositionFactory.fromZipStreamSync(context, ZipInputStream(stream), null)
            }
        } else if (mimeType.contains("application/gzip") || mimeType.contains("application/x-gzip")
            || url.split("?")[0].endsWith(".tgs")) {
            Q6.c_2.a()
            extension = FileExtension.GZIP
            if (cacheKey != null) {
                val file = cache.L(url, stream, extension)
                result = LottieCompositionFactory.fromJsonInputStreamSync(GZIPInputStream(FileInputStream(file)), url)
            } else {
                result = LottieCompositionFactory.fromJsonInputStreamSync(GZIPInputStream(stream), null)
            }
        } else {
            Q6.c_2.a()
            extension = FileExtension.JSON
            if (cacheKey != null) {
                val file = cache.L(url, stream, extension)
                result = LottieCompositionFactory.fromJsonInputStreamSync(FileInputStream(file.absolutePath), url)
            } else {
                result = LottieCompositionFactory.fromJsonInputStreamSync(stream, null)
            }
        }
        // Once parsing succeeded, the temporary cache file takes its final name
        if (cacheKey != null && result.a != null) {
            val fileName = N6.b_2.g(url, extension, true)
            val tempFile = File(cache.y(), fileName)
            val finalPath = tempFile.absolutePath.replace(".temp", "")
            val finalFile = File(finalPath)
            val renamed = tempFile.renameTo(finalFile)
            finalFile.toString()
            Q6.c_2.a()
            if (!renamed) {
                Q6.c_2.b("Unable to rename cache file " + tempFile.absolutePath + " to " + finalFile.absolutePath + ".")
            }
        }
        return result
    }

    /**
     * Returns null when the file is missing or when reading or parsing fails. The finally block
     * also runs when fis was never opened and is still null.
     */
    fun readCachedSettings(): JSONObject? {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        var fis: FileInputStream? = null
        try {
            val settingsFile: File = delegate as File
            return if (settingsFile.exists()) {
                fis = FileInputStream(settingsFile)
                val settingsRawJsonString = Gb.g_2.i(fis)
                JSONObject(settingsRawJsonString)
            } else {
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                null
            }
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            return null
        } finally {
            Gb.g_2.b(fis, "Error while closing settings cache file.")
        }
    }

    /**
     * Null settings give an already completed task, so the chain ends without sending reports.
     * Otherwise the returned task finishes when both tasks finish.
     */
    override fun then(parameter: Any?): Task<Void> {
        if (parameter == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
            return Tasks.forResult<Void>(null)
        } else {
            val e = (delegate as Gb.l).e
            val appSettings = arrayOfNulls<Task<*>>(2)
            appSettings[0] = Gb.n_2.a(e)
            appSettings[1] = e.m.z(e.e.a, null)
            return Tasks.whenAll(*appSettings)
        }
    }
}
