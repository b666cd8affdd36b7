package utils

import android.content.Context

/**
 * The water widget (NorbeMexProvider) imports this as a top-level function: the same localized
 * context ViewUtils.localizedContext builds (resources in the app's chosen language).
 */
fun localizedContext(context: Context, language: String?): Context = ViewUtils.localizedContext(context, language)
