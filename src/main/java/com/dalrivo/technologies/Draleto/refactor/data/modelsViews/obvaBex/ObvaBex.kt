package com.dalrivo.technologies.Draleto.refactor.data.modelsViews.obvaBex

import java.io.Serializable

/**
 * A shared (synced) plan: its [id] and the deep link others open to join it.
 */
data class ObvaBex(
    var id: String = "",
    var accessDeepLink: String = "",
) : Serializable
