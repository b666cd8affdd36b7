package com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic

import app.database.migrations.AppPreferences

/** The app's language setting (getAppLanguage), as the fasting live-activity service reads it. */
val AppPreferences.appLanguage: String get() = getAppLanguage()
