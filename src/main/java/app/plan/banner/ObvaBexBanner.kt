package app.plan.banner

class ObvaBexBanner(val data: ObvaBexData) : Banner() {
    override val id = "plan_sync_banner"
    override val type = BannerType.VERTICAL

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ObvaBexBanner) return false

        if (id != other.id) return false
        // id and type are fixed, so instances differ only when their ObvaBexData differs by its
        // own equals.
        if (data != other.data) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlanLazyObvaBexBanner(id=$id, data=$data, type=$type)"
    }
}
