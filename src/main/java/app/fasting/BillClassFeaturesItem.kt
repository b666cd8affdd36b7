package app.fasting

/** The fasting screen's action-list entry as MultiTypeAdapter names it (same class as actions.ActionItem). */
typealias BillClassFeaturesItem = actions.ActionItem
