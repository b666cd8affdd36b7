package app.plan2

import androidx.annotation.DrawableRes

/**
 * The icon a plan item row shows: an image loaded from a [Url], or a drawable of the app
 * ([DrawableIcon] for a fixed one such as the quick item's, [IconResource] for one chosen from the
 * item, e.g. a food's category icon).
 */
sealed class ItemIcon

/** A drawable of the app shown as the item's icon. */
data class DrawableIcon(@DrawableRes val resId: Int) : ItemIcon()

/** The icon resource worked out from the item itself. */
data class IconResource(@DrawableRes val resId: Int) : ItemIcon()
