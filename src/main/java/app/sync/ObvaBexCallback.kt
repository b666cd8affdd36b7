package app.sync

/**
 * The plan-sync members list's callbacks (MultiTypeAdapter type 5): its one caller passes the
 * plan-sync screen, SyncPlanFragment, whose callback interface is app.obvabex.ObvaBexListener.
 */
typealias ObvaBexCallback = app.obvabex.ObvaBexListener
