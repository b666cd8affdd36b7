/*
 * Uploads a recipe photo through MealRepository2 and returns the stored result as a String
 * response. A failed premium check or any thrown exception becomes an error response, so nothing
 * is thrown to the caller.
 */
package belderia

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import app.healthconnect2.LogEventTracker
import app.healthconnect2.MealRepository2
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response

class BelderiaImageUploadUseCase(
    private val mealRepository2: MealRepository2,
    context: Context,
    analytics: LogEventTracker
) {
    suspend fun uploadImage(bitmap: Bitmap, photoSource: String?, isAdjust: Boolean, isPremium: Boolean, isImproveSent: Boolean, fragmentSource: String): Response<String> {
        return try {
            // Free users may only send the "others" and "internal" sources. For example, a
            // non-premium "camera" photo is rejected before any upload.
            if (photoSource != "others" && photoSource != "internal" && !isPremium) {
                return Response.Error(Failure.PremiumIncompleted)
            }
            mealRepository2.uploadRecipePicture(bitmap, photoSource, isAdjust, isImproveSent, fragmentSource).let { res ->
                when (res) {
                    is Response.Success<*> -> Response.Success(res.data as String)
                    is Response.Error -> Response.Error(res.failure)
                }
            }
        } catch (e: Exception) {
            Log.e("DraletoBelderiaUploadImageUseCase", "fail", e)
            Response.Error(e)
        }
    }
}
