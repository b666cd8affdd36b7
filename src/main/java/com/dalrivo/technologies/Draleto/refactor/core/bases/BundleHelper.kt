package com.dalrivo.technologies.Draleto.refactor.core.bases

/**
 * The bundle helpers (booleanBundle …) as the activity sheet actions name them: the same object
 * as [BaseUtils].
 */
typealias BundleHelper = BaseUtils
