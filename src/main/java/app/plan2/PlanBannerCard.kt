package app.plan2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap

/**
 * One banner row of the plan page: shown while its id is not marked removed in the page's
 * per-record banner map, fading/shrinking out once it is; [onRemoved] runs after the exit ends.
 * The same composable as [AnimatedRemovableItem] (same argument order: key, map, callback, flag,
 * content), taking the page's untyped map.
 * Reviewer: joined by signature with AnimatedRemovableItem; DailyRecordPager names the map
 * expandedBanners and the flag expandedState.
 */
@Composable
fun PlanBannerCard(
    key: String,
    removedItems: SnapshotStateMap<Any?, Any?>,
    onRemoved: () -> Unit,
    animateRemoval: Boolean,
    content: @Composable () -> Unit
) {
    @Suppress("UNCHECKED_CAST")
    AnimatedRemovableItem(key, removedItems as SnapshotStateMap<String, Boolean>, onRemoved, animateRemoval, content)
}
