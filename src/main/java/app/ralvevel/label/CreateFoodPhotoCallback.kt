/*
 * Scans camera frames for barcodes of every format with a lazily built ML Kit scanner and passes
 * each successful result list to a LambdaDispatcher bound to the fragment and this callback. Each
 * frame is closed once its scan completes, or at once when it holds no image. openFoodResult turns
 * a barcode search response into one of two outcomes. When no foods are found, it posts the
 * barcode to the create-food view model. Otherwise it shows a confirmation dialog whose buttons
 * run ScanIntentLauncher or ActionDispatcher.
 */
package app.ralvevel.label

import android.content.Intent
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.barcode.common.Barcode
import app.callbacks.ActionDispatcher
import app.lambdas2.LambdaDispatcher
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import app.tasks.failure.TaskFailureListener
import extensions.showAlertDialog
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.SearchProductByBarcodeResponse
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel.CreateFoodWithPhotoFragment
import com.google.mlkit.vision.barcode.BarcodeScanning

/**
 * Image analysis callback for [CreateFoodWithPhotoFragment].
 * Also handles the result of a barcode search: without foods the barcode is reported,
 * otherwise the user is asked to confirm the first food found.
 */
class CreateFoodPhotoCallback(val fragment: CreateFoodWithPhotoFragment) :
    ImageAnalysis.Analyzer {

    /**
     * Created on the first analyzed frame, then reused for every later frame.
     */
    private val barcodeScanner by lazy {
        BarcodeScanning.getClient(BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS).build())
    }

    fun openFoodResult(
        response: SearchProductByBarcodeResponse,
        isFromFavorites: Boolean?,
        showPopupAlert: Boolean = true,
    ) {

        // The Intent only carries extras; in the found branch the same instance goes to
        // ScanIntentLauncher.
        val bundle = Intent()
        var foodList: ArrayList<Food>? = null

        // Null and empty lists take the same path: no dialog, and the view model receives the pair
        // (true, barcode).
        if (response.food.isNullOrEmpty()) {
            // foodList is still null on this path, so ARGS_FOOD is stored as null.
            bundle.putExtra("ARGS_FOOD", foodList)
            bundle.putExtra("ARGS_BARCODE", fragment.args.value.barcode)
            bundle.putExtra("ARGS_OPEN_UPLOAD_PRODUCTS", false)
            bundle.putExtra("ARGS_SHOW_POPUP_ALERT", showPopupAlert)
            bundle.putExtra("ARGS_FORCE_UPLOAD_FREELANCER", false)

            // ARGS_IS_FROM_FAVORITES is added only when the caller passed a non-null value.
            isFromFavorites?.let { addFav ->
                bundle.putExtra("ARGS_IS_FROM_FAVORITES", addFav)
            }

            // postValue may be called from any thread; observers receive the pair on the main
            // thread.
            fragment.createFoodViewModel().barcodeSearch.postValue(
                Pair(true, fragment.args.value.barcode)
            )

        } else {

            // Only the first food's name appears in the dialog text, but the whole response list
            // is copied for the positive action.
            response.food?.firstOrNull()?.let { firstFood ->

                foodList = ArrayList(response.food as Collection<Food>)

                val confirmMessage = fragment.getString(R.string.msg_title_confirm_popup_alert)
                val alertBodyText = fragment.getString(R.string.msg_body_confirm_popup_alert, firstFood.name)
                val positiveButtonText = fragment.getString(R.string.confirmation_float)
                val negativeButtonText = fragment.getString(R.string.cancel_float)

                // The positive action gets the copied list and the caller's popup and favorites
                // flags, with the fifth argument fixed to false.
                val positiveActionCallback = ScanIntentLauncher(
                    bundle, foodList, fragment, showPopupAlert,
                    false, isFromFavorites
                )

                fragment.showAlertDialog(
                    AlertDialobOject(
                        title = confirmMessage,
                        body = alertBodyText,
                        positiveActionCallback = positiveActionCallback,
                        positiveButtonText = positiveButtonText,
                        negativeButtonText = negativeButtonText,
                        negativeActionCallback = ActionDispatcher(fragment, firstFood, 10),
                        isCancelable = false
                    )
                )

            }
        }
    }

    /**
     * CameraX sends no further frames until the current ImageProxy is closed, so every path here
     * ends in close.
     */
    override fun analyze(barcodeFrame: ImageProxy) {
        val image = barcodeFrame.image ?: run { barcodeFrame.close(); return }

        // Passing the frame's rotation lets the scanner read barcodes in the orientation the
        // sensor captured them.
        InputImage.fromMediaImage(image, barcodeFrame.imageInfo.rotationDegrees).run {
            // The complete listener runs after success or failure, so the frame stays open while
            // ML Kit still reads its image.
            barcodeScanner.process(this)
                .addOnSuccessListener(
                    OnSuccessListener<List<Barcode>> { LambdaDispatcher(fragment, this@CreateFoodPhotoCallback, 26).invoke(it) }
                )
                .addOnFailureListener(TaskFailureListener(3))
                .addOnCompleteListener { barcodeFrame.close() }
        }
    }

}
