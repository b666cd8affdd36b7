package app.login.callbacks

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views.LoginOptionsFragment
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

/** The Google sign-in options the login options screen built, as its click handler names them. */
val LoginOptionsFragment.mGoogleSignInOptions: GoogleSignInOptions get() = googleSignInOptions
