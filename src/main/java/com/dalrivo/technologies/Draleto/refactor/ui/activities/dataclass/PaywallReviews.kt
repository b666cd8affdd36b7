package com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/**
 * One user review shown on the paywall, as the reviews file holds it: the reviewer's photo and
 * name, their country code (for the flag) and the review text.
 */
data class PaywallReviews(
    val photoURL: String? = null,
    val name: String = "",
    val country: String? = null,
    val review: String = "",
) {
    companion object {
        /** The reviews to show this user: the ones that have a text, in the file's order. */
        @JvmStatic
        fun fetchReviews(reviews: List<PaywallReviews>, user: User): List<PaywallReviews> =
            reviews.filter { it.review.isNotBlank() }
    }
}
