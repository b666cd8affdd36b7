package app.ui.screens

import androidx.room.Dao
import androidx.room.Query

/** The stored user's id (UserModel), read and re-keyed. */
@Dao
interface RelationsDao {

    /** The stored user's id; null when no user is stored. */
    @Query("SELECT id FROM UserModel LIMIT 1")
    fun getFirstUserId(): String?

    /** The stored user's id, under the name the exercise data source reads it by (a user is stored). */
    @get:Query("SELECT id FROM UserModel LIMIT 1")
    val userID: String

    /** Gives the stored user [userId] the id [newIdentifier]. */
    @Query("UPDATE UserModel SET id = :newIdentifier WHERE id = :userId")
    fun updateUserIdentifier(newIdentifier: String, userId: String)
}
