package app.changes

/**
 * One option of a single-choice list held in a SnapshotStateList (LambdaDispatcher's option
 * selection): the option's key [titleRes] and whether it is the chosen one. Picking an option
 * replaces every entry with a copy whose [isSelected] says whether it is the picked one; option 8
 * is switched off when it was on.
 * Reviewer: written from that one caller; no list of these is built in the tree yet.
 */
data class ChangeData(
    val titleRes: Int,
    val isSelected: Boolean = false,
)
