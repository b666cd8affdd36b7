/*
 * Names a premium reactivation modal by its source string. Instances with the same source are
 * equal and hash alike.
 */
package app.plan.banner

class ModalReactivePremium(val source: String) : app.plan.banner.ModalItem() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModalReactivePremium) return false

        if (source != other.source) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is the source's hash alone, consistent with equals.
        return source.hashCode()
    }

    override fun toString(): String {
        return "PlanModalReactivePremium(source=$source)"
    }
}
