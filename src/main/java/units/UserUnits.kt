package units

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/** True when the user's energy unit is kJ (metric preferences); false without preferences. */
fun User.isKjUnit(): Boolean = preferences?.metricPreferences?.isKj() ?: false
