/*
 * Renders a Compose screen where the user picks one source from fixed choices (social media, ads,
 * friends and others) or types a free-text answer under Other. renderAttributionScreen builds a
 * remembered choice list, shuffles the fixed entries, appends Other, and wires ScreenActionRunner
 * as the close action and DensityImeCallback as the submit action. renderAttributionContent reads
 * a stored type string. It shows the full list when that string is "closed" and only the Other row
 * otherwise, and it owns a one-shot toast message. Both layouts keep the selected id as a string
 * and share the row renderers. They pad their content for the keyboard and navigation bar.
 */
package app.callbacks5

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.ReportedAtributionOption
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.ReportedAtributionSealed
import app.healthconnect.ResourceProvider
import app.healthconnect.LightThemeColors
import app.healthconnect.DarkThemeColors
import app.onboarding.ScreenActions
import app.ui.actions.ScreenActionRunner
import app.callbacks2.DensityImeCallback
import app.healthconnect2.UserRepository
import app.callbacks5.SearchHintContent
import app.paywall.ProviderSwitch
import app.database.migrations.AppPreferences
import app.extensions.customClickable
import extensions.showToast
import java.util.Collections

/**
 * Draws every choice in list order and routes each one to the renderer for its sealed subtype. One
 * selected id string is shared across all rows, so with unique ids at most one row is highlighted.
 * For example, with principalOptionSelected "AI_CHAT", only the AI chat row gets the selected
 * colors, and tapping another row reports that row's id through onPrincipalOptionChange.
 */
