package app.misc

import androidx.compose.foundation.layout.Arrangement

/**
 * Arrangements of the selection chips (SelectionChipsContent).
 * Guess (reviewer): each chip row lays its icon and label from the start, and the flow row places chips from
 * the start too; the 6f gaps come from the Spacer each chip adds after itself, so neither arrangement spaces.
 */
object Arrangements {
    val rowArrangement: Arrangement.Horizontal get() = Arrangement.Start
    val flowArrangement: Arrangement.Horizontal get() = Arrangement.Start
}
