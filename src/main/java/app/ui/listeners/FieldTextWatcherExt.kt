package app.ui.listeners

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views.LoginPasswordFragment
import login.LoginPasswordViewModel

/**
 * FieldTextWatcher mode 3 reads the password screen's view model as a property; the fragment
 * hands it out through getLoginViewModel() (s11e7).
 */
val LoginPasswordFragment.loginViewModel: LoginPasswordViewModel
    get() = getLoginViewModel()
