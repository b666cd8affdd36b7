package com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass

/**
 * One "openView" request: the id of the screen to open (an OpenViewType id; blank once handled)
 * and, for a win-back offer or a coach chat, the offer's or the chat's id.
 */
data class OpenViewData(
    val openViewId: String?,
    val winbackId: String? = null,
    val chatId: String? = null
)
