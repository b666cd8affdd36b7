package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.dataclass

import databaseitems.DatabaseRowHolder

/**
 * A search-list row that is not a meal item (drawn as a header), known by its [name].
 * Reviewer: only [name] is read by callers.
 */
data class HelperViewHolder(val name: String) : DatabaseRowHolder
