package barcode

/**
 * The list of the foods one barcode matched, under the name BarcodeFragment.showFoodSelection
 * opens: it is given exactly BarcodeFoodsDialog's arguments (MEALITEM_DATA, ARGS_IS_FROM_LOG_ITEM,
 * ARGS_BARCODE_SCANNED, IS_FROM_FAVORITES) and shown as a sheet, as the scanner's other
 * several-matches path (ObserverDispatcher) shows BarcodeFoodsDialog.
 */
typealias FoodAndIngredientListFragment = BarcodeFoodsDialog
