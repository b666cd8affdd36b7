package text

/**
 * The app's string-join helper under the name SaveErrorLogCoroutine imports:
 * StringHelper.concat(value, prefix) gives "[prefix][value]", which is AnalyticsLogger.concat.
 */
typealias StringHelper = app.analytics.AnalyticsLogger
