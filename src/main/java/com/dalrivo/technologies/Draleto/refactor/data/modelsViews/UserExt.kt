package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

/**
 * Whether the user weighs and measures volumes in imperial units, as a property (the form screens
 * read it in, like isImperialLength); the same as User.isImperialMassVolume().
 */
val User.isImperialMassVolume: Boolean
    get() = isImperialMassVolume()