@Composable
fun renderAttributionOptions(
    resources: ResourceProvider,
    options: List<ReportedAtributionSealed>,
    principalOptionSelected: String,
    onPrincipalOptionChange: (String) -> Unit
    ) {
        options.forEach { option ->
            when (option) {
                is ReportedAtributionSealed.ReportedAtributionWithSubOptionsToSelect -> {
                    renderSubOptionItem(
                        resources = resources,
                        option = option,
                        principalOptionSelected = principalOptionSelected,
                        onPrincipalOptionChange = onPrincipalOptionChange
                    )
                }
                is ReportedAtributionSealed.ReportedAtributionWithText -> {
                    renderTextOptionItem(
                        resources = resources,
                        option = option,
                        principalOptionSelected = principalOptionSelected,
                        onPrincipalOptionChange = onPrincipalOptionChange
                    )
                }
            }
        }
    }

    /**
     * Entry composable for the screen. It gathers the palette, repository, preferences and choice
     * list, then hands them to renderAttributionContent. The same ScreenActionRunner instance
     * serves as the close action and as the action run after a successful send, so both paths end
     * the same way.
     */
    @Composable
    fun renderAttributionScreen(
        params: ComposeParams,
        state: ProviderSwitch,
        viewModel: ScreenActions,
    ) {
        val context: Context = LocalContext.current
        // Re-evaluated on each composition, so a change of the system dark mode swaps the palette
        // on the next recomposition.
        val resources: ResourceProvider = if (isSystemInDarkTheme()) DarkThemeColors else LightThemeColors
        val coroutineScope = rememberCoroutineScope()
        // Requires planViewModel to be set; the preferences used below come from this repository.
        val userRepository: UserRepository = params.planViewModel!!.userUseCase.userRepository
        // The remember has no key, so the menuSharedViewModel check runs only once per entry into
        // composition. Label strings are resolved from the context at that moment and are not
        // re-read later. When the view model is absent the list is empty.
        val options: List<ReportedAtributionSealed> = remember { if (params.menuSharedViewModel != null) {
            arrayListOf<ReportedAtributionSealed>(
                ReportedAtributionSealed.ReportedAtributionWithSubOptionsToSelect(
                    "SOCIAL_MEDIA",
                    ReportedAtributionOption(
                        context.getString(R.string.reported_atribution_social_media),
                        false,
                        "social media",
                        icon = R.drawable.social,
                    ),
                    emptyList()
                ),
                ReportedAtributionSealed.ReportedAtributionWithSubOptionsToSelect(
                    "AI_CHAT",
                    ReportedAtributionOption(
                        context.getString(R.string.reported_atribution_ai_chat),
                        false,
                        "ai chat",
                        icon = R.drawable.chat,
                    ),
                    emptyList()
                ),
                ReportedAtributionSealed.ReportedAtributionWithSubOptionsToSelect(
                    "INFLUENCER",
                    ReportedAtributionOption(
                        context.getString(R.string.reported_atribution_influencer),
                        false,
                        "influencer",
                        icon = R.drawable.influencer,
                    ),
                    emptyList()
                ),
                ReportedAtributionSealed.ReportedAtributionWithSubOptionsToSelect(
                    "GOOGLE_PLAY",
                    ReportedAtributionOption(
                        context.getString(R.string.reported_atribution_store),
                        false,
                        "store",
                        icon = R.drawable.store,
                    ),
                    emptyList()
                ),
                ReportedAtributionSealed.ReportedAtributionWithSubOptionsToSelect(
                    "ADVERTISING",
                    ReportedAtributionOption(
                        context.getString(R.string.reported_atribution_ads),
                        false,
                        "ads",
                        icon = R.drawable.ads,
                    ),
                    emptyList()
                ),
                ReportedAtributionSealed.ReportedAtributionWithSubOptionsToSelect(
                    "GOOGLE",
                    ReportedAtributionOption(
                        context.getString(R.string.reported_atribution_google),
                        false,
                        "google",
                        icon = R.drawable.google,
                    ),
                    emptyList()
                ),
                ReportedAtributionSealed.ReportedAtributionWithSubOptionsToSelect(
                    "FRIENDS_AND_FAMILY",
                    ReportedAtributionOption(
                        context.getString(R.string.reported_atribution_friends),
                        false,
                        "friends",
                        icon = R.drawable.family,
                    ),
                    emptyList()
                )
            ).apply {
                // The shuffle runs before "OTHER" is added, so only the fixed choices are
                // reordered. The list is remembered, so it is built and shuffled once per entry
                // into composition.
                Collections.shuffle(this)
                // "Other" always stays at the end of the shuffled list
                add(
                    ReportedAtributionSealed.ReportedAtributionWithText(
                        "OTHER",
                        ReportedAtributionOption(
                            context.getString(R.string.reported_atribution_other),
                            false,
                            "other",
                            icon = R.drawable.others,
                        ),
                        ""
                    )
                )
            }
        } else {
            emptyList()
        } }
        // Starts as false until the LiveData emits, so the effect below does nothing on the first
        // composition.
        val wasSentSuccessfulReportedAtribution: Boolean by params.menuSharedViewModel!!.wasSentSuccessfulReportedAtribution.observeAsState(false)
        println("wasSentSuccessfulReportedAtribution -> $wasSentSuccessfulReportedAtribution")
        val appPreferences: AppPreferences = userRepository.appPreferences
        // This write runs during composition, so it is repeated on every recomposition of this
        // screen; apply() saves asynchronously.
        appPreferences.sharedPreferences.edit().putString("REPORTED_ATRIBUTION_TYPE", "closed").apply()
        // A single runner is built per composition and shared by the close path and the success
        // effect.
        val screenActionRunner: ScreenActionRunner = ScreenActionRunner(viewModel, params, state)

        // The stored attribution type chooses between the closed (full list) and open (Other only)
        // layouts. Submission goes through DensityImeCallback, which receives the same options
        // list whose objects the rows mutate.
        renderAttributionContent(
            params = params,
            resources = resources,
            options = options,
            selectedState = appPreferences.getReportedAtributionType(),
            onClose = screenActionRunner,
            onSubmit = DensityImeCallback(params, options, appPreferences, screenActionRunner, 9)
        )
        // This runs after the content is emitted, once each time the flag changes to true.
        LaunchedEffect(wasSentSuccessfulReportedAtribution) {
            // Only the true value triggers the action; a change back to false launches the effect
            // but skips the call.
            if (wasSentSuccessfulReportedAtribution) {
                screenActionRunner.invoke()
            }
        }
    }

/**
 * Footer with a full-width primary button and a skip button below it. enabled controls whether the
 * skip button is shown, not whether it can be pressed. animateContentSize on the column animates
 * the height change when the skip button appears or disappears.
 */
