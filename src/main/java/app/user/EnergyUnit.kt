package app.user

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import navigation.NavigationHelper

/**
 * Whether [user]'s metric preferences show energy in kJ rather than kcal, under the name the plan
 * calories card (app.taldaria.PlanCaloriesViewKt) calls; same answer as NavigationHelper's.
 */
fun usesKilojoules(user: User?): Boolean = NavigationHelper.usesKilojoules(user)
