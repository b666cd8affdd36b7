/*
 * Renders the body of the create-food bottom sheet as a class that is invoked with the parent
 * ColumnScope. Each composition reads CreateFoodUIState from dataFlow to pick the title, the
 * submit label, which dialogs show and whether the loading overlay is drawn. User input leaves
 * through action objects built from viewModelRef, dataFlow and the two coroutine scopes; invoke
 * itself only reads dataFlow and never writes it. The scrollable form and the overlaid submit
 * button share one weighted Box, and a navigation-bar Spacer follows it in the parent column.
 */
package app.nutrition.createfood

import app.healthconnect2.LogEventTracker
import app.createfood.actions.CloseSheetAction
import app.createfood.actions.RefAction
import app.createfood.actions.ViewModelStateAction
import app.createfood.handlers.RefStateAction
import app.database.tab.DatabaseViewModel
import app.foods.actions.CreateFoodSubmitAction
import app.foods.handlers.PairAction
import app.foods.handlers.StateAction
import app.support.MessageStateHolder
import app.ui.buttons.AppButton as PrimaryButton
import app.ui.dialogs.ConfirmationDialog
import app.ui.feedback.MessageSnackbar
import app.ui.info.InfoDialog
import app.ui.loading.LoadingOverlay
import app.ui.theme.sheetTitleStyle
import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.SheetState

/**
 * The Ref.ObjectRef holders are handed to the action objects as holders, not as their current
 * element, so those actions receive the wrapper itself.
 */
class CreateFoodSheetContent(
    private val stateHolder: ScrollState,
    private val messageState: MessageStateHolder,
    private val viewModelRef: Ref.ObjectRef<DatabaseViewModel>,
    private val onContentAction: Function1<*, *>,
    private val dataFlow: MutableState<CreateFoodUIState>,
    private val sheetScope: CoroutineScope,
    private val sheetState: SheetState,
    private val userState: MutableState<User?>,
    private val navigationState: MutableState<*>,
    private val onSearchRef: Ref.ObjectRef<*>,
    private val onScanRef: Ref.ObjectRef<*>,
    private val analytics: LogEventTracker,
    private val lazyState: MutableState<*>,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
) {
    @Composable
    operator fun invoke(receiver: ColumnScope) {
        // weight is only reachable inside ColumnScope, hence with(receiver); the Box takes the
        // column's leftover height, which leaves room for the Spacer below it.
        Box(modifier = with(receiver) { Modifier.weight(1f) }.fillMaxSize()) {
            // The 100.dp bottom padding lets the last fields scroll clear of the submit button,
            // which is drawn over the bottom of this Box.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(stateHolder)
                    .padding(bottom = 100.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Sheet header: title with a close button
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 20.dp, end = 24.dp)
                ) {
                    // The font starts at 16sp and drops in 0.25sp steps, down to 12sp at the
                    // smallest, until the title fits on one line.
                    Text(
                        text = dataFlow.value.title,
                        modifier = Modifier.align(Alignment.Center),
                        color = colorResource(2131099847),
                        autoSize = TextAutoSize.StepBased(12.sp, 16.sp, 0.25.sp),
                        maxLines = 1,
                        style = sheetTitleStyle().copy(lineHeight = 20.sp)
                    )
                    // The close button is pinned to the end of the same header Box, so the
                    // centered title and the button share one row.
                    IconButton(
                        onClick = CloseSheetAction(viewModelRef, sheetScope, dataFlow, sheetState),
                        modifier = Modifier.align(Alignment.CenterEnd),
                        colors = IconButtonDefaults.iconButtonColors().copy(
                            contentColor = colorResource(2131099847)
                        ),
                        content = CreateFoodSheetSingletons.closeIcon
                    )
                }

                // Reading dataFlow.value during composition subscribes this composable, so a new
                // state value triggers recomposition.
                val state = dataFlow.value

                // A null user counts as not premium.
                val isPremium = userState.value?.isPremium() == true

                val viewModel = viewModelRef.element
                // remember keeps one StateAction instance across recompositions, instead of
                // building a new callback on each pass.
                val onStateAction = remember { StateAction(navigationState, 26) }

                // The method reference is bound to the view model held at this composition, and
                // NutritionActionHandler with id 0 logs section expand or collapse taps as
                // analytics events.
                CreateFoodContent(
                    state,
                    isPremium,
                    viewModel::setCreateFoodUIState,
                    onStateAction,
                    onContentAction,
                    RefStateAction(viewModelRef, dataFlow, 6),
                    NutritionActionHandler(viewModelRef, 0),
                    PairAction(onSearchRef, viewModelRef, 8),
                    RefAction(viewModelRef, 6),
                    RefStateAction(onScanRef, dataFlow, 5),
                    PairAction(analytics, lazyState, 9)
                )
            }

            // The label depends on isEditing, and the submit action receives the scroll state,
            // both scopes and the user state.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 10.dp),
                text = if (dataFlow.value.isEditing) {
                    stringResource(2132018335)
                } else {
                    stringResource(2132017946)
                },
                cornerPercent = 50,
                onClick = CreateFoodSubmitAction(
                    sheetScope,
                    viewModelRef,
                    dataFlow,
                    stateHolder,
                    coroutineScope,
                    context,
                    userState,
                    onSearchRef
                )
            )

            // The confirm, dismiss and outside-dismiss paths each get their own
            // ViewModelStateAction id, so each one can update the state differently.
            if (dataFlow.value.showExitDialog) {
                ConfirmationDialog(
                    title = stringResource(2132017953),
                    confirmText = stringResource(2132017952),
                    dismissText = stringResource(2132017951),
                    onConfirm = ViewModelStateAction(viewModelRef, dataFlow, 9),
                    onDismiss = ViewModelStateAction(viewModelRef, dataFlow, 10),
                    onDismissRequest = ViewModelStateAction(viewModelRef, dataFlow, 11)
                )
            }

            // The delete confirmation uses the same pattern with its own three ids, and it is the
            // only dialog here that passes a message.
            if (dataFlow.value.showDeleteDialog) {
                ConfirmationDialog(
                    title = stringResource(2132018301),
                    message = stringResource(2132018300),
                    confirmText = stringResource(2132022289),
                    dismissText = stringResource(2132017596),
                    onConfirm = ViewModelStateAction(viewModelRef, dataFlow, 12),
                    onDismiss = ViewModelStateAction(viewModelRef, dataFlow, 13),
                    onDismissRequest = ViewModelStateAction(viewModelRef, dataFlow, 14)
                )
            }

            // The info dialog takes its title and text from the state, so it shows whatever
            // content was stored there before showInfoDialog was set.
            if (dataFlow.value.showInfoDialog) {
                InfoDialog(
                    dataFlow.value.infoTitle,
                    dataFlow.value.infoMessage,
                    ViewModelStateAction(viewModelRef, dataFlow, 15)
                )
            }

            // collectAsState subscribes to messageFlow, so the snackbar recomposes with each new
            // message.
            MessageSnackbar(messageState.messageFlow.collectAsState().value)

            // The overlay is the last child of the Box, so it draws over both the form and the
            // submit button.
            if (dataFlow.value.isLoading) {
                LoadingOverlay(
                    text = if (dataFlow.value.isEditing) {
                        stringResource(2132018352)
                    } else {
                        stringResource(2132017982)
                    }
                )
            }
        }

        // Keeps the content above the navigation bar
        Spacer(
            modifier = Modifier.height(
                WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
            )
        )
    }
}
