package progress.photo

import P0.X1_2
import P0.e4_2
import actions.ContextAction
import actions.PairAction
import actions.RowItemsAction
import actions.ScopeAction
import actions.SelectAction
import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import callbacks.StateCallback
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MetricPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import dialogs.Dialogs
import fonts.FontHelpers
import handlers.ClickHandler
import handlers.LauncherHandler
import handlers.ListItemsHandler
import handlers.StateHandler
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.YearMonth
import java.time.ZoneId
import java.util.Date
import java.util.WeakHashMap
import lambdas.ArgsRestart
import lazylists.LazyLists
import livedata.RuntimeHelpers
import locale.LocaleHelpers
import modifiers.ClickModifiers
import modifiers.Units
import navigation.NavHelpers
import outlines.ComposeOutlines
import app.misc.T0_2
import app.nutrition.progress.ProgressTrackerViewModel as ProgressViewModel
import progress.ViewModelHelpers
import res.ResourceHelpers
import restarts.ContentRestart
import settings.LanguageSettings
import snapshot.SnapshotHelpers
import theme.AppTextStyles as AppTypography
import user.UserViewModel
import app.weight.data.DateUtils
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Popup
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material3.SheetState
import androidx.compose.ui.text.TextStyle
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Resolves the host activity from the current view, takes the progress and user view models from
 * that activity, and collects their photo state, weights and user data. A Box holds a Column with
 * the header list and then either the empty-photos prompt or the month scroll list. On top of that
 * Column it conditionally draws the selection bar, the focused-photo card and the confirm dialog,
 * each driven by fields of the collected ProgressPhotosState. The handlers built here all get the
 * same progressViewModelRef, so each one reads the view model through that single holder.
 */
