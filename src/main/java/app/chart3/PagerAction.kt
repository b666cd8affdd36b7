package app.chart3

/** Which way a finished swipe pages the chart range (SwipeEndAction). */
enum class PagerAction {
    PREVIOUS,
    NEXT,
}
