/*
 * Builds the Health Connect sync settings UI in Jetpack Compose. HealthConnectScreen gets its view
 * models, collects their flows and hosts a Navigation 3 back stack with a settings entry and an
 * info entry. HealthConnectSettingsScreen holds no preference state of its own: each switch
 * reports a boolean upward, where the screen copies the current HealthConnectPrefs with that one
 * field changed and hands the copy to the view model. Turning a toggle on also asks for
 * permissions. Shared card, row and divider composables give the switch rows a common icon, text
 * column and trailing-switch layout.
 */
@file:JvmName("HealthConnectComposablesKt")

package app.callbacks

import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.health.connect.client.HealthConnectClient
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.entry
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberNavBackStack
import androidx.navigation3.ui.NavDisplay
import app.healthconnect.HealthConnectViewModel
import app.menu.MenuViewModel
import app.ui.dialogs.ConfirmationDialog
import modifiers.noRippleClickable
import app.ui.theme.captionTextStyle
import app.ui.theme.sectionTitleTextStyle
import app.ui.toolbar.HeaderToolbar
import utils.findActivity
import com.bumptech.glide.O
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.dataStore.dataClass.HealthConnectPrefs

/**
 * Thin 0.5dp rule drawn between rows inside a SettingsCard; it is not used between cards.
 */
@Composable
fun SettingsDivider() {
    HorizontalDivider(thickness = 0.5.dp, color = colorResource(2131100385))
}

/**
 * Lays out one settings row: an optional 30dp icon, a 12dp gap, then a column holding the caller's
 * content. When iconRes is null, neither the icon nor the spacer is drawn, so the content starts
 * flush at the row's start. iconTopPadding only has an effect when an icon is present; top-aligned
 * rows use it to move the icon down so it lines up with the first line of text.
 */
@Composable
fun SettingRowLayout(
    modifier: Modifier,
    iconRes: Int?,
    iconTopPadding: Dp = 0.dp,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    content: @Composable ColumnScope.() -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = verticalAlignment,
    ) {
        if (iconRes != null) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.padding(top = iconTopPadding).size(30.dp),
                tint = Color.Unspecified,
            )
            Spacer(Modifier.width(12.dp))
        }
        // The weight makes this column take all the width the icon leaves, so a switch at the end
        // of the content is pushed to the row's edge.
        Column(modifier = Modifier.weight(1f)) {
            content()
        }
    }
}

/**
 * Rounded card that wraps a group of rows. Callers usually pass only top, so for example top =
 * 20.dp gives inner padding of 20 on the start, top and end and 28 at the bottom.
 */
@Composable
fun SettingsCard(
    top: Dp,
    bottom: Dp = 28.dp,
    start: Dp = 20.dp,
    end: Dp = 20.dp,
    content: @Composable () -> Unit,
) {
    // Modifier order matters here. The first padding insets the card 18dp from the screen edges
    // before the background is drawn. The last padding goes inside the border, so content sits
    // within the outline.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp)
            .background(colorResource(2131099997), RoundedCornerShape(32.dp))
            .border(0.5.dp, colorResource(2131100037), RoundedCornerShape(32.dp))
            .padding(start = start, top = top, end = end, bottom = bottom)
    ) {
        content()
    }
}

/**
 * Renders every switch from the settings snapshot it is given and forwards each change to the
 * matching callback. It never writes preferences itself, so a switch only moves once the caller
 * supplies new settings.
 */
