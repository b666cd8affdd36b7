/*
 * Holds whether the weight bottom sheet is shown and which weight it shows; by default it is
 * hidden and empty.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import androidx.annotation.Keep
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable

@Keep
internal data class WeightBottomsheetData(
    val isVisible: Boolean = false,
    val weightImmutable: WeightImmutable? = null,
)
