package app.events

/** An event the menu hands to a view model; [code] tells which one. */
data class WidgetEvent(val code: Int)
