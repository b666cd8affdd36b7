package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode

/**
 * The pick-one-of-several-foods sheet BarcodeAndDraletoBelderiaFragment opens when a barcode
 * matched more than one food: the same arguments (MEALITEM_DATA, ARGS_IS_FROM_LOG_ITEM,
 * ARGS_BARCODE_SCANNED, IS_FROM_FAVORITES) and use as barcode.BarcodeFoodsDialog.
 */
typealias ConfigPlatoAlimentosMultipleAgregarPlato = barcode.BarcodeFoodsDialog
