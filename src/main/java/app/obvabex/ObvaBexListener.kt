package app.obvabex

/**
 * Host of the plan-sync screen (SyncPlanFragment). No caller invokes a member through this type,
 * so it declares none.
 */
interface ObvaBexListener
