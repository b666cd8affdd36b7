package app.plan.banner

/**
 * A row of the plan's banner list: a SingleBanner or a HorizontalGroup of banners. [key] is the
 * row's stable lazy-list key.
 */
sealed interface ListItem {
    val key: String
}
