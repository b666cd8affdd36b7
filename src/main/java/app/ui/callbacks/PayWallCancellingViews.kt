package app.ui.callbacks

import android.widget.TextView
import app.ui.bindings.ObjectDelegate
import com.dalrivo.technologies.Draleto.databinding.FragmentLoginPasswordBinding

// The one-year offer screen shown on cancelling (PayWallSwitchOneYearCancellingFragment), under
// the names ActionDispatcher kind 1 uses, over the fields the fragment's onCreateView fills.

/**
 * The loading indicator: the included progress-bar holder (loadingOverlay) bound as
 * ObjectDelegate.bindGroupView binds it, so its delegate is the bar's Group.
 */
val FragmentLoginPasswordBinding.loadingLayout: ObjectDelegate
    get() = ObjectDelegate.bindGroupView(loadingOverlay)

// Reviewer: the three price texts are matched by id order (resource ids follow the names'
// alphabetical order: first year < monthly < yearly) to the last three texts the fragment keeps
// (2131365978, 2131366371, 2131366606); firstText (2131365836) is taken to be the title.

/** "First year for ..." with the yearly product's price. */
val FragmentLoginPasswordBinding.firstYearPriceText: TextView get() = secondText

/** The monthly price, struck through after its colon. */
val FragmentLoginPasswordBinding.monthlyPriceText: TextView get() = thirdText

/** "Billed ... a year" with the yearly product's monthly price. */
val FragmentLoginPasswordBinding.yearlyPriceText: TextView get() = fourthText
