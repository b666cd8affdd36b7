package units

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/** True when the user shows energy in kilojoules (same preference as isKjUnit). */
val User.usesKilojoules: Boolean
    get() = isKjUnit()
