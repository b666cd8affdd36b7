/*
 * Builds the progress-photo comparison screen in Jetpack Compose. progressScreen gets its view
 * models from the hosting activity through Hilt. It picks one or two weight entries from the
 * progress state, looks up the body measures stored under each entry's registration date, and
 * hands all four values to photoComparison. photoComparison loads the photos with Coil. Once a
 * photo has loaded, it lays a blurred dark strip and a weightCard over it. It also owns the list
 * of visibility options that dropdownMenu toggles and both cards read, so hiding a badge applies
 * to every card on screen.
 */
package progress.photo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.LiveData
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Dimension
import coil.size.Precision
import coil.size.Size
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MetricPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.dateTextStyle
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import components.AppTopBar
import java.time.format.DateTimeFormatter
import java.util.Date
import language.currentLanguage
import language.defaultLanguage
import locale.localeOf
import modifiers.customClickable
import preferences.PreferencesViewModel
import theme.AppTheme
import toolbar.ToolbarActionIcon
import toolbar.ToolbarNavigationIcon
import utils.findActivity
import app.nutrition.progress.ProgressTrackerViewModel as ProgressViewModel
import app.weight.data.DateUtils
import app.utils.AppUtils
import progress.photo.boxes.ResizablePhotoBox

/**
 * Draws one checkbox row per option. Checking a box does not change the item itself: the row
 * passes the current item to onItemSelected, and only replacing that element in the
 * SnapshotStateList updates the checkbox.
 */
@Composable
fun dropdownMenu(
    expanded: Boolean,
    onDismiss: () -> Unit,
    dropdownItems: SnapshotStateList<PhotoVisibleOption>,
    onItemSelected: (PhotoVisibleOption) -> Unit
) {
    // The menu background comes from a color resource rather than from the theme colors set up by
    // AppTheme.
    val backgroundColor = colorResource(R.color.dropdown_background)
    AppTheme(false) {
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = onDismiss,
            modifier = Modifier.background(backgroundColor)
        ) {
            // Rows follow list order, so the weight option appears above the body fat option in
            // the menu.
            dropdownItems.forEach { item ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // If the caller ignores onItemSelected, the checkbox keeps showing the old
                    // isVisible value.
                    androidx.compose.material3.Checkbox(
                        checked = item.isVisible,
                        onCheckedChange = {
                            onItemSelected(item)
                        }
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(item.title)
                }
            }
        }
    }
}

/**
 * Stacks three things in a column: the weight and body fat badges, a calendar row with the
 * registration date, and a bottom spacer. An optional logo sits in the bottom-end corner. The
 * caller positions the card through modifier; photoComparison anchors it to the bottom of a photo
 * box.
 */
