package paywall

import androidx.lifecycle.Observer
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity

/**
 * After a purchase (ObserverDispatcher kind 22): today's record has been read again for the user
 * captured before the refresh. The plan takes the user and the record, then the paywall closes
 * the way its other after-purchase steps do (redo the meal plan when a backup is kept, else
 * finish or navigate).
 */
class PayWallRecordAction(
    private val activity: PayWallActivity,
    private val user: User?,
) : Observer<Response<DailyRecord?>> {
    override fun onChanged(value: Response<DailyRecord?>) {
        val planViewModel = activity.planViewModel
        user?.let { planViewModel.refreshUser(it) }
        if (value is Response.Success) {
            planViewModel.setDailyRecord(value.data)
        }
        if (activity.userViewModel.getUserCompleteDataBackup() == null || activity.isReferralEnabled) {
            activity.finishOrNavigate()
        } else {
            activity.checkBackupAfterPurchase()
        }
    }
}
