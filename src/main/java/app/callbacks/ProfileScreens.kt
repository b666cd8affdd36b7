/*
 * Builds the profile screen with Jetpack Compose: a header row with a button and the user's
 * avatar, an auto-scrolling premium banner pager for non-premium users, and two rounded cards of
 * settings rows. ProfileContent reads the current user, the profile-loaded flag, the family-plan
 * state and stored preferences from the objects carried in ComposeParams, and draws nothing until
 * a user has been observed. Row taps, activity-result callbacks and the open-view effect are
 * passed on to top-level helpers such as handleOpenView, onProfileItemClick and
 * launchSettingsScreen, together with params and the local state they need. Every settings row is
 * drawn by SettingsItem, which picks one trailing element from a new badge, a premium icon or an
 * arrow.
 */
@file:JvmName("ProfileScreens")

package app.callbacks

import D.initialPlanState
import G.ProfileDialogs
import K7.HeaderButton
import Yd.DarkColors
import Yd.LightColors
import android.app.Activity
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.fragment.findNavController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import app.weight.data.daysBetween
import app.weight.data.utcToLocal
import com.facebook.appevents.h
import app.weight.data.localToUtc
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import app.utils.ProfileFragmentSection
import app.database.migrations.AppPreferences
import app.profile.callbacks.FamilyPlanViewModel
import java.util.Date
import app.ui.compose.clickableItem

/**
 * Lays out HeaderButton at the start and a weighted spacer that pushes a 30 dp circular avatar to
 * the end. The avatar is read from the view model's pictureUrl LiveData rather than from user
 * directly, so it changes whenever the view model posts a new URL.
 */
@Composable
fun ProfileHeader(
    params: ComposeParams,
    user: User,
    profileViewModel: FamilyPlanViewModel,
) {
    Row(modifier = Modifier.fillMaxWidth()) {
        // Holds null until the LiveData has a value, and the image request is then built with null
        // data.
        val pictureUrl = profileViewModel.pictureUrl.observeAsState()
        // These calls sit in the composable body, so they run on every composition of this row,
        // not once; the first seeds the observed URL from the User passed in.
        profileViewModel.setPictureUrl(user.pictureURL)
        profileViewModel.fetchFamilyPlan(false)
        HeaderButton { onHeaderButtonClick(params) }
        Spacer(modifier = Modifier.weight(1f))
        // An empty picture URL falls back to the default avatar drawable
        val imageRequest = ImageRequest.Builder(LocalContext.current)
            .data(pictureUrl.value?.let { url -> if (url.isEmpty()) 2131232232 else url })
            .crossfade(true)
            .build()
        // Uses the same resource as the empty-URL fallback above, so the avatar looks the same
        // while loading as when no picture is set.
        val placeholder = painterResource(2131232232)
        // Crop scaling fills the 30 dp square before the circle clip is applied, and a tap calls
        // onProfilePictureClick with params.
        AsyncImage(
            model = imageRequest,
            contentDescription = stringResource(2132018260),
            modifier = Modifier
                .size(30.dp)
                .align(Alignment.CenterVertically)
                .clickable { onProfilePictureClick(params) }
                .clip(CircleShape),
            placeholder = placeholder,
            contentScale = ContentScale.Crop,
        )
    }
}

/**
 * Main scrollable profile screen. isFetchLoading is passed only to the session row's handler, and
 * showFitComponentLoading only to handleOpenView.
 */
