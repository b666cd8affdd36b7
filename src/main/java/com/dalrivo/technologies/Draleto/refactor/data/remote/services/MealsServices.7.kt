package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import android.content.Context
import app.tasks.failure.CrashReporter
import app.ui2.UiHelpers
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.functions.FirebaseFunctions
import com.google.gson.Gson
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.DraletoBelderiaResponse
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.PlannerData
import kotlinx.coroutines.tasks.await
import app.utils.AppUtils

class MealsServices(private val mFirestore: FirebaseFirestore, private val mFirebaseFunctions : FirebaseFunctions,  val mContext: Context) {

    suspend fun fetchSaveUpAlgoliaFood(itemToSearch: String): Response<List<DocumentSnapshot>> {
        return try{
            println("----SERVICE fetchSaveUpAlgoliaFood FIREBASE --")
            var documentsRef = mFirestore.collection("algoliaAhorrar")
            var query = documentsRef.whereEqualTo("nombreBusqueda", itemToSearch)
            // Firestore needs a composite index for an equality filter on one field plus ordering
            // on another. Without it the get fails and the caller receives Response.Error.
            query = query.orderBy("importancia")
            // No match is not an error: it yields Response.Success with an empty list.
            val documentsSave = query.get().await().documents
            Response.Success(documentsSave)
        }catch (e:Exception){
            Response.Error(e)
        }
    }


    suspend fun draletoBelderiaFallback(data: HashMap<String, Any>): Response<DraletoBelderiaResponse> {
        return try {
            println("======== SCAN FALLBACK ========")

            val functions: FirebaseFunctions  = mFirebaseFunctions

            // Invoca la función y espera una respuesta JSON
            val result = functions
                .getHttpsCallable("scanPhotoFallback")
                .call(data)
                .await() // Utiliza await para manejar la función de manera asíncrona

            val resultData = result.data

            // Use Gson to convert the data to DraletoBelderiaResponse
            val gson = Gson()
            // The callable result is a plain map/list tree, so it is turned into JSON and parsed
            // again to bind it to DraletoBelderiaResponse by field name. Fields absent from the result
            // stay null or zero.
            val jsonString = gson.toJson(resultData)
            val draletoBelderiaResponse = gson.fromJson<DraletoBelderiaResponse>(jsonString, DraletoBelderiaResponse::class.java)


            // Success scenario: return the parsed object
            Response.Success(data = draletoBelderiaResponse)


        } catch (e: Exception) {
            e.printStackTrace()
            // The exception is reported and also returned, so callers still see the failure.
            CrashReporter.getInstance().recordException(e)
            // Error scenario: return the exception wrapped in Response.Error
            Response.Error(e)
        }
    }

    suspend fun generateFoodDynamicLinkToShare(food: Food, selectedPortionType: String, user: User): Response<String> {
        return try {
            println("----SERVICE generateFoodDynamicLinkToShare FIREBASE --")
            val foodFetched = food.fetchNutritionLabelCalculated()
            val response = fetchFoodCategoryFromFirebaseStorage(food)
            // The link is built only when the category fetch succeeds. Its Response.Error is
            // passed on unchanged.
            when (response) {
                is Response.Success -> {
                    val image = response.data
                    var calories = UiHelpers.roundToIntClamped(

                        if(user.preferences?.metricPreferences?.energyUnit?: "kcal" == "kj"){
                            if(food.energyUnit == "kcal"){
                                AppUtils.kcalToKj(foodFetched.calories).toDouble()
                            }else{
                                foodFetched.calories
                            }

                        }else{
                            foodFetched.calories
                        }
                    )

                    val link = "https://open.nutrition-app.example/food/${food.objectId}"

                    Response.Success(link)
                }
                is Response.Error -> response
            }
        } catch (e: Exception) {
            Response.Error(e)
        }
    }


    suspend fun generateFoodFavoriteDynamicLinkToShare(food: Food, selectedPortionType: String, user: User): Response<String> {
        return try {
            println("----SERVICE generateFoodFavoriteDynamicLinkToShare FIREBASE --")
            // Favorite links use firestoreId rather than objectId and carry the sharing user's id
            // in the "o" parameter.
            val link = "https://open.nutrition-app.example/food/${food.firestoreId}?o=${user.userID}"
            Response.Success(link)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    suspend fun generateRecipeDynamicLinkToShare(recipe: Recipe, selectedPortionType: String, user: User): Response<String> {
        return try {
            println("----SERVICE generateRecipeDynamicLinkToShare FIREBASE --")
            val link = "https://open.nutrition-app.example/recipe/${recipe.objectId}"
            Response.Success(link)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }


    suspend fun generateRecipeFavoriteDynamicLinkToShare(recipe: Recipe, selectedPortionType: String, user: User): Response<String> {
        return try {
            println("----SERVICE generateRecipeFavoriteDynamicLinkToShare FIREBASE --")

            var updatedRecipe = recipe.updatingFoodValuesByRecipeServingAndNumberOfServings()
            recipe.fetchNutritionLabelCalculated(updatedRecipe)

            val link = "https://open.nutrition-app.example/recipe/${recipe.firestoreId}?o=${user.userID}"



            Response.Success(link)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }




    suspend fun getLikesDislikesRegularItemsStats(objectId: String): Response<DocumentSnapshot> {
        return try{
            println("========= getLikesDislikesRegularItemsStats =======")
            // A missing document still comes back as Response.Success, with a snapshot whose
            // exists() is false.
            var documentSnapshot = mFirestore.collection("RegularItemsStats").document(objectId).get().await()
            Response.Success(documentSnapshot)
        }catch (e:Exception){
            Response.Error(e)
        }
    }

    suspend fun insertNewPlannerFail(plannerData: PlannerData) {
        try {
            // document() with no id makes a fresh auto-id each call, so every call adds a new
            // record. Failures are only printed and never reach the caller.
            mFirestore.collection("PlannerFail").document().set(plannerData, SetOptions.merge()).await()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    suspend fun insertNewPlannerSucess(plannerData: PlannerData) {
        try {
            // Same as PlannerFail: one new document per call, and errors are swallowed.
            mFirestore.collection("PlannerSuccess").document().set(plannerData, SetOptions.merge()).await()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }



}
