package app.plan.banner

/**
 * What the plan-sync (ObvaBex) banner shows: the day's sync [status] (null, "failed", "error" or
 * "synced", as DailyRecord.obvaBexStatus), the name of the group's master whose plan is synced,
 * whether the user is that master, and whether plan sync is switched on ([isChecked], the banner's
 * toggle).
 */
data class ObvaBexData(
    val status: String?,
    val masterName: String,
    val isMaster: Boolean,
    val isChecked: Boolean
) {
    /** The name shown in the status texts: the master's. */
    val name: String
        get() = masterName

    /**
     * Whether the banner shows the prompt layout instead of the sync status. (Guess: the master
     * has no plan of someone else to sync, so they get the prompt; members get the status.)
     */
    val showsPrompt: Boolean
        get() = isMaster
}
