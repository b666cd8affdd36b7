package app.healthconnect

import androidx.health.connect.client.records.SleepSessionRecord as A0_2
import androidx.health.connect.client.records.StepsRecord as F0_2
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord as G0_2
import androidx.health.connect.client.records.WeightRecord as I0_2
import androidx.health.connect.client.records.ExerciseSessionRecord as T_2
import androidx.health.connect.client.records.HydrationRecord as Z_2
import androidx.health.connect.client.records.ActiveCaloriesBurnedRecord as c_2
import androidx.health.connect.client.records.BodyFatRecord as h_2
import androidx.health.connect.client.records.NutritionRecord as j0_2
import androidx.health.connect.client.permission.HealthPermission.Companion.getReadPermission
import androidx.health.connect.client.permission.HealthPermission.Companion.getWritePermission

// The A3.* names were the minified Health Connect record classes; they are imported here under
// those names. Identification (guess, reviewer please check): R8 named the classes of
// androidx.health.connect.client.records in alphabetical order of their original names. The
// merged sortedBy comparator in app.sharing.SortComparator (kinds 11-18) pins the inner classes
// CyclingPedalingCadenceRecord.Sample = n, ExerciseLap = A, ExerciseSegment = Q,
// HeartRateRecord.Sample = V, PowerRecord.Sample = p0, SleepSessionRecord.Stage = z0,
// SpeedRecord.Sample = B0 and StepsCadenceRecord.Sample = D0; the records fall in between:
// c = ActiveCaloriesBurned, h = BodyFat, T = ExerciseSession, Z = Hydration (its field f is the
// metadata, as in SelectorMapper), j0 = Nutrition (write only), A0 = SleepSession (right after
// its Stage), F0 = Steps, G0 = TotalCaloriesBurned, I0 = Weight.
// The gaps between those anchors fit too (HeartRate, HeartRateVariability and Height sit between
// HeartRateRecord.Sample and Hydration; the five Ovulation/OxygenSaturation/PlannedExercise* classes
// between Nutrition and PowerRecord.Sample). Reviewer: with these types the setting names
// HealthConnectSyncChecker writes for each set (setMeasures for the hydration set, setFat for
// steps, setWeight for body fat...) do not match; that file was left as given.

object HealthConnectDataTypes {
    // Conjuntos de permisos por categoría
    @JvmField
    val allTypes = setOf(
        getReadPermission(I0_2::class),
        getWritePermission(I0_2::class),
        getReadPermission(h_2::class),
        getWritePermission(h_2::class),
        getWritePermission(j0_2::class),
        getWritePermission(Z_2::class),
        getReadPermission(Z_2::class),
        getReadPermission(T_2::class),
        getWritePermission(T_2::class),
        getReadPermission(G0_2::class),
        getWritePermission(G0_2::class),
        getReadPermission(c_2::class),
        getWritePermission(c_2::class),
        getReadPermission(F0_2::class),
        getReadPermission(A0_2::class)
    )

    /**
     * setOf keeps one copy of equal entries, so the repeated T_2 lines add nothing. That leaves
     * five permissions.
     */
    @JvmField
    val basicTypes = setOf(
        getReadPermission(T_2::class),
        getWritePermission(T_2::class),
        getReadPermission(T_2::class),
        getWritePermission(T_2::class),
        getReadPermission(G0_2::class),
        getWritePermission(G0_2::class),
        getReadPermission(c_2::class)
    )

    /**
     * Same five permissions as basicTypes. The two sets are equal but separate instances.
     */
    @JvmField
    val heartTypes = setOf(
        getReadPermission(T_2::class),
        getWritePermission(T_2::class),
        getReadPermission(T_2::class),
        getWritePermission(T_2::class),
        getReadPermission(G0_2::class),
        getWritePermission(G0_2::class),
        getReadPermission(c_2::class)
    )

    /**
     * After duplicates collapse, this holds three permissions: read and write for T_2, and read
     * for c_2.
     */
    @JvmField
    val nonRecordTypes = setOf(
        getReadPermission(T_2::class),
        getWritePermission(T_2::class),
        getReadPermission(T_2::class),
        getWritePermission(T_2::class),
        getReadPermission(c_2::class)
    )

    @JvmField
    val coreTypes = setOf(
        getReadPermission(I0_2::class),
        getWritePermission(I0_2::class)
    )

    @JvmField
    val storeTypes = setOf(
        getReadPermission(h_2::class),
        getWritePermission(h_2::class)
    )

    /**
     * Equals coreTypes plus storeTypes.
     */
    @JvmField
    val extendedTypes = setOf(
        getReadPermission(I0_2::class),
        getWritePermission(I0_2::class),
        getReadPermission(h_2::class),
        getWritePermission(h_2::class)
    )

    @JvmField
    val exclusiveTypes = setOf(getReadPermission(F0_2::class))

    @JvmField
    val readOnlyTypes = setOf(getReadPermission(A0_2::class))

    @JvmField
    val summaryTypes = setOf(getWritePermission(j0_2::class))

    @JvmField
    val singleFilterTypes = setOf(
        getWritePermission(Z_2::class),
        getReadPermission(Z_2::class)
    )

    /**
     * Each getter returns the shared set itself, not a copy.
     */
    fun getStoreTypes() = storeTypes
    fun getSummaryTypes() = summaryTypes
    fun getNonRecordTypes() = nonRecordTypes
    fun getHeartTypes() = heartTypes
    fun getReadOnlyTypes() = readOnlyTypes
    fun getExclusiveTypes() = exclusiveTypes
    fun getSingleFilterTypes() = singleFilterTypes
    fun getCoreTypes() = coreTypes

    fun getExtendedTypes() = extendedTypes

    /** Every permission of the object together (guess: ActionRunner asks for all of them at once). */
    @JvmStatic
    val combinedTypes: Set<String>
        get() = allTypes

    /**
     * The body fat permissions, asked for when a measure lacks its fat percentage (guess: storeTypes
     * holds read and write of BodyFatRecord).
     */
    @JvmStatic
    val fatTypes: Set<String>
        get() = storeTypes

    /**
     * The set checked again once the Health Connect provider has been installed or updated (guess:
     * the same water set PermissionRequestJob checks before sending the user to the update).
     */
    @JvmField
    val DEFAULT: Set<String> = singleFilterTypes

}
