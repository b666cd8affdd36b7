package app.ui.screens

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dalrivo.technologies.Draleto.refactor.data.local.models.teams.InterestModel

/** The team interests kept on the device (InterestModel). */
@Dao
interface InterestDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertInterest(interestModel: InterestModel)

    /** The interests whose uid matches the LIKE [pattern] (the category prefix, e.g. "FOOD%"). */
    @Query("SELECT * FROM INTERESTMODEL WHERE uid LIKE :pattern")
    fun getInterestsByUid(pattern: String): List<InterestModel>

    @Query("SELECT * FROM INTERESTMODEL")
    fun getAllInterests(): List<InterestModel>
}
