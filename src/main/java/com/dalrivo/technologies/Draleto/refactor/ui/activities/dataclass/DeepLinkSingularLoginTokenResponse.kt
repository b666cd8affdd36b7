package com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass

import java.io.Serializable

/**
 * A sign-in token passed to onboarding by a deep link: the user it signs in and until when it is
 * valid. Onboarding acts on it only when both are present.
 */
data class DeepLinkSingularLoginTokenResponse(
    val uid: String? = null,
    val validUntil: String? = null
) : Serializable
