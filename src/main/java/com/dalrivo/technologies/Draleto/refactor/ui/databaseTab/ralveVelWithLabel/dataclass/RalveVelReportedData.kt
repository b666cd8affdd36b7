/*
 * Bundles two label image URI strings with a reported food item id into one Serializable value,
 * kept by @Keep.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel.dataclass

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class RalveVelReportedData(
    val nutritionalLabelUriString: String,
    val packageLabelUriString: String,
    val foodIdItemReported:String,
): Serializable
