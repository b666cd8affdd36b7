package com.dalrivo.technologies.Draleto.refactor.data.remote.models

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The plan PDF export's naming (PlanExportUi): the exported file is named after its date range, so
 * a repeated export of the same range replaces the earlier file, as ExportShoppingListRequest does
 * for the shopping list.
 */
object ExportDataRequest {

    /**
     * The file name (without extension) of the plan exported for [startDate] to [endDate], e.g.
     * "plan_01-12-2026_07-12-2026".
     * GUESS: the name's wording and date pattern (the shopping list's pattern); [context] is not needed.
     */
    @JvmStatic
    fun fetchFileName(startDate: Date, endDate: Date, @Suppress("UNUSED_PARAMETER") context: Context): String {
        val format = SimpleDateFormat("dd-MM-yyyy", Locale.ROOT)
        return "plan_" + format.format(startDate) + "_" + format.format(endDate)
    }
}
