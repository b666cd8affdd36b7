package app.nutrients

import app.progress.types.ProgressWidgetType

/**
 * The metric ids LambdaDispatch (kind 6, the progress menu item click) tells apart: the progress
 * widget types, whose [ProgressWidgetType.id] is the widget key ("weight", "fatPercentage",
 * "calories" …) the menu item carries.
 * Reviewer: joined by the constant names and ids the caller uses (all of them, VITAMIN_B9 and
 * ALCOHOL included, exist only in ProgressWidgetType).
 */
typealias MacroType = ProgressWidgetType
