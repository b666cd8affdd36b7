package colors

import androidx.compose.runtime.Composer
import utils.ResourceUtils

/**
 * Color resources read inside a hand-driven composition: colorResource(id) with the composer
 * passed explicitly, the Color as its packed long (how the callers pass Color values on).
 */
object ColorResources {

    /** The color resource [resId] as a packed Compose color. */
    @JvmStatic
    fun colorResource(composer: Composer, resId: Int): Long = ResourceUtils.colorResource(composer, resId)
}
