/*
 * Groups banners into one list entry under a caller-given key, compared by value over the key and
 * the banner list.
 */
package app.plan.banner

class HorizontalGroup(
    override val key: String,
    val banners: List<Banner>
) : ListItem {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HorizontalGroup) return false

        if (key != other.key) return false
        // List equality compares elements pairwise in order, so the same banners in a different
        // order make the groups unequal.
        if (banners != other.banners) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + banners.hashCode()
        return result
    }

    override fun toString(): String {
        return "HorizontalGroup(key=$key, banners=$banners)"
    }
}
