package app.results

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/**
 * A launcher of activities for a result, as planner.notes.LambdaDispatch opens the change-provider
 * screen with it (launch(intent, options)).
 */
typealias ActivityLauncher = ActivityResultLauncher<Intent>
