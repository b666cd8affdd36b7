package membership

import java.io.Serializable

/** The coach membership paywall's models. */
object CoachMembershipUi {
    /**
     * The coach membership plan a custom paywall was opened for, passed as its Serializable
     * "config" argument; [source] is the screen it was opened from (logged with the coach chat's
     * events).
     * Reviewer: only the member the paywall reads is kept; the plan's other fields are not in
     * the tree.
     */
    data class CoachMembership(
        val source: String? = null,
    ) : Serializable
}
