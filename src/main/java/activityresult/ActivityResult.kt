package activityresult

/*
 * The activity-result types the merged callback classes (CallbackDispatcher, ModeHandler,
 * MultiListener) name under this package: androidx's ActivityResult, and the result callback they
 * implement with onActivityResult(Any?), i.e. ActivityResultCallback taking any result.
 */
typealias ActivityResult = androidx.activity.result.ActivityResult

typealias ResultCallback = androidx.activity.result.ActivityResultCallback<Any?>
