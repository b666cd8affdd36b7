package com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass

/** The header row at the top of the Tallaria results list. */
object HeaderResults

/** The loading row shown under the header while Tallaria is answering. */
object TallariaLoading
