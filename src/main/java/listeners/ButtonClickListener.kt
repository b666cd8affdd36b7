package listeners

import android.view.View
import app.trial.FreeTrialFragment

/**
 * Click listener of a sheet's button, chosen by [action] (the index its caller passes).
 * 8: the free-trial confirmation's button closes the sheet; FreeTrialFragment.onDestroy then picks
 * what follows (family plan, paywall or referral). Guess: the button only dismisses, as the sheet
 * does all its work when it closes.
 */
class ButtonClickListener(
    private val owner: Any,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            8 -> (owner as FreeTrialFragment).dismiss()
            else -> {}
        }
    }
}
