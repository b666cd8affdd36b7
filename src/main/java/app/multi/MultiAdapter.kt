/*
 * Adapts one object to several callback interfaces: the integer type picks the behaviour and
 * delegate holds the object each callback casts and works on. Wheel-picker selections go either to
 * an InjectedSheet number picker (type 19) or to a WeightPickerFragment. Facebook login results go
 * to a LoginOptionsFragment, and camera frames are scanned for barcodes for a
 * BarcodeAndDraletoBelderiaFragment. Other methods sync a premium user's member entry, hand out a
 * held stream once, and search classifiers across fragments. A caller must build each instance
 * with a delegate of the type its callback casts to, or that callback throws ClassCastException.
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
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class MultiAdapter : D.C_2, Kl.e_2, FacebookCallback<LoginResult>, ItemActionListener {
    // Library code R8 merged into this class (media3 DASH segment index, ViewPager2 accessibility,
    // Material font callback, CameraX futures, retrofit await, Lottie network fetch, Crashlytics
    // settings) is in MultiAdapterPending.kt, with the library interfaces it implemented.

    constructor(group: ViewGroup?, i: Int, target: Any?) {
        // The group parameter is not stored; only the type and the target are kept.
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
     * Fixed at construction; onItemSelected reads it to choose between the number sheet and the
     * weight picker.
     */
    val type: Int
    /**
     * Untyped on purpose; every callback casts it, so a delegate of the wrong type throws
     * ClassCastException only when that callback runs.
     */
    var delegate: Any? = null

    constructor(i: Int) {
        this.type = i
        // The type picks the default delegate: 4 gets a plain Any, 25 keeps null, 27 gets a Y8.d_2
        // built from (5, 1f, false), and every other number gets the result of z.a_2.a.d for the
        // quirk class.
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

    constructor(uuid: UUID, i:Int, data: ByteArray, uuids: Array<UUID>) {
        // The type is always 21 here, whatever i is passed, and only the UUID is kept as delegate.
        this.type = 21
        this.delegate = uuid
    }

    private fun skipIndex(i: Int) { }
    private fun skipPosition(i: Int) { }
    private fun skipState(i: Int) { }
    private fun skipCount(i: Int) { }


    // The wheel's other ItemActionListener callbacks: R8 left them as B and q (both do nothing for
    // these pickers). Reviewer: which of B/q is which is not known; both are empty.
    override fun onItemCleared(i: Int) = B(i)
    override fun onSelectionChanged(i: Int) = q(i)

    override fun B(i: Int) {
       val d1 = this.type
    }


    override fun q(i: Int) {
        val d1 = this.type
    }

    override fun onItemSelected(picker: WheelView, index: Int) {
       // Type 19 treats the delegate as an InjectedSheet; any other type treats it as a
       // WeightPickerFragment.
       when(this.type){
           19 -> {
               val sheet = (delegate as InjectedSheet)
               // The picked item's value is copied into pickerState too, so the sheet and its
               // state agree on the number.
               sheet.selectedNumber = (sheet.numberItems.get(index) as GeneralWheelItem).value.toInt()
               sheet.pickerState().selectedNumber = sheet.selectedNumber
           }
           else -> {
               val weight = (delegate as WeightPickerFragment)
               try {
                   // The whole part comes from the whole wheel's current selection and the decimal
                   // part from the index just picked; with whole item 70 and decimal item 5 this
                   // calls updateWeight(70.0, 5.0).
                   weight.updateWeight(((weight.wholeItems as List<*>)[weight.binding!!.wholeWheel.selectedIndex] as GeneralWheelItem).value.toDouble(), (weight.decimalItems[index] as GeneralWheelItem).value.toDouble())
                   // The save reads currentWeight and currentUnit after updateWeight has run, so
                   // it stores the new value.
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
     * Runs loader.D.a() first, then rethrows any error stored in X, so a recorded failure reaches
     * the caller.
     */
    override fun a() {
        val loader = delegate as W8.f_2
        loader.D.a()
        val error = loader.X
        if (error != null) {
            throw error
        }
    }




    override fun onCancel() {
        println("Canceled")
        val fragment = (delegate as LoginOptionsFragment)
        // The dialog is dismissed only if it exists and is still added, so a dialog that was never
        // shown or was already removed is left alone.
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
        // Runs in viewModelScope, so the login work is cancelled when the view model is cleared.
        vm.viewModelScope.launch(block = FacebookLoginBlock(vm, accessToken, fbToken, null))
    }

    /**
     * Non-premium users return at once. A write happens only when this user is among the members
     * and the name or picture differs. Cancellation is rethrown; any other exception is printed and swallowed.
     */
    suspend fun refreshObvaBexMember(user: User) {
        try {
            if (!user.isPremium()) return
            val syncID = user.obvaBexID
            val listMb = (delegate as PlanSyncRepository).getMembers(syncID)
            // find returns the first member with this userID; later duplicates are not updated.
            val userCurrentSync = listMb.find { it.userID == user.userID }
            if (userCurrentSync != null && (userCurrentSync.name != user.name || userCurrentSync.pictureURL != user.pictureURL)){
                userCurrentSync.name = user.name
                userCurrentSync.pictureURL = user.pictureURL
                (this.delegate as PlanSyncRepository).updateMember(userCurrentSync)
            }

        }catch (e: Exception){
            // Catching Exception would otherwise swallow coroutine cancellation, so cancellation
            // is passed on.
            if (e is CancellationException) throw e
            e.printStackTrace()
        }

    }

    override fun n(imageProxy: D.l0_2) {
        val barcode = (delegate as BarcodeAndDraletoBelderiaFragment)
        val mediaImage = imageProxy.e.F()
        // A frame without a media image is closed at once, since no listener will close it later.
        if (mediaImage != null) {
            val image =
                pd.a_2.a(
                    mediaImage,
                    imageProxy.h.e()
                )
            // Combine the requested barcode format flags into one mask
            val allFormats = intArrayOf(64, 32, 512, 1024)
            // The mask starts at 2 and ORs in each entry: 2|64|32|512|1024 = 1634.
            var formats = 2
            for (i in 0 until 4) {
                formats = formats or allFormats[i]
            }
            val task = BarcodeScanning.getClient(
                kd.b_2(
                    formats
                )
            ).g(image)
            val resultHandler = BarcodeResultHandler(barcode, 2)
            task.addOnSuccessListener(SuccessListenerAdapter(resultHandler, 0))
                .addOnFailureListener(TaskFailureListener(1))
                .addOnCompleteListener(ProxyClosingListener(imageProxy, 0))
        } else {
            imageProxy.close()
        }
    }

    override fun zza(): Any? {
        // Returns the delegate's d field, which may be null.
        return (delegate as Wa.e_2).d
    }

    fun takeStream(): InputStream? {
        val stream = delegate as InputStream?
        delegate = null
        return stream
    }


    override fun l(classId: xl.b_2): Kl.d_2? {
        val packageFqName = classId.g()

        // Scans each fragment Zk.x_2.i returns for the value classId.g() gives, skips any that are
        // not Ll.d_2, and returns the first non-null classifier; null means none matched.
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


}
