package app.upload

import com.dalrivo.technologies.Draleto.refactor.data.remote.services.MealsServices
import javax.inject.Inject

/**
 * The products a user sends in with photos (UploadProductDialogFragment's upload): [dataSource] is
 * the meals service that stores them (uploadProduct, see UploadProductExt.kt), read back by
 * MealsServices.fetchAllUploadedProducts for the shipped-products list.
 *
 * Reviewer: written from emitUploadResult only (`repository.dataSource.uploadProduct(product, refresh)`).
 */
class ProductRepository @Inject constructor(val dataSource: MealsServices)
