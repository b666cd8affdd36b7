/*
 * Composables that show a daily nutrition score and let the user share it as an image.
 * ScoreShareBottomSheet opens a modal sheet that hosts ShareScreen, and ShareScreen wraps
 * ShareCard and ScoreShareContent. When its button is pressed, ShareScreen turns either the
 * recorded card pixels or a fixed drawable into a bitmap, saves it to storage and hands the file
 * path to the share and onShared callbacks. Each sheet is driven by an isVisible flag. A
 * LaunchedEffect keyed on that flag animates the sheet state, and the composable returns early
 * while hidden. ShareScoreBanner is a standalone clickable banner, and TextInputBottomSheet is a
 * standalone modal text editor.
 */
package app.progress.ui

import app.ui.buttons.AppButton as PrimaryButton
import android.util.Log
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import activities.toComponentActivity
import capture.CaptureController
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.compose.trackVisibility
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.NutritionScore
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import dimens.Dimens
import modifiers.noRippleClickable
import extensions.responsiveSp
import app.nutrition.progress.ProgressTrackerViewModel as ProgressViewModel
import records.RecordsViewModel
import score.NutritionScoreCard
import theme.AppTextStyles

import java.time.LocalDate

import kotlinx.coroutines.launch
import app.weight.data.DateUtils

@Composable
fun ShareScoreBanner(modifier: Modifier, onClick: () -> Unit) {
    val fullText = stringResource(R.string.share_banner_text)
    // The resource holds a title and an optional subtitle separated by a line break
    val parts = fullText.split("\n", limit = 2)
    val title = parts.getOrNull(0) ?: fullText
    // With no line break in the resource the subtitle is empty, and the isNotBlank check below
    // skips its text. Because of limit = 2, further breaks stay in the subtitle, so "A\nB\nC"
    // gives title "A" and subtitle "B\nC".
    val subtitle = parts.getOrNull(1) ?: ""
    // Clip and background use the same 24dp shape, so the whole rounded row is the click target.
    // Children sit left to right as text, image and a weighted spacer, which pushes the button to
    // the end edge.
    Row(
        modifier = modifier
            .padding(horizontal = 18.dp)
            .clip(RoundedCornerShape(24.dp))
            .background(colorResource(R.color.share_banner_background), RoundedCornerShape(24.dp))
            .noRippleClickable(onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.padding(start = 26.dp, top = 10.dp, bottom = 10.dp)) {
            BasicText(
                text = title,
                style = AppTextStyles.Bold.copy(
                    color = colorResource(R.color.share_banner_text),
                    fontSize = responsiveSp(14),
                ),
            )
            if (subtitle.isNotBlank()) {
                BasicText(
                    text = subtitle,
                    style = AppTextStyles.Medium.copy(
                        color = colorResource(R.color.share_banner_text),
                        fontSize = responsiveSp(14),
                    ),
                )
            }
        }
        // Zero height keeps the image from stretching the banner; it overflows it instead
        Box(
            modifier = Modifier.width(75.dp).height(0.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Offsets are applied after sizing, so the 75dp image moves 5dp left and 10dp down
            // from the centre of its zero-height box. It draws outside the row instead of growing
            // it.
            Image(
                painter = painterResource(R.drawable.share_banner_image),
                contentDescription = null,
                modifier = Modifier.size(75.dp).offset(x = (-5).dp, y = 10.dp),
                contentScale = ContentScale.Crop,
            )
        }
        // The weight takes only the space the other children leave, so long title text squeezes
        // this gap before it moves the button.
        Spacer(Modifier.weight(1f))
        Box(
            modifier = Modifier
                .padding(end = 14.dp)
                .clip(RoundedCornerShape(24.dp))
                .background(colorResource(R.color.share_banner_button_background))
                .padding(horizontal = 16.dp, vertical = 10.dp),
        ) {
            // Auto-sizing steps the label from 14sp down to as low as 8sp in 0.25sp steps until it
            // fits on one line. A narrow screen shrinks the text rather than wrapping it.
            BasicText(
                text = stringResource(R.string.share_banner_button),
                style = AppTextStyles.Bold.copy(
                    color = colorResource(R.color.share_banner_button_text),
                    fontSize = responsiveSp(14),
                ),
                maxLines = 1,
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 8.sp,
                    maxFontSize = 14.sp,
                    stepSize = 0.25.sp,
                ),
            )
        }
    }
}

