/*
 * Dispatches one single-argument callback on kind, casting the argument and the captured first and
 * second values to the types each kind expects. Kind 8 stores a layout's root position and
 * measured size into two mutable holders; kind 9 tests selection and axis alignment; kind 10 sets
 * both drag indices to the entry's index, then forwards a position; kind 20 returns second when a
 * predicate accepts the node, else null; other kinds throw.
 */
package app.lambda

import filters.NodePredicate
import geometry.Position
import kotlin.jvm.internal.Lambda
import layout.Coordinates
import matching.MatchTarget
import runtime.MutableValue
import selection.ItemEntry
import selection.SelectableItem
import selection.SelectionState
import tree.SearchNode
import units.PixelSize

class SwitchLambda(val first: Any?, val second: Any?, val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {

  override fun invoke(p1: Any?): Any? {
    return when (kind) {
      8 -> {
        val coordinates = p1 as Coordinates
        val rootPosition = coordinates.localToRoot(0L)
        (first as MutableValue<Any?>).setValue(Position(rootPosition))
        val size = coordinates.measuredSize()
        (second as MutableValue<Any?>).setValue(PixelSize(size))
        Unit
      }
      9 -> {
        val item = p1 as SelectableItem
        val state = first as SelectionState
        var matches = false
        if (state.selectedKeys.contains(item.key)) {
          // Mode ordinal 1 accepts any selected item; ordinal 0 also requires alignment with
          // second; any other ordinal throws.
          val ordinal = state.matchMode.ordinal
          if (ordinal != 0) {
            if (ordinal != 1) {
              throw NoWhenBranchMatchedException()
            }
            matches = true
          } else {
            // Axis 0 compares the upper 32 bits, axis 1 the lower; e.g. 0x0000000500000003 and
            // 0x0000000500000007 match on axis 0 (5 == 5) but not on axis 1 (3 != 7).
            val axisOrdinal = state.compareAxis().ordinal
            val other = second as SelectableItem
            if (axisOrdinal != 0) {
              if (axisOrdinal != 1) {
                throw NoWhenBranchMatchedException()
              }
              // lower 32 bits of the packed coordinates
              if ((item.packedCoordinates() and 0xffffffffL).toInt() == (other.packedCoordinates() and 0xffffffffL).toInt()) {
                matches = true
              }
            } else if ((item.packedCoordinates() shr 32).toInt() == (other.packedCoordinates() shr 32).toInt()) {
              // upper 32 bits of the packed coordinates
              matches = true
            }
          }
        }
        matches
      }
      10 -> {
        val packed = (p1 as Position).packedValue
        val entry = first as ItemEntry
        val dragState = entry.state
        val index = entry.index
        // Anchor and target get the same index before the callback runs, so the callback sees them
        // equal.
        dragState.anchorIndex.setValue(index)
        dragState.targetIndex.setValue(index)
        (second as (Any?) -> Any?).invoke(Position(packed))
        Unit
      }
      20 -> {
        val node = p1 as SearchNode
        // A non-Boolean predicate result throws ClassCastException.
        if ((first as NodePredicate).invoke(node) as Boolean) second as MatchTarget else null
      }
      // Library kinds (Compose UI/foundation, navigation, constraintlayout-compose, coil, Facebook login,
      // kotlin-reflect) are in SwitchLambdaPending.kt.
      else -> throw IllegalArgumentException("SwitchLambda: kind $kind is in SwitchLambdaPending.kt")
    }
  }
}