@Composable
fun WeightHistoryContent(
    photos: List<WeightImmutable>?,
    onEdit: () -> Unit,
    onDelete: () -> Unit
) {
    val noPhotos = emptyList<WeightImmutable>()
    val context = LocalContext.current
    // When no activity is found, both view models stay null and progressViewModelRef.element is never
    // set. Every state read below then falls back to null through safe calls, and handlers given
    // progressViewModelRef see a null d.
    val activity: e.l? = ViewModelHelpers.findActivity(
        LocalView.current,
        "getContext(...)"
    )
    // The holder is made on every composition and is filled only in the activity branch below.
    // StateCallback, SelectAction, PairAction, StateHandler and PhotoResultHandler all receive
    // this same object.
    val progressViewModelRef: Ref.ObjectRef<Any?> = Ref.ObjectRef()
    val userModel: ViewModel?
    if (activity == null) {
        userModel = null
    } else {
        // Both hiltViewModel calls pass the activity as the owner, so the view models are scoped
        // to the activity rather than to this composable, and both come from the same store.
        val progressModel = hiltViewModel<ProgressViewModel>(activity)
        progressViewModelRef.element = progressModel
        userModel = hiltViewModel<UserViewModel>(activity)
    }
    // progressViewModelRef.element is read again for each flow, and it holds a ProgressViewModel only
    // when an activity was found.
    val photosFlow: MutableStateFlow<Any?>? = (progressViewModelRef.element as ProgressViewModel?)?.photosState
    // collectAsState on a MutableStateFlow starts from the flow's current value, so the first
    // frame already sees the latest photo state.
    val photosState = if (photosFlow == null) null else photosFlow.collectAsState()
    val weightsFlow: StateFlow<Any?>? = (progressViewModelRef.element as ProgressViewModel?)?.weights
    val weightsState = if (weightsFlow == null) null else weightsFlow.collectAsState()
    val secondaryWeightsFlow: StateFlow<Any?>? = (progressViewModelRef.element as ProgressViewModel?)?.secondaryWeights
    val secondaryWeightsState = if (secondaryWeightsFlow == null) {
        null
    } else {
        secondaryWeightsFlow.collectAsState()
    }
    val userLiveData: LiveData<User>? = (userModel as UserViewModel?)?.user
    val userState = if (userLiveData == null) {
        null
    } else {
        // The LiveData's current value is the initial state, so a user that is already loaded is
        // visible on the first composition instead of null.
        userLiveData.observeAsState(userLiveData.value)
    }
    // The result of the started activity goes to PhotoResultHandler, which gets the weights state,
    // the user state and the view model holder. The launcher registration is kept across
    // recompositions, and the handler built in the latest composition is the one that receives the
    // result.
    val photoLauncher: ActivityResultLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult(), PhotoResultHandler(weightsState, userState, progressViewModelRef))
    val companion = Modifier
    val fillMaxSize: app.misc.G_2 = Modifier.fillMaxSize()
    val boxAlignment: j1.j_2 = Alignment.TopStart
    // Kept so the metric preferences further down are read from the same observed user state.
    val userValueState: State<*>? = userState
    Box(fillMaxSize, contentAlignment = boxAlignment, propagateMinConstraints = false) {
        val boxScope = p0.s_2.b
        Column(fillMaxSize, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            val insetsHolders: WeakHashMap<*, *> = T0_2.w
            Spacer(companion.height((p0.d_2.j(p0.s_2.f().f).c() + 5).dp))
            // A null photo list becomes an empty list only for the header, so the header's toggle
            // logic sees no entries.
            val shownPhotos = photos ?: noPhotos
            val headerState = photosState?.value as ProgressPhotosState?
            val title = stringResource(2132020809)
            // A new ClickHandler is stored when onEdit changes; otherwise the stored one is reused as is.
            val onIconClick: () -> Unit = remember(onEdit) {
                ClickHandler(23, onEdit)
            }
            // The title string is passed in the parameter named onView, and the StateCallback is
            // passed as the header's onDelete, which the header uses for its toggle.
            WeightEntriesList(
                shownPhotos, headerState, onIconClick, StateCallback(photosState, progressViewModelRef, 7), title, 0L
            )
            // Only a non-null empty list shows the prompt. A null list goes to
            // WeightScrollContainer as null, and so does a non-empty one. For example, with null
            // photos and no activity, the scroll container gets null weights, null state and null
            // preferences.
            if (photos != null && photos.isEmpty()) {
                WeightPhotoPrompt(companion.padding(top = 150.dp), photoLauncher)
            } else {
                val listState = photosState?.value as ProgressPhotosState?
                val metricPreferences: MetricPreferences? =
                    (userValueState?.value as User?)?.preferences?.metricPreferences
                // Metric preferences are null when there is no user state, no user yet, or no
                // preferences on the user. onDelete reaches the list only wrapped inside
                // SelectAction.
                WeightScrollContainer(
                    photos, listState, metricPreferences,
                    SelectAction(photosState, progressViewModelRef, onDelete, 11),
                    PairAction(photosState, progressViewModelRef, 11)
                )
            }
        }
        // The count of selected weights is 0 when the state, the photo state or the selected list
        // is missing. It drives the bar's label and the button colours, with 2 as the threshold.
        val size = (photosState?.value as ProgressPhotosState?)?.selectedWeights?.size ?: 0
        // Bottom bar shown while photos are being selected
        if (photosState != null) {
            val selectionState = photosState.value as ProgressPhotosState?
            if (selectionState != null && selectionState.isSelecting) {
                // Built from a full-width modifier placed with Alignment.BottomCenter in the outer
                // box, so it sits over the Column rather than inside it.
                val barModifier: Modifier = p0.d_2.I(
                    h0.y_2.g(
                        boxScope.e(companion.fillMaxWidth(), Alignment.BottomCenter),
                        colorResource(2131101639),
                        RectangleShape
                    ),
                    0f, 12f, 0f, p0.d_2.j(p0.s_2.f().e).a() + 15, 5
                )
                val verticalAlignment: Alignment.Vertical = Alignment.CenterVertically
                Row(barModifier, horizontalArrangement = Arrangement.Start, verticalAlignment = verticalAlignment) {
                    // remaining is the number of further picks needed to reach two. With size 0 it
                    // is 2 and the label takes the count 2. With size 1 the count is 1. With size
                    // 2 or 3, remaining is 0 or -1, max is 0, and the other label, which has no
                    // count, is used.
                    val remaining = 2 - size
                    val max = Math.max(remaining, 0)
                    val horizontalPadding = 18f
                    val labelModifier = companion.padding(start = horizontalPadding.dp)
                    val label: String
                    if (max > 0) {
                        label = stringResource(
                            2132017692, Math.max(remaining, 0)
                        )
                    } else {
                        label = stringResource(2132017693)
                    }
                    val defaultStyle = TextStyle.Default
                    BasicText(label, modifier = labelModifier, style = U1.X.a(
                            AppTypography.defaultStyle(), colorResource(2131099847),
                            14.sp, null, null, 0L, null, 0, 0L, null, null, 16777212
                        ))
                    if (!(1.0f > 0.0)) {
                        q0.a_2.a("invalid weight; must be greater than zero")
                    }
                    Spacer(p0.k0_2(1.0f, true))
                    // Exactly one of two colour resources goes through h0.y_2.g with the 100 dp
                    // rounded shape. The first applies when size is at least 2, the second when
                    // size is below 2.
                    var buttonModifier: Modifier = companion.padding(end = horizontalPadding.dp)
                    if (size >= 2) {
                        buttonModifier = buttonModifier.l(
                            h0.y_2.g(companion, colorResource(2131099968), RoundedCornerShape(100.dp))
                        )
                    }
                    val styledButtonModifier: Modifier = if (size < 2) {
                        buttonModifier.l(h0.y_2.g(companion, colorResource(2131099925), RoundedCornerShape(100.dp)))
                    } else {
                        buttonModifier
                    }
                    // The click modifier is attached for any size, including below 2. Only the
                    // colours change with the count. The click goes to StateHandler along with the
                    // photo state, the secondary weights state, the view model holder and the
                    // context.
                    val clickableButton: Modifier = ClickModifiers.clickableNoRipple(
                        styledButtonModifier,
                        StateHandler(photosState, secondaryWeightsState, progressViewModelRef, context, 6)
                    )
                    Box(clickableButton, contentAlignment = boxAlignment, propagateMinConstraints = false) {
                        val buttonTextModifier = companion.padding(horizontal = 14.dp, vertical = 13.5.dp)
                        val buttonText = stringResource(2132017673)
                        val textStyle = LocalTextStyle.current
                        val buttonTextColor: Color
                        // With fewer than two selected, the text colour is built from colour
                        // resource 2131099847 and the factor 0.3. From two on, a different colour
                        // resource is used.
                        if (size < 2) {
                            buttonTextColor = q1.r_2.c(colorResource(2131099847), 0.3f)
                        } else {
                            buttonTextColor = colorResource(2131099846)
                        }
                        val buttonTextSize = 14.sp
                        val fonts = RuntimeHelpers.singletonList(FontHelpers.font(2131296259))
                        BasicText(buttonText, modifier = buttonTextModifier, style = U1.X.a(
                                textStyle, buttonTextColor, buttonTextSize, null, Y1.l(fonts), 0L, null, 0, 0L, null, null,
                                16777180
                            ))
                    }
                }
            }
        }
        // The card is composed only while a focused weight exists. The weight and bounds are then
        // read again. WeightDetailCard draws nothing if the bounds are null, so a focused weight
        // without bounds shows no card.
        val focusedWeight = (photosState?.value as ProgressPhotosState?)?.focusedWeight
        if (focusedWeight != null) {
            val weight = (photosState?.value as ProgressPhotosState?)?.focusedWeight
            val bounds = (photosState?.value as ProgressPhotosState?)?.focusedBounds
            // The first callback becomes the popup's dismiss request through ScopeAction inside
            // WeightDetailCard. The ContextAction and the second StateCallback are passed on to
            // the popup content.
            WeightDetailCard(
                weight, bounds,
                StateCallback(progressViewModelRef, photosState, 3),
                ContextAction(photosState, secondaryWeightsState, context, 18),
                StateCallback(progressViewModelRef, photosState, 4)
            )
        }
        // The dialog exists only while showDialog is set on a non-null state. Its two callbacks
        // share the same state and holder and differ only in argument order and their last number.
        if (photosState != null) {
            val dialogState = photosState.value as ProgressPhotosState?
            if (dialogState != null && dialogState.showDialog) {
                val dialogTitle = stringResource(2132017680)
                val dialogMessage = stringResource(2132017679)
                val confirmText = stringResource(2132017678)
                val primaryColor = colorResource(2131102123)
                val secondaryColor = colorResource(2131102035)
                Dialogs.confirmDialog(
                    dialogTitle, dialogMessage, confirmText, stringResource(2132017596),
                    StateCallback(photosState, progressViewModelRef, 5),
                    StateCallback(progressViewModelRef, photosState, 6),
                    null, false, false, secondaryColor, primaryColor, 0L, 0L, 0L, null
                )
            }
        }
    }
}

