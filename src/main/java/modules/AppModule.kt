package modules

import android.content.Context

/**
 * Holds the app context that melnomex.FragmentOwner builds AppPreferences and SupportHelper from.
 * GUESS (reviewer): only FragmentOwner names it, and only for its context.
 */
class AppModule(val context: Context)
