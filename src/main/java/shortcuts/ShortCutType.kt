package shortcuts

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The kinds of shortcut button the plan screen can show. [id] is the key a stored shortcut
 * (ShortCut, the user's "shortcuts" maps) refers to; [icon], [color] and [titleRes] draw the button
 * and [defaultOrder] is its place before the user reorders them.
 *
 * Missing, to check: the tree names no shortcut kind (no id, icon or title of one appears
 * anywhere), so no entries are declared here and none are invented; until they are added the
 * default list is empty and stored shortcuts are dropped as unknown (ShortCutUtils).
 */
enum class ShortCutType(
    val id: String,
    @DrawableRes val icon: Int,
    @ColorRes val color: Int,
    @StringRes val titleRes: Int,
    val defaultOrder: Int,
) {
    ;
}
