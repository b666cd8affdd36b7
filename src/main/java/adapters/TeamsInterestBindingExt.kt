package adapters

import android.widget.Button
import android.widget.ProgressBar
import com.dalrivo.technologies.Draleto.databinding.FragmentLoginPasswordBinding

// The teams interest screen's button and loader under the names its save observer uses;
// TeamsInterestFragment itself calls them confirmButton and progressBar.

/** The continue button, enabled again when the save answered. */
val FragmentLoginPasswordBinding.continueButton: Button get() = confirmButton

/** The loader shown while the interests are saved. */
val FragmentLoginPasswordBinding.loadingProgressBar: ProgressBar get() = progressBar
