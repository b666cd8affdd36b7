package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial

/**
 * The food-search languages the planner tutorial offers (ChooseYourSearchLanguageFragment), each
 * with the language code the app stores for it ("ES", "EN", as user.language and the
 * "deviceLanguageSelected" preference hold them).
 */
enum class Lang(val value: String) {
    SPANISH("ES"),
    ENGLISH("EN"),
}
