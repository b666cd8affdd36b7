/*
 * Uploads a front-package image, then scans the same uri, and wraps both outcomes in a
 * `RalveVelFrontPackageWithImage`. The upload must yield a url, or the result is an `Error` and no
 * scan is attempted. The scan step only decides whether the details inside the `Success` are
 * present or null.
 */
package app.food.scan

import android.net.Uri
import app.healthconnect2.MealRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.core.bases.RalveVelFailure
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.FoodScanMobileDetailsResponse
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.RalveVelFrontPackageWithImage

class ScanFrontPackageUseCase(private val repository: MealRepository) {
    suspend fun scanFrontPackage(uri: Uri?): Response<*> = invoke(uri)

    suspend operator fun invoke(uri: Uri?): Response<*> {
        return try{
            // Either an upload `Error` or a null url in a `Success` throws `ImageUrlIsNull`, which
            // the `Failure` catch turns into `Error`.
            val imgUrl = when (val urlResponse = repository.uploadFrontPackageImage(uri)) {
                is Response.Success -> urlResponse.data as String?
                is Response.Error -> null
            } ?: throw RalveVelFailure.ImageUrlIsNull

            // A failed scan still yields a result carrying the uploaded image url
            val foodScanMobileDetailsResponse = when (val imgResult = repository.scanFrontPackage(uri)) {
                is Response.Success<*> -> imgResult.data as FoodScanMobileDetailsResponse?
                is Response.Error -> null
            }

            // Reached only with a non-null url; the details may still be null.
            Response.Success(
                RalveVelFrontPackageWithImage(
                    foodScanMobileDetailsResponse,
                    imgUrl
                )
            )
        }catch (e: Failure){
            Response.Error(e)
        }catch (e: Exception){
            Response.Error(e)
        }
    }
}
