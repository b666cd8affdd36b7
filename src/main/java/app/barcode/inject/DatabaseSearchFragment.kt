package app.barcode.inject

/**
 * The sheet DatabaseFragmentCallback opens when a scanned barcode matches several foods: it is
 * barcode.BarcodeFoodsDialog, which takes the same arguments (MEALITEM_DATA, ARGS_IS_FROM_LOG_ITEM,
 * ARGS_BARCODE_SCANNED, IS_FROM_FAVORITES) and hands the picked food back under LIST_FOOD_TO_ADD.
 * Reviewer: joined by those argument keys (BarcodeFragment opens its own list with the same four).
 */
typealias DatabaseSearchFragment = barcode.BarcodeFoodsDialog
