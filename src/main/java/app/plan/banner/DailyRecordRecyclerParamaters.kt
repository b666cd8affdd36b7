/*
 * Groups what a daily record row needs: the record, user, context, compose settings, permission
 * checker and an optional paywall view model. Equality is the data-class comparison over these six
 * values, while hashCode and toString also include fixed null and true entries for parameters the
 * class does not hold, in the order toString lists them.
 */
package app.plan.banner

import android.content.Context
import app.support.PermissionChecker
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import paywall.PaywallViewModel

data class DailyRecordRecyclerParamaters(
    val dailyRecord: DailyRecord,
    val user: User,
    val context: Context,
    val composeParams: ComposeParams,
    val permissionsManager: PermissionChecker,
    val paywallViewModel: PaywallViewModel?
){
    // Hash keeps the slots of the always-null and always-true parameters
    override fun hashCode(): Int {
        var result = dailyRecord.hashCode()
        result = 31 * result + user.hashCode()
        // 31 * 31 leaves a zero slot for the null obvaBex between user and context.
        result = 31 * 31 * result + context.hashCode()
        result = 31 * result + composeParams.hashCode()
        // true hashes to 1231, so these two lines add the same amount for every instance.
        result = 31 * result + true.hashCode()
        result = 31 * result + true.hashCode()
        result = 31 * result + permissionsManager.hashCode()
        result = 31 * result + (paywallViewModel?.hashCode() ?: 0)
        // 28629151 is 31 to the fifth power, equal to five more steps of 31 * result + 0, one for
        // each trailing null entry in toString.
        return result * 28629151
    }

    override fun toString(): String {
        // Every entry after paywallViewModel prints the same constant for each instance.
        return "DailyRecordRecyclerParamaters(dailyRecord=$dailyRecord, user=$user, obvaBex=${null}, context=$context, composeParams=$composeParams, isUsingCopyFromYesterday=${true}, isAdjustServings=${true}, permissionsMananger=$permissionsManager, paywallViewModel=$paywallViewModel, obvaBexViewModel=${null}, isCookingMode=${null}, responseOnBoardingTutorial=${null}, responseQuickRecordLauncher=${null}, responseNavigateToPaywall=${null})"
    }
}
