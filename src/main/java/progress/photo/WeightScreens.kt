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
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.ViewModelKt
import callbacks.StateCallback
import colors.ColorHelpers
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MetricPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import dialogs.Dialogs
import fonts.FontHelpers
import groupoutlines.ColorOutlines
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
import launchers.LauncherHelpers
import lazylists.LazyLists
import livedata.RuntimeHelpers
import locale.LocaleHelpers
import modifiers.ClickModifiers
import modifiers.Units
import navigation.NavHelpers
import outlines.ComposeOutlines
import app.misc.T0_2
import painters.PainterHelpers
import app.nutrition.progress.ProgressTrackerViewModel as ProgressViewModel
import progress.ViewModelHelpers
import res.ResourceHelpers
import restartgroups.GroupOutlines
import restarts.ContentRestart
import settings.LanguageSettings
import snapshot.SnapshotHelpers
import unnamed.AppTypography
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
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.dp
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material3.SheetState
import androidx.compose.ui.text.TextStyle

/**
 * Weight-photo history: a header, then either the empty prompt or the month list. The selection
 * bar, the focused-weight card and the delete dialog sit on top, each driven by
 * ProgressPhotosState.
 */
fun WeightHistoryContent(
    photos: List<WeightImmutable>?,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    composer: Composer,
    changed: Int
) {
    val composerImpl = composer as Composer
    composerImpl.startRestartGroup(-568171243)
    val dirty = changed or (if (composerImpl.changedInstance(onEdit)) 32 else 16) or (if (composerImpl.changedInstance(onDelete)) 256 else 128)
    val noPhotos = emptyList<WeightImmutable>()
    val context = composerImpl.consume(AndroidCompositionLocals_androidKt.b) as Context
    // When no activity is found, both view models stay null and progressViewModelRef.element is never
    // set. Every state read below then falls back to null through safe calls, and handlers given
    // progressViewModelRef see a null d.
    val activity: e.l? = ViewModelHelpers.findActivity(
        composerImpl.consume(AndroidCompositionLocals_androidKt.f) as View,
        "getContext(...)"
    )
    val progressViewModelRef: Ref.ObjectRef<Any?> = ViewModelHelpers.startRefGroup(835902871, composerImpl)
    val userModel: ViewModel?
    if (activity == null) {
        userModel = null
    } else {
        val progressModel = ViewModelKt.viewModel(
            ProgressViewModel::class.java, activity, null,
            ViewModelHelpers.hiltFactory(composerImpl, 1890788296, activity, composerImpl, 1729797275),
            activity.defaultViewModelCreationExtras, composerImpl, 36936, 0
        )
        composerImpl.endReplaceGroup()
        composerImpl.endReplaceGroup()
        progressViewModelRef.element = progressModel
        userModel = ViewModelKt.viewModel(
            UserViewModel::class.java, activity, null,
            ViewModelHelpers.hiltFactory(composerImpl, 1890788296, activity, composerImpl, 1729797275),
            activity.defaultViewModelCreationExtras, composerImpl, 36936, 0
        )
        composerImpl.endReplaceGroup()
        composerImpl.endReplaceGroup()
    }
    composerImpl.endReplaceGroup()
    // progressViewModelRef.element is read again for each flow, and it holds a ProgressViewModel only
    // when an activity was found.
    val photosFlow: MutableStateFlow<Any?>? = (progressViewModelRef.element as ProgressViewModel?)?.photosState
    composerImpl.startReplaceGroup(835910493)
    val photosState = if (photosFlow == null) null else T0.t_2.p(photosFlow, composerImpl, 8)
    composerImpl.endReplaceGroup()
    val weightsFlow: StateFlow<Any?>? = (progressViewModelRef.element as ProgressViewModel?)?.weights
    composerImpl.startReplaceGroup(835913117)
    val weightsState = if (weightsFlow == null) null else T0.t_2.p(weightsFlow, composerImpl, 8)
    composerImpl.endReplaceGroup()
    val secondaryWeightsFlow: StateFlow<Any?>? = (progressViewModelRef.element as ProgressViewModel?)?.secondaryWeights
    composerImpl.startReplaceGroup(835916029)
    val secondaryWeightsState = if (secondaryWeightsFlow == null) {
        null
    } else {
        T0.t_2.p(secondaryWeightsFlow, composerImpl, 8)
    }
    composerImpl.endReplaceGroup()
    val userLiveData: LiveData<User>? = (userModel as UserViewModel?)?.user
    composerImpl.startReplaceGroup(835918333)
    val userState = if (userLiveData == null) {
        null
    } else {
        // The LiveData's current value is passed as the starting value, so an already loaded user
        // is available from the first pass.
        RuntimeHelpers.observeAsState(userLiveData, userLiveData.value, composerImpl, 8)
    }
    composerImpl.endReplaceGroup()
    val photoLauncher: ActivityResultLauncher = LauncherHelpers.rememberLauncher(
        androidx.fragment.app.X(false),
        PhotoResultHandler(weightsState, userState, progressViewModelRef),
        composerImpl,
        8
    )
    val companion = Modifier
    val fillMaxSize: app.misc.G_2 = Modifier.fillMaxSize()
    val boxAlignment: j1.j_2 = Alignment.TopStart
    val boxPolicy: MeasurePolicy = p0.p_2.d(boxAlignment, false)
    val boxHash = composerImpl.compositeKeyHashCode.hashCode()
    val boxLocals: CompositionLocalMap = composerImpl.currentCompositionLocalMap
    val boxModifier: Modifier = j1.a_2.c(composerImpl, fillMaxSize)
    val nodeFactory: J1.f_2 = J1.g_2.b
    composerImpl.startReusableNode()
    if (composerImpl.inserting) {
        composerImpl.createNode(nodeFactory)
    } else {
        composerImpl.useNode()
    }
    val setMeasurePolicy: J1.e_2 = J1.g_2.f
    T0.t_2.K(setMeasurePolicy, composerImpl, boxPolicy)
    val setResolvedLocals: J1.e_2 = J1.g_2.e
    T0.t_2.K(setResolvedLocals, composerImpl, boxLocals)
    val boxedHash: Int = boxHash
    val setCompositeKeyHash: J1.e_2 = J1.g_2.g
    T0.t_2.A(composerImpl, boxedHash, setCompositeKeyHash)
    val applyHash: J1.d_2 = J1.g_2.h
    T0.t_2.G(composerImpl, applyHash)
    val userValueState: State<*>? = userState
    val setModifier: J1.e_2 = J1.g_2.d
    T0.t_2.K(setModifier, composerImpl, boxModifier)
    val boxScope = p0.s_2.b
    val columnPolicy: MeasurePolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, composerImpl, 0)
    val columnHash = composerImpl.compositeKeyHashCode.hashCode()
    val columnLocals: CompositionLocalMap = composerImpl.currentCompositionLocalMap
    val columnModifier: Modifier = j1.a_2.c(composerImpl, fillMaxSize)
    composerImpl.startReusableNode()
    if (composerImpl.inserting) {
        composerImpl.createNode(nodeFactory)
    } else {
        composerImpl.useNode()
    }
    T0.t_2.K(setMeasurePolicy, composerImpl, columnPolicy)
    T0.t_2.K(setResolvedLocals, composerImpl, columnLocals)
    ComposeOutlines.setCompositeHash(columnHash, composerImpl, setCompositeKeyHash, composerImpl, applyHash)
    T0.t_2.K(setModifier, composerImpl, columnModifier)
    val insetsHolders: WeakHashMap<*, *> = T0_2.w
    p0.d_2.h(composerImpl, companion.height((p0.d_2.j(p0.s_2.f(composerImpl).f, composerImpl).c() + 5).dp))
    // Null is treated as empty for the header, so its select toggle, which needs a non-empty list,
    // is hidden.
    val shownPhotos = photos ?: noPhotos
    val headerState = photosState?.value as ProgressPhotosState?
    val title = ResourceHelpers.string(composerImpl, 2132020809)
    composerImpl.startReplaceGroup(27888122)
    // This is true only when the onEdit term contributed 32 and changed has neither bit 16 nor bit
    // 64. For example, with changed 0 and composerImpl.i(onEdit) true, dirty and 0x70 is 32. Then
    // a new ClickHandler is stored; otherwise the value from composerImpl.U() is reused as is.
    val onEditChanged = (dirty and 0x70) == 32
    var iconClickValue = composerImpl.rememberedValue()
    if (onEditChanged || iconClickValue === T0.l.a) {
        iconClickValue = ClickHandler(23, onEdit)
        composerImpl.updateRememberedValue(iconClickValue)
    }
    val onIconClick = iconClickValue as () -> Unit
    composerImpl.endReplaceGroup()
    WeightEntriesList(
        shownPhotos, headerState, onIconClick, StateCallback(photosState, progressViewModelRef, 7), title, 0L,
        composerImpl, 456
    )
    // Only a non-null empty list shows the prompt. A null list falls through to
    // WeightScrollContainer and reaches it as null, while the header above already received it as
    // an empty list.
    if (photos != null && photos.isEmpty()) {
        composerImpl.startReplaceGroup(865595890)
        WeightPhotoPrompt(companion.padding(top = 150.dp), photoLauncher, composerImpl, 70)
        composerImpl.endReplaceGroup()
    } else {
        composerImpl.startReplaceGroup(865874518)
        val listState = photosState?.value as ProgressPhotosState?
        val metricPreferences: MetricPreferences? =
            (userValueState?.value as User?)?.preferences?.metricPreferences
        WeightScrollContainer(
            photos, listState, metricPreferences,
            SelectAction(photosState, progressViewModelRef, onDelete, 11),
            PairAction(photosState, progressViewModelRef, 11),
            composerImpl, 584
        )
        composerImpl.endReplaceGroup()
    }
    composerImpl.endNode()
    // size is 0 when there is no state or no selectedWeights, which keeps the bar in its below-two
    // styling.
    val size = (photosState?.value as ProgressPhotosState?)?.selectedWeights?.size ?: 0
    // Bottom bar shown while photos are being selected
    composerImpl.startReplaceGroup(-851896858)
    if (photosState != null) {
        val selectionState = photosState.value as ProgressPhotosState?
        if (selectionState != null && selectionState.isSelecting) {
            val barModifier: Modifier = p0.d_2.I(
                h0.y_2.g(
                    boxScope.e(companion.fillMaxWidth(), Alignment.BottomCenter),
                    ColorHelpers.color(composerImpl, 2131101639),
                    RectangleShape
                ),
                0f, 12f, 0f, p0.d_2.j(p0.s_2.f(composerImpl).e, composerImpl).a() + 15, 5
            )
            val verticalAlignment: Alignment.Vertical = Alignment.CenterVertically
            val rowPolicy: MeasurePolicy = p0.z0_2.a(Arrangement.Start, verticalAlignment, composerImpl, 48)
            val rowHash = composerImpl.compositeKeyHashCode.hashCode()
            val rowLocals: CompositionLocalMap = composerImpl.currentCompositionLocalMap
            val rowModifier: Modifier = j1.a_2.c(composerImpl, barModifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            T0.t_2.K(setMeasurePolicy, composerImpl, rowPolicy)
            T0.t_2.K(setResolvedLocals, composerImpl, rowLocals)
            ComposeOutlines.setCompositeHash(rowHash, composerImpl, setCompositeKeyHash, composerImpl, applyHash)
            T0.t_2.K(setModifier, composerImpl, rowModifier)
            // remaining is how many more selections reach two, and it is clamped at 0 so extra
            // selections never show a negative count. Size 0 gives 2 and size 1 gives 1. Size 3
            // gives -1, clamped to 0, which switches to the fixed 2132017693 text.
            val remaining = 2 - size
            val max = Math.max(remaining, 0)
            val horizontalPadding = 18f
            val labelModifier = companion.padding(start = horizontalPadding.dp)
            val label: String
            if (max > 0) {
                composerImpl.startReplaceGroup(28028711)
                label = ResourceHelpers.formattedString(
                    2132017692, arrayOf<Any>(Math.max(remaining, 0)), composerImpl
                )
                composerImpl.endReplaceGroup()
            } else {
                label = ComposeOutlines.groupedString(composerImpl, 28032461, 2132017693, composerImpl, false)
            }
            val defaultStyle = TextStyle.Default
            y0.z_2.b(
                label, labelModifier,
                U1.X.a(
                    AppTypography.defaultStyle(), ColorHelpers.color(composerImpl, 2131099847),
                    14.sp, null, null, 0L, null, 0, 0L, null, null, 16777212
                ),
                null, 0, false, 0, 0, null, null, composerImpl, 48, 1016
            )
            if (!(1.0f > 0.0)) {
                q0.a_2.a("invalid weight; must be greater than zero")
            }
            p0.d_2.h(composerImpl, p0.k0_2(1.0f, true))
            composerImpl.startReplaceGroup(28053244)
            composerImpl.startReplaceGroup(28046468)
            var buttonModifier: Modifier = companion.padding(end = horizontalPadding.dp)
            // The button background follows the same two-item threshold: 2131099968 once at least
            // two weights are selected, 2131099925 below that. The text color below follows the
            // same split.
            if (size >= 2) {
                buttonModifier = buttonModifier.l(
                    h0.y_2.g(companion, ColorHelpers.color(composerImpl, 2131099968), RoundedCornerShape(100.dp))
                )
            }
            composerImpl.endReplaceGroup()
            val styledButtonModifier: Modifier = if (size < 2) {
                buttonModifier.l(h0.y_2.g(companion, ColorHelpers.color(composerImpl, 2131099925), RoundedCornerShape(100.dp)))
            } else {
                buttonModifier
            }
            composerImpl.endReplaceGroup()
            val clickableButton: Modifier = ClickModifiers.clickableNoRipple(
                styledButtonModifier,
                StateHandler(photosState, secondaryWeightsState, progressViewModelRef, context, 6)
            )
            val buttonPolicy: MeasurePolicy = p0.p_2.d(boxAlignment, false)
            val buttonHash = composerImpl.compositeKeyHashCode.hashCode()
            val buttonLocals: CompositionLocalMap = composerImpl.currentCompositionLocalMap
            val buttonNodeModifier: Modifier = j1.a_2.c(composerImpl, clickableButton)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            T0.t_2.K(setMeasurePolicy, composerImpl, buttonPolicy)
            T0.t_2.K(setResolvedLocals, composerImpl, buttonLocals)
            ComposeOutlines.setCompositeHash(buttonHash, composerImpl, setCompositeKeyHash, composerImpl, applyHash)
            T0.t_2.K(setModifier, composerImpl, buttonNodeModifier)
            val buttonTextModifier = companion.padding(horizontal = 14.dp, vertical = 13.5.dp)
            val buttonText = ResourceHelpers.string(composerImpl, 2132017673)
            val textStyle = composerImpl.consume(LocalTextStyle) as TextStyle
            val buttonTextColor: Long
            if (size < 2) {
                composerImpl.startReplaceGroup(514088156)
                buttonTextColor = q1.r_2.c(ColorHelpers.color(composerImpl, 2131099847), 0.3f)
                composerImpl.endReplaceGroup()
            } else {
                buttonTextColor = ColorOutlines.groupedColor(composerImpl, 514088934, 2131099846, composerImpl, false)
            }
            val buttonTextSize = 14.sp
            val fonts = RuntimeHelpers.singletonList(FontHelpers.font(2131296259))
            y0.z_2.b(
                buttonText, buttonTextModifier,
                U1.X.a(
                    textStyle, buttonTextColor, buttonTextSize, null, Y1.l(fonts), 0L, null, 0, 0L, null, null,
                    16777180
                ),
                null, 0, false, 0, 0, null, null, composerImpl, 0, 1016
            )
            composerImpl.endNode()
            composerImpl.endNode()
        }
    }
    composerImpl.endReplaceGroup()
    composerImpl.startReplaceGroup(-851776231)
    // focusedWeight is read again inside. WeightDetailCard returns early when the weight or
    // focusedBounds is null, so a focused weight without bounds draws no card.
    val focusedWeight = (photosState?.value as ProgressPhotosState?)?.focusedWeight
    if (focusedWeight != null) {
        val weight = (photosState?.value as ProgressPhotosState?)?.focusedWeight
        val bounds = (photosState?.value as ProgressPhotosState?)?.focusedBounds
        WeightDetailCard(
            weight, bounds,
            StateCallback(progressViewModelRef, photosState, 3),
            ContextAction(photosState, secondaryWeightsState, context, 18),
            StateCallback(progressViewModelRef, photosState, 4),
            composerImpl, 0
        )
    }
    composerImpl.endReplaceGroup()
    composerImpl.startReplaceGroup(-851728455)
    if (photosState != null) {
        val dialogState = photosState.value as ProgressPhotosState?
        if (dialogState != null && dialogState.showDialog) {
            val dialogTitle = ResourceHelpers.string(composerImpl, 2132017680)
            val dialogMessage = ResourceHelpers.string(composerImpl, 2132017679)
            val confirmText = ResourceHelpers.string(composerImpl, 2132017678)
            val primaryColor = ColorHelpers.color(composerImpl, 2131102123)
            val secondaryColor = ColorHelpers.color(composerImpl, 2131102035)
            Dialogs.confirmDialog(
                dialogTitle, dialogMessage, confirmText, ResourceHelpers.string(composerImpl, 2132017596),
                StateCallback(photosState, progressViewModelRef, 5),
                StateCallback(progressViewModelRef, photosState, 6),
                null, false, false, secondaryColor, primaryColor, 0L, 0L, 0L, null, composerImpl, 0, 0, 31168
            )
        }
    }
    val scope: T0.x0_2? = GroupOutlines.endRestart(composerImpl, false, true)
    if (scope != null) {
        scope.d = ContentRestart(changed, 10, photos, onEdit, onDelete)
    }
}

