/*
 * Describes the header of an exercise list for one daily record, carrying the calories burned and
 * a restore flag. Equality and hashing cover all three values.
 */
package app.plan.banner

class ExerciseHeader(val caloriesBurned: Double, val canRestoreSyncExerciseModifiedData: Boolean, val dailyRecordId: String) :app.plan.banner. ExerciseItem() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExerciseHeader) return false

        if (dailyRecordId != other.dailyRecordId) return false
        // The explicit compareTo follows Double.compare's total order, so NaN matches NaN and 0.0
        // differs from -0.0. This agrees with the bit-based Double hashCode used below.
        if (caloriesBurned.compareTo(other.caloriesBurned) != 0) return false
        if (canRestoreSyncExerciseModifiedData != other.canRestoreSyncExerciseModifiedData) return false

        return true
    }

    override fun hashCode(): Int {
        // The id goes first, then calories and the flag, each folded in as 31 * result + hash.
        var result = dailyRecordId.hashCode()
        result = 31 * result + caloriesBurned.hashCode()
        result = 31 * result + canRestoreSyncExerciseModifiedData.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlanExerciseLazyHeader(dailyRecordId=$dailyRecordId, caloriesBurned=$caloriesBurned, canRestoreSyncExerciseModifiedData=$canRestoreSyncExerciseModifiedData)"
    }
}
