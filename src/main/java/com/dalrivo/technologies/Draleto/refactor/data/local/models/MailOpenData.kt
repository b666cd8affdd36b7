package com.dalrivo.technologies.Draleto.refactor.data.local.models

import androidx.annotation.Keep

/**
 * A mail link's open-view target with its "n" and "t" query parameters, forwarded as JSON in the
 * openViewMailOpen extra.
 */
@Keep
data class MailOpenData(
    val view: String,
    val n: String,
    val t: String
)
