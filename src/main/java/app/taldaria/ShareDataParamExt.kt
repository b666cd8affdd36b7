package app.taldaria

import android.net.Uri
import app.share2.ShareDataParam

/**
 * The second shared image under the name the recipe share loader sets it by: ShareDataParam's
 * uriContnet field, which the share sheet and BelderiaRecipeSharing read.
 */
internal var ShareDataParam.uriContent: Uri?
    get() = uriContnet
    set(value) {
        uriContnet = value
    }
