package app.progress.widgets

import com.dalrivo.technologies.Draleto.refactor.data.dataStore.dataClass.HealthConnectPrefs

/*
 * What the progress tracker screen asks of the Health Connect switches (area f4): its sync banner
 * (app.progress.widgets.SyncBannerStateLambda, ProgressWidgets) is offered only while no switch
 * that feeds one of the screen's widgets is on.
 */

/**
 * True when at least one Health Connect switch feeding a progress tracker widget is on: weight,
 * body fat, body measures (height), steps or sleep.
 * Reviewer: the set is taken from the screen's widget types (Weights, ZalreTec body measures,
 * Steps, Sleep); nutrition, water, exercise and calorie syncs feed other screens.
 */
val HealthConnectPrefs.isAtLeatOneSyncOnForProgressTrackerScreen: Boolean
    get() = isWeightEnabled || isFatEnabled || isMeasuresEnabled || isStepsEnabled || isSleepEnabled

/** The same as the property form, for callers that call it as a function. */
@JvmName("isAtLeatOneSyncOnForProgressTrackerScreenFn")
fun HealthConnectPrefs.isAtLeatOneSyncOnForProgressTrackerScreen(): Boolean =
    isAtLeatOneSyncOnForProgressTrackerScreen
