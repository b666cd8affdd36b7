package app.barcode

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import app.camera.CameraAccessError
import app.camera.CameraRegistry
import app.healthconnect.HealthConnectClientState
import app.healthconnect.HealthConnector
import app.io.DataSource
import app.main.MainViewModel
import app.requests.ScanRequest
import app.requests.saveExtras
import app.requests.saveItems
import app.scanner.DocumentScanner
import app.settings.UserSettings
import app.tasks.ScanResult
import app.ui.buttons.AppButton
import app.ui.components.DragHandle
import app.ui.letters.LetterState
import app.ui.modifiers.noRippleClickable
import app.user.UserProfile
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import com.dalrivo.technologies.Draleto.R

object ComposeUtils {

    @Composable
    fun DateNavigationRow(
        label: String,
        onPrevious: () -> Unit,
        onNext: () -> Unit,
        onLabelClick: () -> Unit,
        canGoBack: Boolean,
        enableNext: Boolean,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 13.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Keyed on canGoBack so the guard is rebuilt when the flag changes. While disabled,
            // the icon still draws at half alpha but taps do nothing.
            val onPreviousClick = remember(canGoBack) { { if (canGoBack) onPrevious() } }
            Image(
                painter = painterResource(R.drawable.ic_chevron_left),
                contentDescription = "Previous date",
                modifier = Modifier
                    .padding(16.dp)
                    .noRippleClickable(onPreviousClick)
                    .alpha(if (canGoBack) 1f else 0.5f),
                colorFilter = ColorFilter.tint(themeColor(R.color.md_theme_dark_onSurface)),
            )

            val onLabelClickAction = remember { { onLabelClick() } }
            BasicText(
                text = label,
                modifier = Modifier
                    .weight(1f)
                    .noRippleClickable(onLabelClickAction),
                style = LocalTextStyle.current.copy(
                    color = themeColor(R.color.md_theme_dark_onSurface),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.app_semibold)),
                    textAlign = TextAlign.Center,
                ),
            )

            val onNextClick = remember(enableNext) { { if (enableNext) onNext() } }
            // Reuses the left chevron turned 180°. Rotation is applied before padding, so the
            // whole padded area turns with it.
            Image(
                painter = painterResource(R.drawable.ic_chevron_left),
                contentDescription = "Next date",
                modifier = Modifier
                    .rotate(180f)
                    .padding(16.dp)
                    .noRippleClickable(onNextClick)
                    .alpha(if (enableNext) 1f else 0.5f),
                colorFilter = ColorFilter.tint(themeColor(R.color.md_theme_dark_onSurface)),
            )
        }
    }


    @Composable
    fun LetterTransitionText(
        value: Char,
        transitionState: LetterState,
        textStyle: TextStyle,
        durationMillis: Int,
    ) {
        val transition = updateTransition(transitionState, "letter_transition")
        val baseColor = themeColor(R.color.primary_purple_button)

        // Highlighting and Exiting animate toward onSurface, and every other state animates toward
        // the purple base.
        val animatedColor by transition.animateColor(
            transitionSpec = { tween(durationMillis = durationMillis) },
        ) { state ->
            if (state == LetterState.Highlighting || state == LetterState.Exiting) {
                themeColor(R.color.md_theme_dark_onSurface)
            } else {
                baseColor
            }
        }

        // Entering and Exiting fade to transparent, so an exiting letter fades out while changing
        // color.
        val alpha by transition.animateFloat(
            transitionSpec = { tween(durationMillis = durationMillis) },
        ) { state ->
            if (state == LetterState.Entering || state == LetterState.Exiting) 0f else 1f
        }

        Text(
            text = value.toString(),
            modifier = Modifier.graphicsLayer(alpha = alpha),
            style = textStyle.copy(color = animatedColor),
        )
    }


    @Composable
    fun PermissionSection(
        user: UserProfile,
        settings: UserSettings,
        healthConnectClientState: HealthConnectClientState,
        healthConnector: HealthConnector?,
        fragment: Fragment?,
        viewModel: MainViewModel,
        onGoToAppNotifications: () -> Unit,
        onGoToHealthConnectPermissions: () -> Unit,
        onEnableBarcodeLookup: () -> Unit,
    ) {
        val context = LocalContext.current
        // null means no connector was given, which is distinct from false.
        val healthConnectAvailable = if (healthConnector != null) HealthConnector.isAvailable(context) else null
        val healthPermissionsGranted = healthConnector?.hasAllPermissions()
        // requireActivity throws if the fragment is not attached, while a null fragment just gives
        // a null activity.
        val activity = fragment?.requireActivity()
        // Assigned after the launcher exists; read from the launcher and button callbacks.
        var documentScanner: DocumentScanner? = null
        val scannerStartIntentSender =
            rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartIntentSenderForResult(),
                onResult = { activityResult ->
                    documentScanner?.handleResult(activityResult)
                })
        // Without keys, the scanner built on first composition is kept. If the activity was null
        // then, it stays null for the life of this composition.
        documentScanner = remember {
            activity?.let { DocumentScanner(it, scannerStartIntentSender) { onEnableBarcodeLookup() } }
        }
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            DragHandle()
            Spacer(Modifier.height(40.dp))
            Image(
                painter = painterResource(R.drawable.care_icon_lock),
                contentDescription = "",
            )
            Spacer(Modifier.height(20.dp))
            Text(
                text = stringResource(R.string.permissions_required_to_continue),
                color = themeColor(R.color.md_theme_dark_onSurface),
                fontSize = 22.sp,
                fontFamily = FontFamily(Font(R.font.app_bold)),
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(40.dp))
            AppButton(
                text = stringResource(R.string.permission_camera_action),
                onClick = {
                    if (healthConnectAvailable == true && healthPermissionsGranted == true) {
                        documentScanner?.start()
                    } else {
                        onGoToAppNotifications()
                    }
                },
            )
            Spacer(Modifier.height(10.dp))
            AppButton(
                text = stringResource(R.string.permissions_secondary_action),
                containerColor = themeColor(R.color.secondary_button),
                textColorRes = R.color.md_theme_dark_onSurface,
                onClick = {
                    viewModel.onPermissionsDismissed()
                    onGoToHealthConnectPermissions()
                },
            )
            Spacer(Modifier.height(10.dp))
            // Reserves the navigation bar height so the last button is not drawn under it.
            Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
        }
    }
}


