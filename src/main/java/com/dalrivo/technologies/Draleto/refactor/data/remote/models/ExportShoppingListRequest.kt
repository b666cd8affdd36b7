package com.dalrivo.technologies.Draleto.refactor.data.remote.models

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The shopping-list PDF export's naming: the exported file is named after its date range, so a
 * repeated export of the same range replaces the earlier file (SaveResponseToFileCoroutine).
 */
object ExportShoppingListRequest {

    /**
     * The file name (without extension) of the shopping list exported for [startDate] to
     * [endDate], e.g. "shopping_list_01-12-2026_07-12-2026".
     * GUESS: the name's wording and date pattern; [context] is not needed for it.
     */
    @JvmStatic
    fun fetchFileName(startDate: Date, endDate: Date, @Suppress("UNUSED_PARAMETER") context: Context): String {
        val format = SimpleDateFormat("dd-MM-yyyy", Locale.ROOT)
        return "shopping_list_" + format.format(startDate) + "_" + format.format(endDate)
    }
}
