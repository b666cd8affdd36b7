package app.extensions

import android.util.Log

/** Logs this value (tag "trace") and hands it back, for following a value through a chain. */
fun <T> T.trace(): T = also { Log.d("trace", it.toString()) }
