package utils

import android.content.Context

/** The string resource [resId] in the context's language (top-level form of ResourceUtils'). */
fun getStringResource(resId: Int, context: Context): String = ResourceUtils.getStringResource(resId, context)
