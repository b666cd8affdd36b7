/*
 * Typed navigation arguments for the teams screen, built from a Bundle through the static
 * fromBundle.
 */
package app.lambdas2

import android.os.Bundle
import androidx.navigation.NavArgs

data class TeamsFragmentArgs(val isJoiningFirstTime: Boolean) :
    NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TeamsFragmentArgs {
            bundle.classLoader =
                TeamsFragmentArgs::class.java.classLoader
            // A bundle without the isJoiningFirstTime key yields false instead of failing, so an
            // empty bundle builds arguments with the flag off.
            val __isJoiningFirstTime =
                if (bundle.containsKey("isJoiningFirstTime")) bundle.getBoolean(
                    "isJoiningFirstTime"
                ) else false
            return TeamsFragmentArgs(__isJoiningFirstTime)
        }
    }
}
