package units

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/** True when the user shows energy in kJ rather than kcal. */
val User.usesKilojoules: Boolean
    get() = preferences?.metricPreferences?.isKj() == true
