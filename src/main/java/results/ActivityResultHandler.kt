package results

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity

/**
 * Result of the onboarding the paywall opens to redo the meal plan after a purchase (kind 10, the
 * one PayWallActivity registers). Setting the plan up again restarts at MenuActivity with that
 * flag; closing returns result 100 with FROM_REDO_PLAN. Both extras may be set: then both run.
 */
class ActivityResultHandler(private val activity: PayWallActivity, private val kind: Int) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val setupAgain = result.data?.getBooleanExtra("ARGS_REDO_MEAL_PLAN_AFTER_PURCHASE_SETUP_AGAIN", false) ?: false
        val close = result.data?.getBooleanExtra("ARGS_REDO_MEAL_PLAN_AFTER_PURCHASE_CLOSE", false) ?: false
        if (setupAgain) {
            val intent = Intent(activity.applicationContext, MenuActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra("ARGS_REDO_MEAL_PLAN_AFTER_PURCHASE_SETUP_AGAIN", true)
            activity.startActivity(intent)
            activity.finish()
        }
        if (close) {
            val intent = Intent()
            intent.putExtra("FROM_REDO_PLAN", activity.isRedoPlan)
            activity.setResult(100, intent)
            activity.finish()
        }
    }
}
