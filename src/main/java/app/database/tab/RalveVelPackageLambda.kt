/*
 * Scans a front-package image and posts the result to frontPackageLiveData.
 */
package app.database.tab

import android.net.Uri
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.RalveVelFrontPackageWithImage

private suspend fun runRalveVelPackage(viewModel: DatabaseViewModel, image: Uri) {
        val result = viewModel.scanFrontPackageUseCase.scanFrontPackage(image)
    // An Error becomes a null scan, but the pair's first element is true in both outcomes.
    // postValue lets this run off the main thread.
    val scan = when (result) {
            is Response.Success<*> -> (result as Response.Success<RalveVelFrontPackageWithImage>).data
            is Response.Error -> null
        }
        println("scan food package")
        viewModel.frontPackageLiveData.postValue(Pair(true, scan))
    }