/**
 * Shows a popup menu for one weight entry, positioned from the given bounds rectangle and two
 * offsets. A menu flag starting at false, a coroutine scope and a once-launched
 * MenuVisibilityEffect are set up first. The popup is added only when both the entry and the
 * bounds are present. The flag and the scope go to the dismiss handler, and the flag also goes to
 * the popup content and to the effect, so all of them act on the same visibility value. The
 * parameter named trackingPreferences is the bounds Rect.
 */
@Composable
fun WeightDetailCard(
    entry: WeightImmutable?,
    trackingPreferences: Rect?,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onView: () -> Unit
) {
        val context = LocalContext.current
        val largeOffset = com.bumptech.glide.d_2.Y(18)
        val smallOffset = com.bumptech.glide.d_2.Y(16)
        // Created once per entry into composition and shared by the effect, the dismiss handler
        // and the popup content.
        val menuState: MutableState<*> = remember {
            mutableStateOf(false)
        }
        val coroutineScope: CoroutineScope = rememberCoroutineScope()
        val effectKey = Unit
        val effect = remember {
            MenuVisibilityEffect(menuState, null)
        } as suspend CoroutineScope.() -> Unit
        // The key is Unit, so the effect starts once when the card enters composition and is not
        // restarted by recomposition. Because it is remembered, the same effect instance is used
        // every time.
        LaunchedEffect(effectKey, effect)
        // The menu flag, coroutine scope and effect are stored above the check, so they keep the
        // same order whether or not an entry is present.
        if (entry == null || trackingPreferences == null) {
            return
        }
        val properties = l2.B(true, 8)
        // The dismiss request is ScopeAction, which holds the coroutine scope, the menu flag and
        // onEdit. The content lambda builds a PhotoPopupContent and then invokes it.
        Popup(
            PhotoPopupPositionProvider(trackingPreferences, smallOffset, largeOffset),
            ScopeAction(coroutineScope, menuState, onEdit, 2),
            properties,
            { PhotoPopupContent(menuState, context, entry, onDelete, onView, 0)() }
        )
}

