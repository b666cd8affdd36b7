package app.fasting.items

/** The fasting screen's action-list entry as MultiActionClickListener names it (same class as actions.ActionItem). */
typealias ThingsToKnowItem = actions.ActionItem