suspend fun processScanRequest(
    context: Context,
    request: ScanRequest,
    itemsLabel: String,
    extrasLabel: String,
    extrasName: String,
    query: String,
): ScanResult {
    val task = createScanTask(context, request, query)
    // Suspends until the task reports an outcome. A failure is rethrown from this call, so neither
    // save below runs.
    val result = suspendCancellableCoroutine<ScanResult> { continuation ->
        task.onSuccess { continuation.resume(it) }
        task.onFailure { continuation.resumeWithException(it) }
    }
    // Empty lists skip the write entirely. Items are saved before extras, so if saveItems throws,
    // the extras are not saved.
    if (result.items.isNotEmpty()) {
        // Runs on the IO dispatcher so a caller on the main thread is not blocked by the write.
        withContext(Dispatchers.IO) { saveItems(result, context, itemsLabel) }
    }
    if (result.extras.isNotEmpty()) {
        withContext(Dispatchers.IO) { saveExtras(result, context, extrasLabel, extrasName) }
    }
    return result
}

/** Writes alternating runs of [startColor] and its inverse into [target]; returns the total length written. */
fun appendPattern(target: BooleanArray, pos: Int, pattern: IntArray, startColor: Boolean): Int {
    // Example: pattern [2, 1, 3] with startColor true from pos 0 writes T T F T T T and returns 6.
    // The caller adds the result to pos. target needs pos + sum(pattern) slots, otherwise the
    // array throws after a partial write.
    var position = pos
    var color = startColor
    var added = 0
    for (length in pattern) {
        var i = 0
        while (i < length) {
            target[position] = color
            i++
            position++
        }
        added += length
        // The color flips after every run, even a zero-length one, so a 0 entry swaps the color
        // without writing anything.
        color = !color
    }
    return added
}

/**
 * Valid element indexes are 0 until size, so size 0 always throws.
 */
fun checkElementIndex(index: Int, size: Int) {
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}

/**
 * Unlike an element index, index == size passes, for insertion at the end.
 */
fun checkPositionIndex(index: Int, size: Int) {
    if (index < 0 || index > size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}

/**
 * Accepts the half-open range [fromIndex, toIndex), and fromIndex == toIndex is allowed. Bounds
 * are checked before order, so (5, 3, size 2) throws IndexOutOfBoundsException, not
 * IllegalArgumentException.
 */
fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
    if (fromIndex < 0 || toIndex > size) {
        throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
    }
    if (fromIndex > toIndex) {
        throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
    }
}

/**
 * A null source does nothing. Only IOException is swallowed, and other exceptions still propagate.
 */
fun closeQuietly(source: DataSource?) {
    if (source != null) {
        try {
            source.close()
        } catch (e: IOException) {
            // ignored
        }
    }
}

@Composable
fun themeColor(id: Int): Color {
    val context = LocalContext.current
    val resources = LocalResources.current
    // Passing the context theme lets theme-dependent color resources resolve to the current
    // theme's value.
    return Color(ResourcesCompat.getColor(resources, id, context.theme))
}

/**
 * With both cameras "0" and "1" present, returns the id opposite to the one that already
 * faces the preferred direction; otherwise null.
 */
@Throws(CameraAccessError::class)
fun pickCameraIdForFacing(
    characteristicsProvider: CameraRegistry,
    lensFacingPref: Int?,
    cameraIds: List<String>,
): String? {
    // These early returns happen before any characteristics lookup, so CameraAccessError can only
    // come from the lookups below.
    if (lensFacingPref == null) return null
    if (!cameraIds.contains("0") || !cameraIds.contains("1")) return null

    return when (lensFacingPref) {
        // For the back preference only camera "0" is queried, and for the front preference only
        // camera "1". Any other facing value yields null.
        CameraCharacteristics.LENS_FACING_BACK -> {
            val facing = characteristicsProvider.getCharacteristics("0")
                .get(CameraCharacteristics.LENS_FACING)
            if (facing == CameraCharacteristics.LENS_FACING_BACK) "1" else null
        }

        CameraCharacteristics.LENS_FACING_FRONT -> {
            val facing = characteristicsProvider.getCharacteristics("1")
                .get(CameraCharacteristics.LENS_FACING)
            if (facing == CameraCharacteristics.LENS_FACING_FRONT) "0" else null
        }

        else -> null
    }
}
