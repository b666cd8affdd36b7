package app.material

/**
 * The state of a Material 3 modal bottom sheet that SheetRenderer's sheet bodies hold with a
 * coroutine scope to hide it: material3's SheetState.
 */
typealias BottomSheetState = androidx.compose.material3.SheetState
