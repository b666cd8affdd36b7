package app.navigation

import androidx.navigation3.runtime.NavKey

/**
 * A destination of an in-screen Navigation 3 flow (the cancellation flow's screens HealthCost,
 * ManageSubscription, ...): a key its back stack holds and its serializer saves.
 */
interface ScopeElement : NavKey
