/*
 * Builds the Compose UI for comparing two progress photos and handing the comparison off for
 * sharing. The comparison screen and the weight picker both take ProgressTrackerViewModel and
 * MenuViewModel from the hosting ComponentActivity, so they read the same uiState and user as
 * other screens of that activity. The picker flattens grouped weight entries into one pager,
 * starts at the entry already selected in uiState, and either returns the current page to its
 * caller or passes it, with weightToCompare, to createIntent. ResizablePhotoBox waits for both its
 * container size and the loaded image's intrinsic size, then derives a minimum cover scale that
 * pinch gestures respect.
 */
@file:JvmName("PhotoCompareKt")

package progress.photo

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.photo.PhotoCompareShareActivity
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import icons.LeftIconType
import icons.RightIconType
import kotlin.math.max
import kotlinx.coroutines.launch
import loading.LoadingDialog
import app.menu.MenuViewModel
import app.nutrition.progress.ProgressTrackerViewModel
import share.ShareOptions
import toolbar.TopBar

/**
 * Screen with a close bar, an embedded ComposeView host, share options and a loading overlay; the
 * four record parameters are accepted but not read in this body.
 */
@Composable
fun PhotoCompareScreen(
    weightImmutableOne: WeightImmutable,
    weightImmutableTwo: WeightImmutable,
    zalreTecImmutableOne: ZalreTecImmutable,
    zalreTecImmutableTwo: ZalreTecImmutable,
    onClosePhotoCompare: () -> Unit,
) {
    // The cast yields null when the view's context is not a ComponentActivity; then no view models
    // are obtained and user and uiState stay null.
    val activity = LocalView.current.context as? ComponentActivity
    val context = LocalContext.current
    val view = LocalView.current
    var progressViewModel: ProgressTrackerViewModel? = null
    // Both view models are scoped to the activity, not to this composable, so their state outlives
    // this screen; progressViewModel is set as a side effect inside let.
    val menuViewModel = activity?.let {
        progressViewModel = viewModel<ProgressTrackerViewModel>(viewModelStoreOwner = it)
        viewModel<MenuViewModel>(viewModelStoreOwner = it)
    }

    // Holds the view created for the comparison preview
    val androidViewState = remember { mutableStateOf<View?>(null) }
    // Observed as Compose State so ShareOptions recomposes when the user LiveData changes.
    val user = menuViewModel?.user?.observeAsState()
    val graphicsLayer = rememberGraphicsLayer()
    val scope = rememberCoroutineScope()
    val uiState = progressViewModel?.uiState?.collectAsState()

    val onStartSharing: () -> Unit = {}
    val onFinishSharing: () -> Unit = {}

    LaunchedEffect(Unit) {
    }
    DisposableEffect(Unit) {
        onDispose { }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Column {
            TopBar(
                leftIconType = LeftIconType.CLOSE,
                rightIconType = RightIconType.EMPTY,
                onLeftIconClick = { onClosePhotoCompare() },
                title = "",
                fontRes = 2131296259,
            )
            // The factory creates the ComposeView once, while update runs on each recomposition,
            // so androidViewState always holds the live view instance.
            AndroidView(
                factory = { ComposeView(context) },
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                update = { androidViewState.value = it },
            )
            Spacer(modifier = Modifier.height(14.dp))
            // Each share lambda launches a coroutine because toImageBitmap is a suspend function;
            // the coroutine is bound to the composition's scope and is cancelled if the screen
            // leaves.
            ShareOptions(
                user?.value as User?,
                null,
                null,
                null,
                true,
                {},
                {
                    scope.launch {
                        onStartSharing()
                        graphicsLayer.toImageBitmap()
                        onFinishSharing()
                    }
                },
                {
                    scope.launch {
                        onStartSharing()
                        graphicsLayer.toImageBitmap()
                        onFinishSharing()
                    }
                },
                {
                    scope.launch {
                        onStartSharing()
                        graphicsLayer.toImageBitmap()
                        onFinishSharing()
                    }
                },
                {
                    scope.launch {
                        onStartSharing()
                        graphicsLayer.toImageBitmap()
                        onFinishSharing()
                    }
                },
                {
                    scope.launch {
                        onStartSharing()
                        graphicsLayer.toImageBitmap()
                        onFinishSharing()
                    }
                },
                {
                    scope.launch {
                        onStartSharing()
                        graphicsLayer.toImageBitmap()
                        onFinishSharing()
                    }
                },
            )
            Spacer(modifier = Modifier.height(15.dp))
        }

        // Drawn after the Column inside the Box, so the dialog sits on top; a null uiState counts
        // as not loading.
        if (uiState?.value?.isLoading == true) {
            LoadingDialog(null, {})
        }
    }
}