@Composable
fun HealthConnectSettingsScreen(
    settings: HealthConnectPrefs,
    onExportWeightChange: (Boolean) -> Unit,
    onImportWeightChange: (Boolean) -> Unit,
    onExportBodyFatChange: (Boolean) -> Unit,
    onImportBodyFatChange: (Boolean) -> Unit,
    onSyncHeightChange: (Boolean) -> Unit,
    onSyncStepsChange: (Boolean) -> Unit,
    onSyncExercisesChange: (Boolean) -> Unit,
    onSyncSleepChange: (Boolean) -> Unit,
    onSyncNutritionChange: (Boolean) -> Unit,
    onSyncWaterChange: (Boolean) -> Unit,
    onSyncCaloriesChange: (Boolean) -> Unit,
    onClose: () -> Unit,
    onInfoClick: () -> Unit,
) {
    // UI-only flags that decide whether the import sub-switch is shown. Both start collapsed each
    // time this enters composition. Only the matching export switch's callback sets them, whatever
    // the stored import and export values are.
    val weightImportExpanded = remember { mutableStateOf(false) }
    val bodyFatImportExpanded = remember { mutableStateOf(false) }
    // The toolbar is inside the scrolling column, so it scrolls away together with the cards.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(colorResource(2131100541))
    ) {
        HeaderToolbar(
            iconType = ToolbarIconType.EMPTY,
            onBack = { onClose() },
            title = "Sync with Health Connect",
        )
        Spacer(Modifier.height(18.dp))
        SettingsCard(top = 20.dp) {
            Text(
                text = stringResource(R.string.health_connect_sync_description),
                style = captionTextStyle(),
            )
        }
        SettingsSectionTitle(stringResource(2132017230))
        SettingsCard(top = 20.dp, bottom = 20.dp) {
            // Flipping export both shows or hides the import sub-switch and reports the new value.
            // Turning export off hides the import row but does not change importWeight.
            DualSwitchSettingRow(
                title = stringResource(R.string.health_connect_weight),
                description = stringResource(R.string.health_connect_weight_description),
                checked = settings.exportWeight,
                onPrimaryCheckedChange = {
                    weightImportExpanded.value = it
                    onExportWeightChange(it)
                },
                modifier = Modifier,
                iconRes = null,
                showSecondary = weightImportExpanded.value,
                secondaryLabel = stringResource(R.string.health_connect_import_weight),
                secondaryChecked = settings.importWeight,
                onSecondaryCheckedChange = onImportWeightChange,
            )
            SettingsDivider()
            DualSwitchSettingRow(
                title = stringResource(R.string.health_connect_body_fat),
                description = stringResource(R.string.health_connect_body_fat_description),
                checked = settings.exportBodyFat,
                onPrimaryCheckedChange = {
                    bodyFatImportExpanded.value = it
                    onExportBodyFatChange(it)
                },
                modifier = Modifier,
                iconRes = null,
                showSecondary = bodyFatImportExpanded.value,
                secondaryLabel = stringResource(R.string.health_connect_import_body_fat),
                secondaryChecked = settings.importBodyFat,
                onSecondaryCheckedChange = onImportBodyFatChange,
            )
            SettingsDivider()
            // Single-line row whose switch shows z and passes each toggle straight to
            // onSyncHeightChange.
            SwitchSettingRow(
                title = stringResource(R.string.health_connect_height),
                z = settings.syncHeight,
                onPrimaryCheckedChange = onSyncHeightChange,
                modifier = Modifier,
                iconRes = null,
            )
        }
        SettingsSectionTitle(stringResource(2132017485))
        SettingsCard(top = 20.dp, bottom = 20.dp) {
            // Steps has a subtitle and a description under the title, so it uses the detailed row
            // layout, not the single-line one.
            DetailedSwitchSettingRow(
                title = stringResource(R.string.health_connect_steps),
                subTitle = stringResource(R.string.health_connect_steps_subtitle),
                description = stringResource(R.string.health_connect_steps_description),
                checked = settings.syncSteps,
                onPrimaryCheckedChange = onSyncStepsChange,
                modifier = Modifier,
                iconRes = null,
            )
            SettingsDivider()
            SwitchSettingRow(
                title = stringResource(R.string.health_connect_exercises),
                z = settings.syncExercises,
                onPrimaryCheckedChange = onSyncExercisesChange,
                modifier = Modifier,
                iconRes = null,
            )
        }
        SettingsSectionTitle(stringResource(2132019237))
        SettingsCard(top = 20.dp, bottom = 20.dp) {
            SwitchSettingRow(
                title = stringResource(R.string.health_connect_nutrition),
                z = settings.syncNutrition,
                onPrimaryCheckedChange = onSyncNutritionChange,
                modifier = Modifier,
                iconRes = null,
            )
            SettingsDivider()
            SwitchSettingRow(
                title = stringResource(R.string.health_connect_water),
                z = settings.syncWater,
                onPrimaryCheckedChange = onSyncWaterChange,
                modifier = Modifier,
                iconRes = null,
            )
            SettingsDivider()
            SwitchSettingRow(
                title = stringResource(R.string.health_connect_calories),
                z = settings.syncCalories,
                onPrimaryCheckedChange = onSyncCaloriesChange,
                modifier = Modifier,
                iconRes = null,
            )
        }
        Spacer(Modifier.height(24.dp))
        // The whole row is clickable without a ripple. spacedBy with CenterHorizontally keeps the
        // icon and text 8dp apart and centres them as a group.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 10.dp)
                .noRippleClickable { onInfoClick() },
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(2131232814),
                contentDescription = "Question Mark Icon",
                modifier = Modifier.size(14.dp),
                colorFilter = ColorFilter.tint(colorResource(2131100606)),
            )
            Text(
                text = stringResource(2132019229),
                color = colorResource(2131100606),
                style = captionTextStyle(),
            )
        }
        Spacer(Modifier.height(50.dp))
    }
}

