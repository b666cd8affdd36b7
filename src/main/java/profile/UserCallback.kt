package profile

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/**
 * Receives the updated user once a profile section saved it (WeightGoalsSection calls it with the
 * user it holds after the save answered).
 */
typealias UserCallback = (User) -> Unit