/**
 * Draws the empty-state prompt: an image, a title, a message and a rounded button whose text
 * starts the given launcher through LauncherHandler. The parameter named uiState is the caller's
 * Modifier, which this composable extends to full width with 50 dp horizontal padding.
 */
@Composable
fun WeightPhotoPrompt(
    uiState: Modifier,
    responsePackagePhoto: ActivityResultLauncher
) {
        val context = LocalContext.current
        val columnModifier: Modifier = uiState.fillMaxWidth().padding(horizontal = 50.dp)
        val horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally
        Column(columnModifier, verticalArrangement = Arrangement.Center, horizontalAlignment = horizontalAlignment) {
            val companion = Modifier
            val imageModifier: Modifier = companion.size(146.dp)
            Image(painterResource(2131232777), contentDescription = "", modifier = imageModifier)
            BasicText(stringResource(2132020807), style = U1.X.a(
                    LocalTextStyle.current, colorResource(2131099847),
                    18.sp, null,
                    ResourceHelpers.fontFamily(FontHelpers.font(2131296259)), 0L, null, 3, 0L, null, null, 16744412
                ))
            Spacer(companion.height(8.dp))
            val messageModifier: Modifier = companion.padding(horizontal = 20.dp)
            BasicText(stringResource(2132020808), modifier = messageModifier, style = U1.X.a(
                    AppTypography.defaultStyle(), colorResource(2131101637),
                    16.sp, null, null, 0L, null, 3, 0L, null, null, 16744444
                ))
            Spacer(companion.height(32.dp))
            val buttonModifier: Modifier = p0.d_2.F(
                h0.y_2.g(companion, colorResource(2131099968), RoundedCornerShape(100.dp)), 24f, 16f
            )
            Box(buttonModifier, contentAlignment = Alignment.TopStart, propagateMinConstraints = false) {
                // The click modifier goes on the text inside the box, not on the box, so only the
                // text's own bounds respond to taps.
                val clickableText: Modifier = ClickModifiers.clickableNoRipple(
                    companion, LauncherHandler(context, responsePackagePhoto, 1)
                )
                val buttonText = stringResource(2132020805)
                val buttonFontFamily: Y1.l = AppTypography.fontFamily
                val buttonTextSize = 28.sp
                BasicText(buttonText, modifier = clickableText, style = U1.X.a(
                        U1.X(0L, buttonTextSize, null, buttonFontFamily, 0L, null, 0, 0, 0L, null, null, 16777181),
                        colorResource(2131099846), 16.sp, null, null, 0L, null,
                        3, 0L, null, null, 16744444
                    ))
            }
        }
}

