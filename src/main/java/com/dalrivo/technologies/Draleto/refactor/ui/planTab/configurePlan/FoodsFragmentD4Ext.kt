package com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan

import android.content.Context
import app.database.migrations.AppPreferences

/**
 * The app's preferences store read from a context, as FoodsFragment reads it
 * (`requireContext().appPreferences`, then `.sharedPreferences` for its first-time flags).
 * AppPreferences wraps the same default store whatever context builds it, like the other places
 * that build one from a context (TtsService, VibrationHelper, WheelView2).
 */
val Context.appPreferences: AppPreferences
    get() = AppPreferences(this)
