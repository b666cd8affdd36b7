package app.meal.sync

import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.MealRepository
import app.healthconnect2.UserRepository
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import java.util.ArrayList
import java.util.Date

class DailyRecordLoader3(
    private val listRepository: MealRepository,
    private val userRepository: UserRepository,
    private val recordRepository: DailyRecordRepository2
) {
    suspend fun loadDailyRecord(
        dailyRecordFromAPI: ArrayList<Meal>,
        selectedDate: Date
    ): Response<DailyRecord> {
        // Any failure, including no current user or no record for selectedDate, is returned as
        // Response.Error.
        return try {
            // 1) Persistir catálogo de comidas (Meals) antes de buscar el DailyRecord
            listRepository.saveMeals(dailyRecordFromAPI)

            // 2) Leer usuario actual de forma suspendida
            val user = userRepository.currentUser()

            // 3) Marcar shoppingList como sucio
            val shoppingList = user?.shoppingList
            // Set before updateUser so the flag is stored with the user.
            shoppingList?.needsUpdate = true

            // 4) Guardar cambios de usuario de forma suspendida
            userRepository.updateUser(user!!)

            // 5) Recuperar registro diario de la base de datos
            val dbDailyRecord= try {
                // A read error becomes null, which the !! below turns into Response.Error.
                val relations= recordRepository.dailyRecordDao.getRelationsForDate(selectedDate)
                relations?.toDailyRecord()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            Response.Success(dbDailyRecord!!)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }
}
