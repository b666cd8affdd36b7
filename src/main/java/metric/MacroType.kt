package metric

import app.progress.types.ProgressWidgetType

/**
 * The body-metric widgets of the progress tab as ProgressChartUpdateLambda tells them apart by
 * [id] (the widget key): the two weight charts, which get no change text, and [metrics], whose
 * selected entry shows its change from the previous one ("%" for the fat percentage, the mass unit
 * for the lean body mass, the length unit for the tape measures).
 */
enum class MacroType(val id: String) {
    WEIGHT(ProgressWidgetType.WEIGHT.key),
    TRUE_WEIGHT(ProgressWidgetType.TRUE_WEIGHT.key),
    FAT_PERCENTAGE(ProgressWidgetType.FAT_PERCENTAGE.key),
    LEAN_BODY_MASS(ProgressWidgetType.MEASURE_LEAN_BODY_MASS.key),
    WAIST(ProgressWidgetType.MEASURE_WAIST.key),
    NECK(ProgressWidgetType.MEASURE_NECK.key),
    HIP(ProgressWidgetType.MEASURE_HIP.key),
    CHEST(ProgressWidgetType.MEASURE_CHEST.key),
    ARM(ProgressWidgetType.MEASURE_ARM.key),
    THIGH(ProgressWidgetType.MEASURE_THIGH.key),
    FOREARM(ProgressWidgetType.MEASURE_FOREARM.key),
    CALF(ProgressWidgetType.MEASURE_CALF.key);

    companion object {
        /** Every body metric but the two weights (their case is handled before these). */
        @JvmStatic
        fun metrics(): List<MacroType> = entries.filter { it != WEIGHT && it != TRUE_WEIGHT }
    }
}