@Composable
fun renderSkipSection(
    resources: ResourceProvider,
    onClickPrimaryButton: () -> Unit,
    onClickSkipButton: () -> Unit,
    enabled: Boolean
    ) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize()
    ) {
        // The primary button always calls the caller's handler; in both layouts that handler is
        // the SearchHintContent instance.
        Button(
            onClick = { onClickPrimaryButton() },
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 53.dp)
                .padding(start = 15.dp, end = 15.dp),
            shape = MaterialTheme.shapes.small,
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFFC000))
        ) {
            Text("")
        }
        // Transitions are None, so the skip button appears and disappears at once; only the
        // column's size change is animated.
        AnimatedVisibility(
            visible = enabled,
            enter = EnterTransition.None,
            exit = ExitTransition.None
        ) {
            TextButton(
                onClick = onClickSkipButton
            ) {
                Text(text = "", color = resources.primaryText())
            }
        }
    }
}
/**
 * The caller's modifier comes first, so its alignment applies and the 15 dp horizontal padding is
 * added after it.
 */
@Composable
fun renderHeaderText(
    resources: ResourceProvider,
    modifier: Modifier) {
    val title = stringResource(R.string.common_title)
    val titleFontSize = 18.sp
    Text(
        text = title,
        modifier = modifier
            .padding(horizontal = 15.dp),
        style = TextStyle(
            color = resources.primaryText(),
            fontSize = titleFontSize,
            fontFamily = FontFamily(Font(2131296259))
        )
    )
}

/**
 * Chooses a layout from selectedState and gives both layouts one way to request a toast. Any value
 * other than "closed", including an empty string, selects the open layout.
 */
@Composable
fun renderAttributionContent(
    params: ComposeParams,
    resources: ResourceProvider,
    options: List<ReportedAtributionSealed>,
    selectedState: String,
    onClose: () -> Unit,
    onSubmit: () -> Unit

){
    // A toast is requested by setting this to a non-empty message. The next composition shows it
    // and clears the value, so the toast is not shown again on later recompositions.
    val messageToShowInToast: MutableState<String> = remember { mutableStateOf("") }
    if(messageToShowInToast.value.isNotEmpty()){
        showToast(params.fragment!!, messageToShowInToast.value)
        // Clearing the value lets an identical message be shown again. For example, sending the
        // same message twice in a row changes the value from "" to that message each time, and
        // each change produces a new toast.
        messageToShowInToast.value = ""
    }
    val onChangeMessageToShowInToast: (String) -> Unit = { newValue ->
        messageToShowInToast.value = newValue
    }
    if(selectedState == "closed"){
        renderClosedAttribution(resources, options, onClose, onSubmit, onChangeMessageToShowInToast)
    }
    else{
        renderOpenAttribution(resources, options, onClose, onSubmit, onChangeMessageToShowInToast)
    }
}


/**
 * Full-list layout. The choices scroll in the upper area, bounded by the footer. The footer holds
 * the submit and skip buttons. The selected id lives in local state and starts empty, so no row is
 * highlighted until the user taps one.
 */
@Composable
fun renderClosedAttribution(
    resources: ResourceProvider,
    options: List<ReportedAtributionSealed>,
    onClose: () -> Unit,
    onSubmit: () -> Unit,
    onChangeMessageToShowInToast: (String) -> Unit

    ) {
    val imeInsets = WindowInsets.ime
    val density = LocalDensity.current
    val navigationBarsInsets = WindowInsets.navigationBars
    // Heights of the keyboard and of the navigation bar, in dp
    val keyboardHeight = remember { derivedStateOf { with(density) { imeInsets.getBottom(density).toDp() } } }
    val navigationBarsHeight = remember { derivedStateOf { with(density) { navigationBarsInsets.getBottom(density).toDp() } } }
    // Any non-zero keyboard height counts as visible; the skip button is hidden while it is.
    val isKeyboardVisible = keyboardHeight.value > 0.dp
    val selectedOption = remember { mutableStateOf("") }

    val selectOptionMessage = stringResource(R.string.reported_atribution_title)
    val writeTextMessage = stringResource(R.string.reported_atribution_subtitle)
    // Receives the live selection state, the full options list and both messages, and acts as the
    // primary button's click handler; the trailing argument is passed through unchanged.
    val hintText = SearchHintContent(
        onChangeMessageToShowInToast,
        selectOptionMessage,
        options,
        writeTextMessage,
        onSubmit,
        selectedOption,
        10
    )
    val onClickSkip: () -> Unit = { onClose() }

    ConstraintLayout(
        modifier = Modifier.fillMaxSize(),
    ) {
        val (optionsRef, footerRef) = createRefs()

        // The column stretches from the top down to the footer and scrolls. Its bottom padding
        // equals the keyboard height, so the last rows can be scrolled above the keyboard.
        Column(
            modifier = Modifier
                .constrainAs(optionsRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(footerRef.top)
                    height = Dimension.fillToConstraints
                }
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(bottom = keyboardHeight.value)
        ) {
            renderHeaderText(resources, modifier = Modifier.align(Alignment.CenterHorizontally))

            renderAttributionOptions(resources,
                options,
                principalOptionSelected = selectedOption.value,
                onPrincipalOptionChange = {selectedOption.value = it})
        }

        // The footer is pinned to the bottom and lifted by the navigation bar height so the
        // buttons are not drawn under it.
        Box(
            modifier = Modifier
                .constrainAs(footerRef) {
                    bottom.linkTo(parent.bottom)
                }
                .padding(bottom = navigationBarsHeight.value)
        ) {
            renderSkipSection(resources, hintText, onClickSkip, enabled = !isKeyboardVisible)
        }
    }
}

