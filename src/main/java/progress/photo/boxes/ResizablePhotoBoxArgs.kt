package progress.photo.boxes

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import coil.request.ImageRequest

/**
 * progress.photo.ResizablePhotoBox under the argument names ProgressUi's weight cards call it with:
 * photoRes is the image request, contentDescription the image's description, enabled turns pinch
 * zoom and drag on, onSizeChanged gets the box size and onImageLoaded runs once the image has
 * loaded (ResizablePhotoBox's onPositionChange, called on the painter's Success state).
 * Kept in its own package: a same-package overload differing only in names would conflict.
 * photoRes may be null: the side-by-side card builds its request only once the box has reported
 * its size, so until then the box shows an empty request (no data: nothing is loaded).
 */
@Composable
fun ResizablePhotoBox(
    modifier: Modifier,
    photoRes: ImageRequest?,
    contentDescription: String,
    enabled: Boolean,
    onSizeChanged: (IntSize) -> Unit,
    onImageLoaded: () -> Unit,
) = progress.photo.ResizablePhotoBox(
    modifier = modifier,
    photoUrl = photoRes ?: ImageRequest.Builder(LocalContext.current).data(null).build(),
    text = contentDescription,
    isZoomEnabled = enabled,
    onSizeChangd = onSizeChanged,
    onPositionChange = onImageLoaded,
)
