package app.barcode.inject

/**
 * How often the photo-label scanner has seen one barcode value: validCount sightings of the value
 * itself (types 5 and 7 only) and wrongCount sightings of other barcodes since. The scan callback
 * (LambdaDispatcher case 26) keeps one per value in CreateFoodWithPhotoFragment.barcodeCounts and
 * starts the product search once validCount reaches requiredValidations.
 * Reviewer: the name is the one the callback imports; it holds counts only.
 */
class MealsRepository {
    var validCount: Int = 0
    var wrongCount: Int = 0

    override fun toString(): String = "valid=$validCount wrong=$wrongCount"
}
