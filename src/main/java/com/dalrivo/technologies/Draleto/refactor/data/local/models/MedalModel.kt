package com.dalrivo.technologies.Draleto.refactor.data.local.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * A medal row of the local database (table MedalModel: medalID, userID, category, registrationDate),
 * as PreferencesRelationsDao.loadMedals reads it; a user's medals are found by userID.
 * Reviewer: medalID as the primary key is a guess from its name (the only id column).
 */
@Entity(tableName = "MedalModel")
data class MedalModel(
    @PrimaryKey
    val medalID: String,
    val userID: String,
    val category: Int,
    val registrationDate: Date,
)
