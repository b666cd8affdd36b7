/*
 * Wraps an Android Context in one read-only property.
 */
package app.tracking

import android.content.Context

class ContextHolder(val context: Context)
