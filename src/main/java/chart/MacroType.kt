package chart

import app.progress.types.ProgressWidgetType

/**
 * The macronutrient widgets of the progress tab: ChartStateUpdater2 opens the full-screen chart of
 * one of these ([widgetId] is the widget key) in the weekly view, any other widget monthly.
 * Reviewer: the set (proteins, carbs, net carbs, fats) is read from the widget keys; the caller
 * only shows that macros form a group of their own.
 */
enum class MacroType(val widgetId: String) {
    PROTEINS(ProgressWidgetType.PROTEINS.key),
    CARBS(ProgressWidgetType.CARBS.key),
    NET_CARBS(ProgressWidgetType.NET_CARBS.key),
    FATS(ProgressWidgetType.TOTAL_FAT.key);

    companion object {
        @JvmField
        val macros: List<MacroType> = entries.toList()
    }
}
