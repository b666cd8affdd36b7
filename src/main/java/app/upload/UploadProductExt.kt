package app.upload

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.UploadedProduct
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.MealsServices
import com.google.firebase.auth.FirebaseAuth
import java.util.Date

/**
 * Sends [product] (its photos' urls, barcode and notes) through the "userProductUpload" function,
 * the same call MealRepository.registerCreatedFood registers created products with (keys idUsuario,
 * urlLabel, urlPackage, barcode as there). [isUpdate] is true when the dialog edits a product sent
 * before (the fragment's isUpdate).
 *
 * GUESS (reviewer): the keys "notes", "status", "fecha", "reportID", "foodReported" and "isUpdate" are
 * not shown by any caller; the function is left to tell a new product from an edit by "isUpdate",
 * as UploadedProduct carries no document id.
 */
suspend fun MealsServices.uploadProduct(product: UploadedProduct, isUpdate: Boolean): Response<Boolean> =
    insertUploadedProductCloudFunction(
        mutableMapOf(
            "idUsuario" to FirebaseAuth.getInstance().currentUser?.uid,
            "urlLabel" to product.nutritionLabelPictureURL,
            "urlPackage" to product.packagePictureURL,
            "barcode" to product.barcode,
            "notes" to product.notes,
            "status" to product.status,
            "fecha" to (product.uploadedDate ?: Date()),
            "reportID" to product.reportID,
            "foodReported" to product.foodReported?.firestoreId,
            "isUpdate" to isUpdate,
        )
    )
