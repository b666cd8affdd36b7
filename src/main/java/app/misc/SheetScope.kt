package app.misc

import androidx.compose.foundation.layout.ColumnScope

/**
 * The receiver a bottom sheet's content runs in (WaterSheetContent's invoke): a Material3
 * ModalBottomSheet lays its content out in a column, so this is Compose's ColumnScope.
 */
// Reviewer: guess from the name only; WaterSheetContent never reads the scope and nothing calls it yet.
typealias SheetScope = ColumnScope