/**
 * Draws the header row for the photo history. It has a left icon wired to onEdit, a centred title
 * taken from the onView string, and, when there are photos, a right toggle wired to onDelete. The
 * toggle's text, colour and shaped styling depend on whether the state exists and on its
 * isSelecting flag. The click handlers are remembered per callback, so new lambdas from the caller
 * rebuild them.
 */
@Composable
fun WeightEntriesList(
    photos: List<WeightImmutable>,
    trackingPreferences: ProgressPhotosState?,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onView: String,
    currentCardWidth: Long
) {
    val titleSize = 15.sp
    val companion = Modifier
    val headerModifier: Modifier = companion.fillMaxWidth()
    val headerAlignment: j1.j_2 = Alignment.Center
    Box(headerModifier, contentAlignment = headerAlignment, propagateMinConstraints = false) {
        val boxScope = p0.s_2.b
        val iconAligned: Modifier = boxScope.e(companion, Alignment.CenterStart)
        val edgePadding = 8f
        val iconModifier: Modifier = iconAligned.padding(start = edgePadding.dp)
        // Rebuilt when onEdit changes.
        val onIconClick: () -> Unit = remember(onEdit) {
            ClickHandler(21, onEdit)
        }
        val clickableIcon: Modifier = ClickModifiers.clickableNoRipple(iconModifier, onIconClick)
        val icon: Painter = painterResource(2131232450)
        val iconTint = colorResource(2131099847)
        Image(icon, contentDescription = "", modifier = clickableIcon, colorFilter = q1.k_2(iconTint, 5))
        val titleModifier: Modifier = boxScope.e(companion, headerAlignment)
        Row(titleModifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            val localTextStyle: ProvidableCompositionLocal<TextStyle> = LocalTextStyle
            Text(onView, style = U1.X.a(
                    localTextStyle.current, colorResource(2131099847), titleSize, null,
                    ResourceHelpers.fontFamily(FontHelpers.font(2131296259)), 0L, null, 3, 0L, null, null, 16744412
                ))
        }
        // An empty list hides the toggle entirely, so there is nothing to select when there are no
        // photos.
        if (photos.isNotEmpty()) {
            var toggleModifier: Modifier = boxScope.e(companion, Alignment.CenterEnd).padding(top = 2.dp, end = edgePadding.dp)
            // The rounded styling is added only for a non-null state that is not selecting. A null
            // state gets no styling.
            if (trackingPreferences != null && !trackingPreferences.isSelecting) {
                toggleModifier = toggleModifier.l(
                    h0.y_2.g(companion, colorResource(2131099968), RoundedCornerShape(100.dp))
                )
            }
            // The same rule applies to onDelete.
            val onToggleClick: () -> Unit = remember(onDelete) {
                ClickHandler(22, onDelete)
            }
            val clickableToggle: Modifier = ClickModifiers.clickableNoRipple(toggleModifier, onToggleClick)
            Box(clickableToggle, contentAlignment = Alignment.TopStart, propagateMinConstraints = false) {
                val toggleTextModifier: Modifier = companion.padding(horizontal = 14.dp, vertical = 13.5.dp)
                val textGroupKey: Int
                val textResource: Int
                // Not selecting picks text 2132017673. Selecting, or a null state, picks
                // 2132017596.
                if (trackingPreferences != null && !trackingPreferences.isSelecting) {
                    textGroupKey = -516548148
                    textResource = 2132017673
                } else {
                    textGroupKey = -516546654
                    textResource = 2132017596
                }
                val toggleText = stringResource(textResource)
                val textStyle = localTextStyle.current
                val colorGroupKey: Int
                val colorResource: Int
                // Only a non-null selecting state picks colour 2131099847. A null state therefore
                // shows the selecting text with the non-selecting colour.
                if (trackingPreferences != null && trackingPreferences.isSelecting) {
                    colorGroupKey = -516541242
                    colorResource = 2131099847
                } else {
                    colorGroupKey = -516539937
                    colorResource = 2131099846
                }
                val toggleTextColor = colorResource(colorResource)
                val toggleTextSize = 14.sp
                val fonts = RuntimeHelpers.singletonList(FontHelpers.font(2131296259))
                BasicText(toggleText, modifier = toggleTextModifier, style = U1.X.a(textStyle, toggleTextColor, toggleTextSize, null, Y1.l(fonts), 0L, null, 0, 0L, null, null, 16777180))
            }
        }
    }
}

