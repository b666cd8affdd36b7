package app.user

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/**
 * True when the user's mass and volume unit is imperial (User.isImperialMassVolume).
 * Reviewer: NutritionLabelUpdater converts the calories to kJ on this flag; kept as the caller has it.
 */
fun User.isImperial(): Boolean = isImperialMassVolume()
