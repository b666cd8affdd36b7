/*
 * Retrofit declarations for the cloud-function endpoints: barcode lookup, spreadsheet and PDF
 * exports, a solver call, general search and week plan generation. Each call returns the raw
 * Retrofit Response, so callers check the status and body themselves. Every call except the solver
 * takes an Authorization header, and the three export calls also send an X-Api-Key header.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient

import com.dalrivo.technologies.Draleto.refactor.data.remote.FetchBarcodeWebSchema
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.DataRequestExportExcel
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.DayMealMealItem
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.ObvaBexSolverRequest
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.ObvaBexSolverResponse
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.PlannerParams
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.RequestPDF
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.RequestShoppingListPDF
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.FetchBarcodeResponseV2
import java.util.HashMap
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Streaming

interface CloudFunctionApi {

    @POST("fetchBarcodeWeb")
    suspend fun fetchBarcodeWeb(
        @Body body: FetchBarcodeWebSchema?,
        @Header("Authorization") authorization: String,
    ) : Response<FetchBarcodeResponseV2?>

    @POST("exportData")
    @Streaming
    suspend fun fetchExportDataExcel(
        @Body body: DataRequestExportExcel?,
        @Header("Authorization") authorization: String,
        @Header("X-Api-Key") apiKey: String,
    ) : Response<ResponseBody>

    /**
     * The version=2 query is fixed in the path string, so every call to this endpoint sends it.
     */
    @POST("exportPlan?version=2")
    @Streaming
    suspend fun fetchExportPlanPDF(
        @Body body: RequestPDF?,
        @Header("Authorization") authorization: String,
        @Header("X-Api-Key") apiKey: String,
    ) : Response<ResponseBody?>

    @POST("exportShoppingList")
    @Streaming
    suspend fun fetchExportShoppingListPDF(
        @Body body: RequestShoppingListPDF?,
        @Header("Authorization") authorization: String,
        @Header("X-Api-Key") apiKey: String,
    ) : Response<ResponseBody?>

    /**
     * This is the only call here with no Authorization header, and the trailing slash is part of
     * the relative path.
     */
    @POST("obvaBexSolver/")
    suspend fun fetchObvaBexSolver(
        @Body body: ObvaBexSolverRequest?
    ) : Response<ObvaBexSolverResponse>

    /**
     * Both the request and the response are untyped maps, so field names and value types are only
     * checked at runtime by callers.
     */
    @POST("generalSearchWebV4")
    suspend fun generalSearchWebV4(
        @Body body: HashMap<String, Any>?,
        @Header("Authorization") authorization: String,
    ): Response<HashMap<String, Any?>?>

    /**
     * Sends the planner parameters and gets back nested lists of DayMealMealItem, and the declared
     * type also allows a null body.
     */
    @POST("yuki")
    suspend fun postYukiGenerateWeekAuthorization(
        @Body body: PlannerParams?,
        @Header("Authorization") authorization: String
    ): Response<List<List<DayMealMealItem>>?>

}
