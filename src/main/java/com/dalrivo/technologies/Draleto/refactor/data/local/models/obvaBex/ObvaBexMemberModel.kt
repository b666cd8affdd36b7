package com.dalrivo.technologies.Draleto.refactor.data.local.models.obvaBex

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * A shared-plan member as stored in the ObvaBexMemberModel table (the generated DAO code reads
 * its columns in this order): the member's id, the shared plan it belongs to, the day it joined,
 * whether it created the plan, its name and picture, and which parts it syncs.
 */
@Entity(tableName = "ObvaBexMemberModel")
data class ObvaBexMemberModel(
    @PrimaryKey
    var id: String,
    var obvaBexID: String,
    var joinDate: Date,
    var isMaster: Boolean,
    var name: String,
    var pictureUrl: String,
    var syncPlan: Boolean,
    var syncFavorites: Boolean,
    var syncShoppingList: Boolean,
)
