package healthconnect

/*
 * GoogleFitIntegrationFragment's listeners under the names the fragment gives them; the merged
 * switch classes already hold their GoogleFit cases (s10s5).
 */

/** The sync switch's listener: CheckedChangeHandler kind 4 (premium check, syncHealth, FitResponseObserver 4). */
typealias SwitchListener = app.database.tab.CheckedChangeHandler

/** The back press: BackActionCallback action 27 (tells the shared view model onRecurrentChanged(true)). */
typealias BackPressedCallback = app.mealplan.BackActionCallback

/**
 * The observer of the menu's user (onViewCreated): FitResponseObserver kind 3, the one kind no
 * other caller builds; it ignores the value, draws the screen's Compose content and sets up the
 * observers.
 */
typealias MenuUserObserver = FitResponseObserver

/**
 * setupObservers' coroutine (launched in the fragment's lifecycleScope): FitPermissionCollector's
 * collection of the shared view model's loading flag (ExerciseSearchViewModel.permissionFlow, set
 * by setLoading) into CollectorDispatch 6, which shows or dismisses the loading spinner.
 */
@Suppress("UNUSED_PARAMETER")
fun ObserveStateTask(
    fragment: com.dalrivo.technologies.Draleto.refactor.ui.planTab.healthConnect.GoogleFitIntegrationFragment,
    continuation: kotlin.coroutines.Continuation<*>?,
): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    FitPermissionCollector(fragment).collectPermissions()
}
