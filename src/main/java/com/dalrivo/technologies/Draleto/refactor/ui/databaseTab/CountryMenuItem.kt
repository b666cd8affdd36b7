/*
 * Holds one menu entry: an id, a title, an optional drawable (-1 by default), a click callback and
 * an enabled flag.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.Keep

@Keep
data class CountryMenuItem(
    val id: String,
    val title: String,
    @DrawableRes val drawable: Int =  -1,
    val onClickListener: (View) -> Unit,
    val isEnabled: Boolean = true
) {
    companion object
}
