/*
 * Serves the welcome screen both as a window-insets listener and as an activity-result callback.
 * When insets arrive, it sets the header's top margin from DimenUtils.offsetDp with 15 and the top
 * inset. When a result arrives, it reads the user's last onboarding data to decide whether to
 * reset onboarding, then goes either to an in-app destination or to MenuActivity.
 */
package onboarding

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.billing.screen.AppUtils
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.WelcomeFragment
import support.DimenUtils
import support.util.MiscUtils

class WelcomeInsetsListener(
    private val fragment: WelcomeFragment
) : OnApplyWindowInsetsListener, ActivityResultCallback<ActivityResult> {

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val fragment = this.fragment
        val insets = windowInsets.getInsets(519)
        val headerLayout: View = fragment.binding!!.linearLayout
        val params = headerLayout.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = DimenUtils.offsetDp(15.0f, insets.top)
        // The params must be assigned back for the new margin to be requested in layout.
        headerLayout.layoutParams = params
        // The insets are returned unchanged, so they are not consumed here.
        return windowInsets
    }

    override fun onActivityResult(result: ActivityResult) {
        val fragment = this.fragment
        val lastData = fragment.onBoardingViewModel.onBoardingUserLastData
        // A null anywhere along this chain counts as redoDiet false, which means onboarding is
        // reset in that case too.
        val redoDiet = lastData?.scaleData?.foodData?.activityData?.personalData?.objectiveData?.redoDiet ?: false
        if (!redoDiet) {
            fragment.onBoardingViewModel.resetOnBoarding()
        }
        val useCase = lastData?.scaleData?.foodData?.activityData?.personalData?.objectiveData?.useCase
        val useCase1 = lastData?.scaleData?.foodData?.activityData?.personalData?.objectiveData?.useCase
        val message = "RESPONMSEEEEEE $useCase1"
        println(message)
        // Only the exact string trackCalories stays in this activity and returns early. Any other
        // value, including null, goes on to MenuActivity.
        if (useCase == "trackCalories") {
            MiscUtils.navigateTo(AppUtils.navController(fragment), 2131362082, null)
            return
        }
        // The extra ARGS_IS_FROM_LOGIN is set to true on the MenuActivity intent.
        val intent = Intent(fragment.requireContext(), MenuActivity::class.java)
        intent.putExtra("ARGS_IS_FROM_LOGIN", true)
        fragment.startActivity(intent)
        val activity = fragment.activity
        // If the fragment is already detached, activity is null and the current activity is not
        // finished, so it stays on the back stack.
        if (activity != null) {
            activity.finish()
        }
    }
}
