/*
 * Counts down a discount offer in one-second ticks. On each tick it redraws the holder's discount
 * banner with the remaining milliseconds, as long as the fragment can update its UI. When the
 * countdown ends, it blanks the stored special-offer product id and hides the premium banner.
 */
package app.mealplan.listeners

import android.os.CountDownTimer
import app.data.preferences.PreferencesDataSource
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.disccount.TemporaryDiscount
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.util.ArrayList
import kotlin.jvm.internal.Ref

/**
 * ref is read on every tick, so a discount assigned through the ObjectRef after construction shows
 * up on the next redraw.
 */
class PremiumDiscountTimer(time: Long, val owner: PlanRecyclerAdapter, val user: User, val premium: Boolean, val holder: FamilyPlanViewHolder, val flag: Boolean, val list: ArrayList<*>, val ref: Ref.ObjectRef<TemporaryDiscount?>) : CountDownTimer(time, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        val composeParams = owner.composeParams
        if (ViewUtils.canUpdateUi(composeParams.fragment, composeParams.fragment)) {
            // The user became premium while the offer was running
            if (user.isPremium() && !premium) {
                // The banner is still redrawn for this tick after the cancel.
                holder.mTimerPremium?.cancel()
            }
            holder.setDiscountBanner(flag, list, ref.element, millisUntilFinished)
        }
    }

    override fun onFinish() {
        val preferences = owner.planViewModel.repository.localDataSource.preferencesSource as PreferencesDataSource
        // The key is cleared even when the UI can no longer be updated.
        preferences.dataStore.edit().putString("idProductUnlockSpecialOffert", "").apply()
        val composeParams = owner.composeParams
        if (ViewUtils.canUpdateUi(composeParams.fragment, composeParams.fragment)) {
            ViewUtils.setVisible(holder.binding.premiumBanner, false)
        }
    }
}