/**
 * Popup card for one weight, placed by PhotoPopupPositionProvider from trackingPreferences with
 * offsets 16 and 18. It draws nothing when either the entry or trackingPreferences is null.
 */
fun WeightDetailCard(
    entry: WeightImmutable?,
    trackingPreferences: Rect?,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onView: () -> Unit,
    composer: Composer,
    changed: Int
) {
    val composerImpl = composer as Composer
    composerImpl.startRestartGroup(-1271891757)
    // The check passes only when bits 1, 4, 7, 10 and 13 are all set (from the false branches or
    // from changed) and bits 0, 3, 6, 9, 12 and 15 are clear. The high bits 4, 32, 256, 2048 and
    // 16384 fall outside 0xb6db, so 9362 (0x2492) is exactly those five low bits. Any other value,
    // or composerImpl.I() false, builds the card.
    if (((changed or (if (composerImpl.changed(entry)) 4 else 2) or (if (composerImpl.changed(trackingPreferences)) 32 else 16) or
            (if (composerImpl.changedInstance(onEdit)) 256 else 128) or (if (composerImpl.changedInstance(onDelete)) 2048 else 1024) or
            (if (composerImpl.changedInstance(onView)) 16384 else 8192)) and 0xb6db) == 9362 && composerImpl.skipping
    ) {
        composerImpl.skipToGroupEnd()
    } else {
        val context = composerImpl.consume(AndroidCompositionLocals_androidKt.b) as Context
        val largeOffset = com.bumptech.glide.d_2.Y(18, composerImpl)
        val smallOffset = com.bumptech.glide.d_2.Y(16, composerImpl)
        composerImpl.startReplaceGroup(202577315)
        var menuValue = composerImpl.rememberedValue()
        val emptyValue: T0.e_2 = T0.l.a
        if (menuValue === emptyValue) {
            // The menu flag starts false and is created once, on the first pass, when nothing is
            // stored.
            menuValue = mutableStateOf(false)
            composerImpl.updateRememberedValue(menuValue)
        }
        val menuState = menuValue as MutableState<*>
        composerImpl.endReplaceGroup()
        var scopeValue = composerImpl.rememberedValue()
        if (scopeValue === emptyValue) {
            scopeValue = T0.t_2.r(composerImpl)
            composerImpl.updateRememberedValue(scopeValue)
        }
        val coroutineScope = scopeValue as CoroutineScope
        // effectKey is the constant Unit, so the key handed over with MenuVisibilityEffect never
        // changes between passes.
        val effectKey = Unit
        composerImpl.startReplaceGroup(202580550)
        var effectValue = composerImpl.rememberedValue()
        if (effectValue === emptyValue) {
            effectValue = MenuVisibilityEffect(menuState, null)
            composerImpl.updateRememberedValue(effectValue)
        }
        val effect = effectValue as Function2<*, *, *>
        composerImpl.endReplaceGroup()
        T0.t_2.g(effect, composerImpl, effectKey)
        // Returning here skips the restart registration at the end of the function, so this path
        // stores WeightDetailCardRestart with last argument 0 instead of 1. The menu flag,
        // coroutine scope and effect are stored above the check, so they keep the same order
        // whether or not an entry is present.
        if (entry == null || trackingPreferences == null) {
            val scope: T0.x0_2? = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.d = WeightDetailCardRestart(entry, trackingPreferences, onEdit, onDelete, onView, changed, 0)
            }
            return
        }
        val properties = l2.B(true, 8)
        l2.n_2.a(
            PhotoPopupPositionProvider(trackingPreferences, smallOffset, largeOffset),
            ScopeAction(coroutineScope, menuState, onEdit, 2),
            properties,
            b1.e_2.e(
                -2117561099, PhotoPopupContent(menuState, context, entry, onDelete, onView, 0), composerImpl
            ),
            composerImpl, 3456, 0
        )
    }
    val scope: T0.x0_2? = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.d = WeightDetailCardRestart(entry, trackingPreferences, onEdit, onDelete, onView, changed, 1)
        return
    }
}

