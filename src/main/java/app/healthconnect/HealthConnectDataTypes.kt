package app.healthconnect

import A3.A0_2
import A3.F0_2
import A3.G0_2
import A3.I0_2
import A3.T_2
import A3.Z_2
import A3.c_2
import A3.h_2
import A3.j0_2
import app.ui.util.getReadPermission
import app.ui.util.getWritePermission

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

}