/**
 * Pager over every weight entry, with one button that returns the current entry to the caller and
 * one that opens the share activity.
 */
@Composable
fun WeightSelectionList(
    weights: List<WeightUi>?,
    onClose: () -> Unit,
    onWeightSelected: (WeightImmutable) -> Unit,
) {
    val context = LocalContext.current
    val activity = LocalView.current.context as? ComponentActivity
    var progressViewModel: ProgressTrackerViewModel? = null
    val menuViewModel = activity?.let {
        progressViewModel = viewModel<ProgressTrackerViewModel>(viewModelStoreOwner = it)
        viewModel<MenuViewModel>(viewModelStoreOwner = it)
    }
    val user = menuViewModel?.user?.observeAsState()
    val uiState = progressViewModel?.uiState?.collectAsState()
    val weightToCompare = progressViewModel?.weightToCompare?.collectAsState()

    // Recomputed only when the weights reference changes; groups are concatenated in order, so
    // groups [a, b] and [c] give pages a, b, c, and a null input gives no pages.
    val weightList = remember(weights) {
        val allWeights = ArrayList<WeightImmutable>()
        allWeights.addAll(weights?.flatMap { it.weights }?.toList() ?: emptyList())
        allWeights.toMutableStateList()
    }

    // Page of the weight currently selected in the progress screen, -1 if absent
    val selectedWeightIndex = remember {
        // Read once at first composition because the remember has no key, so later changes to
        // selectedWeight do not move the pager.
        val selectedWeight = uiState?.value?.selectedWeight
        mutableIntStateOf(weightList.indexOfFirst { it.uid == selectedWeight?.uid })
    }
    // The page count lambda reads the state list, so the pager follows changes to weightList.
    val pagerState = rememberPagerState(initialPage = selectedWeightIndex.intValue) { weightList.size }

    DisposableEffect(Unit) {
        onDispose { }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        // Status bar inset plus 5 dp keeps the bar clear of the system bar; a 24 dp inset gives a
        // 29 dp spacer.
        Spacer(
            modifier = Modifier.height(
                WindowInsets.statusBars.asPaddingValues().calculateTopPadding() + 5.dp
            )
        )
        TopBar(
            leftIconType = LeftIconType.ARROW,
            rightIconType = RightIconType.EMPTY,
            onLeftIconClick = { onClose() },
            onRightIconClick = {},
            title = "",
            fontRes = 2131296259,
        )
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f),
        ) {
            Box(modifier = Modifier.fillMaxSize())
        }

        val weightBottomPadding = 18.dp
        Spacer(modifier = Modifier.height(weightBottomPadding))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = weightBottomPadding)
        ) {
            // getOrNull keeps an empty list from throwing; with no pages nothing is reported.
            Button(
                onClick = { weightList.getOrNull(pagerState.currentPage)?.let(onWeightSelected) },
                modifier = Modifier
                    .weight(1f)
                    .height(45.dp),
                shape = RoundedCornerShape(100.dp),
                colors = ButtonDefaults.buttonColors(containerColor = colorResource(2131101817)),
            ) {
                Text(text = stringResource(R.string.select))
            }
            Spacer(modifier = Modifier.width(10.dp))
            // The stored weightToCompare goes first and the current page second; either may be
            // null and then createIntent simply omits that extra.
            Button(
                onClick = {
                    context.startActivity(
                        createIntent(
                            context,
                            weightToCompare?.value,
                            weightList.getOrNull(pagerState.currentPage),
                            null,
                            null,
                        )
                    )
                },
                modifier = Modifier
                    .weight(1f)
                    .height(45.dp),
                shape = RoundedCornerShape(100.dp),
                colors = ButtonDefaults.buttonColors(containerColor = colorResource(2131099968)),
            ) {
                Text(text = stringResource(R.string.share))
            }
        }
        // Navigation bar inset plus 10 dp keeps the buttons above gesture or button navigation.
        Spacer(
            modifier = Modifier.height(
                WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + 10.dp
            )
        )
    }

}

/**
 * Photo that fills its container, starts at the smallest covering scale and, when enabled, can be
 * pinched and dragged.
 */
