/*
 * Builds an account settings screen in Compose, plus a helper that shows a confirmation alert.
 * AccountContent waits for the shared user LiveData, then keeps one remembered editable copy of
 * that user and derives the age, height and sex labels from it. Fragment result listeners, an
 * activity-result launcher and the row click actions receive that same editedUser state, so edits
 * made through pickers, sheets or other screens land in one place. The back-press callback and the
 * header back action get both the edited copy and the original user. showAccountDialog builds an
 * alert from fragment strings and attaches actions to the given button and input text.
 */
package app.callbacks

import android.content.Context
import android.widget.Button
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.setFragmentResultListener
import com.bumptech.glide.d_2
import com.facebook.appevents.j_2
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.dataclass.AccountUIState
import app.actions.EmailRowAction
import app.buttons.ButtonAction
import app.counters.TapCounterAction
import app.dialogs.createDialog
import app.extensions.copyUser
import app.extensions.localizedLabel
import modifiers.noRippleClickable
import extensions.showAlertDialog
import app.healthconnect.DarkThemeColors
import app.healthconnect.LightThemeColors
import app.listeners.HeightResultListener
import app.navigation.DeleteConfirmAction
import app.navigation.NavigateAction
import app.pickers.HeightPickerAction
import app.results.AccountResultHandler
import app.rows.EditUserFieldAction
import app.taps.TitleTapAction
import app.toolbar.AccountBackAction
import app.ui.compose.DefaultUnits
import app.ui.compose.Gender
import premium.PlanType
import app.utils.AppUtils
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Lays out four card sections: profile fields, account rows, a units row and a delete row. Each
 * row's click handler is a separate action object built with the params, context and state it
 * needs.
 */
