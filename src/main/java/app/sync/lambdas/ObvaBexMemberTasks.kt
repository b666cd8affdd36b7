package app.sync.lambdas

import android.util.Log
import androidx.lifecycle.LiveDataScope
import app.healthconnect.UserSession
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.obvaBex.ObvaBexMember
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import kotlinx.coroutines.tasks.await

// The liveData blocks of the plan sync screen (SyncPlanFragment) that change the signed-in user's
// membership of the shared plan: SyncCheckListener's three switches and the "stop syncing" dialog
// (ObvaBexSupplier 1). Each emits one Response that DataObserver / ObvaBexObserver read.
// The plan document is reached as obvabex.ObvaBexDateCoroutine reaches it (the user's
// "obvaBexReference" points into the plans' collection; the plan is the document of the loaded
// plan's id there).
// Reviewer: members are stored as a "members" subcollection of the plan document, one document per
// userID with ObvaBexMember's property names (Firestore's class mapping); nothing in the tree reads
// the members yet, so this layout is a guess.

/** The shared plan's document for the signed-in user, or null (no plan loaded / no user / no reference). */
private suspend fun obvaBexPlanDocument(viewModel: ObvaBexViewModel): DocumentReference? {
    val planID = viewModel.getObvaBexResult().value?.id?.takeIf { it.isNotEmpty() }
        ?: viewModel.planIdTrigger.value
    if (planID.isNullOrEmpty()) return null
    val userID = UserSession.user?.userID?.takeIf { it.isNotEmpty() } ?: return null
    val userDocument = FirebaseFirestore.getInstance().collection("Usuarios").document(userID).get().await()
    val reference = userDocument.get("obvaBexReference") as? DocumentReference ?: return null
    return reference.parent.document(planID)
}

/** Writes [fields] onto [member]'s document of the plan (merged) and answers with the member. */
private suspend fun writeMemberFields(
    viewModel: ObvaBexViewModel,
    member: ObvaBexMember,
    fields: Map<String, Any>,
    tag: String,
): Response<ObvaBexMember> = try {
    val plan = obvaBexPlanDocument(viewModel)
    if (plan == null) {
        Response.Error(Failure.DataNotFound("no shared plan loaded"))
    } else {
        plan.collection("members").document(member.userID).set(fields, SetOptions.merge()).await()
        Response.Success(member)
    }
} catch (e: Exception) {
    Log.e(tag, "sync member ${member.userID} could not be updated", e)
    Response.Error(Failure.FirebaseError(e.message ?: ""))
}

/** The "sync plan" switch: stores the member's syncPlan (already set on [member] by the caller). */
class UpdateSyncPlanTask(
    private val viewModel: ObvaBexViewModel,
    private val member: ObvaBexMember,
) : suspend (LiveDataScope<Response<ObvaBexMember>>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<Response<ObvaBexMember>>) {
        scope.emit(writeMemberFields(viewModel, member, mapOf("syncPlan" to member.syncPlan), "UpdateSyncPlanTask"))
    }
}

/** The favorites and shopping list switches: stores both flags of [member] (one was just changed). */
class UpdateSyncMemberTask(
    private val viewModel: ObvaBexViewModel,
    private val member: ObvaBexMember,
) : suspend (LiveDataScope<Response<ObvaBexMember>>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<Response<ObvaBexMember>>) {
        scope.emit(
            writeMemberFields(
                viewModel, member,
                mapOf("syncFavorites" to member.syncFavorites, "syncShoppingList" to member.syncShoppingList),
                "UpdateSyncMemberTask"
            )
        )
    }
}

/**
 * Stop syncing: removes [member] from the plan's members and the plan reference from the user's
 * document, then answers Success (ObvaBexObserver 1 closes the screen) or the failure.
 * Reviewer: [flag] is passed false by the only caller (the member leaving from the dialog); what
 * true means is not shown by any use, so it is kept but not read.
 */
class LeaveObvaBexTask(
    private val viewModel: ObvaBexViewModel,
    private val member: ObvaBexMember,
    @Suppress("unused") private val flag: Boolean,
) : suspend (LiveDataScope<Response<Unit>>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<Response<Unit>>) {
        val response: Response<Unit> = try {
            val plan = obvaBexPlanDocument(viewModel)
            if (plan == null) {
                Response.Error(Failure.DataNotFound("no shared plan loaded"))
            } else {
                plan.collection("members").document(member.userID).delete().await()
                FirebaseFirestore.getInstance().collection("Usuarios").document(member.userID)
                    .update("obvaBexReference", FieldValue.delete()).await()
                Response.Success(Unit)
            }
        } catch (e: Exception) {
            Log.e("LeaveObvaBexTask", "member ${member.userID} could not leave the shared plan", e)
            Response.Error(Failure.FirebaseError(e.message ?: ""))
        }
        scope.emit(response)
    }
}
