/*
 * Holds one dropdown entry: its id and text, selection state, optional image and position, text
 * colour and click callback.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.ui.compose

import androidx.annotation.Keep
import com.dalrivo.technologies.Draleto.R

@Keep
data class DropDownItem(
    val id: String,
    val text: String,
    var isSelected: Boolean = false,
    val image: Int? = null,
    val textcolor: Int = R.color.black,
    var position: Int? = null,
    val onClickItem: (Any) -> Unit
)
