package actions

/**
 * One entry of the fasting screen's horizontal action list (FasticMainFragment): [index] tells the
 * click handler which entry was tapped, [title] is the shown text and [imageRes] its icon.
 * MultiTypeAdapter (type 4) binds title and imageRes; MultiActionClickListener (kind 29) reads index.
 */
data class ActionItem(
    val index: Int,
    val title: String,
    val imageRes: Int,
)
