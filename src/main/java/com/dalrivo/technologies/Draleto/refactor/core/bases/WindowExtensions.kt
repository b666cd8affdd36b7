package com.dalrivo.technologies.Draleto.refactor.core.bases

/** The window helpers (WindowUtils) under the name the calorie settings dialog imports. */
typealias WindowExtensions = WindowUtils
