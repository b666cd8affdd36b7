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

/**
 * One object implements many callback interfaces. Each method casts delegate to the type it
 * expects, so an instance only serves the callbacks that match what it was built with; any other
 * call fails with ClassCastException.
 */
class MultiAdapter : Ja.a_2, I.c_2<Any?>, SuccessContinuation<Any?, Void>, I.a_2<Any?, Any?>, D.C_2, Kl.e_2, FacebookCallback<LoginResult>, retrofit2.Callback<Any?>, ItemActionListener, N2.o_2, q9.J_2, Xa.c_2, W8.g_2 {

    constructor(group: ViewGroup?, i: Int, target: Any?) {
        this.type = i
        this.delegate = target
    }
    constructor(target: Any?, i: Int) {
        this.type = i
        this.delegate = target
    }
    constructor(target: Any?, extra: Any?, i: Int) {
        this.type = i
        this.delegate = target
    }

    /**
     * Type 15 keeps the settings file inside the directory held by the store. readCachedSettings
     * later reads that same File from delegate.
     */
    constructor(fileStore: Mb.c_2) {
        this.type = 15
        delegate = File(fileStore.f as File, "com.crashlytics.settings.json")
    }



    val type: Int
    var delegate: Any? = null

    /**
     * Type 25 leaves delegate null. Every type other than 4, 25 and 27 gets the looked-up quirk as
     * delegate.
     */
    constructor(i: Int) {
        this.type = i
        when(i){
            4 -> {
                this.delegate = Any()
                LinkedHashMap<Any,Any>()
            }
            25 -> {}
            27 -> {
                this.delegate =
                    Y8.d_2(
                        5,
                        1f,
                        false
                    )
            }
            else -> {
                this.delegate = z.a_2.a.d(ExtraSupportedSurfaceCombinationsQuirk::class.java)
            }
        }

    }

    /**
     * Only the UUID is kept, and type is always 21 whatever i says.
     */
    constructor(uuid: UUID, i:Int, data: ByteArray, uuids: Array<UUID>) {
        this.type = 21
        this.delegate = uuid
    }

    private fun skipIndex(i: Int) { }
    private fun skipPosition(i: Int) { }
    private fun skipState(i: Int) { }
    private fun skipCount(i: Int) { }

    override fun b(index: Long): Long {
        return 0
    }

    override fun t(index: Long): X8.j_2 {
        return delegate as X8.j_2
    }

    override fun C(): Boolean {
        return true
    }

    override fun B(i: Int) {
       val d1 = this.type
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

    override fun q(i: Int) {
        val d1 = this.type
    }

    /**
     * Type 19 writes the picked number both to the sheet and to its picker state, so the two stay
     * equal. Every other type rebuilds the weight from the whole wheel's current index and the
     * decimal item at index.
     */
    override fun onItemSelected(picker: WheelView, index: Int) {
       when(this.type){
           19 -> {
               val sheet = (delegate as InjectedSheet)
               sheet.selectedNumber = (sheet.numberItems.get(index) as GeneralWheelItem).value.toInt()
               sheet.pickerState().selectedNumber = sheet.selectedNumber
           }
           else -> {
               val weight = (delegate as WeightPickerFragment)
               try {
                   weight.updateWeight(((weight.wholeItems as List<*>)[weight.binding!!.wholeWheel.selectedIndex] as GeneralWheelItem).value.toDouble(), (weight.decimalItems[index] as GeneralWheelItem).value.toDouble())
                   if (weight.weightState().autoSave) {
                       weight.saveWeight(
                           weight.currentWeight,
                           weight.currentUnit
                       )
                   }
               }catch (e:Exception){
                   e.printStackTrace()
               }
           }
       }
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
     * After D.a() runs, an error stored on the loader is rethrown to the caller.
     */
    override fun a() {
        val loader = delegate as W8.f_2
        loader.D.a()
        val error = loader.X
        if (error != null) {
            throw error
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



    /**
     * The dialog is dismissed only while it is still added. The same check runs in u.
     */
    override fun onCancel() {
        println("Canceled")
        val fragment = (delegate as LoginOptionsFragment)
        if (fragment.progressDialog != null && fragment.progressDialog!!.isAdded){
            fragment.progressDialog?.dialog?.dismiss()
        }
    }

    override fun onError(error: FacebookException) {
        println("onError")
        println(error.message.toString())
        val fragment = (delegate as LoginOptionsFragment)
        if (fragment.progressDialog != null && fragment.progressDialog!!.isAdded){
            fragment.progressDialog?.dialog?.dismiss()
        }
    }

    override fun onSuccess(result: LoginResult) {
        val fragment = (delegate as LoginOptionsFragment)
        val accessToken = result.a
        println("onSuccess")
        val vm = fragment.viewModel
        val fbToken = accessToken.h
        vm.viewModelScope.launch(block = FacebookLoginBlock(vm, accessToken, fbToken, null))
    }

    /**
     * Non-premium users return at once. A write happens only when this user is among the members
     * and the name or picture differs. Any exception is printed and swallowed.
     */
    suspend fun refreshObvaBexMember(user: User) {
        try {
            if (!user.isPremium()) return
            val syncID = user.obvaBexID
            val listMb = (delegate as PlanSyncRepository).getMembers(syncID)
            val userCurrentSync = listMb.find { it.userID == user.userID }
            if (userCurrentSync != null && (userCurrentSync.name != user.name || userCurrentSync.pictureURL != user.pictureURL)){
                userCurrentSync.name = user.name
                userCurrentSync.pictureURL = user.pictureURL
                (this.delegate as PlanSyncRepository).updateMember(userCurrentSync)
            }

        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    override fun n(imageProxy: D.l0_2) {
        val barcode = (delegate as BarcodeAndDraletoBelderiaFragment)
        val mediaImage = imageProxy.e.F()
        if (mediaImage != null) {
            val image =
                pd.a_2.a(
                    mediaImage,
                    imageProxy.h.e()
                )
            // Combine the requested barcode format flags into one mask
            val allFormats = intArrayOf(64, 32, 512, 1024)
            var formats = 2
            for (i in 0 until 4) {
                formats = formats or allFormats[i]
            }
            val task = BarcodeScanning.getClient(
                kd.b_2(
                    formats
                )
            ).g(image)
            // The success and failure listeners run first. The completion listener closes the
            // image proxy after either one.
            val resultHandler = BarcodeResultHandler(barcode, 2)
            task.addOnSuccessListener(SuccessListenerAdapter(resultHandler, 0))
                .addOnFailureListener(TaskFailureListener(1))
                .addOnCompleteListener(ProxyClosingListener(imageProxy, 0))
        }
    }

    override fun zza(): Any? {
        return (delegate as Wa.e_2).d
    }

    /**
     * The stream can be taken only once. A second call returns null, and the caller is responsible
     * for closing the stream.
     */
    fun takeStream(): InputStream? {
        val stream = delegate as InputStream?
        delegate = null
        return stream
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
     * Fragments that are not Ll.d_2 are skipped. The first classifier found is returned, and the
     * result is null when no fragment has one.
     */
    override fun l(classId: xl.b_2): Kl.d_2? {
        val packageFqName = classId.g()

        for (fragment in Zk.x_2.i(
            delegate as Zk.I_2,
            packageFqName
        )) {
            if (fragment !is Ll.d_2) continue

            val classifier = fragment.m.l(classId)
            if (classifier != null) {
                return classifier
            }
        }

        return null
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
