package units

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/** True when the user counts energy in kJ (as [isKjUnit]: the metric preferences say kJ). */
val User.usesKilojoules: Boolean get() = isKjUnit()