/**
 * Empty-state column with an image, two texts and a button whose click goes through
 * LauncherHandler with responsePackagePhoto.
 */
fun WeightPhotoPrompt(
    uiState: Modifier,
    responsePackagePhoto: ActivityResultLauncher,
    composer: Composer,
    changed: Int
) {
    val composerImpl = composer as Composer
    composerImpl.startRestartGroup(-677053628)
    // 0x5b keeps bits 0, 1, 3, 4 and 6, and the check wants exactly bits 1 and 4 (18). The 70
    // passed from WeightHistoryContent masks to 66 (bits 1 and 6), so that call always builds the
    // prompt.
    if ((changed and 0x5b) == 18 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        val context = composerImpl.consume(AndroidCompositionLocals_androidKt.b) as Context
        val columnModifier: Modifier = uiState.fillMaxWidth().padding(horizontal = 50.dp)
        val horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally
        val columnPolicy: MeasurePolicy = p0.v_2.a(Arrangement.Center, horizontalAlignment, composerImpl, 54)
        val columnHash = composerImpl.compositeKeyHashCode.hashCode()
        val columnLocals: CompositionLocalMap = composerImpl.currentCompositionLocalMap
        val columnNodeModifier: Modifier = j1.a_2.c(composerImpl, columnModifier)
        val nodeFactory: J1.f_2 = J1.g_2.b
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }
        val setMeasurePolicy: J1.e_2 = J1.g_2.f
        T0.t_2.K(setMeasurePolicy, composerImpl, columnPolicy)
        val setResolvedLocals: J1.e_2 = J1.g_2.e
        T0.t_2.K(setResolvedLocals, composerImpl, columnLocals)
        val boxedHash: Int = columnHash
        val setCompositeKeyHash: J1.e_2 = J1.g_2.g
        T0.t_2.A(composerImpl, boxedHash, setCompositeKeyHash)
        val applyHash: J1.d_2 = J1.g_2.h
        T0.t_2.G(composerImpl, applyHash)
        val setModifier: J1.e_2 = J1.g_2.d
        T0.t_2.K(setModifier, composerImpl, columnNodeModifier)
        val companion = Modifier
        val imageModifier: Modifier = companion.size(146.dp)
        h0.y_2.c(
            PainterHelpers.painter(2131232777, composerImpl, 0), "", imageModifier, null, null, 0f, null,
            composerImpl, 440, 120
        )
        y0.z_2.b(
            ResourceHelpers.string(composerImpl, 2132020807), null,
            U1.X.a(
                composerImpl.consume(LocalTextStyle) as TextStyle, ColorHelpers.color(composerImpl, 2131099847),
                18.sp, null,
                ResourceHelpers.fontFamily(FontHelpers.font(2131296259)), 0L, null, 3, 0L, null, null, 16744412
            ),
            null, 0, false, 0, 0, null, null, composerImpl, 0, 1018
        )
        p0.d_2.h(composerImpl, companion.height(8.dp))
        val messageModifier: Modifier = companion.padding(horizontal = 20.dp)
        y0.z_2.b(
            ResourceHelpers.string(composerImpl, 2132020808), messageModifier,
            U1.X.a(
                AppTypography.defaultStyle(), ColorHelpers.color(composerImpl, 2131101637),
                16.sp, null, null, 0L, null, 3, 0L, null, null, 16744444
            ),
            null, 0, false, 0, 0, null, null, composerImpl, 48, 1016
        )
        p0.d_2.h(composerImpl, companion.height(32.dp))
        val buttonModifier: Modifier = p0.d_2.F(
            h0.y_2.g(companion, ColorHelpers.color(composerImpl, 2131099968), RoundedCornerShape(100.dp)), 24f, 16f
        )
        val buttonPolicy: MeasurePolicy = p0.p_2.d(Alignment.TopStart, false)
        val buttonHash = composerImpl.compositeKeyHashCode.hashCode()
        val buttonLocals: CompositionLocalMap = composerImpl.currentCompositionLocalMap
        val buttonNodeModifier: Modifier = j1.a_2.c(composerImpl, buttonModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }
        T0.t_2.K(setMeasurePolicy, composerImpl, buttonPolicy)
        T0.t_2.K(setResolvedLocals, composerImpl, buttonLocals)
        ComposeOutlines.setCompositeHash(buttonHash, composerImpl, setCompositeKeyHash, composerImpl, applyHash)
        T0.t_2.K(setModifier, composerImpl, buttonNodeModifier)
        val clickableText: Modifier = ClickModifiers.clickableNoRipple(
            companion, LauncherHandler(context, responsePackagePhoto, 1)
        )
        val buttonText = ResourceHelpers.string(composerImpl, 2132020805)
        val buttonFontFamily: Y1.l = AppTypography.fontFamily
        val buttonTextSize = 28.sp
        y0.z_2.b(
            buttonText, clickableText,
            U1.X.a(
                U1.X(0L, buttonTextSize, null, buttonFontFamily, 0L, null, 0, 0, 0L, null, null, 16777181),
                ColorHelpers.color(composerImpl, 2131099846), 16.sp, null, null, 0L, null,
                3, 0L, null, null, 16744444
            ),
            null, 0, false, 0, 0, null, null, composerImpl, 0, 1016
        )
        composerImpl.endNode()
        composerImpl.endNode()
    }
    val scope: T0.x0_2? = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.d = PairAction(uiState, responsePackagePhoto, changed, 12)
    }
}

