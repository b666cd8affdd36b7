package app.barcode

import Zc.z0_2
import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.view.PreviewView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.facebook.appevents.g_2
import com.facebook.appevents.j_2
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import components.BackButton
import kotlinx.coroutines.delay
import modifiers.noRippleClickable

object ComposeUtils {

    @JvmStatic
    @Composable
    fun ScanScreen(
        composeParams: ComposeParams,
        view: PreviewView?,
        takePhotoAction: () -> Unit,
        hasBarcodeStep: Boolean,
        onSkipBarcode: () -> Unit,
        hideStepProgress: Boolean,
        onTorchEnabled: (Boolean) -> Unit,
    ) {
        val context = LocalContext.current
        val overlayColor = resolveColor(currentComposer, 2131099851)
        val cornerGuide = painterResource(2131231941)
        val bottomInset = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
        val cutoutSize = 250.dp
        // Fails fast if the screen is shown without its view model; the launcher callbacks below
        // use ?. instead.
        val viewModel = composeParams.createFoodWithPhotoViewModel!!
        val currentStep = viewModel.currentStep.collectAsState(null)
        val isFlashing = remember { mutableStateOf(false) }
        val defaultTitle = remember { mutableStateOf(context.getString(2132017963)) }
        val title = remember { mutableStateOf("") }
        val headline = remember { mutableStateOf("") }
        val subtitle = remember { mutableStateOf("") }
        val totalSteps = if (hasBarcodeStep) 3 else 2
        val progress = remember { Animatable(0f) }
        val stepLabel = stringResource(2132021758)
        // 2 is the "off" mode of the torch toggle.
        val flashMode = remember { mutableIntStateOf(2) }

        // PickVisualMedia returns null when the user cancels, so nothing is selected then.
        val pickImage = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) composeParams.createFoodWithPhotoViewModel?.onImageSelected(uri)
        }
        // A cancelled document pick has no data intent, so the result is ignored.
        val pickDocument = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.data?.let { uri -> composeParams.createFoodWithPhotoViewModel?.onImageSelected(uri) }
        }
        val requestPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) openDocumentPicker(pickImage, composeParams, pickDocument)
        }

        // Keyed on the step, so the title and bar update each time the step changes.
        LaunchedEffect(currentStep.value) {
            // The barcode step is always numbered last. With hasBarcodeStep true it shows 3/3 and
            // every other step shows 2/3; with it false the other steps show 1/2. A null step,
            // before the first value arrives, is numbered as a non-barcode step.
            val stepNumber = if (currentStep.value == "STEP_BARCODE") totalSteps else totalSteps - 1
            title.value = "$stepLabel $stepNumber/$totalSteps"
            // The progress fraction uses the same numbers, so 2/3 animates the bar to about 0.67
            // and 1/2 to 0.5.
            progress.animateTo(stepNumber / totalSteps.toFloat())
        }

        // Reruns on every mode change. Only mode 1 enables the torch.
        LaunchedEffect(flashMode.intValue) {
            onTorchEnabled(flashMode.intValue == 1)
        }

        Column(
            Modifier.fillMaxSize().background(resolveColor(currentComposer, 2131099849), RectangleShape)
        ) {
            Spacer(Modifier.statusBarsPadding())
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                Spacer(Modifier.width(15.dp))
                BackButton(Modifier, true) {
                    composeParams.fragment?.activity?.onBackPressedDispatcher?.onBackPressed()
                }
                Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                    Spacer(Modifier.height(14.dp))
                    // Keeps an empty Text rather than removing it, so the header row keeps its
                    // height when progress is hidden.
                    Text(
                        text = if (!hideStepProgress) title.value else "",
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            color = resolveColor(currentComposer, 2131102123),
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(2131296257)),
                        ),
                    )
                }
                Spacer(Modifier.width(40.dp))
            }
            Spacer(Modifier.height(16.dp))
            if (!hideStepProgress) {
                g_2.d(
                    Modifier.fillMaxWidth().height(5.dp),
                    { progress.value },
                    resolveColor(currentComposer, 2131102142),
                    resolveColor(currentComposer, 2131101726),
                    false,
                )
            }

            Box(Modifier.fillMaxWidth().weight(1f)) {
                if (view != null) {
                    j_2.b(Modifier.fillMaxSize(), view)
                    if (currentStep.value == "STEP_BARCODE") {
                        val cutoutCorner = 20.dp
                        // Dims the preview and clears a rounded square for the barcode.
                        Box(
                            Modifier.fillMaxSize()
                                .background(overlayColor, RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp))
                                .drawWithContent {
                                    // The content must be drawn before the hole is cleared.
                                    // BlendMode.Clear only erases pixels that are already drawn,
                                    // so clearing first would leave the overlay colour over the
                                    // cutout.
                                    drawContent()
                                    val side = cutoutSize.toPx()
                                    drawRoundRect(
                                        color = Color.Transparent,
                                        topLeft = Offset((size.width - side) / 2, (size.height - side) / 2),
                                        size = Size(side, side),
                                        cornerRadius = CornerRadius(cutoutCorner.toPx()),
                                        blendMode = BlendMode.Clear,
                                    )
                                }
                        ) {
                            // Uses the same size and corner radius as the cleared hole, so the
                            // white border traces the cutout's edge.
                            Box(
                                Modifier.align(Alignment.Center).size(cutoutSize)
                                    .background(Color.Transparent, RectangleShape)
                                    .border(2.dp, Color.White, RoundedCornerShape(cutoutCorner))
                            )
                        }
                    } else {
                        Box(
                            Modifier.align(Alignment.Center).fillMaxSize()
                                .padding(start = 30.dp, top = 47.dp, end = 30.dp, bottom = 38.dp)
                        ) {
                            // One painter is reused for all four corners, turned 90° clockwise per
                            // corner from top-start.
                            Image(cornerGuide, "", Modifier.align(Alignment.TopStart))
                            Image(cornerGuide, "", Modifier.align(Alignment.TopEnd).rotate(90.0f))
                            Image(cornerGuide, "", Modifier.align(Alignment.BottomEnd).rotate(180.0f))
                            Image(cornerGuide, "", Modifier.align(Alignment.BottomStart).rotate(270.0f))
                        }
                    }
                }
                // Brief white overlay shown while a photo is taken.
                Box(
                    Modifier.fillMaxSize()
                        .background(if (isFlashing.value) Color.White else Color.Transparent, RectangleShape)
                )
            }

            Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                Spacer(Modifier.height(20.dp))
                Text(
                    text = headline.value,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(2131296257)),
                    ),
                )
                Text(
                    text = subtitle.value,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = resolveColor(currentComposer, 2131100561),
                        fontSize = 15.sp,
                        fontFamily = FontFamily(Font(2131296258)),
                    ),
                )
                Spacer(Modifier.height(30.dp))
                Box(Modifier.fillMaxWidth()) {
                    // The minimum height keeps this row 72dp tall when the shutter is hidden on
                    // the barcode step, so the torch and side buttons don't move.
                    Row(Modifier.align(Alignment.Center).defaultMinSize(minHeight = 72.dp)) {
                        AnimatedVisibility(
                            visible = currentStep.value != "STEP_BARCODE",
                            enter = EnterTransition.None,
                            exit = ExitTransition.None,
                        ) {
                            Box(
                                Modifier.size(72.dp).border(4.dp, Color.White, CircleShape).noRippleClickable {
                                    // The white overlay is raised before the capture starts. The
                                    // effect below is keyed on isFlashing, so each press restarts
                                    // it and clears the flag after 100 ms.
                                    isFlashing.value = true
                                    takePhotoAction()
                                }
                            )
                            LaunchedEffect(isFlashing.value) {
                                if (isFlashing.value) {
                                    delay(100)
                                    isFlashing.value = false
                                }
                            }
                        }
                    }
                    Row(Modifier.align(Alignment.CenterStart)) {
                        Spacer(Modifier.width(14.dp))
                        // Any mode other than 2 shows the second icon.
                        val torchIcon = if (flashMode.intValue == 2) {
                            painterResource(2131232575)
                        } else {
                            painterResource(2131232577)
                        }
                        Image(
                            painter = torchIcon,
                            contentDescription = "light",
                            modifier = Modifier.size(40.dp).padding(7.dp).noRippleClickable {
                                // Only ever flips between 2 (off) and 1 (on). The effect keyed on
                                // flashMode turns this into the torch callback.
                                flashMode.intValue = if (flashMode.intValue == 2) 1 else 2
                            },
                        )
                    }
                    Row(Modifier.align(Alignment.CenterEnd)) {
                        AnimatedVisibility(
                            visible = true,
                            enter = EnterTransition.None,
                            exit = ExitTransition.None,
                        ) {
                            Box(
                                Modifier.size(40.dp).noRippleClickable {
                                    // On the barcode step this button skips the step. Otherwise it
                                    // opens the gallery: from API 33 the photo picker needs no
                                    // permission, and below that READ_EXTERNAL_STORAGE is
                                    // requested first. The picker then opens only if the
                                    // permission is granted.
                                    if (currentStep.value == "STEP_BARCODE") {
                                        onSkipBarcode()
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                        openDocumentPicker(pickImage, composeParams, pickDocument)
                                    } else {
                                        requestPermission.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                                    }
                                }
                            )
                        }
                        Spacer(Modifier.width(20.dp))
                    }
                }
                Spacer(Modifier.height(15.dp))
                // Fills the navigation-bar inset in black below the controls.
                Spacer(Modifier.fillMaxWidth().height(bottomInset).background(Color.Black, RectangleShape))
            }
        }
    }

    @JvmStatic
    fun Double.isFinite(): Boolean = !isNaN() && !isInfinite()

    @JvmStatic
    fun z0_2?.isServerTimestamp(): Boolean {
        // A null receiver gives false without calling R(). A missing "__type__" entry also gives
        // false.
        val type = if (this == null) null else R().D("__type__")
        return type != null && "server_timestamp" == type.T()
    }

    @JvmStatic
    fun openDocumentPicker(
        pickImage: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
        params: ComposeParams,
        pickDocument: ManagedActivityResultLauncher<Intent, ActivityResult>,
    ) {
        // From API 33 the system photo picker is used, limited to images. Callers may reach this
        // on any API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pickImage.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            return
        }
        // On older devices the fallback is a generic open-document request filtered to images.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).setType("image/*")
        // Throws if the params carry no fragment.
        val fragment = params.fragment!!
        // Launched only when some activity can handle the intent; otherwise the tap does nothing.
        if (intent.resolveActivity(fragment.requireActivity().packageManager) != null) pickDocument.launch(intent)
    }
}
