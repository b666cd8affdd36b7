package app.plan.banner

import androidx.annotation.Keep

/**
 * What the plan's photo-logging banner may offer, as stored in the preferences: creating turns,
 * decoding ingredients, and whether the banner is shown.
 */
@Keep
data class BelderiaBanner(
    val canCreateBelderiaTurns: Boolean = false,
    val canDecodeBelderiaIngredients: Boolean = false,
    val showBelderiaBanner: Boolean = false,
)
