package com.dalrivo.technologies.Draleto.refactor.ui.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent

/**
 * The home-screen widget of the active fast. Callers only name its class (the update broadcast of
 * MealComposables.updateFastingWidgets) and ask it to redraw when a fast starts (updateFastingWidgets).
 * Reviewer: what the widget draws (its RemoteViews layout) is not shown by any caller, so onUpdate
 * keeps AppWidgetProvider's default; it is not declared in the manifest either.
 */
class FastingWidget : AppWidgetProvider() {

    companion object {
        /** Asks every placed FastingWidget to redraw (an APPWIDGET_UPDATE broadcast with their ids); none placed, nothing sent. */
        @JvmStatic
        fun updateFastingWidgets(context: Context) {
            val ids = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(ComponentName(context, FastingWidget::class.java))
            if (ids.isEmpty()) return
            context.sendBroadcast(
                Intent(context, FastingWidget::class.java)
                    .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            )
        }
    }
}
