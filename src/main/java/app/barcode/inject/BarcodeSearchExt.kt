package app.barcode.inject

import app.healthconnect2.SearchRepository

/**
 * BarcodeSearchViewModel.searchLiveData's `useCase.repository.search(code)`: the product search by
 * a scanned barcode (SearchRepository.searchProductByBarcode), answering its response.
 * GUESS (reviewer): `search` taken as the barcode search because the view model only ever gets a
 * barcode to look up.
 */
suspend fun SearchRepository.search(code: String): Any = searchProductByBarcode(code)