/**
 * Header row: an icon whose click handler wraps onEdit, the onView string as the title, and a
 * select toggle wrapping onDelete that is present only when photos is non-empty.
 */
fun WeightEntriesList(
    photos: List<WeightImmutable>,
    trackingPreferences: ProgressPhotosState?,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onView: String,
    currentCardWidth: Long,
    composer: Composer,
    changed: Int
) {
    val composerImpl = composer as Composer
    composerImpl.startRestartGroup(-2098682967)
    // 0x180000 sets bits 19 and 20 on every call, whatever changed holds. onView's bit lands at
    // 131072 or 65536, which (dirty shr 15) and 0xe turns into 4 or 2. With the changed of 456
    // from WeightHistoryContent, 456 shr 15 is 0, so nothing else reaches those bits.
    val dirty = changed or (if (composerImpl.changedInstance(onEdit)) 2048 else 1024) or
        (if (composerImpl.changedInstance(onDelete)) 16384 else 8192) or (if (composerImpl.changed(onView)) 131072 else 65536) or
        0x180000
    val titleSize = 15.sp
    val companion = Modifier
    val headerModifier: Modifier = companion.fillMaxWidth()
    val headerAlignment: j1.j_2 = Alignment.Center
    val boxPolicy: MeasurePolicy = p0.p_2.d(headerAlignment, false)
    val boxHash = composerImpl.compositeKeyHashCode.hashCode()
    val boxLocals: CompositionLocalMap = composerImpl.currentCompositionLocalMap
    val boxNodeModifier: Modifier = j1.a_2.c(composerImpl, headerModifier)
    val nodeFactory: J1.f_2 = J1.g_2.b
    composerImpl.startReusableNode()
    if (composerImpl.inserting) {
        composerImpl.createNode(nodeFactory)
    } else {
        composerImpl.useNode()
    }
    val setMeasurePolicy: J1.e_2 = J1.g_2.f
    T0.t_2.K(setMeasurePolicy, composerImpl, boxPolicy)
    val setResolvedLocals: J1.e_2 = J1.g_2.e
    T0.t_2.K(setResolvedLocals, composerImpl, boxLocals)
    val boxedHash: Int = boxHash
    val setCompositeKeyHash: J1.e_2 = J1.g_2.g
    T0.t_2.A(composerImpl, boxedHash, setCompositeKeyHash)
    val applyHash: J1.d_2 = J1.g_2.h
    T0.t_2.G(composerImpl, applyHash)
    val setModifier: J1.e_2 = J1.g_2.d
    T0.t_2.K(setModifier, composerImpl, boxNodeModifier)
    val boxScope = p0.s_2.b
    val iconAligned: Modifier = boxScope.e(companion, Alignment.CenterStart)
    val edgePadding = 8f
    val iconModifier: Modifier = iconAligned.padding(start = edgePadding.dp)
    composerImpl.startReplaceGroup(-1374363137)
    // 0x1c00 covers bits 10 to 12, and the changed of 456 sets none of them. This is therefore
    // true exactly when composerImpl.i(onEdit) was true.
    val onEditChanged = (dirty and 0x1c00) == 2048
    var iconClickValue = composerImpl.rememberedValue()
    val emptyValue: T0.e_2 = T0.l.a
    if (onEditChanged || iconClickValue === emptyValue) {
        iconClickValue = ClickHandler(21, onEdit)
        composerImpl.updateRememberedValue(iconClickValue)
    }
    val onIconClick = iconClickValue as () -> Unit
    composerImpl.endReplaceGroup()
    val clickableIcon: Modifier = ClickModifiers.clickableNoRipple(iconModifier, onIconClick)
    val icon: Painter = PainterHelpers.painter(2131232450, composerImpl, 0)
    val iconTint = ColorHelpers.color(composerImpl, 2131099847)
    h0.y_2.c(icon, "", clickableIcon, null, null, 0f, q1.k_2(iconTint, 5), composerImpl, 56, 56)
    val titleModifier: Modifier = boxScope.e(companion, headerAlignment)
    val rowPolicy: MeasurePolicy = p0.z0_2.a(Arrangement.Start, Alignment.Top, composerImpl, 0)
    val rowHash = composerImpl.compositeKeyHashCode.hashCode()
    val rowLocals: CompositionLocalMap = composerImpl.currentCompositionLocalMap
    val rowNodeModifier: Modifier = j1.a_2.c(composerImpl, titleModifier)
    composerImpl.startReusableNode()
    if (composerImpl.inserting) {
        composerImpl.createNode(nodeFactory)
    } else {
        composerImpl.useNode()
    }
    T0.t_2.K(setMeasurePolicy, composerImpl, rowPolicy)
    T0.t_2.K(setResolvedLocals, composerImpl, rowLocals)
    ComposeOutlines.setCompositeHash(rowHash, composerImpl, setCompositeKeyHash, composerImpl, applyHash)
    T0.t_2.K(setModifier, composerImpl, rowNodeModifier)
    val localTextStyle: T0.E_2 = LocalTextStyle
    e4_2.b(
        onView, null, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
        U1.X.a(
            composerImpl.consume(localTextStyle) as TextStyle, ColorHelpers.color(composerImpl, 2131099847), titleSize, null,
            ResourceHelpers.fontFamily(FontHelpers.font(2131296259)), 0L, null, 3, 0L, null, null, 16744412
        ),
        composerImpl, (dirty shr 15) and 0xe, 0, 131070
    )
    composerImpl.startReplaceGroup(-516577145)
    composerImpl.endReplaceGroup()
    composerImpl.endNode()
    composerImpl.startReplaceGroup(-1374333032)
    if (photos.isNotEmpty()) {
        composerImpl.startReplaceGroup(-1374327316)
        var toggleModifier: Modifier = boxScope.e(companion, Alignment.CenterEnd).padding(top = 2.dp, end = edgePadding.dp)
        if (trackingPreferences != null && !trackingPreferences.isSelecting) {
            toggleModifier = toggleModifier.l(
                h0.y_2.g(companion, ColorHelpers.color(composerImpl, 2131099968), RoundedCornerShape(100.dp))
            )
        }
        composerImpl.endReplaceGroup()
        composerImpl.startReplaceGroup(-1374319768)
        // The same rule applies to onDelete in bits 13 to 15: the value is 16384 only when
        // composerImpl.i(onDelete) was true and changed adds nothing there.
        val onDeleteChanged = (dirty and 0xe000) == 16384
        var toggleClickValue = composerImpl.rememberedValue()
        if (onDeleteChanged || toggleClickValue === emptyValue) {
            toggleClickValue = ClickHandler(22, onDelete)
            composerImpl.updateRememberedValue(toggleClickValue)
        }
        val onToggleClick = toggleClickValue as () -> Unit
        composerImpl.endReplaceGroup()
        val clickableToggle: Modifier = ClickModifiers.clickableNoRipple(toggleModifier, onToggleClick)
        val togglePolicy: MeasurePolicy = p0.p_2.d(Alignment.TopStart, false)
        val toggleHash = composerImpl.compositeKeyHashCode.hashCode()
        val toggleLocals: CompositionLocalMap = composerImpl.currentCompositionLocalMap
        val toggleNodeModifier: Modifier = j1.a_2.c(composerImpl, clickableToggle)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }
        T0.t_2.K(setMeasurePolicy, composerImpl, togglePolicy)
        T0.t_2.K(setResolvedLocals, composerImpl, toggleLocals)
        ComposeOutlines.setCompositeHash(toggleHash, composerImpl, setCompositeKeyHash, composerImpl, applyHash)
        T0.t_2.K(setModifier, composerImpl, toggleNodeModifier)
        val toggleTextModifier: Modifier = companion.padding(horizontal = 14.dp, vertical = 13.5.dp)
        val textGroupKey: Int
        val textResource: Int
        // For a null state the two checks are not exact opposites. No background is added, the
        // text takes the 2132017596 branch, and the color takes the 2131099846 branch.
        if (trackingPreferences != null && !trackingPreferences.isSelecting) {
            textGroupKey = -516548148
            textResource = 2132017673
        } else {
            textGroupKey = -516546654
            textResource = 2132017596
        }
        val toggleText = ComposeOutlines.groupedString(composerImpl, textGroupKey, textResource, composerImpl, false)
        val textStyle = composerImpl.consume(localTextStyle) as TextStyle
        val colorGroupKey: Int
        val colorResource: Int
        if (trackingPreferences != null && trackingPreferences.isSelecting) {
            colorGroupKey = -516541242
            colorResource = 2131099847
        } else {
            colorGroupKey = -516539937
            colorResource = 2131099846
        }
        val toggleTextColor = ColorOutlines.groupedColor(composerImpl, colorGroupKey, colorResource, composerImpl, false)
        val toggleTextSize = 14.sp
        val fonts = RuntimeHelpers.singletonList(FontHelpers.font(2131296259))
        y0.z_2.b(
            toggleText, toggleTextModifier,
            U1.X.a(textStyle, toggleTextColor, toggleTextSize, null, Y1.l(fonts), 0L, null, 0, 0L, null, null, 16777180),
            null, 0, false, 0, 0, null, null, composerImpl, 0, 1016
        )
        composerImpl.endNode()
    }
    val scope: T0.x0_2? = GroupOutlines.endRestart(composerImpl, false, true)
    if (scope != null) {
        scope.d = EntriesListRestart(photos, trackingPreferences, onEdit, onDelete, onView, titleSize, changed)
    }
}

