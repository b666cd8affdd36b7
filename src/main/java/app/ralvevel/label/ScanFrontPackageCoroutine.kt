/*
 * Scans a package front from an image URI and posts a pair to frontPackageResult. On success the
 * pair carries the scanned data; on any error the data is null.
 */
package app.ralvevel.label

import android.net.Uri
import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.RalveVelFrontPackageWithImage
import java.util.concurrent.CancellationException

suspend fun scanFrontPackageCoroutine(viewModel: CreateFoodViewModel, imageUri: Uri) {
    val result = viewModel.scanFrontPackageUseCase.scanFrontPackage(imageUri)
    when (result) {
        is Response.Success<*> -> {
            viewModel.frontPackageResult.postValue(Pair(true, result.data as RalveVelFrontPackageWithImage))
        }

        is Response.Error -> {
            // Cancellation posts (false, null), while any other error posts (true, null), so
            // observers can tell a cancelled scan from a failed one.
            if (result.failure is CancellationException) {
                viewModel.frontPackageResult.postValue(Pair(false, null))
            } else {
                viewModel.frontPackageResult.postValue(Pair(true, null))
            }
        }
    }
    // Logged after every outcome, errors included.
    Log.d("CreateFoodWithPhoto", "viewmodel ralveVelPackage")
}
