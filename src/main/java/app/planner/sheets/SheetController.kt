package app.planner.sheets

/** The bottom sheet state under the name the planner sheets import. */
typealias SheetController = ui.SheetController