/**
 * A modal sheet with a single text field. The field starts from initialText, and OK passes the
 * current text to onConfirm.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TextInputBottomSheet(
    isVisible: Boolean,
    onDismiss: () -> Unit,
    initialText: String = "",
    onConfirm: (String) -> Unit,
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    // Keyed on isVisible, so each time the sheet opens the field resets to initialText, and edits
    // persist only while it stays open. A new initialText arriving while the sheet is open does
    // not replace the text.
    val inputText = remember(isVisible) { mutableStateOf(initialText) }
    // show() suspends until the sheet is expanded, so focus and the keyboard are requested only
    // after the sheet is up. Hiding only dismisses the keyboard, because the early return below
    // removes the sheet from composition.
    LaunchedEffect(isVisible) {
        if (isVisible) {
            sheetState.show()
            focusRequester.requestFocus()
            keyboardController?.show()
        } else {
            keyboardController?.hide()
        }
    }
    // This comes after the effect so that a change to false still runs the keyboard-hiding branch.
    if (!isVisible) return
    val scope = rememberCoroutineScope()
    // In a preview the sheet gets a fixed 400dp height so it has a visible size.
    val sheetModifier = if (LocalInspectionMode.current) Modifier.height(400.dp) else Modifier
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = sheetModifier.padding(
            top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding(),
        ),
        sheetState = sheetState,
        containerColor = colorResource(R.color.sheet_background),
        dragHandle = null,
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
    ) {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            TextField(
                value = inputText.value,
                onValueChange = { inputText.value = it },
                modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
            )
            // onConfirm runs at once. onDismiss waits for the hide animation, since
            // invokeOnCompletion fires when the launched hide job ends, whether it completes or is
            // cancelled.
            Button(
                onClick = {
                    onConfirm(inputText.value)
                    scope.launch { sheetState.hide() }.invokeOnCompletion { onDismiss() }
                },
            ) {
                Text(stringResource(android.R.string.ok))
            }
        }
    }
}

/**
 * ShareScreen records this card into its graphics layer, so the shared premium image contains
 * exactly what ShareCard draws.
 */
@Composable
fun ShareCard(
    modifier: Modifier = Modifier,
    dailyRecord: DailyRecord,
    user: User,
) {
    BoxWithConstraints(modifier = modifier) {
        ScoreShareContent(dailyRecord, user)
    }
}

/**
 * Stacks the logo with an optional PREMIUM badge, a subtitle, the record's date and the score
 * card. showDetails starts expanded and is toggled by tapping the card.
 */
