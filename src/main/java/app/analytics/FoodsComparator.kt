package app.analytics

import app.healthconnect2.LogEventTracker

/**
 * Injected analytics holder of the exercise search and Tallaria log screens. Callers only reach
 * through it to the shared LogEventTracker (TallariaTapLogCollector logs the Tallaria tap with its
 * analytics instance).
 */
class FoodsComparator(val logEventTracker: LogEventTracker)
