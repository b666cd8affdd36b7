package barchart

/** Side of the bar chart the value axis is drawn on (ComposeUtilsKt's bar chart reads LEFT and RIGHT). */
enum class AxisSide {
    LEFT,
    RIGHT,
}
