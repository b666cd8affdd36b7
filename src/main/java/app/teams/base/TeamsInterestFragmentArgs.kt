/*
 * Holds the interest screen's single navigation argument. Equality, hash code and text form all
 * depend only on isFromOnboarding. fromBundle sets the bundle's class loader and then reads the
 * boolean under its key.
 */
package app.teams.base

import android.os.Bundle
import androidx.navigation.NavArgs

public class TeamsInterestFragmentArgs(
    public val isFromOnboarding: Boolean,
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TeamsInterestFragmentArgs) return false

        if (isFromOnboarding != other.isFromOnboarding) return false

        return true
    }

    override fun hashCode(): Int {
        return isFromOnboarding.hashCode()
    }

    override fun toString(): String {
        return "TeamsInterestFragmentArgs(" +
                "isFromOnboarding=$isFromOnboarding" +
                ")"
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): TeamsInterestFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = TeamsInterestFragmentArgs::class.java.classLoader
            val isFromOnboarding: Boolean = if (bundle.containsKey("isFromOnboarding")) {
                val isFromOnboarding = bundle.getBoolean("isFromOnboarding")
                isFromOnboarding
            } else {
                // A missing key means true, so an empty Bundle yields isFromOnboarding=true. An
                // explicit false is kept.
                true
            }
            return TeamsInterestFragmentArgs(isFromOnboarding)
        }
    }
}
