/*
 * Defines the horizontal shopping-list banner. Its id and type are constants, so every instance
 * equals every other and all share one hash.
 */
package app.plan.banner

class ShoppingListBanner : Banner() {
    override val id = "shopping_list_banner"
    /**
     * HORIZONTAL separates this banner from the vertical banners defined alongside it.
     */
    override val type = BannerType.HORIZONTAL

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShoppingListBanner) return false

        if (id != other.id) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is id then type, folded with 31.
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlanLazyShoppingListBanner(id=$id, type=$type)"
    }
}
