package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.dataclass

/**
 * State of the account screen; [isFromCoach] is set when it was opened from the coach, which
 * closes the whole activity on leaving instead of popping one destination.
 */
data class AccountUIState(
    val isFromCoach: Boolean = false,
)
