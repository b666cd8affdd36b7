package com.dalrivo.technologies.Draleto.refactor.data.local.models

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A body-measurement row of the local database (table BodyMesureModel: uid, userID,
 * registrationDateUTC, hip, waist, neck, chest, arm, thigh, forearm, calf, fatPercentage,
 * fatPercentageType), in the column order the DAO reads and the snapshot listener builds it.
 * The measures are in cm and null when not measured.
 * uid is the primary key; forearm and calf were added by MIGRATION_51_52 (VersionedMigration case
 * 15, nullable REAL), which also creates the registrationDateUTC index under the name used here.
 */
@Entity(
    tableName = "BodyMesureModel",
    indices = [Index(value = ["registrationDateUTC"], name = "index_bodyMesure_registrationDateUTC")],
)
data class BodyMesureModel(
    @PrimaryKey
    val uid: String,
    val userID: String,
    val registrationDateUTC: Date?,
    val hip: Double?,
    val waist: Double?,
    val neck: Double?,
    val chest: Double?,
    val arm: Double?,
    val thigh: Double?,
    val forearm: Double?,
    val calf: Double?,
    val fatPercentage: Double?,
    val fatPercentageType: Int?,
) {
    fun toZalreTec(): ZalreTec = ZalreTec(
        id = uid,
        registrationDate = registrationDateUTC,
        forearm = forearm,
        waist = waist,
        hip = hip,
        thigh = thigh,
        neck = neck,
        chest = chest,
        calf = calf,
        arm = arm,
        fatPercentage = fatPercentage,
        fatPercentageType = fatPercentageType,
    )

    companion object {
        /**
         * The ID of the user's measures for the local day of [date]: the user ID followed by the
         * day as yyyyMMdd, one record per user and day (guess: built like
         * WeightModel.generateWeightID, since both are keyed by date and user).
         */
        @JvmStatic
        fun generateZalreTecID(date: Date, userID: String): String =
            userID + SimpleDateFormat("yyyyMMdd", Locale.US).format(date)

        /** The row for [measure], owned by [userID] (the table keeps no status or source). */
        @JvmStatic
        fun fromZalreTec(measure: ZalreTec, userID: String): BodyMesureModel = BodyMesureModel(
            measure.id, userID, measure.registrationDate, measure.hip, measure.waist, measure.neck,
            measure.chest, measure.arm, measure.thigh, measure.forearm, measure.calf,
            measure.fatPercentage, measure.fatPercentageType,
        )
    }
}
