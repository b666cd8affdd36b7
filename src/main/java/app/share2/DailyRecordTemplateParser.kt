package app.share2

import app.util.getAppContext
import app.healthconnect.UserSession
import extensions.toArrayList
import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.DraletoApplication
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.MealItemPlanItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.share.dataclass.DailyrecordTemplate
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.share.dataclass.MealTemplate
import java.util.Date
import java.util.UUID
import app.interop.DateValue
import app.weight.data.DateUtils
import com.google.firebase.firestore.DocumentSnapshot

object DailyRecordTemplateParser {
    /**
     * Builds a shareable template from one snapshot; missing or mistyped fields fall back to empty
     * text, the current date, or no meals.
     */
    fun parseDailyRecordTemplate(documentSnapshot: DocumentSnapshot, row: Int): DailyrecordTemplate {
        val user = UserSession.user
        val appContext = DraletoApplication.appContext
        val context = getAppContext()

        // A payload that is not a map gives null here, so every field below takes its default.
        val map: Map<String, Any>? = documentSnapshot.data as? Map<String, Any>

        val dateUTCValue = map?.get("dateUTC") as? DateValue
        val dateUTC = dateUTCValue?.toDate() ?: Date()
        val name = map?.get("name")?.toString() ?: ""
        val img = map?.get("photoURL")?.toString() ?: ""
        val variant = map?.get("variant")?.toString() ?: ""

        val mealsMap = map?.get("meals") as? Map<String, Any>
        // Meals that fail to parse are dropped rather than failing the whole template.
        val meals = mealsMap?.values?.mapNotNull { mealData ->
            parseMealTemplate(mealData as? Map<String, Any>, user)
        }

        val presetDaily = DailyRecord.createDailyRecordDefault(
            user!!, DateUtils.utcToLocal(dateUTC), context,
            row = row
        )

        presetDaily.mealProgress.apply {
            // Sorting by order sets the meal sequence, since map values carry no guaranteed order.
            this.meals = meals?.map { it.toMeal() }?.sortedBy { it.order }?.toArrayList() ?: ArrayList()
        }

        return DailyrecordTemplate(
            name = name,
            datePublished = dateUTC,
            photoURL = img,
            variant = variant,
            os = "Android",
            dailyRecord = presetDaily
        )
    }

    /**
     * Logs and returns null when type, order or mealItems is absent or mistyped, so the whole meal
     * is skipped.
     */
    private fun parseMealTemplate(map: Map<String, Any>?, user: User?): MealTemplate? {
        if (map == null) return null

        // Leer 'type' y 'order' de forma segura como números.
        val type = (map["type"] as? Number)?.toInt() ?: run {
            Log.e("Parser", "Meal 'type' is missing or not a number: $map")
            return null
        }
        val order = (map["order"] as? Number)?.toInt() ?: run {
            Log.e("Parser", "Meal 'order' is missing or not a number: $map")
            return null
        }

        // Leer 'mealItems' como un mapa.
        val mealItemsMap = map["mealItems"] as? Map<*, *> ?: run {
            Log.e("Parser", "Meal 'mealItems' is missing or not a List: $map")
            return null
        }

        val mealItems = mealItemsMap.entries.mapNotNull { mealItemEntry ->
            parseMealItem(mealItemEntry, user)
        }

        return MealTemplate(type = type, order = order, mealItems = mealItems)
    }

    private fun parseMealItem(entry: Map.Entry<*, *>, user: User?): MealItem? {
        return try {
            val itemPlan = MealItemPlanItem.fetchMealItemEntryPlanItem(entry)

            val realItem = itemPlan.second.toMealItem()

            // Each parse assigns a new random ID, so repeated loads never share item IDs.
            realItem.uniqueID = UUID.randomUUID().toString()

            if (realItem is Recipe) {
                val databaseLanguage = user!!.databaseLanguage
                realItem.servingsCustom = realItem.servingsCalculated(databaseLanguage)
            }

            realItem
        } catch (e: Exception) {
            Log.e("Parser", "Failed to parse a meal item: $entry", e)
            null
        }
    }
}