@Composable
fun AccountContent(
    enabled: Boolean,
    params: ComposeParams,
    user: User,
    accoountUIState: AccountUIState,
    onAction: (Any) -> Unit,
) {
    val context = LocalContext.current

    // Tap counter for the account section title. It is passed to TitleTapAction and survives
    // recompositions because it is remembered.
    val titleTapCount = remember { mutableIntStateOf(0) }
    // Created once per composition lifetime and handed to the last account row's action, so the
    // same dialog instance is reused on every tap.
    val spinnerDialog = remember { mutableStateOf(createDialog()) }

    // ViewModels
    val menuSharedViewModel = params.menuSharedViewModel
    // The !! throws if params has no menuSharedViewModel. The state is null until the LiveData has
    // a value.
    val userState = menuSharedViewModel!!.userLiveData.observeAsState()
    // The early return draws nothing until a user has arrived. Every later remember call therefore
    // first runs with a non-null user.
    if (userState.value == null) {
        return
    }

    // This is null when profileViewModel is null. Otherwise each emission of familyPlanState
    // recomposes the screen.
    val familyPlanState = params.profileViewModel?.familyPlanState?.collectAsState()

    // Working copy of the user that the screen edits
    val editedUser = remember { mutableStateOf(copyUser(userState.value!!)) }
    // Chosen again on every recomposition, so it follows the current system dark or light setting.
    val colors = if (isSystemInDarkTheme()) DarkThemeColors else LightThemeColors

    val currentUser = editedUser.value
    // A null preferences or metricPreferences falls through to the else branch below and gives an
    // empty height label.
    val lengthUnit = currentUser.preferences?.metricPreferences?.lengthUnit

    // e.g. "185 cm" or "6 ft 1 in"
    val heightText = when (lengthUnit) {
        "metric" -> "${currentUser.height} cm"

        "imperial" -> {
            // Returns a pair that is destructured into feet and inches; the two labels are then
            // interleaved with it.
            val (feet, inches) = AppUtils.cmToFeetInches(currentUser.height)
            val feetLabel = context.getString(2132019047)
            val inchesLabel = context.getString(2132019350)
            "$feet $feetLabel $inches $inchesLabel"
        }

        else -> ""
    }
    // remember keeps only the first computed label. Later height changes reach the screen only
    // through the state object handed to HeightResultListener and HeightPickerAction.
    val heightState = remember { mutableStateOf(heightText) }

    // The age number is followed by a unit label from resources. As with height, only the first
    // value is kept by the remember below.
    val ageText = "${editedUser.value.age} ${context.getString(2132022679)}"
    val ageState = remember { mutableStateOf(ageText) }

    // Starts at 0 and is incremented through TapCounterAction on the units section title.
    val unitsTapCount = remember { mutableStateOf(0) }

    // The first Gender entry whose key equals the user's gender is used. If none matches, the
    // label is empty.
    val match = Gender.entries.find { editedUser.value.gender == it.key }
    val sexText = if (match != null) localizedLabel(match.label, context) else ""
    val sexState = remember { mutableStateOf(sexText) }

    // Without a saved preference the default energy unit depends on the country
    val metricPreferences = editedUser.value.preferences?.metricPreferences
    // A saved preference wins, and only the exact value "kj" selects kilojoules. The country
    // default applies only when metricPreferences is null, and that path requires
    // draletoUtilsRefactor to be set.
    val usesKilojoules = if (metricPreferences != null) {
        metricPreferences.energyUnit == "kj"
    } else {
        DefaultUnits.usesKilojoules(params.draletoUtilsRefactor!!.getCountryCode(context))
    }

    // Passed to DeleteAccountAction together with the edited user, so that action can record that
    // deletion was requested.
    val deleteRequested = remember { mutableStateOf(false) }
    val nonPremiumSpinnerDialog = remember { mutableStateOf(createDialog()) }

    // Results from activities started through this launcher go to AccountResultHandler, which also
    // holds editedUser. ProviderChangeAction in the account section receives the launcher to start
    // them.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        AccountResultHandler(params, context, editedUser, 20),
    )

    // The !! throws if params has no fragment. All the listener registrations below need it.
    val fragment = params.fragment!!
    val heightResultListener = remember { HeightResultListener(editedUser, heightState, 27) }
    // Registration runs on every recomposition. A new registration for the same key replaces the
    // previous listener, so only one stays active.
    fragment.setFragmentResultListener("ARGS_CALLBACK", heightResultListener)

    // Age and sex share one callback type. The final argument 0 or 1 selects the case, and each
    // writes into its own label state.
    params.fragment!!.setFragmentResultListener(
        "callback_PickerAgeBottomSheet",
        AgeOrSexSelectionCallback(editedUser, ageState, context, 0),
    )

    params.fragment.setFragmentResultListener(
        "AGRS_USERS",
        AgeOrSexSelectionCallback(editedUser, sexState, context, 1),
    )

    // Keyed on user and usesKilojoules. When either changes, the old back callback is removed and
    // a new one is added with the current values. Tying it to viewLifecycleOwner also drops it
    // when the fragment view is destroyed.
    DisposableEffect(user, usesKilojoules) {
        val backCallback = AccountBackCallback(editedUser, user, params, context, usesKilojoules)
        fragment.activity?.onBackPressedDispatcher?.addCallback(
            fragment.viewLifecycleOwner,
            backCallback,
        )
        onDispose { backCallback.remove() }
    }

    Column(
        modifier = Modifier.padding(start = 15.dp, top = 0.dp, end = 15.dp)
    ) {
        // The back action receives the same editedUser, original user and energy-unit flag as the
        // back-press callback. It also receives the UI state, and the title flag is false when the
        // screen was opened from a coach.
        d_2.o(
            params,
            stringResource(2132021533),
            !accoountUIState.isFromCoach,
            AccountBackAction(editedUser, user, params, context, usesKilojoules, accoountUIState),
        )

        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(start = 0.dp, top = 0.dp, end = 0.dp)
        ) {
            Text(
                text = stringResource(2132017274),
                modifier = Modifier.padding(bottom = 15.dp),
                color = colors.primary(),
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(2131296257)),
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colors.cardBackground(), RoundedCornerShape(15.dp, 15.dp, 15.dp, 15.dp))
            ) {
                // Tapping age or sex goes through EditUserFieldAction, with 2 or 3 selecting the
                // field. Height uses its own picker action.
                j_2.i(
                    title = stringResource(2132017273),
                    value = ageState.value,
                    onClick = EditUserFieldAction(editedUser, params, 2),
                )
                j_2.i(
                    title = stringResource(2132019258),
                    value = heightState.value,
                    onClick = HeightPickerAction(editedUser, heightState, params),
                )
                j_2.i(
                    title = stringResource(2132021554),
                    value = sexState.value,
                    showDivider = false,
                    onClick = EditUserFieldAction(editedUser, params, 3),
                )
            }

            Spacer(modifier = Modifier.height(20.dp))

            Text(
                text = stringResource(2132017220),
                modifier = Modifier
                    .noRippleClickable(TitleTapAction(params, titleTapCount, 28))
                    .padding(top = 15.dp, bottom = 15.dp),
                color = colors.primary(),
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(2131296257)),
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colors.cardBackground(), RoundedCornerShape(15.dp, 15.dp, 15.dp, 15.dp))
            ) {
                j_2.i(
                    title = stringResource(2132019332),
                    value = "",
                    onClick = NavigateAction(params, 25),
                )
                j_2.i(
                    title = stringResource(2132018611),
                    value = "",
                    onClick = NavigateAction(params, 26),
                )

                // Only for premium users whose plan is not a coupon or an App Store purchase,
                // and who either have no family plan or are its master
                if (editedUser.value.isPremium()) {
                    if (params.sharedPreferencesDraleto?.premiumSource != PlanType.COUPON_DATE) {
                        if (params.sharedPreferencesDraleto?.sourceQonversionPremium != "AppStore") {
                            // When profileViewModel is null, familyPlanState is null, the safe
                            // calls give null == null, and the row is shown.
                            if (familyPlanState?.value?.familyPlan == null ||
                                familyPlanState.value?.familyPlan?.isMaster() == true
                            ) {
                                j_2.i(
                                    title = stringResource(2132019737),
                                    value = "",
                                    onClick = NavigateAction(params, 27),
                                )
                            }
                        }
                    }
                }

                // This is the complement of the outer premium check above, so only one of the two
                // premium-related rows can appear.
                if (!editedUser.value.isPremium()) {
                    j_2.i(
                        title = stringResource(2132021345),
                        value = "",
                        onClick = AccountScreenAction(0, nonPremiumSpinnerDialog, context, params),
                    )
                }

                // These rows show the user ID and email as values, with no arrow and isSelectable
                // false.
                j_2.i(
                    title = stringResource(2132022407),
                    value = editedUser.value.userID,
                    showArrow = false,
                    isSelectable = false,
                    onClick = AccountScreenAction(context, editedUser, params),
                )
                j_2.i(
                    title = stringResource(2132018363),
                    value = editedUser.value.email,
                    showArrow = false,
                    isSelectable = false,
                    onClick = EmailRowAction(15),
                )
                j_2.i(
                    title = stringResource(2132022370),
                    value = "",
                    showArrow = true,
                    isSelectable = false,
                    onClick = ProviderChangeAction(params, context, editedUser, launcher),
                )
                j_2.i(
                    title = stringResource(2132019592),
                    value = "",
                    showDivider = false,
                    showArrow = false,
                    onClick = AccountScreenAction(params, context, spinnerDialog),
                )
            }

            Spacer(modifier = Modifier.height(20.dp))

            Text(
                text = stringResource(2132020546),
                modifier = Modifier
                    .padding(top = 15.dp, bottom = 15.dp)
                    .noRippleClickable(remember { TapCounterAction(unitsTapCount, 24) }),
                color = colors.primary(),
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(2131296257)),
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colors.cardBackground(), RoundedCornerShape(15.dp, 15.dp, 15.dp, 15.dp))
            ) {
                // The single units row passes 3 with the edited user to AccountScreenAction. Other
                // AccountScreenAction rows use different constructor argument lists.
                j_2.i(
                    title = stringResource(2132022017),
                    value = "",
                    showDivider = false,
                    onClick = AccountScreenAction(3, editedUser, context, params),
                )
            }

            Spacer(modifier = Modifier.height(70.dp))

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colors.cardBackground(), RoundedCornerShape(15.dp, 15.dp, 15.dp, 15.dp))
            ) {
                // Only this row sets valueColor, taken from a color resource. It sets no value
                // text.
                j_2.i(
                    title = stringResource(2132018226),
                    value = "",
                    valueColor = colorResource(2131101867),
                    showDivider = false,
                    showArrow = false,
                    onClick = DeleteAccountAction(editedUser, deleteRequested, context, params),
                )
            }

            Spacer(modifier = Modifier.height(50.dp))
        }
    }
}

/**
 * Shows a two-button alert built from the fragment's string resources. Cancel runs ButtonAction on
 * the given button, and confirm runs DeleteConfirmAction with the params, input text, context and
 * button.
 */
fun showAccountDialog(
    paramsEdit: ComposeParams,
    context: Context,
    inputText: String,
    binding: Button
) {
    // The !! throws if params has no fragment. The same fragment reads the strings and hosts the
    // dialog.
    val fragmentEdit = paramsEdit.fragment!!

    val title = paramsEdit.fragment.getString(2132017340)
    val supportingText = paramsEdit.fragment.getString(2132018152)
    // The confirm label uses the same string resource as the title of the delete row in
    // AccountContent.
    val confirmText = paramsEdit.fragment.getString(2132018226)
    val cancelText = paramsEdit.fragment.getString(2132017596)

    val dialogData =
        AlertDialobOject(
            title = title,
            supportingText = supportingText,
            confirm = confirmText,
            cancel = cancelText,
            onDescartar = ButtonAction(binding, 12),
            onConfirm = DeleteConfirmAction(paramsEdit, inputText, context, binding, 28),
        )

    showAlertDialog(
        fragmentEdit,
        dialogData,
        false
    )
}
