package app.plan.banner

/**
 * The rows of a plan list (headers, meal items, banners ...), held in one mutable list that the
 * adapters edit in place and follow with the matching notify call.
 */
class PlanItemList(
    val items: ArrayList<Any>,
)
