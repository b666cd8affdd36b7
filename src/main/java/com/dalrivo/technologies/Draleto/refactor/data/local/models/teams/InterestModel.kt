package com.dalrivo.technologies.Draleto.refactor.data.local.models.teams

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A team interest as kept on the device (table INTERESTMODEL). The uid carries the category as a
 * prefix: "OBJECTIVE_", "FOOD_" or "ACTIVITIY_" followed by the interest id.
 */
@Entity(tableName = "InterestModel")
data class InterestModel(
    @PrimaryKey
    val uid: String,
    val name: String,
    val orderNumber: Int,
    val status: Int,
    val score: Int,
)
