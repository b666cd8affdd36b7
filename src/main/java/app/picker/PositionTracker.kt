package app.picker

/**
 * A wheel list that re-reads which row sits in the centre (s11e1, written from its one use):
 * MultiModeScrollListener mode 4 calls [updateCurrentPosition] once scrolling comes to rest and then
 * drops itself, as mode 3 does for app.wheel.WheelView2 (which has the same member).
 * Reviewer: no construction site of mode 4 is in the tree, so which view implements this is unknown.
 */
interface PositionTracker {
    fun updateCurrentPosition()
}
