package app.plan.banner

/**
 * A banner of the plan's banner list. [id] names the banner (SingleBanner keys its row by it) and
 * [type] says whether it is laid out in the horizontal carousel or as a full-width row. Sealed:
 * the list's item-type mapping matches every banner kind without an else branch.
 */
sealed class Banner {
    abstract val id: String
    abstract val type: BannerType
}

/** How a banner is placed in the plan: in the horizontal group or on its own vertical row. */
enum class BannerType {
    HORIZONTAL,
    VERTICAL,
}
