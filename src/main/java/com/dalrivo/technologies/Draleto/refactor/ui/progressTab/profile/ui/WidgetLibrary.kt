/*
 * Immutable record pairing an id, title, description and drawable value with the AppWidgetProvider
 * subclass that backs that widget entry.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.ui

import android.appwidget.AppWidgetProvider
import androidx.annotation.Keep

@Keep
data class WidgetLibrary(
    val id: Int,
    val title: String,
    val descrip: String,
    val drawable: Int,
    val providerClass: Class<out AppWidgetProvider>
){
    companion object {
        @JvmField
        val LARGR_IMAGES_IDS = listOf(4, 9, 11)
    }
}
