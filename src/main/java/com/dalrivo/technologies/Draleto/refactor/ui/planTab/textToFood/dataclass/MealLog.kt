package com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass

import android.content.Context
import app.healthconnect.UserSession
import app.ui.compose.CallbackDispatcher
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.MealType
import java.io.Serializable

/**
 * One meal of the day as the Tallaria log sheet lists it (its spinner entry): the meal type [id],
 * its shown [name], the text the user typed for it as bullet lines ([draftItemWithBulletFormat])
 * and, once converted, those lines as separate items ([draftMealItemsProcesed]), which
 * DraftItemsProcessor copies onto the record's meal. Serializable, because the sheet deep-copies
 * the list (ObjectCopier) before sending it.
 */
data class MealLog(
    val id: Int,
    val name: String = "",
    var draftItemWithBulletFormat: String = "",
    var draftMealItemsProcesed: List<String> = emptyList(),
    /** True for the meal type the sheet was opened on. */
    var isSelected: Boolean = false,
) : Serializable {

    /** Turns the bullet text into one item per non-empty line, bullets and spaces removed. */
    fun convertBulletFormatToProcessedFormat() {
        draftMealItemsProcesed = draftItemWithBulletFormat
            .split("\n")
            .map { fromString(it) }
            .filter { it.isNotEmpty() }
    }

    companion object {
        /** The bullet the sheet puts in front of each typed line. */
        const val BULLET = "•"

        /** One bullet line as a plain item: trimmed, with its leading bullet removed. */
        @JvmStatic
        fun fromString(line: String): String = line.trim().removePrefix(BULLET).trim()

        /** Applies a boolean filter lambda to [item] (FilterPredicate's mode 10). */
        @JvmStatic
        fun testFilter(filter: CallbackDispatcher, item: Any?): Boolean = filter.invoke(item) as Boolean

        /**
         * The entries of the log sheet's meal spinner: one per meal of [record], in the record's
         * order, named in the app's language (the meal type's own name when no user is signed in).
         * The entry whose id is [mealTypeId] is marked selected. A meal found in [drafts] (by id)
         * keeps that entry's typed text and items; the others start from the text stored on the
         * meal itself.
         */
        @JvmStatic
        fun fetchSpinnerMealItems(
            record: DailyRecord,
            context: Context?,
            mealTypeId: Int?,
            drafts: List<MealLog>,
        ): List<MealLog> {
            val user = UserSession.currentUser
            return record.mealProgress.meals.map { meal ->
                val type = meal.mealTypeModel
                val name = if (context != null && user != null) {
                    MealType.fetchMealNameWithSelectedLanguage(context, user, type.id)
                } else type.name
                val draft = drafts.firstOrNull { it.id == type.id }
                MealLog(
                    id = type.id,
                    name = name,
                    draftItemWithBulletFormat = draft?.draftItemWithBulletFormat ?: meal.draftItemWithBulletFormat,
                    draftMealItemsProcesed = draft?.draftMealItemsProcesed ?: emptyList(),
                    isSelected = type.id == mealTypeId,
                )
            }
        }
    }
}
