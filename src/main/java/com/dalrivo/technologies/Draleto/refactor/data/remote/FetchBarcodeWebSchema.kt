/*
 * Request body for the barcode lookup call, where user_id defaults to null when it is not given.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote

data class FetchBarcodeWebSchema(
    val barcode : String,
    val country : String,
    val freelancer: Boolean,
    val user_id: String? = null

)
