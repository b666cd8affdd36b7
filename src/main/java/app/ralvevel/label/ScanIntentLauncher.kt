package app.ralvevel.label

import android.content.Intent
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel.CreateFoodWithPhotoFragment
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Fills [intent] with the scan food extras, clears `pendingUploadFlag` and posts the barcode
 * as done to `nameBrandFlow`.
 *
 * Fields:
 * - [intent] — intent that receives the extras.
 * - [foodRef] — holder of the food passed as `ARGS_FOOD`.
 * - [fragment] — the CreateFoodWithPhotoFragment that owns the state.
 * - [showPopupAlert] — passed as `ARGS_SHOW_POPUP_ALERT`.
 * - [forceUploadFreelancer] — passed as `ARGS_FORCE_UPLOAD_FREELANCER`.
 * - [isFromFavorites] — when non-null, put as `ARGS_IS_FROM_FAVORITES`.
 */
class ScanIntentLauncher(
    val intent: Intent,
    val foodRef: Ref.ObjectRef<Any?>,
    val fragment: CreateFoodWithPhotoFragment,
    val showPopupAlert: Boolean,
    val forceUploadFreelancer: Boolean,
    val isFromFavorites: Boolean?,
) : Function0<Unit> {
    /**
     * For a caller holding the scanned foods themselves rather than a Ref to them
     * (CreateFoodPhotoCallback's confirm action): the list becomes the food passed as `ARGS_FOOD`.
     */
    constructor(
        intent: Intent,
        foods: ArrayList<*>?,
        fragment: CreateFoodWithPhotoFragment,
        showPopupAlert: Boolean,
        forceUploadFreelancer: Boolean,
        isFromFavorites: Boolean?,
    ) : this(intent, Ref.ObjectRef<Any?>().apply { element = foods }, fragment, showPopupAlert, forceUploadFreelancer, isFromFavorites)

    override fun invoke() {
        // The same lazy value supplies both the barcode extra and the barcode posted below.
        val barcodeArgs = fragment.barcodeLazy
        intent.apply {
            // A null food is allowed; a non-Serializable element throws ClassCastException.
            putExtra("ARGS_FOOD", foodRef.element as Serializable?)
            putExtra("ARGS_BARCODE", barcodeArgs.value.barcode)
            putExtra("ARGS_OPEN_UPLOAD_PRODUCTS", false)
            putExtra("ARGS_SHOW_POPUP_ALERT", showPopupAlert)
            putExtra("ARGS_FORCE_UPLOAD_FREELANCER", forceUploadFreelancer)
            // When the flag is null the extra is left out, so the receiver reads its own default.
            if (isFromFavorites != null) {
                putExtra("ARGS_IS_FROM_FAVORITES", isFromFavorites)
            }
        }
        fragment.pendingUploadFlag = false
        val d0 = fragment.createFoodViewModel()
        // postValue hands the pair to the main thread, so observers see it after this call
        // returns, not during it.
        d0.nameBrandFlow.postValue(Pair(true, barcodeArgs.value.barcode))
    }
}
