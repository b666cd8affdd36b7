package app.ui.sheet

import androidx.activity.result.ActivityResultLauncher
import android.content.Intent
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider.ConfirmYourIdentityFragment
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

/*
 * Names the identity-confirmation actions (SwitchInvoker 11) read on ConfirmYourIdentityFragment,
 * joined to the members the fragment holds them under (s10s4).
 */

/** The Google sign-in options injected on attach; throws while they are unset (as lateinit would). */
val ConfirmYourIdentityFragment.mGoogleSignInOptions: GoogleSignInOptions
    get() = googleSignInOptions!!

/** The launcher the Google sign-in intent is started with (its result goes to ActivityResultHandlers 29). */
val ConfirmYourIdentityFragment.signInLauncher: ActivityResultLauncher<Intent>
    get() = resultLauncher