@Composable
fun ScoreShareContent(
    dailyRecord: DailyRecord,
    user: User,
) {
    val showDetails = remember { mutableStateOf(true) }
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.padding(top = 36.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.logo_image_white),
                contentDescription = null,
                modifier = Modifier.width(50.6.dp),
                colorFilter = ColorFilter.tint(colorResource(R.color.onPrimary)),
            )

            // The spacer sits inside the condition, so non-premium users get the logo alone with
            // no trailing gap.
            if (user.isPremium()) {
                Spacer(modifier = Modifier.width(7.26.dp))
                BasicText(
                    text = "PREMIUM",
                    modifier = Modifier
                        .background(colorResource(R.color.info_400), RoundedCornerShape(14.2.dp))
                        .padding(horizontal = 5.04.dp, vertical = 1.68.dp),
                    style = AppTextStyles.Bold.copy(
                        color = Color.White,
                        fontSize = responsiveSp(8),
                        letterSpacing = 1.32.sp,
                    ),
                )
            }
        }
        BasicText(
            text = stringResource(R.string.progress_subtitle_detail),
            modifier = Modifier.padding(top = 14.dp),
            style = AppTextStyles.SemiBold.copy(
                color = colorResource(R.color.onPrimary),
                fontSize = responsiveSp(20),
            ),
        )
        // The record's realRegistrationDate is converted by DateUtils and then formatted in the
        // user's language.
        val registrationDate: LocalDate = DateUtils.toLocalDate(dailyRecord.realRegistrationDate)
        BasicText(
            text = DateUtils.formatLongDate(user.language, registrationDate),
            modifier = Modifier.padding(top = 6.dp),
            style = AppTextStyles.Regular.copy(
                color = colorResource(R.color.onSurface_border),
                fontSize = responsiveSp(14),
            ),
        )
        Spacer(modifier = Modifier.height(17.dp))
        val isExpanded = showDetails.value
        val nutritionScore: NutritionScore = dailyRecord.mealProgress.nutritionScore
        // The remembered lambda keeps the same onClick instance across recompositions. Each tap
        // flips showDetails, which recomposes with a new isExpanded value.
        NutritionScoreCard(
            showDetails = isExpanded,
            nutritionScore = nutritionScore,
            onClick = remember { { showDetails.value = !showDetails.value } },
            ringSize = 115.dp,
            calendarSize = 105.dp,
            ringStrokeWidth = 8.dp,
            scoreFontSize = 28.sp,
            labelFontSize = 11.sp,
            calendarStrokeWidth = 8.dp,
            calendarSpacing = 12.dp,
            contentSpacing = 16.dp,
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Shows the share screen in a full-width modal sheet. If the sheet is hidden, or dailyRecord or
 * user is null, no sheet is composed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScoreShareBottomSheet(
    isVisible: Boolean,
    dailyRecord: DailyRecord?,
    user: User?,
    onDismiss: () -> Unit,
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    Log.d("isVisibleBottomsheet", "isVisible -> $isVisible")
    LaunchedEffect(isVisible) {
        if (isVisible) sheetState.show() else sheetState.hide()
    }
    // The effect is registered before this return, so isVisible turning false still asks the sheet
    // state to hide.
    if (!isVisible || dailyRecord == null || user == null) return

    val activity = LocalActivity.current
    val componentActivity = activity?.toComponentActivity()
    // recordsViewModel stays scoped to the current owner. progressViewModel is replaced by the
    // activity-scoped instance when the activity resolves to a ComponentActivity, so it reads the
    // same uiState as other callers that scope to that activity.
    var progressViewModel: ProgressViewModel = hiltViewModel()
    var recordsViewModel: RecordsViewModel = hiltViewModel()
    if (componentActivity != null) {
        progressViewModel = hiltViewModel(componentActivity)
    }
    val scoreFlow = progressViewModel.uiState
    // Dismissing by swipe or outside tap animates the sheet down first and calls onDismiss once
    // that hide job ends.
    ModalBottomSheet(
        onDismissRequest = {
            scope.launch { sheetState.hide() }.invokeOnCompletion { onDismiss() }
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding())
            .trackVisibility("NutritionScoreShareEndDay"),
        sheetState = sheetState,
        sheetGesturesEnabled = true,
        shape = RoundedCornerShape(topStart = Dimens.sheetCornerRadius, topEnd = Dimens.sheetCornerRadius),
        containerColor = colorResource(R.color.sheet_background),
        dragHandle = null,
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
    ) {
        // The state is collected inside the sheet content. The share lambda is rebuilt on each
        // recomposition, so it passes the latest score state with the path.
        val scoreState by scoreFlow.collectAsState()
        ShareScreen(
            dailyRecord = dailyRecord,
            user = user,
            share = { path -> recordsViewModel.shareScore(path, scoreState) },
            onShared = { path -> recordsViewModel.onScoreShared(path) },
        )
    }
}

/**
 * A Scaffold whose body draws ShareCard through a graphics layer, with a share button in the
 * bottom bar that saves and shares the image.
 */
@Composable
fun ShareScreen(
    dailyRecord: DailyRecord,
    user: User,
    share: (String) -> Unit,
    onShared: (String) -> Unit,
) {
    val context = LocalContext.current
    val graphicsLayer = rememberGraphicsLayer()
    val captureScope = rememberCoroutineScope()
    val shareScope = rememberCoroutineScope()
    val saveScope = rememberCoroutineScope()
    val renderScope = rememberCoroutineScope()
    val captureController = remember { mutableStateOf(CaptureController(captureScope)) }
    val captureState = captureController.value.state.collectAsState()
    val view = LocalView.current
    val activity = LocalActivity.current

    Scaffold(
        bottomBar = {
            PrimaryButton(
                text = "",
                endIcon = R.drawable.ic_share_circle_24,
                fillWidth = true,
                onClick = handler@{
                    // Without a current activity the click does nothing, because both the bitmap
                    // fallback and file saving need it.
                    val activityLocal = activity ?: return@handler
                    shareScope.launch {
                        // Premium users share the pixels last recorded into the layer, meaning the
                        // card as currently shown. Everyone else shares the fixed non-premium
                        // drawable.
                        val bitmap = if (user.isPremium()) {
                            graphicsLayer.toImageBitmap().asAndroidBitmap()
                        } else {
                            activityLocal.drawableToBitmap(R.drawable.progress_score_non_premium)
                        }
                        // A null bitmap or a null saved file ends the flow with nothing shared. On
                        // success, share and then onShared receive the same absolute path.
                        val savedPath: String? = bitmap?.let { activityLocal.addPhotoFileToStorage(it)?.absolutePath }
                        savedPath?.let {
                            share(it)
                            onShared(it)
                        }
                    }
                },
            )
        },
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { padding ->
        Box(
            modifier = Modifier
                .padding(padding)
                .drawWithContent {
                    // Each frame records the content into the layer and then draws the layer to
                    // the screen. Without drawLayer the card would not appear, and without record
                    // the layer would hold no pixels to capture.
                    graphicsLayer.record { this@drawWithContent.drawContent() }
                    drawLayer(graphicsLayer)
                },
        ) {
            // Only the card sits inside the recorded box, so the bottom-bar button is left out of
            // the captured image.
            ShareCard(
                dailyRecord = dailyRecord,
                user = user,
            )
        }
    }
}
