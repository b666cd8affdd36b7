package app.ui.compose2

/**
 * One entry of the nutrient search list: its lazy-list [key] ("SECTION_...", "SPACER", a nutrient
 * id, or "ACTIVE_" + id for a selected one) and the nutrient row it shows, null for a section
 * header or the bottom spacer.
 */
data class NutrientListEntry(
    val key: String,
    val item: NutrientListItem?,
)
