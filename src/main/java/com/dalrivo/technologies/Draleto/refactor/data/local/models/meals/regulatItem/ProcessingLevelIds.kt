package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem

import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.ProcessingLevel

/** The text stored for this processing level ("processed" …). */
fun ProcessingLevel.getId(): String = id