/**
 * Layout with only the Other choice. options must be non-empty and end with a
 * ReportedAtributionWithText; the list from renderAttributionScreen meets this by appending Other
 * after the shuffle. last() throws on an empty list, and the cast throws if the last element is
 * another type.
 */
@Composable
fun renderOpenAttribution(
    resources: ResourceProvider,
    options: List<ReportedAtributionSealed>,
    onClose: () -> Unit,
    onSubmit: () -> Unit,
    onChangeMessageToShowInToast: (String) -> Unit,
    ) {
    val imeInsets = WindowInsets.ime
    val density = LocalDensity.current
    val navigationBarsInsets = WindowInsets.navigationBars
    // Heights of the keyboard and of the navigation bar, in dp
    val keyboardHeight = remember { derivedStateOf { with(density) { imeInsets.getBottom(density).toDp() } } }
    val navigationBarsHeight = remember { derivedStateOf { with(density) { navigationBarsInsets.getBottom(density).toDp() } } }
    val isKeyboardVisible = keyboardHeight.value > 0.dp
    // Holds the Other id passed to the hint handler, kept apart from the visual selection below.
    val idForOtherOption: MutableState<String> = remember { mutableStateOf("") }
    // Starts empty, so the Other row is shown unselected and its text field stays hidden until the
    // row is tapped.
    val principalOptionSelected: MutableState<String> = remember { mutableStateOf("") }

    val otherOption: ReportedAtributionSealed.ReportedAtributionWithText = options.last() as ReportedAtributionSealed.ReportedAtributionWithText
    // This write runs during composition and repeats on each one, but the row renderer resets
    // isSelected from principalOptionSelected. While that is still empty, the flag reads false
    // after the row is drawn.
    otherOption.option.isSelected = true
    idForOtherOption.value = otherOption.id

    val selectOptionMessage = stringResource(R.string.reported_atribution_title)
    val writeTextMessage = stringResource(R.string.reported_atribution_subtitle)
    // Here the handler gets only the Other option and the id state set above, rather than the
    // whole list as in the closed layout.
    val hintText = SearchHintContent(
        onChangeMessageToShowInToast,
        selectOptionMessage,
        otherOption,
        writeTextMessage,
        onSubmit,
        idForOtherOption,
        11
    )
    val onClickSkip: () -> Unit = { onClose() }

    ConstraintLayout(
        modifier = Modifier.fillMaxSize(),
    ) {
        val (optionsRef, footerRef) = createRefs()

        // Same scroll and keyboard-padding arrangement as the closed layout, but with a single
        // row.
        Column(
            modifier = Modifier
                .constrainAs(optionsRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(footerRef.top)
                    height = Dimension.fillToConstraints
                }
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(bottom = keyboardHeight.value)
        ) {
            renderHeaderText(resources, modifier = Modifier.align(Alignment.CenterHorizontally))

            renderTextOptionItem(resources = resources,
                option = otherOption,
                principalOptionSelected = principalOptionSelected.value,
                onPrincipalOptionChange = {principalOptionSelected.value = it}
                )
        }

        Box(
            modifier = Modifier
                .constrainAs(footerRef) {
                    bottom.linkTo(parent.bottom)
                }
                .padding(bottom = navigationBarsHeight.value)
        ) {
            renderSkipSection(resources, hintText, onClickSkip, enabled = !isKeyboardVisible)
        }
    }
}

/**
 * Draws one selectable choice row, with 6 dp spacers above and below. Its sub-option list is not
 * drawn here. Colors come from whether this row's id matches the shared selected id.
 */
