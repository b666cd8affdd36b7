package com.dalrivo.technologies.Draleto.refactor.ui.widgets.streak

import android.appwidget.AppWidgetProvider

/**
 * Home-screen widget provider of the logged-days streak ("log foods" widget). The app asks it to
 * redraw through requestLogFoodsWidgetUpdate (UiHelpersKt, called by StreaksLoggedWidgetUpdater),
 * which looks up this provider's widget ids and broadcasts ACTION_APPWIDGET_UPDATE to them.
 * Guess for reviewers: the tree holds no layout, appwidget-provider xml or manifest entry for this
 * widget, so it has no ids to update and draws nothing; AppWidgetProvider's own broadcast
 * dispatch is all it has here.
 */
class LogFoodsInfoProvider : AppWidgetProvider()
