package navigation

import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.healthconnect2.FirebaseEventLogger
import app.healthconnect2.LogEventTracker
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.util.Date

/**
 * Navigation between the app's screens (safe navigate, the two-flag argument bundles the screens
 * pass), the user's energy unit, and the prefixed debug texts the screens print.
 */
object NavigationHelper {

    private const val TAG = "NavigationHelper"

    // ---------------------------------------------------------------- navigation

    /**
     * Navigates to [destination] (a destination or action id); [extra] is its arguments (a Bundle)
     * or its NavOptions. A destination the current one cannot reach (a double tap that already
     * navigated away) is logged and ignored.
     */
    @JvmStatic
    fun navigate(navController: NavController, destination: Int, extra: Any?) {
        try {
            when (extra) {
                is NavOptions -> navController.navigate(destination, null, extra)
                else -> navController.navigate(destination, extra as Bundle?)
            }
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "navigate: " + e.message)
        } catch (e: IllegalStateException) {
            Log.e(TAG, "navigate: " + e.message)
        }
    }

    @JvmStatic
    fun navigateSafe(navController: NavController, destination: Int, extra: Any?) =
        navigate(navController, destination, extra)

    @JvmStatic
    fun navigateSafely(navController: NavController, destination: Int, extra: Any?) =
        navigate(navController, destination, extra)

    /** Follows [directions]; a destination the current one cannot reach is logged and ignored. */
    @JvmStatic
    fun navigateSafely(navController: NavController, directions: NavDirections) {
        try {
            navController.navigate(directions)
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "navigate: " + e.message)
        }
    }

    @JvmStatic
    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    @JvmStatic
    fun navController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    /** Arguments with two boolean flags: [firstKey] = [first], [secondKey] = [second]. */
    @JvmStatic
    fun booleanBundle(firstKey: String, secondKey: String, first: Boolean, second: Boolean): Bundle =
        bundleOf(firstKey to first, secondKey to second)

    @JvmStatic
    fun buildArgs(firstKey: String, secondKey: String, first: Boolean, second: Boolean): Bundle =
        booleanBundle(firstKey, secondKey, first, second)

    @JvmStatic
    fun createArgs(firstKey: String, secondKey: String, first: Boolean, second: Boolean): Bundle =
        booleanBundle(firstKey, secondKey, first, second)

    @JvmStatic
    fun bundleOfFlags(firstKey: String, secondKey: String, first: Boolean, second: Boolean): Bundle =
        booleanBundle(firstKey, secondKey, first, second)

    @JvmStatic
    fun buildResultsBundle(firstKey: String, secondKey: String, first: Boolean, second: Boolean): Bundle =
        booleanBundle(firstKey, secondKey, first, second)

    // ---------------------------------------------------------------- energy unit

    /** Whether [user] reads energy in kilojoules (otherwise kcal). */
    @JvmStatic
    fun usesKilojoules(user: User?): Boolean = user?.preferences?.metricPreferences?.isKj() == true

    @JvmStatic
    fun isKJ(user: User?): Boolean = usesKilojoules(user)

    @JvmStatic
    fun isMetric(user: User?): Boolean = usesKilojoules(user)

    @JvmStatic
    fun usesImperial(user: User?): Boolean = usesKilojoules(user)

    // ---------------------------------------------------------------- debug texts

    @JvmStatic
    fun logWithPrefix(value: Int, prefix: String): String = prefix + value

    @JvmStatic
    fun describeState(state: Int, prefix: String): String = prefix + state

    @JvmStatic
    fun withPosition(position: Int, prefix: String): String = prefix + position

    @JvmStatic
    fun formatWithPrefix(value: Int, prefix: String): String = prefix + value

    @JvmStatic
    fun withPrefix(value: Int?, prefix: String): String = prefix + value

    @JvmStatic
    fun formatWithDate(prefix: String, date: Date?): String = prefix + date

    /** Logs [message] + [suffix] under [tag] and hands back the analytics of [tracker]. */
    @JvmStatic
    fun logAndGetAnalytics(message: StringBuilder, suffix: String, tag: String, tracker: LogEventTracker): FirebaseEventLogger {
        Log.d(tag, message.append(suffix).toString())
        return tracker.analytics
    }
}