/**
 * Entry composable that connects the view models to the settings UI. It starts syncing and
 * exporting, and shows an install prompt when the Health Connect SDK is not available.
 * fromOnboarding decides whether a granted permission triggers an immediate sync.
 */
@Composable
fun HealthConnectScreen(fromOnboarding: Boolean) {
    val context = LocalContext.current
    val activity = findActivity(context)
    var viewModel = hiltViewModel<HealthConnectViewModel>()
    var menuViewModel = hiltViewModel<MenuViewModel>()
    // Share the view models with the hosting activity when there is one
    if (activity != null) {
        viewModel = hiltViewModel<HealthConnectViewModel>(activity)
        menuViewModel = hiltViewModel<MenuViewModel>(activity)
    }
    val healthConnectLauncher = O()
    // Set to true only by onHealthConnectUnavailable, and cleared by each of the dialog's three
    // callbacks.
    val showInstallDialog = remember { mutableStateOf(false) }
    // Checks the SDK status when the callback runs, not when this composes. Any status other than
    // SDK_AVAILABLE opens the install dialog; an available SDK leaves it closed.
    val onHealthConnectUnavailable: () -> Unit = {
        if (HealthConnectClient.getSdkStatus(context) != HealthConnectClient.SDK_AVAILABLE) {
            showInstallDialog.value = true
        }
    }
    val healthConnectPrefs = viewModel.healthConnectPrefs.collectAsState()
    val user = menuViewModel.user.collectAsStateWithLifecycle()
    val hasPermissions = viewModel.hasPermissions.collectAsState()
    val dailyRecord = viewModel.dailyRecord.collectAsState()
    // The stack starts with only the settings route, so its size is 1 until the info page is
    // pushed.
    val backStack = rememberNavBackStack(HealthConnectSettingsRoute)
    val lastSyncTime = remember { mutableStateOf<Long?>(null) }
    // Until the user flow emits a non-null value, nothing is drawn and none of the effects below
    // are registered. The recomposition that follows the user arriving runs the rest.
    if (user.value == null) {
        return
    }
    // Keyed on Unit, so it runs once each time this call site enters composition. lastSyncTime
    // stays null until getLastSyncTime returns.
    LaunchedEffect(Unit) {
        lastSyncTime.value = viewModel.getLastSyncTime()
    }
    // Restarts each time the permission flag changes. A sync runs only when permissions are
    // granted and the screen was opened from onboarding. It passes whatever lastSyncTime holds at
    // that moment, which may still be null.
    LaunchedEffect(hasPermissions.value) {
        val currentUser = user.value ?: return@LaunchedEffect
        if (hasPermissions.value && fromOnboarding) {
            viewModel.syncWithHealthConnect(activity, currentUser, healthConnectPrefs.value, lastSyncTime.value)
        }
    }
    // Restarts when dailyRecord changes to a value that is not equal to the previous one, and
    // exports that record. A null record is skipped.
    LaunchedEffect(dailyRecord.value) {
        val record = dailyRecord.value ?: return@LaunchedEffect
        viewModel.exportDailyRecord(activity, record)
    }
    // System back pops one entry. Pushing slides the new page in from the right and the old one
    // out to the left. Pops and predictive pops mirror that direction.
    NavDisplay(
        backStack = backStack,
        entryProvider = entryProvider {
            // prefs is read at composition, and each callback below copies it with only its own
            // field replaced, so all other settings are carried over unchanged.
            entry<HealthConnectSettingsRoute> {
                val prefs = healthConnectPrefs.value
                // Always saves the new prefs. Permissions are requested only when a toggle turns
                // on, so turning one off never prompts. For example, switching Water on saves
                // prefs.copy(syncWater = true) and then calls requestPermissions.
                val updatePrefs: (HealthConnectPrefs, Boolean) -> Unit = { newPrefs, enabled ->
                    viewModel.updateHealthConnectPrefs(newPrefs)
                    if (enabled) {
                        healthConnectLauncher.requestPermissions(onHealthConnectUnavailable)
                    }
                }
                // onClose pops the stack when the info page is on top. When the settings page is
                // the only entry, it finishes the activity, which does nothing if no activity was
                // found. onInfoClick pushes the info route on top.
                HealthConnectSettingsScreen(
                    settings = prefs,
                    onExportWeightChange = { updatePrefs(prefs.copy(exportWeight = it), it) },
                    onImportWeightChange = { updatePrefs(prefs.copy(importWeight = it), it) },
                    onExportBodyFatChange = { updatePrefs(prefs.copy(exportBodyFat = it), it) },
                    onImportBodyFatChange = { updatePrefs(prefs.copy(importBodyFat = it), it) },
                    onSyncHeightChange = { updatePrefs(prefs.copy(syncHeight = it), it) },
                    onSyncStepsChange = { updatePrefs(prefs.copy(syncSteps = it), it) },
                    onSyncExercisesChange = { updatePrefs(prefs.copy(syncExercises = it), it) },
                    onSyncSleepChange = { updatePrefs(prefs.copy(syncSleep = it), it) },
                    onSyncNutritionChange = { updatePrefs(prefs.copy(syncNutrition = it), it) },
                    onSyncWaterChange = { updatePrefs(prefs.copy(syncWater = it), it) },
                    onSyncCaloriesChange = { updatePrefs(prefs.copy(syncCalories = it), it) },
                    onClose = { if (backStack.size > 1) backStack.removeLastOrNull() else activity?.finish() },
                    onInfoClick = { backStack.add(HealthConnectInfoRoute) },
                )
            }
            // Info page; its toolbar back button pops it and returns to the settings entry.
            entry<HealthConnectInfoRoute> {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colorResource(2131100541))
                ) {
                    HeaderToolbar(
                        iconType = ToolbarIconType.EMPTY,
                        onBack = { backStack.removeLastOrNull() },
                        title = stringResource(R.string.health_connect_info_title),
                    )
                }
            }
        },
        onBack = { backStack.removeLastOrNull() },
        transitionSpec = { slideInHorizontally { it } togetherWith slideOutHorizontally { -it } },
        popTransitionSpec = { slideInHorizontally { -it } togetherWith slideOutHorizontally { it } },
        predictivePopTransitionSpec = { slideInHorizontally { -it } togetherWith slideOutHorizontally { it } },
    )
    // Confirming hides the dialog and then calls openPlayStore. Dismissing or cancelling only
    // hides it.
    if (showInstallDialog.value) {
        ConfirmationDialog(
            title = stringResource(2132022699),
            message = stringResource(2132019176),
            confirmText = stringResource(2132017596),
            onConfirm = {
                showInstallDialog.value = false
                healthConnectLauncher.openPlayStore()
            },
            onDismiss = { showInstallDialog.value = false },
            onCancel = { showInstallDialog.value = false },
        )
    }
}

