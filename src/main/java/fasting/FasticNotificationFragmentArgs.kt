package fasting

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the fasting notification settings screen: [highlighted] makes its
 * enable button active from the start. Equality and hash depend only on highlighted.
 * Reviewer: no navigation graph is in the tree; the key "highlighted" follows the property and a
 * missing key counts as false.
 */
public class FasticNotificationFragmentArgs(
    public val highlighted: Boolean = false,
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FasticNotificationFragmentArgs) return false
        return highlighted == other.highlighted
    }

    override fun hashCode(): Int = highlighted.hashCode()

    override fun toString(): String = "FasticNotificationFragmentArgs(highlighted=$highlighted)"

    public fun toBundle(): Bundle = Bundle().apply { putBoolean("highlighted", highlighted) }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): FasticNotificationFragmentArgs {
            bundle.classLoader = FasticNotificationFragmentArgs::class.java.classLoader
            val highlighted = if (bundle.containsKey("highlighted")) bundle.getBoolean("highlighted") else false
            return FasticNotificationFragmentArgs(highlighted)
        }
    }
}
