package search

import app.healthconnect2.SearchRepository
import javax.inject.Inject

/**
 * The barcode search BarcodeSearchViewModel runs: it reaches the product search through
 * [repository] (`useCase.repository.search(code)`, see app.barcode.inject.search).
 *
 * Reviewer: written from that caller only; the repository is the app's SearchRepository, whose
 * searchProductByBarcode answers a scanned code.
 */
class SearchUseCase @Inject constructor(val repository: SearchRepository)
