package metrics

import app.progress.types.ProgressWidgetType

/**
 * The body-measure widgets of the progress tab (the list UiHelpers keeps as bodyMeasureWidgets):
 * a click on one of their chart entries opens the measure dialog (EntryClickHandler). The name is
 * the one that caller imports; that it stands for the tape measures is inferred from the keys it
 * is matched against ("weight", "fatPercentage" and "leanBodyMass" are handled before it).
 */
object MacroType {
    private val bodyMeasures = listOf(
        ProgressWidgetType.MEASURE_LEAN_BODY_MASS, ProgressWidgetType.MEASURE_WAIST, ProgressWidgetType.MEASURE_NECK,
        ProgressWidgetType.MEASURE_HIP, ProgressWidgetType.MEASURE_CHEST, ProgressWidgetType.MEASURE_ARM,
        ProgressWidgetType.MEASURE_THIGH, ProgressWidgetType.MEASURE_FOREARM, ProgressWidgetType.MEASURE_CALF,
    )

    @JvmStatic
    fun all(): List<ProgressWidgetType> = bodyMeasures
}
