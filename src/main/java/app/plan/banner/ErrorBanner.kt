package app.plan.banner

/**
 * The banner announcing that the meal plan starts on a later day ([bannerData] holds its title and
 * start date); the list maps it to "PlanLazyMealPlanStartsBanner".
 */
// Guess: the id and the horizontal placement follow the other meal-plan banners
// (PlanLazyMealPlanEndsBanner, PlanLazyMealPlanFirstWeekBanner); nothing in the tree names them.
class ErrorBanner(val bannerData: MealPlanStartsBannerData) : Banner() {
    override val id = "meal_plan_starts_banner"
    override val type = BannerType.HORIZONTAL

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorBanner) return false
        return bannerData == other.bannerData
    }

    override fun hashCode(): Int = bannerData.hashCode()

    override fun toString(): String = "PlanLazyMealPlanStartsBanner(bannerData=$bannerData)"
}