/**
 * One month: a header with the formatted month and the count of entries holding photos, then a
 * horizontal row of those entries.
 */
fun MonthWeightSection(
    index: Int,
    monthYear: MonthPhotos,
    trackingPreferences: ProgressPhotosState?,
    preferences: MetricPreferences?,
    onEdit: Function1<*, *>,
    onDelete: Function2<*, *, *>,
    composer: Composer,
    changed: Int
) {
    val composerImpl = composer as Composer
    composerImpl.startRestartGroup(728132598)
    if ((changed and 0xe000) == 0) {
        composerImpl.changedInstance(onEdit)
    }
    if ((changed and 0x70000) == 0) {
        composerImpl.changedInstance(onDelete)
    }
    composerImpl.startDefaults()
    if ((changed and 1) != 0 && !composerImpl.defaultsInvalid) {
        composerImpl.skipToGroupEnd()
    }
    composerImpl.endDefaults()
    // The first day of the month becomes an instant in the system zone, and SimpleDateFormat
    // formats in the default time zone too, so the label shows that same month. Built with another
    // zone, that midnight could format as the previous month. The month name follows
    // LanguageSettings.language.
    val format: DateFormat = SimpleDateFormat("MMM yyyy", LocaleHelpers.localeOf(LanguageSettings.language))
    val date = Date.from(monthYear.month.atDay(1).atStartOfDay(ZoneId.systemDefault()).toInstant())
    val monthLabel = format.format(date)
    val context = composerImpl.consume(AndroidCompositionLocals_androidKt.b) as Context
    composerImpl.startReplaceGroup(-1073219049)
    val weights = monthYear.weights
    val weightsChanged = composerImpl.changed(weights)
    var photoWeightsValue = composerImpl.rememberedValue()
    if (weightsChanged || photoWeightsValue === T0.l.a) {
        // Only entries with at least one image are kept, so both the header count and the row skip
        // weights without photos. The list is rebuilt when composerImpl.g(weights) is true or
        // nothing has been stored yet.
        photoWeightsValue = SnapshotHelpers.toStateList(weights.filter { it.images.isNotEmpty() })
        composerImpl.updateRememberedValue(photoWeightsValue)
    }
    val photoWeights = photoWeightsValue as SnapshotStateList<*>
    composerImpl.endReplaceGroup()
    val companion = Modifier
    val columnPolicy: MeasurePolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, composerImpl, 0)
    val columnHash = composerImpl.compositeKeyHashCode.hashCode()
    val columnLocals: CompositionLocalMap = composerImpl.currentCompositionLocalMap
    val columnNodeModifier: Modifier = j1.a_2.c(composerImpl, companion)
    val nodeFactory: J1.f_2 = J1.g_2.b
    composerImpl.startReusableNode()
    if (composerImpl.inserting) {
        composerImpl.createNode(nodeFactory)
    } else {
        composerImpl.useNode()
    }
    val setMeasurePolicy: J1.e_2 = J1.g_2.f
    T0.t_2.K(setMeasurePolicy, composerImpl, columnPolicy)
    val setResolvedLocals: J1.e_2 = J1.g_2.e
    T0.t_2.K(setResolvedLocals, composerImpl, columnLocals)
    val boxedHash: Int = columnHash
    val setCompositeKeyHash: J1.e_2 = J1.g_2.g
    T0.t_2.A(composerImpl, boxedHash, setCompositeKeyHash)
    val applyHash: J1.d_2 = J1.g_2.h
    T0.t_2.G(composerImpl, applyHash)
    val setModifier: J1.e_2 = J1.g_2.d
    T0.t_2.K(setModifier, composerImpl, columnNodeModifier)
    val horizontalPadding = 18f
    val headerModifier: Modifier = companion.fillMaxWidth().padding(start = horizontalPadding.dp, end = horizontalPadding.dp)
    val rowPolicy: MeasurePolicy = p0.z0_2.a(Arrangement.Start, Alignment.Top, composerImpl, 0)
    val rowHash = composerImpl.compositeKeyHashCode.hashCode()
    val rowLocals: CompositionLocalMap = composerImpl.currentCompositionLocalMap
    val rowNodeModifier: Modifier = j1.a_2.c(composerImpl, headerModifier)
    composerImpl.startReusableNode()
    if (composerImpl.inserting) {
        composerImpl.createNode(nodeFactory)
    } else {
        composerImpl.useNode()
    }
    T0.t_2.K(setMeasurePolicy, composerImpl, rowPolicy)
    T0.t_2.K(setResolvedLocals, composerImpl, rowLocals)
    ComposeOutlines.setCompositeHash(rowHash, composerImpl, setCompositeKeyHash, composerImpl, applyHash)
    T0.t_2.K(setModifier, composerImpl, rowNodeModifier)
    val localTextStyle: T0.E_2 = LocalTextStyle
    y0.z_2.b(
        monthLabel, null,
        U1.X.a(
            composerImpl.consume(localTextStyle) as TextStyle, ColorHelpers.color(composerImpl, 2131101641),
            14.sp, null, ResourceHelpers.fontFamily(FontHelpers.font(2131296258)), 0L,
            null, 0, 0L, null, null, 16777180
        ),
        null, 0, false, 0, 0, null, null, composerImpl, 0, 1018
    )
    if (!(1.0f > 0.0)) {
        q0.a_2.a("invalid weight; must be greater than zero")
    }
    p0.d_2.h(composerImpl, p0.k0_2(1.0f, true))
    // The count is of entries, not images: a month with three weighed days holding two photos each
    // shows 3.
    y0.z_2.b(
        ComposeOutlines.joinCount(photoWeights.size, " ", ResourceHelpers.string(composerImpl, 2132020810)), null,
        U1.X.a(
            composerImpl.consume(localTextStyle) as TextStyle, ColorHelpers.color(composerImpl, 2131101641),
            14.sp, null, ResourceHelpers.fontFamily(FontHelpers.font(2131296258)), 0L,
            null, 0, 0L, null, null, 16777180
        ),
        null, 0, false, 0, 0, null, null, composerImpl, 0, 1018
    )
    composerImpl.endNode()
    p0.d_2.h(composerImpl, companion.height(15.dp))
    LazyLists.lazyRow(
        companion, null, null, null, null, null, false, null,
        RowItemsAction(photoWeights, trackingPreferences, preferences, onDelete, onEdit, context),
        composerImpl, 6, 510
    )
    p0.d_2.h(composerImpl, companion.height(32.dp))
    composerImpl.endNode()
    val scope: T0.x0_2? = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.d = MonthSectionRestart(index, monthYear, trackingPreferences, preferences, onEdit, onDelete, changed)
    }
}

