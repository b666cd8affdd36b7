package com.dalrivo.technologies.Draleto.refactor.ui.planTab.referralFragment.dataclass

import app.database.migrations.AppPreferences
import com.dalrivo.technologies.Draleto.refactor.DraletoApplication
import java.io.Serializable

/** A day of use on which the referral offer is shown, and whether it has been shown already. */
data class ReferralDays(
    val day: Int = 0,
    var isShown: Boolean = false
) : Serializable {
    companion object {
        /** The days connected at which the referral sheet is offered to a free user. */
        private val DEFAULT_DAYS = listOf(3, 7, 15, 30)

        /**
         * The referral milestones reached after [daysConnected] days, each with whether its sheet
         * was already shown, as stored in the preferences. The stored list starts as the default
         * milestones, none shown.
         */
        @JvmStatic
        fun getReferralDays(daysConnected: Int): List<ReferralDays> {
            val preferences = AppPreferences(DraletoApplication.appContext)
            var stored = preferences.getReferralDays()
            if (stored.isEmpty()) {
                stored = DEFAULT_DAYS.map { ReferralDays(it, false) }
                preferences.setReferralDays(stored)
            }
            return stored.filter { it.day <= daysConnected }
        }
    }
}
