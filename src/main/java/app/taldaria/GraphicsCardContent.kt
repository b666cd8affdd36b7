/*
 * Captures every input of a showShareLayout call and replays them unchanged when invoked as a
 * composable lambda with a Composer. These inputs are the user and profile image, three graphics
 * layers, two views, the screenshot source, the share parameter and the logo settings.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime
package app.taldaria

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.layer.GraphicsLayer
import app.share2.ScreenshotSource
import app.share2.ShareDataParam
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

class GraphicsCardContent(
    val user: User,
    val imgProfile: Uri,
    val graphicsBackground: GraphicsLayer,
    val graphicsLayerCard: GraphicsLayer,
    val graphicsLayerWhiteCard: GraphicsLayer,
    val onLoadingChange: ScreenshotSource,
    val context: View,
    val shareView: View,
    val captureBitmap: ShareDataParam,
    val composeParams: ComposeParams,
    val modifier: Modifier,
    val includeLogo: Boolean,
    val watermarkBitmap: Bitmap?,
    changed: Int,
    val variant: Int,

): Function2<Composer,Int,Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // Arguments keep the constructor's order. The changed constructor argument and p2 are not
        // forwarded; the flags come from updateChangedFlags on a fixed value. A null
        // watermarkBitmap reaches showShareLayout as null.
        showShareLayout(user,imgProfile,graphicsBackground,graphicsLayerCard,graphicsLayerWhiteCard,onLoadingChange,context,shareView,captureBitmap,composeParams,modifier,includeLogo,watermarkBitmap,p1, updateChangedFlags(
            1226871361
        ))
    }

}