@Composable
fun renderSubOptionItem(
    resources: ResourceProvider,
    option: ReportedAtributionSealed.ReportedAtributionWithSubOptionsToSelect,
    principalOptionSelected: String,
    onPrincipalOptionChange: (String) -> Unit) {
    Spacer(modifier = Modifier.height(6.dp))
    val borderColor = if (principalOptionSelected == option.id) resources.selectedBorder() else resources.unselectedBorder()

    val containerColor = if (principalOptionSelected == option.id) resources.selectedBackground() else resources.unselectedBackground()

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 50.dp)
            .padding(start = 15.dp, end = 15.dp)
            .clip(RoundedCornerShape(15.dp))
            .background(containerColor, shape = RoundedCornerShape(15.dp))
            .border(1.dp, borderColor, RoundedCornerShape(15.dp))
            .padding(horizontal = 16.dp)
            .customClickable {
                // Tapping a row that is already selected does nothing, so a choice cannot be
                // cleared by tapping it again; only picking another row changes the selection.
                if (principalOptionSelected != option.id) {
                    onPrincipalOptionChange(option.id)
                }
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Copies the string selection into the shared option object during composition. Code
        // holding the same objects then sees which row is selected after each redraw.
        option.option.isSelected = option.id == principalOptionSelected
        // The icon is optional; with a null icon the label starts at the row's left padding.
        option.option.icon?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.size(30.dp)
            )
        }
        Text(
            text = option.option.option,
            modifier = Modifier
                .weight(1f)
                .padding(start = 10.dp)
                .align(Alignment.CenterVertically),
            color = resources.primaryText(),
            style = TextStyle(
                color = resources.primaryText(),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(2131296258))
            )
        )
    }
    Spacer(modifier = Modifier.height(6.dp))
}

/**
 * Draws the Other row like renderSubOptionItem. While the row is selected, it also shows a text
 * field whose input is stored on the option itself.
 */
@Composable
fun renderTextOptionItem(
    resources: ResourceProvider,
    option: ReportedAtributionSealed.ReportedAtributionWithText,
    principalOptionSelected: String,
    onPrincipalOptionChange: (String) -> Unit
    ) {
    Spacer(modifier = Modifier.height(6.dp))
    val borderColor = if (principalOptionSelected == option.id) resources.selectedBorder() else resources.unselectedBorder()
    val containerColor = if (principalOptionSelected  == option.id) resources.selectedBackground() else resources.unselectedBackground()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 50.dp)
            .padding(start = 15.dp, end = 15.dp)
            .clip(RoundedCornerShape(15.dp))
            .background(containerColor, shape = RoundedCornerShape(15.dp))
            .border(1.dp, borderColor, RoundedCornerShape(15.dp))
            .padding(horizontal = 16.dp)
            .customClickable {
                if (principalOptionSelected != option.id) {
                    onPrincipalOptionChange(option.id)
                }
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Kept in step with the string selection on each composition, the same as for the
        // sub-option rows.
        option.option.isSelected = option.id == principalOptionSelected
        option.option.icon?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.size(30.dp)
            )
        }
        Text(
            text = option.option.option,
            modifier = Modifier
                .weight(1f)
                .padding(start = 10.dp)
                .align(Alignment.CenterVertically),
            color = resources.primaryText(),
            style = TextStyle(
                color = resources.primaryText(),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(2131296258))
            )
        )
    }
    Spacer(modifier = Modifier.height(6.dp))
    // The free text field is only shown while this option is the selected one
    if(principalOptionSelected == option.id) {
        // This state lives only while the field is in composition. Selecting another row drops it,
        // and selecting this row again starts the field from option.text, the last typed value.
        var text by remember { mutableStateOf(option.text) }
        println(option.text)
        // Typing updates both option.text and the local state. option.text keeps the answer on the
        // shared option object, which the submit and hint handlers also hold. The local state
        // drives the redraw of the field.
        val textOptionFinal: String = text
        TextField(
            value = textOptionFinal,
            onValueChange = {
                option.text = it
                text = it
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 15.dp, top = 10.dp, end = 15.dp, bottom = 10.dp)
                .defaultMinSize(minHeight = 80.dp),
            placeholder = {
                Text(text = "", color = resources.placeholderText())
            },
            shape = RoundedCornerShape(10.dp),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = resources.inputBackground(),
                unfocusedContainerColor = resources.inputBackground(),
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                focusedPlaceholderColor = resources.placeholderText(),
                unfocusedPlaceholderColor = resources.placeholderText()
            )
        )
    }
}
