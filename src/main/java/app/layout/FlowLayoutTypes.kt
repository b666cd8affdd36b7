package app.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRowOverflow

// Reviewer (s10r5): DeferredComposable passes these, in FlowRow's parameter order (modifier,
// horizontalArrangement, verticalArrangement, maxItemsInEachRow, overflow, content), to its flow
// row: Compose's own types under the names it imports.

/** A row's horizontal arrangement (Arrangement.Horizontal). */
typealias HorizontalArrangement = Arrangement.Horizontal

/** A column's or flow row's vertical arrangement (Arrangement.Vertical). */
typealias VerticalArrangement = Arrangement.Vertical

/** What a flow row does with items past its line limit (FlowRowOverflow). */
typealias FlowOverflow = FlowRowOverflow
