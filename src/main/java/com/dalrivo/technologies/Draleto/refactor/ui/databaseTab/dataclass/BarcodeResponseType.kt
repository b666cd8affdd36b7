package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass

/** How a barcode lookup ended (SearchProductByBarcodeResponse.responseEnum). */
enum class BarcodeResponseType {
    /** Not in the search index; the caller may offer to add the product. */
    BARCODE_NOT_FOUND_IN_ELASTIC,
    /** The barcode is already among the products users sent (the Firebase collection). */
    BARCODE_EXISTS_FIREBASE_COLLECTION,
    /** Both the Functions lookup and its fallback failed on the server's side. */
    SERVER_ERROR
}