@Composable
fun ProfileContent(
    params: ComposeParams,
    profileViewModel: FamilyPlanViewModel,
    isFetchLoading: Boolean,
    showFitComponentLoading: Boolean = false,
    activity: Activity? = null,
) {
    val context = LocalContext.current
    // Kept across recompositions and handed as mutable state to onPlannerSwitchChange;
    // initialPlanState supplies its starting value.
    val planState = remember { mutableStateOf(initialPlanState()) }
    // ComposeParams must carry menuSharedViewModel, profileViewModel, fragment and
    // sharedPreferencesDraleto. Each is dereferenced with !! below, so a missing one throws during
    // composition.
    val menuSharedViewModel = params.menuSharedViewModel!!
    // Every later user.value!! relies on the null check below.
    val user = menuSharedViewModel.currentUser.observeAsState()
    // Null when params has no profileViewModel; the family entry then depends only on the stored
    // subscription.
    val familyPlanState = params.profileViewModel?.familyPlanUIState?.collectAsState()
    // Built once from the context and kept; it is only queried for the current subscription's
    // product id.
    val preferencesState = remember { mutableStateOf(AppPreferences(context)) }

    // While no user is observed the screen draws nothing; when currentUser emits, the screen
    // recomposes and runs past this point.
    if (user.value == null) return

    // Launcher shared by the external-screen row and handleOpenView; its result callback does
    // nothing.
    val externalLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }
    val openViewData = params.menuSharedViewModel!!.openViewData.observeAsState()
    val colors = if (isSystemInDarkTheme()) DarkColors else LightColors
    // remember keeps the first value, so later changes to the user's diet don't reset it; the
    // switch reads it and onPlannerSwitchChange receives it.
    val isPlannerOn = remember { mutableStateOf(user.value?.diet?.isPlannerOn ?: false) }
    // Results come back through onSettingsScreenResult. The openSettingsScreen lambda below wraps
    // this launcher so both the settings row and handleOpenView start the same launcher.
    val settingsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onSettingsScreenResult(params, context, result) }
    val openSettingsScreen = { launchSettingsScreen(params, context, settingsLauncher) }
    // Rows built with enabled = isProfileLoaded.value == true stay disabled while this is null or
    // false.
    val isProfileLoaded = params.profileViewModel!!.isProfileLoaded.observeAsState()

    val fragment = params.fragment!!
    Log.d("CURRENTDESTINATION ", "ID :${fragment.findNavController().currentDestination?.id}")
    Log.d("CURRENTDESTINATION ", "ID2 :${R.id.tabProfileFragment}")
    // True only while the nav controller's current destination is tabProfileFragment; the click
    // handlers receive it.
    val isProfileTab = params.fragment!!.findNavController().currentDestination?.id == R.id.tabProfileFragment

    val paywallLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onPaywallResult(params, result) }
    // Empty string when openViewData holds no value.
    val openViewId = openViewData.value?.openViewId ?: ""
    val scope = rememberCoroutineScope()
    // Keyed on the open-view value, so a new emission cancels the running effect and calls
    // handleOpenView again with the fresh openViewId.
    LaunchedEffect(openViewData.value) {
        handleOpenView(
            openViewId,
            params,
            context,
            scope,
            openSettingsScreen,
            showFitComponentLoading,
            user,
            externalLauncher,
            paywallLauncher
        )
    }
    // The pager asks premiumBannerPageCount for its page count through this lambda.
    val pagerState = rememberPagerState(pageCount = { premiumBannerPageCount() })

    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(start = 15.dp, top = 0.dp, end = 15.dp)
    ) {
        Spacer(modifier = Modifier.height(5.dp))
        // user.value cannot be null here because of the early return above.
        ProfileHeader(params, user.value!!, profileViewModel)
        Spacer(modifier = Modifier.height(3.dp))

        // The banner and its auto-scroll effect exist only for non-premium users; when isPremium
        // becomes true they leave composition and the effect's coroutine is cancelled.
        if (!user.value!!.isPremium) {
            LaunchedEffect(pagerState) {
                autoScrollPremiumBanner(pagerState, user)
            }
            Spacer(modifier = Modifier.height(10.dp))
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth(),
                pageSpacing = 10.dp,
            ) { page ->
                PremiumBannerPage(params, page)
            }
            Spacer(modifier = Modifier.height(15.dp))
        }

        ProfileFragmentSection(params, params.fragment)
        Text(
            text = stringResource(2132021080),
            color = colors.titleText,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(2131296257)),
        )
        Spacer(modifier = Modifier.height(12.dp))
        // First card: the planner switch, then entries shown under conditions, then fixed entries.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.cardBackground, RoundedCornerShape(15.dp, 15.dp, 15.dp, 15.dp))
        ) {
            // The lambda passes the tab flag, params, context, switch state, user and plan state
            // on to onPlannerSwitchChange.
            h(stringResource(2132021535), isPlannerOn.value, false, 2131233603) {
                onPlannerSwitchChange(isProfileTab, params, context, isPlannerOn, user, planState)
            }

            // Accounts created before version code 1171, or without a recorded version, get this entry
            if ((user.value != null &&
                        (user.value!!.androidAccountCreationVersionCode ?: Int.MAX_VALUE) < 1171) ||
                user.value?.androidAccountCreationVersionCode == null
            ) {
                // For example, version code 1170 shows this row, while 1200 hides it because 1200
                // < 1171 is false and the code is not null.
                SettingsItem(
                    name = stringResource(2132021545),
                    icon = 2131233612,
                    showPremiumIcon = false,
                    isNew = false,
                    enabled = true,
                    onClickListener = { openProfileItem(params, 2131233612) },
                )
            }

            // The plan builder row appears only when the preferences object in params reports it
            // as enabled.
            if (params.sharedPreferencesDraleto!!.isPlanBuilderEnabled()) {
                val sharedPreferences = params.sharedPreferencesDraleto!!.sharedPreferences
                val showNewBadge: Boolean
                // The key holds 0 until the row is first drawn; that composition stores the
                // current time, converted to UTC, and shows the badge.
                if (sharedPreferences.getLong("SHOW_NEW_BADGE_IN_PLAN_BUILDER", 0L) == 0L) {
                    val time = Date().localToUtc().time
                    params.sharedPreferencesDraleto!!.sharedPreferences.edit()
                        .putLong("SHOW_NEW_BADGE_IN_PLAN_BUILDER", time).apply()
                    showNewBadge = true
                } else {
                    val savedDateMillis = params.sharedPreferencesDraleto!!.sharedPreferences.getLong(
                        "SHOW_NEW_BADGE_IN_PLAN_BUILDER", 0L
                    )
                    // The stored UTC millis are converted back to local time before comparing with
                    // the current date.
                    val savedDate = Date(savedDateMillis).utcToLocal()
                    // The badge stays for 30 days after it was first shown
                    showNewBadge = Date().daysBetween(savedDate) <= 30
                }

                // When showNewBadge is true, SettingsItem shows the badge instead of the premium
                // icon, even for non-premium users.
                SettingsItem(
                    name = stringResource(2132021542),
                    icon = 2131233607,
                    showPremiumIcon = !user.value!!.isPremium,
                    isNew = showNewBadge,
                    enabled = isProfileLoaded.value == true,
                    onClickListener = {
                        openPlanBuilder(user, params, context, paywallLauncher, isProfileTab)
                    },
                )
            }

            // isNew is fixed to true, so this row always shows the new badge and never the arrow.
            SettingsItem(
                name = stringResource(2132021551),
                icon = 2131233017,
                showDivider = true,
                isNew = true,
                enabled = true,
                onClickListener = { openProfileItem(params, 2131233017) },
            )
            // Here and in the other onProfileItemClick rows, the value passed matches the row's
            // icon resource, so the handler tells rows apart by icon.
            SettingsItem(
                name = stringResource(2132021601),
                icon = 2131233615,
                showPremiumIcon = !user.value!!.isPremium,
                enabled = true,
                onClickListener = { onProfileItemClick(params, isProfileTab, 2131233615) },
            )
            SettingsItem(
                name = stringResource(2132021538),
                icon = 2131233604,
                showPremiumIcon = !user.value!!.isPremium,
                enabled = true,
                onClickListener = { onProfileItemClick(params, isProfileTab, 2131233604) },
            )
            // Passes the pending openViewId along with the user and tab flag.
            SettingsItem(
                name = stringResource(2132021547),
                icon = 2131233613,
                enabled = true,
                onClickListener = {
                    openSharedProfileItem(params, context, user, openViewId, isProfileTab)
                },
            )
            SettingsItem(
                name = stringResource(2132021548),
                icon = 2131233614,
                showDivider = false,
                enabled = true,
                onClickListener = { onProfileItemClick(params, isProfileTab, 2131233614) },
            )
        }

        Spacer(modifier = Modifier.height(30.dp))
        Text(
            text = stringResource(2132021543),
            color = colors.titleText,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(2131296257)),
        )
        Spacer(modifier = Modifier.height(12.dp))
        // Second card; most rows here stay disabled until the profile has loaded.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.cardBackground, RoundedCornerShape(15.dp, 15.dp, 15.dp, 15.dp))
        ) {
            SettingsItem(
                name = stringResource(2132021539),
                icon = 2131233611,
                enabled = isProfileLoaded.value == true,
                onClickListener = { onProfileItemClick(params, isProfileTab, 2131233611) },
            )
            SettingsItem(
                name = stringResource(2132021544),
                icon = 2131233608,
                enabled = isProfileLoaded.value == true,
                onClickListener = { onProfileItemClick(params, isProfileTab, 2131233608) },
            )
            // enabled is left at its default of true, so settings can be opened before the profile
            // loads.
            SettingsItem(
                name = stringResource(2132021806),
                icon = 2131233664,
                showDivider = true,
                onClickListener = { openSettingsScreen() },
            )
            SettingsItem(
                name = stringResource(2132021546),
                icon = 2131233610,
                enabled = isProfileLoaded.value == true,
                onClickListener = { onProfileItemClick(params, isProfileTab, 2131233610) },
            )
            // Also enabled by default; it starts the external launcher through
            // launchExternalScreen.
            SettingsItem(
                name = stringResource(2132021809),
                icon = 2131233661,
                onClickListener = { launchExternalScreen(params, context, externalLauncher) },
            )
            SettingsItem(
                name = stringResource(2132021540),
                icon = 2131233605,
                enabled = isProfileLoaded.value == true,
                onClickListener = { onProfileItemClick(params, isProfileTab, 2131233605) },
            )

            // Family entry: family subscription bought, or the user already belongs to a family plan
            if (preferencesState.value.getCurrentSubscription()?.productId == "family_premium_12" ||
                preferencesState.value.getCurrentSubscription()?.productId == "family-premium-12-free-trial" ||
                familyPlanState?.value?.familyPlan != null
            ) {
                // A product id of "family_premium_12" shows this row even when familyPlanState is
                // null.
                SettingsItem(
                    name = stringResource(2132021537),
                    icon = 2131232506,
                    showDivider = true,
                    enabled = isProfileLoaded.value == true,
                    onClickListener = { onProfileItemClick(params, isProfileTab, 2131232506) },
                )
            }

            SettingsItem(
                name = stringResource(2132021885),
                icon = 2131233616,
                showPremiumIcon = !user.value!!.isPremium,
                enabled = isProfileLoaded.value == true,
                onClickListener = { onProfileItemClick(params, isProfileTab, 2131233616) },
            )
            // isFetchLoading is passed on to the session handler.
            SettingsItem(
                name = stringResource(2132017223),
                icon = 2131233602,
                showDivider = true,
                enabled = isProfileLoaded.value == true,
                onClickListener = { onSessionItemClick(params, isProfileTab, isFetchLoading) },
            )
        }

        // The 100 dp spacer leaves empty space below the last card.
        Spacer(modifier = Modifier.height(100.dp))
        // Passes the params fields on as they are, null ones included.
        ProfileDialogs(
            params.planViewModel,
            params.draletoAnalyticsmanager,
            params.sharedPreferencesDraleto,
            params.draletoUtilsRefactor,
            params.permissionsManager,
            params.payWallViewModel,
            params.menuSharedViewModel,
            params.fragment,
        )
    }
}

