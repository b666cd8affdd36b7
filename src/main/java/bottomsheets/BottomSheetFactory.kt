package bottomsheets

/** The recipe description sheet's builders; see [app.recipe.sheet.BottomSheetFactory]. */
typealias BottomSheetFactory = app.recipe.sheet.BottomSheetFactory
