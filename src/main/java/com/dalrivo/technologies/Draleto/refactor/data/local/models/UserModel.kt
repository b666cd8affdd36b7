package com.dalrivo.technologies.Draleto.refactor.data.local.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * The signed-in user as kept on the device (table UserModel, one row): the account id and the
 * account data the support mail, the logs and the remote sync read from it.
 */
@Entity(tableName = "UserModel")
data class UserModel(
    @PrimaryKey
    var id: String,
    var name: String? = null,
    var email: String? = null,
    var country: String? = null,
    var language: String? = null,
    var isPremium: Boolean = false,
    var firebaseToken: String? = null,
    var purchaseToken: String? = null,
    var nutrientsOrder: List<String>? = null
) : Serializable
