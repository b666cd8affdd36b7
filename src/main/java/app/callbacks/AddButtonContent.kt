/*
 * Draws a round 80dp image loaded from the title, an optional add button at its bottom end and an
 * optional loading view, each placed through its own reference and ConstraintBlocks block. Whether
 * the image load succeeds or fails, DialogDismissCallback posts false to viewModel.dialogVisible.
 * The value of scope.b is read before the layout and compared afterwards, and onDismiss is called
 * if it changed.
 */
package app.callbacks

import android.content.Context
import androidx.compose.ui.platform.LocalContext
import app.actions.LauncherClickAction
import app.common.ImageClickAction
import app.profile.callbacks.FamilyPlanViewModel
import app.profile.ProfileState
import app.ui.LoadingView
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import coil.compose.AsyncImage
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.activity.result.ActivityResultLauncher
import coil.request.ImageRequest

/**
 * Holds everything the composable body needs; invoke reads these fields and takes no arguments.
 */
class AddButtonContent(
    @JvmField val scope: n2.r_2,
    @JvmField val onDismiss: () -> Unit,
    @JvmField val title: String?,
    @JvmField val profile: ProfileState,
    @JvmField val hasUserAction: Boolean,
    @JvmField val showAddButton: Boolean,
    @JvmField val context: Context,
    @JvmField val params: ComposeParams,
    @JvmField val viewModel: FamilyPlanViewModel,
    @JvmField val launcher: ActivityResultLauncher<*>
) {

    @Composable
    operator fun invoke() {
        run {
            val scope = this.scope
            // Kept so the end of invoke can tell whether scope.b changed while this content was
            // composed.
            val helpersHashCode = scope.b
            scope.e()
            // Three references are taken in this order; each is passed to n2.r_2.a below with the
            // block for the image, the add button or the loader.
            val refs = scope.d().e as n2.r_2
            val imageRef = refs.c()
            val addRef = refs.c()
            val loaderRef = refs.c()
            val localContext = LocalContext.current
            val requestBuilder = ImageRequest.Builder(localContext)
            val title = this.title
            // An empty title falls back to the placeholder drawable
            requestBuilder.data(if (title != null) (if (title.isEmpty()) 2131232232 else title) else null)
            requestBuilder.crossfade(true)
            val request = requestBuilder.build()
            val placeholder = painterResource(2131232232)
            val description = stringResource(2132018260)
            val contentScale = ContentScale.Crop
            val base = Modifier
            val imageModifier = n2.r_2.a(base, imageRef, ConstraintBlocks.imageBlock)
            val params = this.params
            val context = this.context
            val clippedImage = n1.i_2.c(
                h0.y_2.n(imageModifier, false, null, ImageClickAction(title, context, params, 7), 15).size(80.dp),
                CircleShape
            )
            val viewModel = this.viewModel
            // Both callbacks post false to dialogVisible, so the flag is cleared whether the image
            // loads or fails.
            AsyncImage(
                request, description, clippedImage, placeholder = placeholder, onSuccess = DialogDismissCallback(viewModel, 0),
                onError = DialogDismissCallback(viewModel, 1), contentScale = contentScale
            )
            // Both conditions must hold: with addEnabled true but hasUserAction also true, no add
            // button is drawn. A tap on the button runs LauncherClickAction over launcher.
            if (profile.addEnabled && !hasUserAction) {
                val alignment = Alignment.BottomEnd
                val addModifier = n2.r_2.a(base, addRef, ConstraintBlocks.addBlock)
                val launcher = this.launcher
                val addButtonModifier =
                    h0.y_2.n(addModifier, false, null, LauncherClickAction(launcher, 7), 15).size(22.86.dp)
                Image(
                    painterResource(2131230949), "add", addButtonModifier, alignment
                )
            }
            if (showAddButton) {
                LoadingView.content(
                    n2.r_2.a(base.size(30.dp), loaderRef, ConstraintBlocks.loaderBlock)
                )
            }
            if (scope.b != helpersHashCode) {
                onDismiss()
            }
        }
    }
}
