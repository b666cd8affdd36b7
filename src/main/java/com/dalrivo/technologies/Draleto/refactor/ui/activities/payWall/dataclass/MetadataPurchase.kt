package com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass

import java.io.Serializable

/** The device facts sent with a purchase: the Android version and the app version. */
data class MetadataPurchase(
    val osVersionString: String = "",
    val appVersionName: String = ""
) : Serializable