/**
 * Draws one month block. It has a header with the formatted month and the photo count, followed by
 * a horizontal lazy row of that month's entries that have images. The filtered list is remembered
 * per weights list and shared by the count and the row. Row items come from RowItemsAction, which
 * gets the list, the photo state, the metric preferences, both callbacks and the context.
 */
@Composable
fun MonthWeightSection(
    index: Int,
    monthYear: MonthPhotos,
    trackingPreferences: ProgressPhotosState?,
    preferences: MetricPreferences?,
    onEdit: Function1<*, *>,
    onDelete: Function2<*, *, *>
) {
    // The pattern gives the short month name and the four-digit year, in the locale of the app's
    // language setting rather than the device locale.
    val format: DateFormat = SimpleDateFormat("MMM yyyy", LocaleHelpers.localeOf(LanguageSettings.language))
    // The first day of the month at midnight in the system zone is turned into a Date.
    // SimpleDateFormat formats in the default time zone, so the label shows that same month.
    val date = Date.from(monthYear.month.atDay(1).atStartOfDay(ZoneId.systemDefault()).toInstant())
    val monthLabel = format.format(date)
    val context = LocalContext.current
    val weights = monthYear.weights
    val photoWeights: SnapshotStateList<*> = remember(weights) {
        // Only entries with at least one image are kept, so both the header count and the row skip
        // weights without photos. The list is rebuilt when weights changes or
        // nothing has been stored yet.
        SnapshotHelpers.toStateList(weights.filter { it.images.isNotEmpty() })
    }
    val companion = Modifier
    Column(companion, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        val horizontalPadding = 18f
        val headerModifier: Modifier = companion.fillMaxWidth().padding(start = horizontalPadding.dp, end = horizontalPadding.dp)
        Row(headerModifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            val localTextStyle: ProvidableCompositionLocal<TextStyle> = LocalTextStyle
            BasicText(monthLabel, style = U1.X.a(
                    localTextStyle.current, colorResource(2131101641),
                    14.sp, null, ResourceHelpers.fontFamily(FontHelpers.font(2131296258)), 0L,
                    null, 0, 0L, null, null, 16777180
                ))
            if (!(1.0f > 0.0)) {
                q0.a_2.a("invalid weight; must be greater than zero")
            }
            Spacer(p0.k0_2(1.0f, true))
            BasicText(ComposeOutlines.joinCount(photoWeights.size, " ", stringResource(2132020810)), style = U1.X.a(
                    localTextStyle.current, colorResource(2131101641),
                    14.sp, null, ResourceHelpers.fontFamily(FontHelpers.font(2131296258)), 0L,
                    null, 0, 0L, null, null, 16777180
                ))
        }
        Spacer(companion.height(15.dp))
        // The row is fed the filtered, remembered list, not monthYear.weights. onDelete is passed
        // before onEdit.
        LazyLists.lazyRow(
            companion, null, null, null, null, null, false, null,
            RowItemsAction(photoWeights, trackingPreferences, preferences, onDelete, onEdit, context)
        )
        Spacer(companion.height(32.dp))
    }
}

