package activityresult

/**
 * The result an ActivityResultCallback receives (resultCode, data), as MultiListener's launched
 * activity branches read it: androidx.activity's ActivityResult.
 */
typealias LaunchResult = androidx.activity.result.ActivityResult
