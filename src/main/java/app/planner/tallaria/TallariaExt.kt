package app.planner.tallaria

import app.database.migrations.AppPreferences

/*
 * Members the Tallaria log sheet's collectors call, under the names they use (s9a4).
 */

/** The AI (Tallaria) tries left for a non-premium user: AppPreferences.getRemainingAiTries. */
fun AppPreferences.remainingFreeUses(): Int = getRemainingAiTries()