/**
 * Fills the space with a lazy column that has 10 dp of top padding. ListItemsHandler gets the
 * weights, which may be null, along with the photo state, the metric preferences and both actions,
 * and supplies the items.
 */
@Composable
fun WeightScrollContainer(
    weights: List<WeightImmutable>?,
    uiState: ProgressPhotosState?,
    userPreferences: MetricPreferences?,
    onUploadImage: SelectAction,
    onViewDetails: PairAction
) {
    LazyLists.lazyColumn(
        Modifier.fillMaxSize().padding(top = 10.dp), null, p0.d_2.g(0f, 0f, 0f, 60f, 7), false, null, null, null, false,
        null, ListItemsHandler(weights, uiState, userPreferences, onUploadImage, onViewDetails, 7)
    )
}

/**
 * Shows the photo sheet. It collects the photo state, keeps a sheet state that skips the partially
 * expanded position, and reruns SheetStatusEffect whenever sheetStatus changes. Only while the
 * status is OPEN does it collect both weight maps, group the photo entries by month, create a nav
 * controller, and start the scroll effect. In that state it also passes everything to X1_2.a with
 * PhotoSheetContent as the content. When the status is not OPEN, those states leave composition
 * and are rebuilt on the next open.
 */
@Composable
fun WeightTrackingScreen(
    viewModel: ProgressViewModel
) {
    val photosFlow: MutableStateFlow<Any?>? = viewModel.photosState
    val photosState = if (photosFlow == null) null else photosFlow.collectAsState()
    // The full display height in pixels, converted by Units.pxToDp, is passed to the sheet as its
    // height value.
    val sheetHeight = Units.pxToDp(
        LocalResources.current.displayMetrics.heightPixels
    )
    // The argument true skips the partially expanded state, so the sheet moves only between hidden
    // and expanded.
    val sheetState: SheetState = rememberModalBottomSheetState(true)
    val sheetStatus = (photosState?.value as ProgressPhotosState?)?.sheetStatus
    // Remembered per photo state and sheet state. The LaunchedEffect below is keyed on
    // sheetStatus, so each status change cancels the running effect and starts it again.
    val statusEffect = remember(photosState, sheetState) {
        SheetStatusEffect(null, sheetState, photosState)
    } as suspend CoroutineScope.() -> Unit
    LaunchedEffect(sheetStatus, statusEffect)
    val currentStatus = (photosState?.value as ProgressPhotosState?)?.sheetStatus
    if (currentStatus != PhotoSheetStatus.OPEN) {
    } else {
        // Used as the value each collected map state holds before its flow is first collected.
        val noWeights = emptyMap<Any?, Any?>()
        val weightsFlow: StateFlow<Any?>? = viewModel.weights
        val weightsState: State<*>? = if (weightsFlow == null) {
            null
        } else {
            weightsFlow.collectAsState(noWeights)
        }
        val secondaryWeightsFlow: StateFlow<Any?>? = viewModel.secondaryWeights
        val secondaryWeightsState: State<*>? = if (secondaryWeightsFlow == null) {
            null
        } else {
            secondaryWeightsFlow.collectAsState(noWeights)
        }
        // Reaching this branch requires currentStatus to equal OPEN, which cannot happen when
        // photosState is null, so the non-null assertion on photosState below is always met here.
        val weightsMap = weightsState?.value as Map<*, *>?
        val currentState = photosState!!.value as ProgressPhotosState?
        val secondaryWeightsMap = secondaryWeightsState?.value as Map<*, *>?
        // The stored months are rebuilt on a change in weightsMap,
        // currentState or secondaryWeightsMap, or when nothing has been stored yet.
        val monthsState: MutableState<*> = remember(secondaryWeightsMap, weightsMap, currentState) {
            val months: List<MonthPhotos>?
            if (photosState.value as ProgressPhotosState? != null) {
                val allWeights: List<WeightImmutable> =
                    (weightsState?.value as Map<*, *>?)?.map { entry -> entry.value as WeightImmutable }
                        ?: emptyList()
                // Photos grouped by month, sorted by the month comparator
                months = allWeights
                    .filter { it.images.isNotEmpty() }
                    .groupBy { YearMonth.from(DateUtils.toLocalDate(it.registrationDateUTC)) }
                    .mapValues { entry -> entry.value.map { it } }
                    .toSortedMap(YearMonthComparator())
                    .map { entry -> MonthPhotos(entry.key, entry.value) }
            } else {
                months = null
            }
            // A new state object is created each time a key changes, not updated in place.
            // PhotoSheetContent receives the new object on recomposition.
            mutableStateOf(months)
        }
        val navController: n5.g_2 = NavHelpers.rememberNavController(arrayOf<n5.l>(PhotoNavigator))
        val coroutineScope: CoroutineScope = rememberCoroutineScope()
        // The effect restarts only when scrollKey or the months list changes. A
        // ScrollToMonthEffect is built on every composition, but only the instance present at a
        // restart runs.
        val latestState = photosState.value as ProgressPhotosState?
        LaunchedEffect(latestState?.scrollKey, monthsState.value as List<*>?, ScrollToMonthEffect(photosState, navController, viewModel, null))
        val containerColor = colorResource(2131102124)
        val sheetShape: q1.L = RectangleShape
        // The first argument is a StateHandler holding the scope, the sheet state, the view model
        // and the photo state. The content lambda builds a PhotoSheetContent with the nav
        // controller, the months state, the view model and the photo state, then invokes it.
        X1_2.a(
            StateHandler(coroutineScope, sheetState, viewModel, photosState, 7), null, sheetState, sheetHeight, false,
            sheetShape, containerColor, 0L, 0f, 0L, null, PhotoSheetSingletons.sheetSlot, null,
            { PhotoSheetContent(navController, monthsState, viewModel, photosState)() }
        )
    }
}
