package com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass

import java.io.Serializable

/** An entry of the rechange list: a saved recipe, a saved simple-foods meal or the footer space. */
abstract class RegularItemBookmark : Serializable