/**
 * Row with a title and description beside a main switch. When showSecondary is true, a labelled
 * second switch with its own checked state and callback is added below. The second switch is drawn
 * only while showSecondary holds, so when it is hidden its value can't be changed from here.
 */
@Composable
fun DualSwitchSettingRow(
    title: String,
    description: String,
    checked: Boolean,
    onPrimaryCheckedChange: (Boolean) -> Unit,
    modifier: Modifier,
    iconRes: Int?,
    showSecondary: Boolean,
    secondaryLabel: String,
    secondaryChecked: Boolean,
    onSecondaryCheckedChange: (Boolean) -> Unit,
) {
    SettingRowLayout(
        modifier = modifier,
        iconRes = iconRes,
        iconTopPadding = 12.dp,
    ) {
        // The text column is weighted so that long descriptions wrap and do not push the switch
        // off the row.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(text = title, style = MaterialTheme.typography.titleSmall)
                Text(text = description, style = MaterialTheme.typography.bodySmall)
            }
            CompactSwitch(checked = checked, onCheckedChange = onPrimaryCheckedChange)
        }
        // The 12dp spacer is inside the condition, so a collapsed row adds no extra height.
        if (showSecondary) {
            Spacer(Modifier.height(12.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = secondaryLabel,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyMedium,
                )
                CompactSwitch(checked = secondaryChecked, onCheckedChange = onSecondaryCheckedChange)
            }
        }
    }
}

