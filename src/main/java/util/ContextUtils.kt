package util

import android.content.Context
import localization.localizedContext
import utils.ViewUtils

/** Context helpers in the form NutritionInputLambda calls them; each delegates to the app's own helper. */
object ContextUtils {

    /** A context whose resources are in [language] ("ES", "EN"), used to match labels in either language. */
    @JvmStatic
    fun localizedContext(context: Context, language: String): Context = context.localizedContext(language)

    /** [dp] in pixels at the device's density. */
    @JvmStatic
    fun dpToPx(dp: Float): Int = ViewUtils.dpToPx(dp)
}
