/*
 * Defines the horizontal scan-meal banner. Its id and type are constants, so all instances compare
 * equal and hash alike.
 */
package app.plan.banner

class ScanMealBanner : Banner() {
    override val id = "scan_meal_banner"
    /**
     * HORIZONTAL separates this banner from the vertical ones; a type check on BannerType reads
     * this value.
     */
    override val type = BannerType.HORIZONTAL

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScanMealBanner) return false

        if (id != other.id) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        // The hash is id then type, folded with 31.
        return result
    }

    override fun toString(): String {
        return "PlanLazyScanMealBanner(id=$id, type=$type)"
    }
}
