package utils

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity

/**
 * The activity this context belongs to, unwrapping ContextWrappers (a compose view's context may be
 * a themed wrapper around it); null when no ComponentActivity is found, e.g. for the application
 * context.
 */
tailrec fun Context.findActivity(): ComponentActivity? = when (this) {
    is ComponentActivity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/** [findActivity] in call form, as the compose screens call it: findActivity(context). */
@JvmName("findActivityOf")
fun findActivity(context: Context): ComponentActivity? = context.findActivity()
