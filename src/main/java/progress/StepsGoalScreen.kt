/*
 * Builds a screen as one full-height column: a status-bar spacer, an action bar with a back arrow,
 * an image, a headline and centred body text, then a primary button held at the bottom above the
 * navigation bar. The flag isDialogShownUltimos6Meses is shared with ComposeActionHandler and
 * DateStateUpdater, and it decides whether the labelled card dialog is composed. isEditMode and
 * searchState are shared by the lifecycle effect, the dialog's action and the button's click
 * runner, so all of them act on the same values.
 */
package progress

import app.ui.actions.ScreenActionRunner
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.zalretec.DateStateUpdater
import app.ui.buttons.AppButton as PrimaryButton
import app.callbacks5.CallbackInvoker
import chart.CenterSnapHelper
import com.bumptech.glide.d_2
import app.ui.compose.ManagerActionLambda
import dialogs.LabeledCardContent
import kotlin.jvm.internal.Ref
import app.menu.MenuViewModel
import app.nutrition.progress.CommonHelpers
import app.navigation.ComposeActionHandler
import screens.ProgressActionBar
import toolbar.NavigationIcon
import toolbar.ToolbarAction
import theme.AppTextStyles

@Composable
fun Content(
    onBack: () -> Unit,
    onAction: () -> Unit
) {
    val view = LocalView.current
    val activity = CommonHelpers.getActivityFromView(view, "getContext(...)")
    val context = LocalContext.current
    val lifeCicleOwner = LocalLifecycleOwner.current
    // Holds the activity-scoped view model for the action handler; stays empty without an activity.
    val viewModelRef = Ref.ObjectRef<MenuViewModel?>()
    if (activity != null) {
        viewModelRef.element = hiltViewModel<MenuViewModel>(activity)
    }
    // remember keeps these flags across recompositions but not across configuration changes; both
    // start false.
    val isDialogShownUltimos6Meses = remember { mutableStateOf(false) }
    val isEditMode = remember { mutableStateOf(false) }
    val textFieldState = remember { CommonHelpers.rememberFromContext(context) }
    val searchState = d_2.O()
    val scope = rememberCoroutineScope()
    // Built anew on every recomposition, together with viewModelRef, because neither is wrapped in
    // remember.
    val dialogHandler = ComposeActionHandler(context, viewModelRef, onAction, isDialogShownUltimos6Meses)

    // Keyed only on the lifecycle owner, the effect starts once and is disposed and restarted only
    // when the owner changes. Helpers built in later recompositions are not used until that
    // happens.
    DisposableEffect(
        lifeCicleOwner,
        CenterSnapHelper(lifeCicleOwner, scope, isEditMode, searchState, dialogHandler)
    )
    // The dialog exists only while the flag is true; setting it to false removes it on the next
    // recomposition.
    if (isDialogShownUltimos6Meses.value) {
        LabeledCardContent(
            context.getString(2132022699),
            context.getString(2132022141),
            context.getString(2132019144),
            context.getString(2132017596),
            ManagerActionLambda(searchState, isEditMode),
            remember { DateStateUpdater(isDialogShownUltimos6Meses) }
        )
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This spacer matches the status-bar inset so the action bar sits below it; for example, a
        // 24 dp status bar gives a 24 dp gap.
        Spacer(modifier = Modifier.height(WindowInsets.statusBars.asPaddingValues().calculateTopPadding()))
        ProgressActionBar(
            navigationIcon = NavigationIcon.ARROW,
            toolbarAction = ToolbarAction.EMPTY,
            onBackClick = remember(onBack) { CallbackInvoker(onBack) },
            title = "",
            titleFont = 2131296259
        )
        Image(
            painter = painterResource(id = 2131233672),
            contentDescription = "",
            modifier = Modifier
        )
        Spacer(modifier = Modifier.height(36.dp))
        val sPart1 = stringResource(2132021881)
        BasicText(
            text = sPart1,
            style = AppTextStyles.headline().copy(
                color = colorResource(2131099847),
                fontSize = 22.sp
            )
        )
        Spacer(modifier = Modifier.height(16.dp))
        val sPart2 = stringResource(2132021880)
        BasicText(
            text = sPart2,
            modifier = Modifier.padding(horizontal = 28.dp),
            style = AppTextStyles.body().copy(
                color = colorResource(2131101981),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 17.sp
            )
        )
        // weight(1f) takes all the height left in the Column, which pushes the button and the
        // bottom spacer to the bottom edge.
        Spacer(modifier = Modifier.weight(1f))
        PrimaryButton(
            modifier = Modifier.padding(horizontal = 20.dp),
            text = stringResource(2132021874),
            cornerPercent = 100,
            onClick = ScreenActionRunner(searchState, dialogHandler)
        )
        // This is the navigation-bar inset plus 15 dp; for example, a 48 dp bar gives 63 dp below
        // the button.
        Spacer(
            modifier = Modifier.height(
                WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + 15.dp
            )
        )
    }
}
