/*
 * Uploads the label bytes under fileName and returns the URL. On success the URL is also written
 * to labelUrl, where callers that launch this in a job can read it.
 */
package app.healthconnect2

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlin.jvm.internal.Ref

suspend fun UploadNutritionLabel(mealRepository2: MealRepository, byteArray: ByteArray, fileName: String, labelUrl: Ref.ObjectRef<String>): String {
    val uploadResult = mealRepository2.mealsServices.uploadScannedFoodNutritionalLabel(byteArray, fileName)

    var localLabelUrl = ""
    // An error leaves labelUrl unchanged and returns an empty string.
    when (uploadResult) {
        is Response.Success -> {
            val url = uploadResult.data
            labelUrl.element = url
            println("labelURL -> $url")
            localLabelUrl = url
        }
        is Response.Error -> {
        }
    }
    return localLabelUrl
}
