package app.ui.listeners2

import account.AccountViewModel
import android.widget.Button
import androidx.fragment.app.activityViewModels
import com.dalrivo.technologies.Draleto.databinding.CalendarBinding
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.ui.progress.account.AccountFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialCreateAccountSignInOptionsFragment

// Names MultiListener's cases read on the screens they serve, joined to what those screens hold.

/**
 * The account sheet's AccountViewModel (the view model whose EmailChangedBlock refreshes the
 * email): the activity-scoped instance AccountFragment holds (privately, as failureViewModel).
 */
val AccountFragment.accountViewModelLazy: Lazy<AccountViewModel>
    get() = activityViewModels<AccountViewModel>()

/**
 * The bottom-inset case (kind 17) of InitialOnBoardingHowManyCaloriesYouEatFragment moves its
 * continue button ("btnContinueFormula"): the one button that fragment binds into its
 * CalendarBinding (button, id 2131362136, in the ConstraintLayout root).
 */
val CalendarBinding.actionView: Button
    get() = button

/**
 * Where the account sheet shows its snackbars: the ComposeParams of its content, whose fragment
 * hosts them (FragmentObserver's account case shows its snackbar the same way, on
 * buildComposeParams().fragment and that fragment's view).
 */
val AccountFragment.fragmentHost: ComposeParams
    get() = buildComposeParams()

/**
 * Re-enables (or disables) the Google and Facebook sign-in choices after a cancelled Google
 * picker: the fragment's own setButtonsEnabled, which its failure observer also calls with true.
 */
fun InitialCreateAccountSignInOptionsFragment.enableSignInOptions(enabled: Boolean) =
    setButtonsEnabled(enabled)
