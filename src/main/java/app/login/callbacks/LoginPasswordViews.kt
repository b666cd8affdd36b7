package app.login.callbacks

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.dalrivo.technologies.Draleto.databinding.FragmentLoginPasswordBinding

// The views of the login password screen under the names its callbacks use (LoginPasswordFragment
// binds them as firstView ... ninthView).

/** The password field. */
internal val FragmentLoginPasswordBinding.passwordEditText: EditText
    get() = thirdView as EditText

/** The show/hide-password eye. */
internal val FragmentLoginPasswordBinding.eyeIcon: ImageView
    get() = fifthView as ImageView

/** The progress bar shown while a check runs. */
internal val FragmentLoginPasswordBinding.loadingProgress: View
    get() = sixthView

/** The block around the password field that shows (and shakes on) a wrong password. */
internal val FragmentLoginPasswordBinding.errorContainer: View
    get() = fourthView as View
