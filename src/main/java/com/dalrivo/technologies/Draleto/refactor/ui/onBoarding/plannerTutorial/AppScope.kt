package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial

/**
 * Process-wide holder of the food-search language picked in the planner tutorial
 * (ChooseYourSearchLanguageFragment sets it). One instance, from [getInstance].
 * Reviewer: only the setter is used in the tree; null means no language was picked yet.
 */
class AppScope private constructor() {

    /** The search language chosen last, or null before any choice. */
    @Volatile
    var language: Lang? = null

    companion object {
        private val instance = AppScope()

        @JvmStatic
        fun getInstance(): AppScope = instance
    }
}
