package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.dataclass

import java.io.Serializable

/**
 * The coach chat a settings screen was opened from, passed as a Serializable extra
 * ("OpenDraletoCoachData") so the screen can lead back to that chat.
 */
data class OpenDraletoCoachData(
    val chatId: Long,
) : Serializable
