package app.database.tab

import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.fetchRealObjectID
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.CustomServing
import app.healthconnect.UserSession
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.tasks.await
import javax.inject.Inject

/**
 * The servings the user made for foods, kept in `Usuarios/{uid}/createdServings` (one document
 * per serving: referenceID, name, size, unit; the document id is the serving's documentID).
 * The database view model creates, lists, updates and deletes them through this.
 */
class CustomServingRepository @Inject constructor(
    private val firestore: FirebaseFirestore,
    private val firebaseAuth: FirebaseAuth
) {

    private fun servings() = firestore.collection("Usuarios")
        .document(
            UserSession.user?.userID?.takeIf { it.isNotEmpty() }
                ?: firebaseAuth.currentUser?.uid
                ?: throw Failure.UserSessionsError("No user")
        )
        .collection("createdServings")

    private fun CustomServing.toMap(): HashMap<String, Any> = hashMapOf(
        "referenceID" to referenceID,
        "name" to name,
        "size" to size,
        "unit" to unit
    )

    private fun DocumentSnapshot.toServing() = CustomServing(
        documentID = id,
        referenceID = getString("referenceID") ?: "",
        name = getString("name") ?: "",
        size = getDouble("size") ?: 0.0,
        unit = getString("unit") ?: ""
    )

    /** Every serving the user created, for all foods. A failed read gives an empty list. */
    suspend fun fetchCustomServings(): List<CustomServing> = try {
        servings().get().await().documents.map { it.toServing() }
    } catch (e: Exception) {
        e.printStackTrace()
        emptyList()
    }

    /**
     * Stores a new serving [name] of [quantity] [unit] for [item] and answers every serving the
     * user has (the caller keeps the ones of this item).
     */
    suspend fun createServing(item: RegularItem, name: String, quantity: Double, unit: String): Response<List<CustomServing>> = try {
        val document = servings().document()
        val serving = CustomServing(document.id, item.fetchRealObjectID(), name, quantity, unit)
        document.set(serving.toMap()).await()
        Response.Success(servings().get().await().documents.map { it.toServing() })
    } catch (e: Exception) {
        Response.Error(e)
    }

    /** Writes the serving's name, size and unit over its stored document. */
    suspend fun updateCustomServing(serving: CustomServing): Response<Boolean> = try {
        servings().document(serving.documentID).update(serving.toMap() as Map<String, Any>).await()
        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }

    suspend fun deleteCustomServing(serving: CustomServing): Response<Boolean> = try {
        servings().document(serving.documentID).delete().await()
        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }
}