@Composable
fun ResizablePhotoBox(
    modifier: Modifier,
    photoUrl: ImageRequest,
    text: String,
    isZoomEnabled: Boolean,
    onSizeChangd: (IntSize) -> Unit,
    onPositionChange: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // Animatable values are changed with snapTo, which jumps without animating; they are read
    // inside graphicsLayer, so changes redraw the layer.
    val scale = remember { Animatable(1f) }
    val offsetX = remember { Animatable(0f) }
    val offsetY = remember { Animatable(0f) }
    // Both sizes start at zero until layout runs and the image loads, which the scale calculation
    // treats as unknown.
    val containerSize = remember { mutableStateOf(IntSize.Zero) }
    val imageSize = remember { mutableStateOf(Size.Zero) }

    // The smallest scale makes the image cover the whole container
    val (minScale, maxScale) = remember(containerSize.value, imageSize.value) {
        // Guards against dividing by a zero image size before the painter reports one.
        if (containerSize.value.width != 0 && containerSize.value.height != 0 &&
            imageSize.value.width != 0f && imageSize.value.height != 0f
        ) {
            // ContentScale.None draws the image at its intrinsic size, so the larger ratio fills
            // both axes; a 1080x1920 container and a 2000x1500 image give 0.54 and 1.28, so
            // minScale is 1.28 and maxScale 6.4.
            val minScale = max(
                containerSize.value.width / imageSize.value.width,
                containerSize.value.height / imageSize.value.height,
            )
            minScale to minScale * 5f
        } else {
            // Neutral fallback while either size is still unknown.
            1f to 5f
        }
    }

    // Runs each time minScale changes, for example once the image loads, and resets any current
    // zoom to the cover scale; the offsets are left as they are.
    LaunchedEffect(minScale) {
        scale.snapTo(minScale)
    }

    // Records the container size for the scale calculation and forwards it to the caller.
    var boxModifier = modifier
        .fillMaxSize()
        .onSizeChanged {
            containerSize.value = it
            onSizeChangd(it)
        }
    // Without zoom the photo stays centred at minScale and ignores gestures.
    if (isZoomEnabled) {
        boxModifier = boxModifier.then(
            Modifier
                .pointerInput(Unit) {
                    // The gesture callback is not suspending, so snapTo runs in launched
                    // coroutines; zoom multiplies the current scale but never goes below minScale,
                    // and the offsets are moved by pan and passed through calculateOffsetX and
                    // calculateOffsetY with the new scale.
                    detectTransformGestures { _, pan, zoom, _ ->
                        scope.launch {
                            val newScale = max(scale.value * zoom, minScale)
                            scale.snapTo(newScale)
                            offsetX.snapTo(calculateOffsetX(imageSize, containerSize, offsetX.value + pan.x, newScale))
                            offsetY.snapTo(calculateOffsetY(imageSize, containerSize, offsetY.value + pan.y, newScale))
                        }
                    }
                }
                .pointerInput(Unit) {
                    // Drags move the offsets at the current scale, going through the same offset
                    // helpers as the pinch path.
                    detectDragGestures { _, dragAmount ->
                        scope.launch {
                            offsetX.snapTo(
                                calculateOffsetX(imageSize, containerSize, offsetX.value + dragAmount.x, scale.value)
                            )
                            offsetY.snapTo(
                                calculateOffsetY(imageSize, containerSize, offsetY.value + dragAmount.y, scale.value)
                            )
                        }
                    }
                }
        )
    }

    Box(
        modifier = boxModifier,
        contentAlignment = Alignment.Center,
    ) {
        // With ContentScale.None the image keeps its intrinsic pixels and the Box centres it;
        // graphicsLayer then scales around the layer centre and translates.
        AsyncImage(
            model = photoUrl,
            contentDescription = text,
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    scaleX = scale.value
                    scaleY = scale.value
                    translationX = offsetX.value
                    translationY = offsetY.value
                },
            onState = { state ->
                if (state is AsyncImagePainter.State.Success) {
                    imageSize.value = state.painter.intrinsicSize
                    onPositionChange()
                }
            },
            contentScale = ContentScale.None,
        )
    }

}

/**
 * Builds the launch Intent for PhotoCompareShareActivity, adding each non-null record under its
 * own key, so the receiver has to handle any of the four extras being absent.
 */
fun createIntent(
    context: Context,
    weightImmutableOne: WeightImmutable?,
    weightImmutableTwo: WeightImmutable?,
    zalreTecImmutableOne: ZalreTecImmutable?,
    zalreTecImmutableTwo: ZalreTecImmutable?
): Intent {
    val intent = Intent(context, PhotoCompareShareActivity::class.java)

    weightImmutableOne?.let { intent.putExtra("ARGS_WEIGHT_IMMUTABLE_ONE", it) }
    weightImmutableTwo?.let { intent.putExtra("ARGS_WEIGHT_IMMUTABLE_TWO", it) }
    zalreTecImmutableOne?.let { intent.putExtra("ARGS_BODY_MEASURE_IMMUTABLE_ONE", it) }
    zalreTecImmutableTwo?.let { intent.putExtra("ARGS_BODY_MEASURE_IMMUTABLE_TWO", it) }

    return intent
}
