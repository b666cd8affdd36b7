package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import android.util.Log
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import java.io.Serializable
import kotlinx.coroutines.tasks.await

// Suspend helpers that write logging, feedback and survey documents to Firestore.
class LogServices(private val firestoreInstance: FirebaseFirestore) {

    /**
     * Any write failure is printed and swallowed, so the caller cannot tell whether the document
     * was stored. The same holds for the other save methods that return nothing.
     */
    suspend fun saveInteractionRecipes(data: HashMap<String, Any>){
        try {
            println("======== logevent saveInteractionRecipes ======== ")
            // document() with no argument picks a random ID, so every call creates a new document,
            // even for identical data.
            firestoreInstance.collection("InteractionsRecipes").document().set(data).await()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    suspend fun saveInteractionPlannerFoods(data: HashMap<String, Any>){
        try {
            println("========= saveInteractionPlannerFoods ====== ")
            firestoreInstance.collection("InteractionsSimpleFoods").document().set(data).await()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    suspend fun saveFeedbackDatabase(data: HashMap<String, Any>){
        try {
            Log.d("saveFeedbackDatabase", "===saveFeedbackDatabase====")
            firestoreInstance.collection("FeedbackDatabase").document().set(data).await()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    suspend fun saveCreateFoodWithPhoto(data: HashMap<String, Any>){
        try {
            Log.d("LogServices", "======== saveCreateFoodWithPhoto ============ " + data)

            // Crear el documento y obtener su ID
            val documentRef = firestoreInstance.collection("createFoodWithPhoto").document()

            // The ID exists before set() runs, so it is logged even if the write later fails.
            Log.d("LogServices", "======== saveCreateFoodWithPhoto document " + documentRef.id + " ============ " + data)

            // Guardar los datos
            documentRef.set(data).await()

        }catch (e: Exception){
            Log.e("Error", "fail", e)
        }
    }

    /**
     * Unlike the save methods that return nothing, failures here reach the caller as
     * Response.Error. The Boolean in the success pair is always true.
     */
    suspend fun saveGAIDUserWithNoAccount(data: HashMap<String, Any>): Response<Pair<String, Boolean>> {
        return try {
            // The ID is generated on the client when the reference is created, so it can be
            // returned after the write without reading the document back.
            val documentRef: DocumentReference = firestoreInstance.collection("UsersWithNoAccount").document()
            documentRef.set(data).await()
            Response.Success(Pair(documentRef.id,true))
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    suspend fun saveMealCombinationNotFoundCollection(data: HashMap<String, Any>): Response<Boolean> {
        return try{
            println("----SERVICE saveMealCombinationNotFoundCollection FIREBASE --")
            // add() also generates a random ID, but the ID is not returned, only true on success.
            firestoreInstance.collection("ReportPlannerDayFail").add(data).await()
            Response.Success(true)
        }catch (e:Exception){
            Response.Error(e)
        }
    }

    suspend fun saveInCoachFeedback(data: HashMap<String, Any>){
        try {
            firestoreInstance.collection("CoachFeedback").document().set(data).await()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    suspend fun saveDeleteTallariaItems(data: HashMap<String, Serializable>, tallariaID: String){
        try {
            // Each deletion record gets its own auto-ID document under
            // TallariaResult/{tallariaID}/Deleted, so repeated calls add documents rather than overwrite
            // one.
            firestoreInstance.collection("TallariaResult").document(tallariaID).collection("Deleted").document().set(data).await()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    suspend fun saveCancellationSurvey(data: HashMap<String, Any>){
        try {
            firestoreInstance.collection("CancellationSurvey").document().set(data).await()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

}
