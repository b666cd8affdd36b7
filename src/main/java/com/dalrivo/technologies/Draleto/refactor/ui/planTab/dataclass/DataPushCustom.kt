package com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass

import java.io.Serializable

/**
 * The custom data a push notification carries into the app: which notification it was, the
 * strategy that sent it, the view to open, the blog article it points to and the scheduled event
 * it came from. Any field may be missing.
 */
data class DataPushCustom(
    val notificationId: String? = null,
    val strategy: String? = null,
    val openView: String? = null,
    val blogURL: String? = null,
    val blogType: String? = null,
    val blogId: String? = null,
    val scheduledEventId: String? = null,
    /** A web page the notification opens in the blog screen instead of an article. */
    val urlCustom: String? = null,
    /** The picture the blog screen shows over that page. */
    val custom_step_picture: String? = null,
) : Serializable