/**
 * Vertical list of weights whose items come from ListItemsHandler, built with the same arguments.
 */
fun WeightScrollContainer(
    weights: List<WeightImmutable>?,
    uiState: ProgressPhotosState?,
    userPreferences: MetricPreferences?,
    onUploadImage: SelectAction,
    onViewDetails: PairAction,
    composer: Composer,
    changed: Int
) {
    val composerImpl = composer as Composer
    composerImpl.startRestartGroup(266367709)
    LazyLists.lazyColumn(
        Modifier.fillMaxSize().padding(top = 10.dp), null, p0.d_2.g(0f, 0f, 0f, 60f, 7), false, null, null, null, false,
        null, ListItemsHandler(weights, uiState, userPreferences, onUploadImage, onViewDetails, 7), composerImpl,
        390, 506
    )
    val scope: T0.x0_2? = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.d = ArgsRestart(weights, uiState, userPreferences, onUploadImage, onViewDetails, changed, 5)
    }
}

/**
 * Bottom sheet for weight photos, drawn only while sheetStatus is OPEN, with months built from the
 * weights that carry images.
 */
fun WeightTrackingScreen(
    viewModel: ProgressViewModel,
    composer: Composer,
    changed: Int
) {
    val composerImpl = composer as Composer
    composerImpl.startRestartGroup(-2138633072)
    val photosFlow: MutableStateFlow<Any?>? = viewModel.photosState
    composerImpl.startReplaceGroup(1808611491)
    val photosState = if (photosFlow == null) null else T0.t_2.p(photosFlow, composerImpl, 8)
    composerImpl.endReplaceGroup()
    // The sheet height is the full display height in pixels, converted with Units.pxToDp.
    val sheetHeight = Units.pxToDp(
        (composerImpl.consume(AndroidCompositionLocals_androidKt.c) as Resources).displayMetrics.heightPixels
    )
    val sheetState: SheetState = X1_2.f(true, composerImpl, 6, 2)
    val sheetStatus = (photosState?.value as ProgressPhotosState?)?.sheetStatus
    composerImpl.startReplaceGroup(1808618934)
    val statusKeysChanged = composerImpl.changed(photosState) or composerImpl.changed(sheetState)
    var statusEffectValue = composerImpl.rememberedValue()
    val emptyValue: T0.e_2 = T0.l.a
    if (statusKeysChanged || statusEffectValue === emptyValue) {
        statusEffectValue = SheetStatusEffect(null, sheetState, photosState)
        composerImpl.updateRememberedValue(statusEffectValue)
    }
    val statusEffect = statusEffectValue as Function2<*, *, *>
    composerImpl.endReplaceGroup()
    T0.t_2.g(statusEffect, composerImpl, sheetStatus)
    val currentStatus = (photosState?.value as ProgressPhotosState?)?.sheetStatus
    // A null photos state, or any status other than OPEN, draws nothing. SheetStatusEffect is set
    // up above this check, so it is in place on closed passes as well.
    if (currentStatus != PhotoSheetStatus.OPEN) {
        val scope: T0.x0_2? = composerImpl.endRestartGroup()
        if (scope != null) {
            scope.d = TrackingScreenRestart(viewModel, changed, 0)
            return
        }
    } else {
        composerImpl.startReplaceGroup(1808628404)
        val noWeights = emptyMap<Any?, Any?>()
        val weightsFlow: StateFlow<Any?>? = viewModel.weights
        val weightsState: State<*>? = if (weightsFlow == null) {
            null
        } else {
            T0.t_2.o(weightsFlow, noWeights, null, composerImpl, 56, 2)
        }
        composerImpl.endReplaceGroup()
        composerImpl.startReplaceGroup(1808631860)
        val secondaryWeightsFlow: StateFlow<Any?>? = viewModel.secondaryWeights
        val secondaryWeightsState: State<*>? = if (secondaryWeightsFlow == null) {
            null
        } else {
            T0.t_2.o(secondaryWeightsFlow, noWeights, null, composerImpl, 56, 2)
        }
        composerImpl.endReplaceGroup()
        // photosState cannot be null here. This branch runs only when currentStatus is OPEN, and
        // currentStatus is null whenever photosState is null, so the !! below never throws.
        val weightsMap = weightsState?.value as Map<*, *>?
        val currentState = photosState!!.value as ProgressPhotosState?
        val secondaryWeightsMap = secondaryWeightsState?.value as Map<*, *>?
        composerImpl.startReplaceGroup(1808633987)
        // The stored months are rebuilt when composerImpl.g reports a change in weightsMap,
        // currentState or secondaryWeightsMap, or when nothing has been stored yet.
        val weightsChanged = composerImpl.changed(weightsMap) or composerImpl.changed(currentState)
        val monthsKeysChanged = composerImpl.changed(secondaryWeightsMap) or weightsChanged
        var monthsValue = composerImpl.rememberedValue()
        if (monthsKeysChanged || monthsValue === emptyValue) {
            // months is null only while the photos state is null; an empty or missing weights map
            // gives an empty list instead. Entries without images are dropped before grouping, so
            // no month appears without a photo. Within a month, the map's iteration order is kept.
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
            monthsValue = mutableStateOf(months)
            composerImpl.updateRememberedValue(monthsValue)
        }
        val monthsState = monthsValue as MutableState<*>
        composerImpl.endReplaceGroup()
        val navController: n5.g_2 = NavHelpers.rememberNavController(arrayOf<n5.l>(PhotoNavigator), composerImpl)
        var scopeValue = composerImpl.rememberedValue()
        if (scopeValue === emptyValue) {
            scopeValue = T0.t_2.r(composerImpl)
            composerImpl.updateRememberedValue(scopeValue)
        }
        val coroutineScope = scopeValue as CoroutineScope
        // latestState is read after the months are stored, so scrollKey and the months list handed
        // to ScrollToMonthEffect come from the same pass.
        val latestState = photosState.value as ProgressPhotosState?
        T0.t_2.h(
            latestState?.scrollKey,
            monthsState.value as List<*>?,
            ScrollToMonthEffect(photosState, navController, viewModel, null),
            composerImpl
        )
        val containerColor = ColorHelpers.color(composerImpl, 2131102124)
        val sheetShape: q1.L = RectangleShape
        X1_2.a(
            StateHandler(coroutineScope, sheetState, viewModel, photosState, 7), null, sheetState, sheetHeight, false,
            sheetShape, containerColor, 0L, 0f, 0L, null, PhotoSheetSingletons.sheetSlot, null,
            b1.e_2.e(1284003186, PhotoSheetContent(navController, monthsState, viewModel, photosState), composerImpl),
            composerImpl, 221184, 3078, 4994
        )
        val scope: T0.x0_2? = composerImpl.endRestartGroup()
        if (scope != null) {
            scope.d = TrackingScreenRestart(viewModel, changed, 1)
        }
    }
}
