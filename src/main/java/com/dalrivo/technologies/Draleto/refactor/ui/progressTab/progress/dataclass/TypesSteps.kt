package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass

/**
 * The preset daily step goals offered by the steps-goal sheet; stringValue is the text put in the
 * goal field.
 */
enum class TypesSteps(val intValue: Int, val stringValue: String) {
    THREE_THOUSAND_STEPS(3000, "3000"),
    SIX_THOUSAND_STEPS(6000, "6000"),
    TEN_THOUSAND_STEPS(10000, "10000")
}
