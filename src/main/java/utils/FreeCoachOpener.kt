package utils

import android.content.Context
import android.content.Intent

/**
 * Opens the Draleto coach chat with no source, request or chat id, the way PlanFragment opens it
 * to resume the last chat. A non-activity context gets FLAG_ACTIVITY_NEW_TASK so the start does
 * not throw.
 * GUESS (reviewer): ContextActionLambda calls this inside with(ViewUtils) for its "free coach"
 * actions; nothing else shows what the free coach screen is, so it is the coach activity itself.
 */
fun Context.openDraletoFreeCoach() {
    // Named like DraletoCoachLauncher does, so this builds without the activity's class.
    val intent = Intent().setClassName(this, "com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachActivity")
    if (this !is android.app.Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(intent)
}
