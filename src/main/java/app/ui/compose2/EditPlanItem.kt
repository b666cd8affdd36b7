package app.ui.compose2

/**
 * One optional diary card in the edit-plan list: its icon, its id (stored as
 * OtherCardPreference.id), whether it is shown, and its label.
 * Fields are @JvmField because the Java composables read them directly (item.isActive, item.drawable).
 */
data class EditPlanItem(
    @JvmField val drawable: Int,
    @JvmField val id: String,
    @JvmField val isActive: Boolean,
    @JvmField val label: String
)
