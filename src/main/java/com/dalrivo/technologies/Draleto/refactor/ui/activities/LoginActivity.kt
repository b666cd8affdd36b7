package com.dalrivo.technologies.Draleto.refactor.ui.activities

import android.os.Bundle
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseActivity
import androidx.core.os.bundleOf
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views.LoginOptionsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views.LoginPasswordFragment

/**
 * Sign-in screen for a returning user, opened from the welcome screen. It hosts the password
 * login; with "openGoogleLogin" it opens the login-options sheet over it straight away. A Hilt
 * activity (BaseActivity), as the login screens it hosts take their members from its component.
 */
class LoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val passwordFragment = LoginPasswordFragment()
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, passwordFragment)
            .commitNow()
        if (intent.getBooleanExtra("openGoogleLogin", false)) {
            // The sheet shares its view model with the fragment it is shown from.
            val loginOptions = LoginOptionsFragment()
            loginOptions.arguments = bundleOf("ARGS_IS_FROM_WELCOME" to true, "ARGS_CUSTOM_PROVIDER" to false)
            loginOptions.show(passwordFragment.childFragmentManager, "")
        }
    }
}
