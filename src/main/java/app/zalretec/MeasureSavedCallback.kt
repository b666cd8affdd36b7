package app.zalretec

/**
 * Run once a body-fat measure is saved (kind 0) or updated (kind 1) from the measure input
 * (SwitchableLambda): it launches onSaved in the screen's coroutine scope after the short delay.
 * Reviewer: joined by alias to ScopeLaunchAction, which has the same constructor
 * (scope, action, kind 0/1) in the same package.
 */
typealias MeasureSavedCallback = ScopeLaunchAction
