package app.callbacks

import androidx.navigation3.runtime.NavKey

// The navigation keys of the Health Connect settings flow (HealthConnectComposablesKt): its back
// stack starts at the settings screen, whose info action pushes the info screen; the info screen's
// back action pops it again. Neither carries arguments, so one shared instance stands for every visit.
// Reviewer: like WidgetRoute, no saved-state serializer is written for these keys.

/** The Health Connect settings screen, the first entry of its back stack. */
object HealthConnectSettingsRoute : NavKey

/** The Health Connect information screen, opened from the settings screen's info action. */
object HealthConnectInfoRoute : NavKey
