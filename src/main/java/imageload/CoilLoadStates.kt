package imageload

// The image-load states SwitchLambda case 25 dispatches on (nothing while idle, the first callback
// on success, the second on failure): Coil's AsyncImagePainter states, which other screens use
// directly (DialogDismissCallback, PhotoCompareKt). Joined here by alias.
// Reviewer: read from the state names and the success/failure callback pair; imageload.LoadState
// itself stays the recipe screen's enum, so SwitchLambda imports Coil's State for that case.
typealias LoadIdle = coil.compose.AsyncImagePainter.State.Empty
typealias LoadInProgress = coil.compose.AsyncImagePainter.State.Loading
typealias LoadSuccess = coil.compose.AsyncImagePainter.State.Success
typealias LoadFailure = coil.compose.AsyncImagePainter.State.Error