@Composable
fun weightCard(
    modifier: Modifier,
    weight: WeightImmutable?,
    metricUnitsData : MetricPreferences?,
    currentMeasurement: ZalreTecImmutable?,
    showLogo: Boolean,
    items: List<PhotoVisibleOption>
) {
    val context = LocalContext.current
    // With no metric preferences, the card falls back to kilograms.
    val useImperial = metricUnitsData?.isImperialMassVolume() ?: false
    // For example, a value of 70.0 in metric mode becomes "70.0 kg". In imperial mode, the text
    // comes from getValueInLbs() with " lbs" appended.
    val valueWeight = if (useImperial) "${weight?.getValueInLbs()} lbs" else "${weight?.value} kg"
    // The date is written with an abbreviated month, the day without a leading zero and a
    // four-digit year, in the defaultLanguage locale. With no weight or no registration date, the
    // date text is empty.
    val date =
        weight?.fetchRealRegistrationDate()?.let { currentLocalDateTime ->
        DateUtils.toLocalDate(currentLocalDateTime)
            .format(DateTimeFormatter.ofPattern("MMM d, yyyy", localeOf(defaultLanguage)))
    } ?: ""
    // remember has no keys, so the language is read once while the card is in composition. A later
    // language change reaches the card only after it leaves and re-enters composition.
    val languageState = remember { mutableStateOf(currentLanguage(context)) }
    val language = languageState.value.code

    // Spanish puts the label before the value
    val formatedMuscle = if (language=="ES") {
        val title = stringResource(R.string.body_fat_composition)
        val number = (currentMeasurement?.fatPercentage)?.let { AppUtils.formatFixedDecimals(it,2) } ?: ""

        "$title $number %"
    } else {
        val number = (currentMeasurement?.fatPercentage)?.let { AppUtils.formatFixedDecimals(it,2) } ?: ""

        "$number % ${stringResource(R.string.body_fat_composition)}"
    }

    Box(
        modifier = modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Spacer(modifier = Modifier.height(20.dp))
            Row(
                modifier = Modifier.padding(horizontal = 16.dp)
            ) {
                // The weight badge needs a non-null pound value, even when the metric text is the
                // one displayed.
                if (weight?.getValueInLbs() != null) {
                    // The visibility option with id "1" controls the weight badge. If no option
                    // has that id, the ?: true fallback keeps the badge visible.
                    if (items.find { it.id =="1" }?.isVisible ?: true){
                        BasicText(
                            text = valueWeight,
                            modifier = Modifier
                                .background(colorResource(R.color.weight_badge_background), RoundedCornerShape(100))
                                .padding(horizontal = 12.dp, vertical = 4.dp),
                            style = LocalTextStyle.current.copy(
                                color = Color.White,
                                fontSize = 12.sp,
                                fontFamily = FontFamily(Font(R.font.main_font))
                            )
                        )
                    }
                }
                // This gap stays even when the weight badge is hidden, so the body fat badge then
                // starts 8dp in from the row padding.
                Spacer(modifier = Modifier.width(8.dp))
                // The body fat badge is skipped when the percentage is null and also when it is
                // exactly 0.0. The option with id "2" then decides whether it shows.
                if (currentMeasurement?.fatPercentage != null && currentMeasurement?.fatPercentage != 0.0) {
                    if (items.find { it.id =="2" }?.isVisible ?: true){
                        BasicText(
                            text = formatedMuscle,
                            modifier = Modifier
                                .background(colorResource(R.color.weight_badge_background), RoundedCornerShape(100))
                                .padding(horizontal = 12.dp, vertical = 4.dp),
                            style = LocalTextStyle.current.copy(
                                color = Color.White,
                                fontSize = 12.sp,
                                fontFamily = FontFamily(Font(R.font.main_font))
                            )
                        )

                    }
                }
            }

            // Sets the vertical gap between the badge row and the date row.
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                modifier = Modifier.padding(horizontal = 24.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Uses an empty content description for the calendar icon.
                Image(
                    painter = painterResource(R.drawable.ic_calendar),
                    contentDescription = "",
                    modifier = Modifier.size(14.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                BasicText(
                    text = date,
                    style = dateTextStyle.copy(color = Color.White, fontSize = 13.sp)
                )
            }
            // This bottom spacer reserves the band that the logo's 30dp bottom padding places it
            // above.
            Spacer(modifier = Modifier.height(30.dp))
        }
        // Drawn after the column inside the same Box, so the logo paints over the card content in
        // the bottom-end corner.
        if (showLogo) {
            Image(
                painter = painterResource(R.drawable.app_logo),
                contentDescription = "Vitalo Logo",
                modifier = Modifier
                    .padding(end = 20.dp, bottom = 30.dp)
                    .align(Alignment.BottomEnd)
                    .size(width = 62.dp, height = 24.dp)
            )
        }
    }
}

/**
 * Declared on ColumnScope so its boxes can use weight(1f). When there is no initial data, one box
 * fills the available height. In comparison mode, two boxes split it equally: the current entry on
 * top, the initial entry below.
 */
@Composable
fun ColumnScope.photoComparison(
    weight: WeightImmutable?,
    currentMeasurement: ZalreTecImmutable?,
    initialWeight: WeightImmutable?,
    initialMeasurement: ZalreTecImmutable?,
    plan: User?,
    hasPlan: Boolean = false,
    mostrarMacros: Boolean = true,
    urlFetchFailed: Boolean = false,
    onRequestPhotoPermission: (PhotoVisibleOption) -> Unit = {}
) {
    val context = LocalContext.current
    // showMediaDialog opens and closes the dropdown. selectedMedia turns true once the top photo
    // has loaded and switches on its overlay.
    var showMediaDialog = remember { mutableStateOf(false) }
    var selectedMedia = remember { mutableStateOf(false) }
    // Turns true once the lower photo has loaded and switches on the lower overlay.
    var showPdf = remember {  mutableStateOf(false) }
    // Comparison mode is on when either initial value is non-null, so the lower box appears even
    // when initialWeight has no photo.
    val showDuplicatedDataAvailableText = initialWeight != null || initialMeasurement != null

    // Created once with localized titles and never rebuilt. Only the dropdown replaces its
    // elements, and both weightCards read the same list.
    val items = remember {
        listOf(
            PhotoVisibleOption(id = "1", isVisible = true, title = context.getString(R.string.weight)),
            PhotoVisibleOption(id = "2", isVisible = true, title = context.getString(R.string.body_fat_composition)),
        ).toMutableStateList()
    }

    // Holds the top photo's measured pixel size. It is used only as a key of the remember below,
    // so each size change rebuilds the top image request.
    val selectedImageId = remember { mutableStateOf<IntSize?>(null) }
    val initialImageSize = remember { mutableStateOf<IntSize?>(null) }

    // The request is rebuilt when the measured size, the weight or the measurement changes. It
    // loads the weight's first image URL.
    val image = remember(selectedImageId.value, weight, currentMeasurement) {
        val url = weight?.images?.firstOrNull() ?: ""
        // allowHardware(false) makes Coil decode into software bitmaps. INEXACT precision lets
        // Coil return an image whose size differs from the requested one.
        val builder = ImageRequest.Builder(context)
            .data(url)
            .crossfade(true)
            .allowHardware(false)
            .placeholder(R.drawable.photo_placeholder)
            .precision(Precision.INEXACT)
        // Separate cache entries for the single and the side-by-side layout
        if (!showDuplicatedDataAvailableText) {
            builder.memoryCacheKey(url + "_full_vertical")
            builder.diskCacheKey(url + "_full_vertical")
        } else {
            builder.memoryCacheKey(url + "_compare")
            builder.diskCacheKey(url + "_compare")
        }
        // No explicit size is set here, so Coil takes the target size from the layout constraints.
        builder.build()
    }

    // Built only once the photo box has been measured
    val imageInitial = remember(initialImageSize.value, initialWeight, initialMeasurement) {
        val size = initialImageSize.value
        if (size != null) {
            // Uses the first image of the initial weight, or an empty URL when it has none.
            val url = initialWeight?.images?.firstOrNull() ?: ""
            val builder = ImageRequest.Builder(context)
                .data(url)
                .crossfade(true)
                .size(Size(Dimension(size.width), Dimension(size.height)))
                .allowHardware(false)
                .placeholder(R.drawable.photo_placeholder)
                .precision(Precision.INEXACT)
            if (!showDuplicatedDataAvailableText) {
                builder.memoryCacheKey(url + "_full_vertical")
                builder.diskCacheKey(url + "_full_vertical")
            } else {
                builder.memoryCacheKey(url + "_compare")
                builder.diskCacheKey(url + "_compare")
            }
            builder.build()
        } else {
            null
        }
    }

    // Takes weight 1f in the parent column. Alone it fills the whole column; in comparison mode it
    // gets the top half.
    Box(modifier = Modifier.weight(1f)) {
        val density = LocalDensity.current
        // The compare button and its dropdown appear only when hasPlan is true. zIndex 12 keeps
        // the button above the card at 11 and the overlay at 10.
        if (hasPlan) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(22.dp)
                    .background(colorResource(R.color.hide_photo_background), CircleShape)
                    .padding(11.dp)
                    .zIndex(12f)
                    .customClickable { showMediaDialog.value = true }
            ) {
                Image(
                    painterResource(R.drawable.icon_compare),
                    contentDescription ="Hide photo",
                    modifier = Modifier.size(21.dp),
                    colorFilter = ColorFilter.tint(colorResource(R.color.hide_photo_icon))
                )
                // The dropdown is placed inside the button's Box, so the menu is anchored to the
                // button.
                dropdownMenu(
                    expanded = showMediaDialog.value,
                    onDismiss = { showMediaDialog.value = false },
                    dropdownItems = items,
                    onItemSelected = { option ->
                        val index = items.indexOf(option)
                        if (index != -1) {
                            items[index] = PhotoVisibleOption(option.id, !option.isVisible, option.title)
                        }
                        onRequestPhotoPermission(option)
                    }
                )
            }
        }

        // Single mode: the photo fills the width and is cropped. Each size change feeds
        // selectedImageId, which rebuilds the request above.
        if (!showDuplicatedDataAvailableText) {
            AsyncImage(
                model = image,
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .onSizeChanged { selectedImageId.value = it }
                    .clip(RoundedCornerShape(topStart = 22.dp, topEnd = 22.dp)),
                onSuccess = { selectedMedia.value = true },
                contentScale = ContentScale.Crop
            )
        } else {
            // Comparison mode: the top half uses ResizablePhotoBox, enabled only while
            // mostrarMacros is true.
            ResizablePhotoBox(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 22.dp, topEnd = 22.dp)),
                photoRes = image,
                contentDescription = "Photo from gallery 1",
                enabled = mostrarMacros,
                onSizeChanged = { selectedImageId.value = it },
                onImageLoaded = { selectedMedia.value = true },
            )
        }
        // Darkened, blurred strip behind the weight card
        if (selectedMedia.value) {
            // The strip is anchored to the bottom, spans the full width and uses 30% of the box
            // height.
            val overlay = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .fillMaxHeight(0.3f)
            // The unbounded blur lets the dark strip fade past its own bounds rather than end at a
            // hard edge. zIndex 10 keeps it under the weightCard.
            Box(
                modifier = (if (!showDuplicatedDataAvailableText) overlay.then(Modifier.fillMaxHeight(0.1f)) else overlay)
                    .blur(50.dp, BlurredEdgeTreatment.Unbounded)
                    .zIndex(10f)
            ) {
                // The inner box supplies the 60%-opaque black fill that the blur softens.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            Color.Black.copy(alpha = 0.6f),
                            RoundedCornerShape(topStart = 22.dp, topEnd = 22.dp)
                        )
                ) {
                }
            }
        }
        // The top card shows the current entry. Its logo appears only in single mode; in
        // comparison mode the lower card carries it, so the screen shows one logo either way.
        weightCard(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .zIndex(11f),
            weight = weight,
            metricUnitsData = plan?.preferences?.metricPreferences,
            currentMeasurement = currentMeasurement,
            showLogo = !showDuplicatedDataAvailableText,
            items = items,
        )
    }
    // The lower half exists only in comparison mode and takes the other weight 1f share.
    if (showDuplicatedDataAvailableText) {
        Box(modifier = Modifier.weight(1f)) {
            // Its size report sets initialImageSize, which is what lets imageInitial build a
            // request.
            ResizablePhotoBox(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(bottomEnd = 22.dp, bottomStart = 22.dp)),
                photoRes = imageInitial,
                contentDescription = "Photo from gallery 1",
                enabled = mostrarMacros,
                onSizeChanged = { initialImageSize.value = it },
                onImageLoaded = { showPdf.value = true },
            )
            // Same strip as the top half, gated by the lower photo's load state and blurred with
            // 80dp instead of 50dp.
            if (showPdf.value) {
                val overlay = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .fillMaxHeight(0.3f)
                Box(
                    modifier = (if (!showDuplicatedDataAvailableText) overlay.then(Modifier.fillMaxHeight(0.1f)) else overlay)
                        .blur(80.dp, BlurredEdgeTreatment.Unbounded)
                        .zIndex(10f)
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                Color.Black.copy(alpha = 0.6f),
                                RoundedCornerShape(topStart = 22.dp, topEnd = 22.dp)
                            )
                    ) {
                    }
                }
            }
            // Shows the initial entry with the shared options list, so a badge hidden in the
            // dropdown is hidden on both cards.
            weightCard(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .zIndex(11f),
                weight = initialWeight,
                metricUnitsData = plan?.preferences?.metricPreferences,
                currentMeasurement = initialMeasurement,
                showLogo = true,
                items = items,
            )
        }
    }
}

