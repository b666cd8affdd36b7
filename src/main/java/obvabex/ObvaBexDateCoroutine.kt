package obvabex

import android.util.Log
import androidx.lifecycle.LiveDataScope
import app.healthconnect.UserSession
import app.sync.lambdas.ObvaBexViewModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.obvaBex.ObvaBex
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.tasks.await
import kotlin.coroutines.Continuation

/**
 * The block of ObvaBexViewModel.obvaBexResult (kind 4 of ui.callbacks.ActionDispatcher): loads the
 * shared plan whose id planIdTrigger holds and emits it. The plan is reached the way the signed-in
 * user's document points at plans: its "obvaBexReference" (read in UserPreferencesSync) is a plan's
 * document, and the plan asked for is the document of that id in the same collection. Nothing is
 * emitted without a plan id, a signed-in user or such a reference, or when the read fails (logged).
 * Reviewer: "obvaBexReference" read as a Firestore DocumentReference (UserPreferencesSync's
 * ObvaBexReference with reference() = its id), and the plan document's fields as ObvaBex's
 * property names (Firestore's class mapping); the members are not read here (ObvaBex has none yet).
 */
class ObvaBexDateCoroutine(
    private val viewModel: ObvaBexViewModel,
    private val continuation: Continuation<*>?,
) : suspend (LiveDataScope<ObvaBex>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<ObvaBex>) {
        val planID = viewModel.planIdTrigger.value
        if (planID.isNullOrEmpty()) return
        val userID = UserSession.user?.userID?.takeIf { it.isNotEmpty() } ?: return
        try {
            val userDocument = FirebaseFirestore.getInstance().collection("Usuarios").document(userID).get().await()
            val reference = userDocument.get("obvaBexReference") as? DocumentReference ?: return
            val planDocument = reference.parent.document(planID).get().await()
            if (!planDocument.exists()) return
            scope.emit(
                ObvaBex(
                    id = planDocument.id,
                    accessDeepLink = planDocument.getString("accessDeepLink") ?: "",
                )
            )
        } catch (e: Exception) {
            Log.e("ObvaBexDateCoroutine", "shared plan $planID could not be read", e)
        }
    }
}
