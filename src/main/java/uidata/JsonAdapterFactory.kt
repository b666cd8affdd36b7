package uidata

/**
 * App-wide holder (one instance from the DI graph) of the texts of the last recipe-from-photo
 * result, read and replaced by FetchDraletoBelderiaResultsUseCase between its runs.
 */
class JsonAdapterFactory {
    var belderiaData: RecipeBelderiaData? = null

    /** The held data, or an empty one (every field null) before the first result. */
    fun currentBelderiaData(): RecipeBelderiaData = belderiaData ?: RecipeBelderiaData()

    /** The same data under the name the improve logging uses (BelderiaImproveLogger). */
    var logData: RecipeBelderiaData?
        get() = belderiaData
        set(value) {
            belderiaData = value
        }

    fun currentLogData(): RecipeBelderiaData = currentBelderiaData()
}
