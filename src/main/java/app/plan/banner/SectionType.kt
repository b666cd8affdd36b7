package app.plan.banner

import kotlin.enums.EnumEntries

/**
 * The sections below the meals on the plan screen (DashboardContent), drawn in the order of the
 * user's saved section ids; [id] is the key stored in that order.
 *
 * Guess (Reviewer): the declaration order STEPS, NOTES, PLAN_NOTE, WATER is read from
 * SectionTypeSwitchMap (ordinal 1 is the first case DashboardContent's `when` names, NOTES;
 * ordinal 0 the second, STEPS; then PLAN_NOTE and WATER), and the ids from the default order
 * "steps", "activity", "notes", "water" the plan editor falls back to (UiActionLambda2), taken
 * in that same order: NOTES lists the day's entries, PLAN_NOTE is the "notes" card.
 */
enum class SectionType(@JvmField val id: String) {
    STEPS("steps"),
    NOTES("activity"),
    PLAN_NOTE("notes"),
    WATER("water");

    companion object {
        /** The entries, as a static field for the Java switch maps (SectionTypeSwitchMap). */
        @JvmField
        val ENTRIES: EnumEntries<SectionType> = entries

        /** The section with this stored id; null when none has it. */
        @JvmStatic
        fun findPlanById(id: String): SectionType? = entries.find { it.id == id }
    }
}
