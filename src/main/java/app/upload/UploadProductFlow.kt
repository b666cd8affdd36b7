/*
 * Uploads a product through the repository's data source, then emits true into the LiveData on a
 * Success response and false on an Error response.
 */
package app.upload

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.UploadedProduct

suspend fun LiveDataScope<Boolean>.emitUploadResult(
    repository: ProductRepository,
    product: UploadedProduct,
    refresh: Boolean,
) {
    when (repository.dataSource.uploadProduct(product, refresh)) {
        is Response.Success<*> -> emit(true)
        is Response.Error -> emit(false)
    }
}
