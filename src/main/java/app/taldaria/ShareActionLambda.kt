/*
 * Runs one share action when invoked, choosing its path from variant, which the constructor sets
 * by argument order. Both paths record a tracking event on the share view model if one is present
 * and turn its loading flag on. They then launch a share coroutine on Dispatchers.IO with the
 * stored context, params, share parameter and graphics layer. Variant 0 shares through
 * ShareMoreSuspend, and variant 1 shares through ShareSmsSuspend after also logging to the
 * analytics manager.
 */
package app.taldaria

import utils.CoroutineLauncher
import android.content.Context
import androidx.compose.ui.graphics.layer.GraphicsLayer
import app.share2.ShareDataParam
import app.sharing.ShareViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class ShareActionLambda :
    Function0<Unit> {
    var variant: Int = 0
    /**
     * The fields are nullable only so that both constructors can assign them. Each constructor
     * sets every field, and the force unwraps in invoke rely on that.
     */
    var composeParams: ComposeParams? = null

    var user: User? = null

    var channel: String? = null

    var scope: CoroutineScope? = null

    var graphicsLayer: GraphicsLayer? = null

    var context: Context? = null

    var onShare: ShareDataParam? = null

    /**
     * Taking user before channel selects variant 1; the channel here is non-null, which the SMS
     * analytics call needs.
     */
    constructor(
        composeParams: ComposeParams,
        user: User,
        channel: String,
        scope: CoroutineScope,
        graphicsLayer: GraphicsLayer,
        context: Context,
        onShare: ShareDataParam
    ) {
        this.variant = 1
        this.composeParams = composeParams
        this.user = user
        this.channel = channel
        this.scope = scope
        this.graphicsLayer = graphicsLayer
        this.context = context
        this.onShare = onShare
    }

    /**
     * Taking channel before user selects variant 0, where channel may be null and is passed to
     * track as it is.
     */
    constructor(
        composeParams: ComposeParams,
        channel: String?,
        user: User,
        scope: CoroutineScope,
        graphicsLayer: GraphicsLayer,
        context: Context,
        onShare: ShareDataParam
    ) {
        this.variant = 0
        this.composeParams = composeParams
        this.channel = channel
        this.user = user
        this.scope = scope
        this.graphicsLayer = graphicsLayer
        this.context = context
        this.onShare = onShare
    }

    override fun invoke() {
        var shareViewModels4: ShareViewModel?
        when (this.variant) {
            0 -> {
                // The view model is read again from composeParams before each call, and each call
                // is skipped when it is null.
                shareViewModels4 = this.composeParams!!.shareViewModel
                if (shareViewModels4 != null) {
                    shareViewModels4.track(this.channel, "more", this.user!!.isPremium())
                }
                shareViewModels4 = this.composeParams!!.shareViewModel
                if (shareViewModels4 != null) {
                    shareViewModels4.setLoading(true)
                }
                // Loading is already switched on when the IO work is queued. graphicsLayer is the
                // only argument passed without a null check.
                CoroutineLauncher.launch(
                    this.scope!!,
                    Dispatchers.IO,
                    ShareMoreSuspend(
                        null,
                        this!!.context!!,
                        this.composeParams!!,
                        this.onShare!!,
                        this.graphicsLayer
                    ), 2
                )
            }
            else -> {
                shareViewModels4 = this.composeParams!!.shareViewModel
                if (shareViewModels4 != null) {
                    shareViewModels4.track("recipe", "sms", this.user!!.isPremium())
                }
                shareViewModels4 = this.composeParams!!.shareViewModel
                if (shareViewModels4 != null) {
                    shareViewModels4.setLoading(true)
                }
                if (this.composeParams!!.draletoAnalyticsmanager != null) {
                    this.composeParams!!.draletoAnalyticsmanager!!.logShareSms("sms",
                        this.channel!!
                    )
                }
                CoroutineLauncher.launch(
                    this.scope!!,
                    Dispatchers.IO,
                    ShareSmsSuspend(
                        null,
                        this!!.context!!,
                        this.composeParams!!,
                        this.onShare!!,
                        this.graphicsLayer
                    ), 2
                )
            }
        }
    }
}
