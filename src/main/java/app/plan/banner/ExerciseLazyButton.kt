/*
 * Marks the button entry of an exercise list, identified only by its daily record id.
 */
package app.plan.banner

class ExerciseLazyButton(val dailyRecordId: String) : app.plan.banner.ExerciseItem() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExerciseLazyButton) return false

        if (dailyRecordId != other.dailyRecordId) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashing the id alone keeps this consistent with equals, which compares only the id.
        return dailyRecordId.hashCode()
    }

    override fun toString(): String {
        return "PlanExerciseLazyButton(dailyRecordId=$dailyRecordId)"
    }
}
