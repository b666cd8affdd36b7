package progress.photo.boxes

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntSize
import coil.request.ImageRequest

/**
 * progress.photo.ResizablePhotoBox under the argument names ProgressUi's weight cards call it with:
 * photoRes is the image request, contentDescription the image's description, enabled turns pinch
 * zoom and drag on, onSizeChanged gets the box size and onImageLoaded runs once the image has
 * loaded (ResizablePhotoBox's onPositionChange, called on the painter's Success state).
 * Kept in its own package: a same-package overload differing only in names would conflict.
 */
@Composable
fun ResizablePhotoBox(
    modifier: Modifier,
    photoRes: ImageRequest,
    contentDescription: String,
    enabled: Boolean,
    onSizeChanged: (IntSize) -> Unit,
    onImageLoaded: () -> Unit,
) = progress.photo.ResizablePhotoBox(
    modifier = modifier,
    photoUrl = photoRes,
    text = contentDescription,
    isZoomEnabled = enabled,
    onSizeChangd = onSizeChanged,
    onPositionChange = onImageLoaded,
)
