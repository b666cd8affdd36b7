package users

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import navigation.NavigationHelper

// Callers import users.usesAlternateEnergyUnit (s11f5).

/**
 * True when [user] shows energy in kilojoules instead of kilocalories (the alternate unit): the
 * user's metric preferences say kJ (NavigationHelper.usesKilojoules).
 */
fun usesAlternateEnergyUnit(user: User?): Boolean = NavigationHelper.usesKilojoules(user)
