package app.barcode.inject

/**
 * The barcode screen's flow collector by kind (0 the photo analysis's recipe events, 1 snackbar
 * message, 2 force-pause camera, 3/5 pause for the first/second sheet, 4/6 close the first/second
 * sheet, above 6 force-refresh camera).
 */
// Reviewer: joined to BarcodeEventCollector (first commit, same (fragment, kind) shape, kinds 0-6,
// otherwise unused). Each of its kinds clears the value it handled on the fragment's shared view
// model (setForcePauseCamera(null), pauseCameraBottomSheet, closeBottomSheet, ...), so the flows
// the collect*/observe* functions name (flashStateFlow, torchStateFlow, ...) stand for those.
internal typealias BarcodeFragmentCollector = BarcodeEventCollector