/**
 * Resolves the activity from the current view and scopes both view models to it. If no activity is
 * found, both view models stay null: the photo area gets null data, and the buttons can still be
 * tapped.
 */
@Composable
fun progressScreen(onBack: () -> Unit, onSelectPhoto: (WeightImmutable?) -> Unit) {
    val context = LocalContext.current
    val viewActivity = LocalView.current
    val activity = viewActivity.getContext().findActivity()
    // Assigned only as a side effect inside the branch below, so it is non-null exactly when
    // preferencesViewModel is.
    var userViewModel: ProgressViewModel? = null
    val preferencesViewModel : PreferencesViewModel? = if (activity != null) {
        userViewModel = hiltViewModel<ProgressViewModel>(activity)
        hiltViewModel<PreferencesViewModel>(activity)
    } else {
        null
    }
    val liveCurrentPreferences: LiveData<User?>? = preferencesViewModel?.user
    // Seeded with the LiveData's current value, so the first frame already has the user when one
    // is cached.
    val currentUser = liveCurrentPreferences?.let { it.observeAsState(it.value) }
    val currentWeight = userViewModel?.progressState?.collectAsState()
    val reloadKey = userViewModel?.bodyMeasures?.collectAsState()
    // True whenever a single weight has been selected. It hides the change-photo button below.
    val loading = currentWeight?.value?.selectedWeight != null

    // Keyed on the State holder from collectAsState, not on its value. A selected weight is shown
    // alone; otherwise the first two entries of weights are compared.
    val firstWeight = remember(currentWeight) {
        if (currentWeight?.value?.selectedWeight != null) {
            mutableStateOf<WeightImmutable?>(currentWeight?.value?.selectedWeight)
        } else {
            mutableStateOf<WeightImmutable?>(currentWeight?.value?.weights?.get(0))
        }
    }
    // Stays null when a weight is selected. With no initial measure either, photoComparison then
    // uses single mode.
    val secondWeight = remember(currentWeight) {
        if (currentWeight?.value?.selectedWeight != null) {
            mutableStateOf<WeightImmutable?>(null)
        } else {
            mutableStateOf<WeightImmutable?>(currentWeight?.value?.weights?.get(1))
        }
    }
    // Body measures are keyed by the weight's registration date
    val firstMeasure = remember(firstWeight.value, reloadKey?.value) {
        val date = firstWeight.value?.fetchRealRegistrationDate() ?: Date()
        val key = DateUtils.toLocalDate(date)
            .format(DateTimeFormatter.ofPattern("dd-MM-yyyy", localeOf(defaultLanguage)))
        mutableStateOf<ZalreTecImmutable?>(reloadKey?.value?.get(key))
    }
    val secondMeasure = remember(secondWeight.value, reloadKey?.value) {
        // A selected weight means no comparison, so the second measure is forced to null.
        if (currentWeight?.value?.selectedWeight != null) {
            mutableStateOf<ZalreTecImmutable?>(null)
        } else {
            val date = secondWeight.value?.fetchRealRegistrationDate() ?: Date()
            val key = DateUtils.toLocalDate(date)
                .format(DateTimeFormatter.ofPattern("dd-MM-yyyy", localeOf(defaultLanguage)))
            mutableStateOf<ZalreTecImmutable?>(reloadKey?.value?.get(key))
        }
    }

    // Runs once each time the screen enters composition. The fetched measures come back through
    // bodyMeasures, which is reloadKey, and that re-keys both measure lookups.
    LaunchedEffect(Unit) {
        userViewModel?.fetchBodyMeasures(currentWeight?.value)
    }

    Column (
        modifier = Modifier.fillMaxSize(),
    ) {
        // Pushes the content below the status bar inset plus 5dp.
        Spacer(
            modifier = Modifier.height(
                WindowInsets.statusBars.asPaddingValues().calculateTopPadding() + 5.dp
            )
        )
        AppTopBar(
            navigationIcon = ToolbarNavigationIcon.ARROW,
            actionIcon = ToolbarActionIcon.EMPTY,
            onNavigationClick = { onBack() },
            onActionClick = {},
            title = "",
            fontRes = R.font.main_font
        )
        // Takes all height left between the top bar and the buttons, and clips it to rounded
        // corners. photoComparison divides that height among its boxes.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 18.dp, end = 18.dp)
                .clip(RoundedCornerShape(22))
        ) {
            // Toggling a visibility option is forwarded to the progress view model.
            photoComparison(
                weight = firstWeight.value,
                currentMeasurement = firstMeasure.value,
                initialWeight = secondWeight.value,
                initialMeasurement = secondMeasure.value,
                plan = currentUser?.value,
                urlFetchFailed = true,
                onRequestPhotoPermission = { option -> userViewModel?.onPhotoOptionSelected(option) }
            )
        }

        Spacer(modifier = Modifier.height(18.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 18.dp, end = 18.dp)
        ) {
            // The change-photo button is drawn only when no single weight is selected. The 10dp
            // spacer after it stays either way.
            if (!loading) {
                Button(
                    onClick = { onSelectPhoto(firstWeight.value) },
                    modifier = Modifier
                        .weight(1f)
                        .height(45.dp),
                    shape = RoundedCornerShape(100),
                    colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.change_photo_button))
                ) {
                    Text(text = stringResource(R.string.change_photo))
                }
            }
            Spacer(modifier = Modifier.width(10.dp))
            // Shares both weights and both measures. The second pair is null when a single weight
            // is selected.
            Button(
                onClick = {
                    shareProgressComparison(
                        context,
                        firstWeight.value,
                        secondWeight.value,
                        firstMeasure.value,
                        secondMeasure.value
                    )
                },
                modifier = Modifier
                    .weight(1f)
                    .height(45.dp),
                shape = RoundedCornerShape(100),
                colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.share_button))
            ) {
                Text(text = stringResource(R.string.share))
            }
        }

        // Keeps the buttons clear of the navigation bar inset plus 10dp.
        Spacer(
            modifier = Modifier.height(
                WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + 10.dp
            )
        )
    }
}