/**
 * Draws one settings row: icon, name, one trailing element and an optional divider. The trailing
 * element is chosen in order: new badge if isNew, otherwise the premium icon if showPremiumIcon,
 * otherwise an arrow. A disabled row looks the same but has no click modifier, so taps do nothing.
 */
@Composable
fun SettingsItem(
    name: String,
    icon: Int,
    showDivider: Boolean = true,
    showPremiumIcon: Boolean = false,
    isNew: Boolean = false,
    enabled: Boolean = true,
    onClickListener: () -> Unit,
) {
    val colors = if (isSystemInDarkTheme()) DarkColors else LightColors

    Column {
        val rowModifier = Modifier.fillMaxWidth()
        // clickableItem is added only when enabled is true; otherwise the bare fillMaxWidth
        // modifier is used.
        Row(
            modifier = if (enabled) rowModifier.clickableItem { onClickListener() } else rowModifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(modifier = Modifier.width(15.dp))
            // contentDescription is built by appending the icon resource number to a fixed prefix.
            Image(
                painter = painterResource(icon),
                contentDescription = "nutritionSettings$icon",
                modifier = Modifier.size(24.dp),
            )
            Column {
                Row {
                    // Weight 8 against the trailing icon's weight 1 gives the name about eight
                    // ninths of the width left after the spacers; the unweighted badge is measured
                    // first, and the name takes whatever space remains.
                    Text(
                        text = name,
                        modifier = Modifier
                            .padding(start = 15.dp, top = 15.dp, bottom = 15.dp)
                            .weight(8f),
                        color = colors.primaryText,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(2131296258)),
                    )
                    // With isNew and showPremiumIcon both true, only the badge is drawn.
                    if (isNew) {
                        Text(
                            text = stringResource(2132020082),
                            modifier = Modifier
                                .background(colors.badgeBackground, RoundedCornerShape(50))
                                .padding(8.dp, 4.dp, 8.dp, 4.dp)
                                .align(Alignment.CenterVertically),
                            color = colorResource(2131099846),
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(2131296257)),
                        )
                    } else {
                        if (showPremiumIcon) {
                            Image(
                                painter = painterResource(2131233606),
                                contentDescription = "premium",
                                modifier = Modifier
                                    .weight(1f)
                                    .align(Alignment.CenterVertically),
                                colorFilter = ColorFilter.tint(colors.iconTint),
                            )
                        } else {
                            Image(
                                painter = painterResource(2131230969),
                                contentDescription = "arrow",
                                modifier = Modifier
                                    .weight(1f)
                                    .align(Alignment.CenterVertically),
                                colorFilter = ColorFilter.tint(colors.iconTint),
                            )
                        }
                    }
                    Spacer(modifier = Modifier.width(15.dp))
                }
                // The divider is inset 15 dp from the start; callers pass showDivider = false to
                // leave it out.
                if (showDivider) {
                    HorizontalDivider(
                        modifier = Modifier
                            .height(1.dp)
                            .padding(start = 15.dp),
                        thickness = 1.dp,
                        color = colors.divider,
                    )
                }
            }
        }
    }
}
