package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.ElasticVersion
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.ExerciseElasticSearchRequest
import com.google.firebase.functions.FirebaseFunctions
import kotlinx.coroutines.tasks.await

/**
 * The search callables outside the general search: barcodes, brands, exercises and the copy of a
 * barcode's food into another country's index. Failures come back as Response.Error with the
 * callable's own exception (FirebaseFunctionsException for server errors).
 */
class AlgoliaServices(private val mFirebaseFunctions: FirebaseFunctions) {

    private suspend fun call(name: String, data: Map<String, Any?>): Response<HashMap<*, *>> = try {
        val result = mFirebaseFunctions.getHttpsCallable(name).call(data).await()
        Response.Success(result.data as? HashMap<*, *> ?: HashMap<String, Any?>())
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** The index foods and favourite foods with the barcode ("barcode", "country", "version" …). */
    suspend fun fetchBarcodeFoodGamma(data: Map<String, Any?>): Response<HashMap<*, *>> = call("fetchBarcode", data)

    /** Brand suggestions for the text ("search", "country", "size", "version"). */
    suspend fun fetchBrands(data: Map<String, Any?>): Response<HashMap<*, *>> = call(MealsServices.BRAND_SEARCH, data)

    /** A page of exercises for the request; "version" is sent only when one is given. */
    suspend fun searchExercise(request: ExerciseElasticSearchRequest, version: ElasticVersion?): Response<HashMap<*, *>> {
        val data = hashMapOf<String, Any?>(
            "search" to request.search,
            "page" to request.page,
            "size" to request.size,
            "databaseLanguage" to request.databaseLanguage,
            "measurementSystem" to request.measurementSystem
        )
        if (version != null) data["version"] = version.databaseID
        return call("exerciseSearch", data)
    }

    /** Copies the food with the barcode from one country's index into another's. */
    suspend fun foodCloneBarcode(barcode: String, fromCountry: String, toCountry: String): Response<HashMap<*, *>> =
        call("foodCloneBarcode", mapOf("barcode" to barcode, "fromCountry" to fromCountry, "toCountry" to toCountry))
}
