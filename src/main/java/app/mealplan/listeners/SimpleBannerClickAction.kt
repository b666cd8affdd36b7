package app.mealplan.listeners

/**
 * The close (actionType 0) and action (1) clicks of the plain banner row (SimpleItemHolder), which
 * PlanBannerAdapter binds the same way BannerClickAction serves the Belderia tracker row.
 */
typealias SimpleBannerClickAction = BannerClickAction
