/*
 * Mutable holder whose three fields all start as null and can be set later.
 */
package app.share2

import android.net.Uri

data class ShareDataParam(
    var uri: Uri? = null,
    var uriContnet: Uri? = null,
    var mealToShare: Int? =null,
)
