package app.auth

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/**
 * What EmailSignInUseCase.signInWithEmail answers on success: the signed-in user as stored after
 * the sign-in steps, and whether sign-in completed (always true there).
 * GUESS: the property names; no caller reads them yet.
 */
data class SignInResult(
    val user: User,
    val isSignedIn: Boolean
)
