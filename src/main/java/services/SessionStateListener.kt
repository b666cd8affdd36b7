package services

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.channels.SendChannel

/**
 * Passes each auth-state change (the signed-in user, or null after sign-out) into [channel]; the
 * listener behind app.healthconnect2.AuthRepository.authState, removed again in
 * app.callbacks.ActionDispatcherPending kind 17.
 */
class SessionStateListener(
    private val channel: SendChannel<FirebaseUser?>
) : FirebaseAuth.AuthStateListener {

    override fun onAuthStateChanged(auth: FirebaseAuth) {
        channel.trySend(auth.currentUser)
    }
}
