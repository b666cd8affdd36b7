package onboarding2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.healthconnect.UserSession
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.Event
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * Creates the new user's account at the end of sign-up (name, email, password). Success hands out
 * the new account's id once through isSignUp; a failure goes to failureLiveData.
 */
class SignUpViewModel : BaseViewModel() {

    private val _isSignUp = MutableLiveData<Event<String>>()
    val isSignUp: LiveData<Event<String>> get() = _isSignUp

    fun signUp(name: String, email: String, password: String) {
        viewModelScope.launch {
            try {
                val uid = FirebaseAuth.getInstance().createUserWithEmailAndPassword(email.trim(), password).await().user.uid
                val user = User(userID = uid, name = name, email = email.trim())
                FirebaseFirestore.getInstance().collection("Usuarios").document(uid)
                    .set(mapOf("name" to user.name, "email" to user.email)).await()
                UserSession.user = user
                _isSignUp.value = Event(uid)
            } catch (e: Exception) {
                changeStateFailure(e)
            }
        }
    }
}