/**
 * Single-line row with the title and a switch, centred vertically. The switch's checked state
 * comes straight from z.
 */
@Composable
fun SwitchSettingRow(
    title: String,
    z: Boolean,
    onPrimaryCheckedChange: (Boolean) -> Unit,
    modifier: Modifier,
    iconRes: Int?,
) {
    SettingRowLayout(
        modifier = modifier,
        iconRes = iconRes,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleSmall,
            )
            CompactSwitch(checked = z, onCheckedChange = onPrimaryCheckedChange)
        }
    }
}

/**
 * Title and subtitle sit beside the switch, and the description runs below them across the full
 * text column. The row is top-aligned so that any icon lines up with the title, not with the
 * centre of the whole block.
 */
@Composable
fun DetailedSwitchSettingRow(
    title: String,
    subTitle: String,
    description: String,
    checked: Boolean,
    onPrimaryCheckedChange: (Boolean) -> Unit,
    modifier: Modifier,
    iconRes: Int?,
) {
    SettingRowLayout(
        modifier = modifier,
        iconRes = iconRes,
        verticalAlignment = Alignment.Top,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(text = title, style = MaterialTheme.typography.titleSmall)
                Text(text = subTitle, style = MaterialTheme.typography.bodyMedium)
            }
            CompactSwitch(checked = checked, onCheckedChange = onPrimaryCheckedChange)
        }
        Text(text = description, style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * Heading drawn between cards. It has 32dp above it, which separates it from the card before, and
 * is followed by a 12dp spacer that sets the gap to the next card.
 */
@Composable
fun SettingsSectionTitle(title: String) {
    BasicText(
        text = title,
        modifier = Modifier.padding(start = 20.dp, top = 32.dp, end = 20.dp),
        style = sectionTitleTextStyle().copy(color = colorResource(2131099951)),
    )
    Spacer(Modifier.height(12.dp))
}
