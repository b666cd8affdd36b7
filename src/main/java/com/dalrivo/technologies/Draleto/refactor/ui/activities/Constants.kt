package com.dalrivo.technologies.Draleto.refactor.ui.activities

/**
 * Extras OnBoardingActivity is started with. The redo-meal-plan ones are the keys the paywall
 * sends after a purchase (complete flow, the saved onboarding data, whether to keep its meal
 * choices, and the premium/change-the-plan flag).
 */
object Constants {
    const val ARGS_IS_PAYWALL_FLOW = "ARGS_IS_PAYWALL_FLOW"
    const val ARGS_IS_FORCING_GO_TO_PAYWALL = "ARGS_IS_FORCING_GO_TO_PAYWALL"
    const val ARGS_IS_COMPLETE_FLOW = "ARGS_REDO_MEAL_PLAN_AFTER_PURCHASE_SETUP_AGAIN"
    const val ARGS_IS_SKIP_RESET_FLAG = "ARGS_REDO_MEAL_PLAN_AFTER_PURCHASE_SETUP_AGAIN_WITH_DATA"
    const val ARGS_COMPLETE_DATA = "ARGS_REDO_MEAL_PLAN_AFTER_PURCHASE_USER_COMPLETE_DATA"
    const val ARGS_IS_PREMIUM_FLAG = "ARGS_REDO_MEAL_PLAN_AFTER_PURCHASE_AFTER_3_DAYS"
    const val ARGS_IS_USER_SUBSCRIPTION_STATE = "ARGS_IS_USER_SUBSCRIPTION_STATE"
}
