/*
 * Renders one lazy-list item per call and picks one of four layouts by kind: nutrient rows that
 * get a reorderable list state, weight photo cards, recipe ingredient rows with dividers, and chat
 * entries (dividers, date headers or swipeable messages). The constructor stores untyped values
 * whose meaning depends on kind, and each branch casts them to the types it needs, so a caller
 * must pair kind with matching arguments or a ClassCastException follows. Every branch first
 * merges the caller's change bits with the composer's comparison of the item scope and index, then
 * either emits the item inside its own replace group or skips to the group end. The photo and chat
 * branches keep animation values, bounds, coroutine scope and gesture handlers in remembered
 * composer slots, so the order of those remember steps must stay the same on every recomposition.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.compose2

import P0.e4_2
import android.content.Context
import android.content.res.Resources
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import chatcontent.ChatItemContent
import chatgestures.DragStopHandler
import chatgestures.VisibilityEffect
import chatgestures.VisibleStateFactory
import chatitems.ChatItem
import chatitems.ChatListEntry
import coach.chat.ui.DateHeader
import coach.chat.ui.DividerItem
import chatviewmodel.ChatViewModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MetricPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeIngredientUiState
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import dates.DateChecks
import ingredients.IngredientRows
import months.MonthNames
import photos.DeltaCallback
import photos.PhotoPointerHandler
import progress.photo.PhotoViewUIState
import photos.ScaleLayer
import photos.SelectionScaleEffect
import photos.StateUpdater
import app.database.migrations.AppPreferences
import recipe.RecipeViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import app.weight.data.DateUtils
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import sh.calvin.reorderable.ReorderableLazyListState
import coil.request.ImageRequest
import androidx.compose.ui.text.TextStyle

/**
 * Item content for lazy lists. [kind] picks the list: 0 nutrient list items,
 * 1 weight photos, 2 recipe ingredients, any other value chat entries.
 */
class WeightContentRenderer(
    val items: List<*>,
    val primary: Any?,
    val preferences: Any?,
    val selection: Any?,
    val callback: Any?,
    val context: Any?,
    val kind: Int
) : Function4 {

    /**
     * Builds the photo renderer with kind fixed to 1; this constructor lists callback before
     * selection, while the primary constructor lists selection first, and each argument is
     * forwarded to the property of the same name.
     */
    constructor(
        items: List<*>,
        primary: PhotoViewUIState?,
        preferences: MetricPreferences?,
        callback: Function2<Any?, Any?, Any?>?,
        selection: Function1<Any?, Any?>?,
        context: Context?
    ) : this(items, primary, preferences, selection, callback, context, 1)

    /**
     * Receives the item scope, the index, the composer and the caller's change bits, all untyped;
     * every branch reads items[index], so the index must lie within items, and the method returns
     * Unit whether it composes or skips.
     */
    override fun invoke(itemScope: Any?, index: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> { // NutrientListItem
                val scope = itemScope as LazyItemScope
                val position = (index as Number).toInt()
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Changed flags for the item scope and the index
                var flags: Int
                // Mask 6 covers the bits for the scope and mask 0x30 the bits for the index; when
                // the caller left them zero the composer is asked, adding 4 or 32 when the value
                // differs and 2 or 16 when it is the same.
                if ((changed and 6) == 0) {
                    flags = changed or (if (composer.changed(scope)) 4 else 2)
                } else {
                    flags = changed
                }
                if ((changed and 0x30) == 0) {
                    flags = flags or (if (composer.changed(position)) 32 else 16)
                }
                // Worked case: with changed = 128 and both values unchanged, flags becomes 128 | 2
                // | 16 = 146, the masked value equals 146 and shouldCompose is false; with changed
                // = 0 the same comparisons give 18, so the item is still composed.
                val shouldCompose = (flags and 0x93) != 146
                if (composer.Z(flags and 1, shouldCompose)) {
                    // In this branch items must hold NutrientListItem values, primary is a List,
                    // preferences a ReorderableLazyListState, selection a HapticFeedback and
                    // callback a Function2.
                    val item = items[position] as NutrientListItem
                    val itemFlags = flags and 0x7e
                    composer.startReplaceGroup(-1150756757)
                    // Only the active section header and rows whose key starts with "ACTIVE_" read
                    // the float from the Animatable held in the context ObjectRef; for example
                    // "ACTIVE_1" reads it, while "INACTIVE_1" fails the prefix test and gets 0f.
                    val additionalValue =
                        if (item.key == "SECTION_ACTIVE" || item.key.startsWith("ACTIVE_")) {
                            (((context as Ref.ObjectRef<Any?>).element as Animatable).d() as Number).toFloat()
                        } else {
                            0f
                        }
                    // The scope bits keep their place, while the index bits are shifted left by 6
                    // into the 0x1c00 range; for instance an index flag of 32 becomes 2048
                    // (0x800).
                    NutrientItemRows.render(
                        scope,
                        item,
                        position,
                        primary as List<*>?,
                        preferences as ReorderableLazyListState?,
                        selection as androidx.compose.ui.hapticfeedback.HapticFeedback?,
                        callback as Function2<Any?, Any?, Any?>?,
                        additionalValue,
                        composer,
                        (flags and 0xe) or 0xe08000 or ((itemFlags shl 6) and 0x1c00)
                    )
                    composer.endReplaceGroup()
                } else {
                    // Leaves the content emitted earlier in place when the check above declines to
                    // compose.
                    composer.skipToGroupEnd()
                }
            }

            1 -> { // PhotoItem
                val scope = itemScope as LazyItemScope
                val position = (index as Number).toInt()
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                var flags: Int
                if ((changed and 6) == 0) {
                    flags = changed or (if (composer.changed(scope)) 4 else 2)
                } else {
                    flags = changed
                }
                if ((changed and 0x30) == 0) {
                    flags = flags or (if (composer.changed(position)) 32 else 16)
                }
                val shouldCompose = (flags and 0x93) != 146
                if (composer.Z(flags and 1, shouldCompose)) {
                    // items must hold WeightImmutable values here; primary is the photo UI state,
                    // preferences the metric preferences, selection and callback the two gesture
                    // callbacks, context an Android Context.
                    val immutable = items[position] as WeightImmutable
                    composer.startReplaceGroup(-1160082928)
                    val uiState = primary as PhotoViewUIState?
                    val selectedUids =
                        uiState?.weightsToCompare?.map { it.uid } ?: emptyList()
                    // A photo counts as selected when its uid appears among the weights being
                    // compared; a null UI state yields an empty list, so nothing is selected.
                    val isSelected = selectedUids.contains(immutable.uid)

                    val locale: Locale = Bc.b_2.j(Ud.e_2.g)

                    // The "E d" pattern gives the short weekday and the day of month in that
                    // locale, for example "Mon 5" in English.
                    val dateStr =
                        SimpleDateFormat("E d", locale).format(immutable.fetchRealRegistrationDate())

                    val hasLbsValue = immutable.valueInLbs != null
                    // With an imperial preference the label shows valueInLbs with "lbs"; a null or
                    // metric preference shows value with "kg", so 72.5 gives "72.5 kg".
                    val metricPreferences = preferences as MetricPreferences?
                    val displayValueStr =
                        if (metricPreferences != null && metricPreferences.isImperialMassVolume()) "${immutable.valueInLbs} lbs" else "${immutable.value} kg"

                    // Remembered scale of the selection border
                    composer.startReplaceGroup(1070965320)
                    // Each remembered object is built only when its slot still holds the marker
                    // stored in empty, then written back, so later recompositions reuse the same
                    // instance.
                    var scaleSlot = composer.rememberedValue()
                    val empty = T0.l.a
                    if (scaleSlot === empty) {
                        scaleSlot = f0.e_2.a(1.0f)
                        composer.updateRememberedValue(scaleSlot)
                    }
                    // This Animatable starts at 1.0 and is shared between SelectionScaleEffect and
                    // the ScaleLayer on the checkbox, so both see the same scale.
                    val scale = scaleSlot as Animatable
                    composer.endReplaceGroup()
                    T0.t_2.g(SelectionScaleEffect(isSelected, scale, null), composer, isSelected)

                    composer.startReplaceGroup(1070985045)
                    var boundsSlot = composer.rememberedValue()
                    if (boundsSlot === empty) {
                        // Starts as null; StateUpdater and PhotoPointerHandler both receive this
                        // same state object.
                        boundsSlot = mutableStateOf(null)
                        composer.updateRememberedValue(boundsSlot)
                    }
                    val boundsState = boundsSlot as MutableState<*>
                    composer.endReplaceGroup()
                    val modifierRoot = Modifier
                    composer.startReplaceGroup(1070989907)
                    var positionedSlot = composer.rememberedValue()
                    if (positionedSlot === empty) {
                        positionedSlot = StateUpdater(boundsState, 0)
                        composer.updateRememberedValue(positionedSlot)
                    }
                    val onPositioned = positionedSlot as Function1<Any?, Any?>
                    composer.endReplaceGroup()
                    var cardModifier = H1.B.n(modifierRoot, onPositioned)
                    // Index 0 gets 18 dp at the start and 12 dp at the end, every later index only
                    // 12 dp at the end; a negative index cannot reach here because items[position]
                    // was already read.
                    if (position == 0) {
                        cardModifier = cardModifier.l(modifierRoot.padding(start = 18.dp, end = 12.dp))
                    }
                    if (position >= 1) {
                        cardModifier = cardModifier.l(modifierRoot.padding(end = 12.dp))
                    }
                    composer.startReplaceGroup(1071005842)
                    val onLongPress = callback as Function2<Any?, Any?, Any?>?
                    val callbackChanged = composer.changed(onLongPress) or composer.changed(immutable)
                    val onSelect = selection as Function1<Any?, Any?>?
                    val handlerChanged = callbackChanged or composer.changed(onSelect)
                    var handlerSlot = composer.rememberedValue()
                    // The handler is rebuilt when the long-press callback, the item or the
                    // selection callback changes, so it does not keep a stale item.
                    if (handlerChanged || handlerSlot === empty) {
                        handlerSlot = PhotoPointerHandler(onLongPress, immutable, boundsState, onSelect)
                        composer.updateRememberedValue(handlerSlot)
                    }
                    val handler = handlerSlot as PointerInputEventHandler
                    composer.endReplaceGroup()
                    val pointerModifier = D1.M_2.b(cardModifier, true, handler)
                    val cornerRadius = 16f
                    val clippedModifier = n1.i_2.c(pointerModifier, RoundedCornerShape(cornerRadius.dp))
                    val topStart = Alignment.TopStart
                    val boxPolicy = p0.p_2.d(topStart, false)
                    val compositeKey = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = j1.a_2.c(composer, clippedModifier)
                    val constructor = J1.g_2.b
                    // A fresh node is created only while the composer is inserting; on
                    // recomposition the node already at this position is reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = J1.g_2.f
                    T0.t_2.K(setMeasurePolicy, composer, boxPolicy)
                    val setLocalMap = J1.g_2.e
                    T0.t_2.K(setLocalMap, composer, localMap)
                    val setCompositeKey = J1.g_2.g
                    T0.t_2.A(composer, compositeKey, setCompositeKey)
                    val setModifierHook = J1.g_2.h
                    T0.t_2.G(composer, setModifierHook)
                    val setModifier = J1.g_2.d
                    T0.t_2.K(setModifier, composer, materialized)
                    val boxScope = p0.s_2.b

                    // Border shown around a selected photo
                    composer.startReplaceGroup(442546870)
                    // Drawn only for a selected photo, at the same 130 x 184 dp size as the photo
                    // and with zIndex 2, while the photo keeps the default z-index, so the border
                    // layers above it.
                    if (isSelected) {
                        val borderModifier = n1.i_2.c(
                            h0.y_2.g(
                                modifierRoot.width(130.dp).height(184.dp).zIndex(2.0f),
                                G.n_2.T(composer, 2131101638),
                                RoundedCornerShape(cornerRadius.dp)
                            ),
                            RoundedCornerShape(cornerRadius.dp)
                        )
                        val borderPolicy = p0.p_2.d(topStart, false)
                        val borderKey = composer.compositeKeyHashCode.hashCode()
                        val borderLocalMap = composer.currentCompositionLocalMap
                        val borderMaterialized = j1.a_2.c(composer, borderModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        T0.t_2.K(setMeasurePolicy, composer, borderPolicy)
                        T0.t_2.K(setLocalMap, composer, borderLocalMap)
                        P6.b_2.s(borderKey, composer, setCompositeKey, composer, setModifierHook)
                        T0.t_2.K(setModifier, composer, borderMaterialized)
                        composer.endNode()
                    }
                    composer.endReplaceGroup()

                    val photoModifier =
                        n1.i_2.c(modifierRoot.width(130.dp).height(184.dp), RoundedCornerShape(cornerRadius.dp))
                    val ctx = context as Context?
                    val request = ImageRequest.Builder(ctx)
                    // The item must hold at least one image, since first() throws on an empty
                    // list.
                    request.data(immutable.images.first())
                    request.crossfade(true)
                    // The same uid-based key goes to both builder calls, so a uid of 42 gives
                    // "weightPhoto-42" for each.
                    request.i("weightPhoto-" + immutable.uid)
                    request.g("weightPhoto-" + immutable.uid)
                    request.e(2131232777)
                    o6.n_2.c(request.build(), "Photo from gallery", photoModifier, H1.j_2.a, null, composer, 1572920, 4024)

                    // Checkbox icon while comparing photos
                    composer.startReplaceGroup(442593173)
                    // Shown only in compare mode; the icon sits at the top end with zIndex 3,
                    // above the photo and the border, and is scaled by the shared Animatable.
                    if (uiState != null && uiState.isCompareMode) {
                        val checkModifier = q1.A_2.q(
                            boxScope.e(modifierRoot, Alignment.TopEnd).zIndex(3.0f).padding(top = 12.dp, end = 10.dp),
                            ScaleLayer(scale, 0)
                        )
                        val checkPainter: Painter
                        // Separate replace groups keep the selected and unselected painters in
                        // distinct slots, so toggling selection swaps groups rather than reusing
                        // the other painter's slot.
                        if (isSelected) {
                            composer.startReplaceGroup(836100370)
                            checkPainter = H7.u_2.k0(2131231401, composer, 0)
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(836237359)
                            checkPainter = H7.u_2.k0(2131231400, composer, 0)
                            composer.endReplaceGroup()
                        }
                        h0.y_2.c(checkPainter, "", checkModifier, null, null, 0f, null, composer, 56, 120)
                    }
                    composer.endReplaceGroup()

                    // Weight badge
                    composer.startReplaceGroup(442627220)
                    // Needs both a pound value and a nonzero kilogram value; for example value 0.0
                    // hides the badge even when valueInLbs is set.
                    if (hasLbsValue && immutable.value != 0.0) {
                        val badgePadding = 10f
                        val badgeModifier = p0.d_2.I(
                            boxScope.e(modifierRoot, topStart).zIndex(3.0f),
                            badgePadding, badgePadding, 0f, 0f, 12
                        )
                        val badgePolicy = p0.p_2.d(topStart, false)
                        val badgeKey = composer.compositeKeyHashCode.hashCode()
                        val badgeLocalMap = composer.currentCompositionLocalMap
                        val badgeMaterialized = j1.a_2.c(composer, badgeModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        T0.t_2.K(setMeasurePolicy, composer, badgePolicy)
                        T0.t_2.K(setLocalMap, composer, badgeLocalMap)
                        P6.b_2.s(badgeKey, composer, setCompositeKey, composer, setModifierHook)
                        T0.t_2.K(setModifier, composer, badgeMaterialized)
                        val labelModifier = p0.d_2.F(
                            h0.y_2.g(modifierRoot, G.n_2.T(composer, 2131101640), RoundedCornerShape(100.dp)),
                            6f, 3f
                        )
                        val baseStyle = composer.consume(LocalTextStyle) as TextStyle
                        val textColor = G.n_2.T(composer, 2131102123)
                        val fontSize = 12.sp
                        val fontList = K7.e_2.V(Font(2131296259))
                        y0.z_2.b(
                            displayValueStr, labelModifier,
                            U1.X.a(baseStyle, textColor, fontSize, null, Y1.l(fontList), 0L, null, 0, 0L, null, null, 16777180),
                            null, 0, false, 0, 0, null, null, composer, 0, 1016
                        )
                        // Closes the badge node before its replace group ends, keeping node and
                        // group nesting balanced.
                        composer.endNode()
                    }
                    composer.endReplaceGroup()

                    // Date row
                    val dateRowModifier =
                        boxScope.e(modifierRoot, Alignment.BottomStart).zIndex(3.0f).padding(start = 10.dp, bottom = 12.dp)
                    val centerVertically = Alignment.CenterVertically
                    val rowPolicy = p0.z0_2.a(Arrangement.Start, centerVertically, composer, 48)
                    val rowKey = composer.compositeKeyHashCode.hashCode()
                    val rowLocalMap = composer.currentCompositionLocalMap
                    val rowMaterialized = j1.a_2.c(composer, dateRowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    T0.t_2.K(setMeasurePolicy, composer, rowPolicy)
                    T0.t_2.K(setLocalMap, composer, rowLocalMap)
                    P6.b_2.s(rowKey, composer, setCompositeKey, composer, setModifierHook)
                    T0.t_2.K(setModifier, composer, rowMaterialized)
                    // Draws an icon from a resource, then 5 dp of space, then dateStr with the
                    // same text color and 12 sp size as the badge.
                    h0.y_2.c(H7.u_2.k0(2131232417, composer, 0), "", modifierRoot, null, null, 0f, null, composer, 440, 120)
                    p0.d_2.h(composer, modifierRoot.width(5.dp))
                    val dateStyle = composer.consume(LocalTextStyle) as TextStyle
                    val dateColor = G.n_2.T(composer, 2131102123)
                    val dateFontSize = 12.sp
                    val dateFontList = K7.e_2.V(Font(2131296259))
                    y0.z_2.b(
                        dateStr, null,
                        U1.X.a(dateStyle, dateColor, dateFontSize, null, Y1.l(dateFontList), 0L, null, 0, 0L, null, null, 16777180),
                        null, 0, false, 0, 0, null, null, composer, 0, 1018
                    )
                    ic.o_2.v(composer, true, true, false)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            2 -> { // IngredientRow
                // In this branch items hold RecipeIngredientUiState values, primary is the
                // RecipeViewModel, selection the selected uniqueID string and preferences the
                // User.
                val scope = itemScope as LazyItemScope
                val position = (index as Number).toInt()
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                var flags: Int
                if ((changed and 6) == 0) {
                    flags = changed or (if (composer.changed(scope)) 4 else 2)
                } else {
                    flags = changed
                }
                if ((changed and 0x30) == 0) {
                    flags = flags or (if (composer.changed(position)) 32 else 16)
                }
                val shouldCompose = (flags and 0x93) != 146
                if (composer.Z(flags and 1, shouldCompose)) {
                    val itemFlags = flags and 0x7e
                    val state = items[position] as RecipeIngredientUiState
                    composer.startReplaceGroup(948173200)
                    val modifierRoot = Modifier
                    val rowPadding = IngredientRows.padding
                    // context must be a MutableState holding a RecipeUiState; its value is read
                    // separately for the animation flag, for the state passed to the row and for
                    // the selection check.
                    val recipeState: State<*> = context as MutableState<*>
                    // Only when canAnimateFoodItem is set does the row get a modifier built from
                    // the item scope; otherwise it uses the bare Modifier.
                    val itemModifier =
                        if ((recipeState.value as RecipeUiState).canAnimateFoodItem) {
                            r0.c_2.a(scope, modifierRoot, null, null, 7)
                        } else {
                            modifierRoot
                        }
                    val recipeUiState = recipeState.value as RecipeUiState
                    // Belderia recipes never mark a row as selected. For other recipes, a row is
                    // selected when the selection string equals its uniqueID, and a null selection
                    // never matches a non-null id.
                    val isSelected =
                        if ((recipeState.value as RecipeUiState).isBelderiaRecipe) false
                        else selection as String? == state.uniqueID
                    // The row flags move the index bits left by 3 into the 0x380 range and always
                    // add 8; for example an index flag of 32 becomes 256.
                    val user = preferences as User?
                    IngredientRows.row(
                        primary as RecipeViewModel?,
                        itemModifier,
                        position,
                        state,
                        recipeUiState,
                        user,
                        isSelected,
                        composer,
                        ((itemFlags shl 3) and 0x380) or 8
                    )
                    // Divider under the row
                    val dividerBase = modifierRoot.fillMaxWidth()
                    val thickness = 0.5f
                    // A 0.5 dp line across the full width, inset 20 dp on each side and aligned to
                    // the bottom center of the item.
                    val dividerModifier = dividerBase.height(thickness.dp).padding(horizontal = 20.dp)
                    val bottomCenter = Alignment.BottomCenter
                    P0.A2_2.c(
                        p0.s_2.b.e(dividerModifier, bottomCenter),
                        thickness,
                        G.n_2.T(composer, 2131101858),
                        composer,
                        48,
                        0
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> { // Chat list entries
                val scope = itemScope as LazyItemScope
                val position = (index as Number).toInt()
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                var flags: Int
                if ((changed and 6) == 0) {
                    flags = changed or (if (composer.changed(scope)) 4 else 2)
                } else {
                    flags = changed
                }
                if ((changed and 0x30) == 0) {
                    flags = flags or (if (composer.changed(position)) 32 else 16)
                }
                val shouldCompose = (flags and 0x93) != 146
                if (composer.Z(flags and 1, shouldCompose)) {
                    // Each entry must be a DividerItem, a DateHeader or a ChatItem; anything else
                    // opens and closes an empty group and then throws
                    // NoWhenBranchMatchedException.
                    val entry = items[position] as ChatListEntry
                    composer.startReplaceGroup(456737923)
                    val isDivider = entry is DividerItem
                    // Holds Alignment.Start, so both column branches align their children to the
                    // start edge.
                    val centerHorizontally = Alignment.Start
                    val modifierRoot = Modifier
                    if (isDivider) {
                        composer.startReplaceGroup(456588347)
                        val columnPolicy = p0.v_2.a(Arrangement.Top, centerHorizontally, composer, 0)
                        val compositeKey = composer.compositeKeyHashCode.hashCode()
                        val localMap = composer.currentCompositionLocalMap
                        val materialized = j1.a_2.c(composer, modifierRoot)
                        val constructor = J1.g_2.b
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        T0.t_2.K(J1.g_2.f, composer, columnPolicy)
                        T0.t_2.K(J1.g_2.e, composer, localMap)
                        T0.t_2.A(composer, compositeKey, J1.g_2.g)
                        T0.t_2.G(composer, J1.g_2.h)
                        T0.t_2.K(J1.g_2.d, composer, materialized)
                        // A 20 dp space comes before the 0.5 dp line, and the same 20f value is
                        // passed to the call that follows it.
                        val spacing = 20f
                        p0.d_2.h(composer, modifierRoot.height(spacing.dp))
                        val thickness = 0.5f
                        P0.A2_2.c(modifierRoot.height(thickness.dp), thickness, G.n_2.T(composer, 2131100460), composer, 54, 0)
                        ud.a_2.m(modifierRoot, spacing, composer, true, false)
                    } else if (entry is DateHeader) {
                        composer.startReplaceGroup(456984961)
                        val columnPolicy = p0.v_2.a(Arrangement.Top, centerHorizontally, composer, 0)
                        val compositeKey = composer.compositeKeyHashCode.hashCode()
                        val localMap = composer.currentCompositionLocalMap
                        val materialized = j1.a_2.c(composer, modifierRoot)
                        val constructor = J1.g_2.b
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        T0.t_2.K(J1.g_2.f, composer, columnPolicy)
                        T0.t_2.K(J1.g_2.e, composer, localMap)
                        T0.t_2.A(composer, compositeKey, J1.g_2.g)
                        T0.t_2.G(composer, J1.g_2.h)
                        T0.t_2.K(J1.g_2.d, composer, materialized)
                        val headerModifier = modifierRoot.fillMaxWidth()
                        // In this branch, selection must wrap AppPreferences and
                        // preferences must be a Context.
                        val sharedPreferences = (selection as wk.q_2).value as AppPreferences
                        val ctx = preferences as Context
                        val date = entry.date
                        // Today, yesterday, or day and month name
                        val string: String
                        // Both date checks normalize the entry date with startOfDay; the second
                        // compares it with the start of the day one day before now, so any time on
                        // the previous calendar day matches.
                        if (DateChecks.isToday(DateUtils.startOfDay(date))) {
                            string = ctx.getString(2132022159)
                        } else if (DateUtils.startOfDay(DateUtils.addDays(-1, Date())) ==
                            DateUtils.startOfDay(date)
                        ) {
                            string = ctx.getString(2132022685)
                        } else {
                            val calendar = Calendar.getInstance()
                            calendar.time = DateUtils.startOfDay(date)
                            // Calendar.MONTH is zero-based, so January reaches MonthNames.of as 0.
                            val day = calendar.get(Calendar.DAY_OF_MONTH)
                            val month = calendar.get(Calendar.MONTH)
                            val languageCode = sharedPreferences.languageCode()
                            val languageCompanion: Ud.a0_2 = Ud.b0_2.f
                            // The match is exact and case-sensitive: "ES" passes day, " de " and
                            // the month name, while "es" or any other code passes the month name,
                            // " " and the day.
                            if (languageCode == "ES") {
                                string = P6.b_2.h(day, " de ", MonthNames.of(month, ctx))
                            } else {
                                string = P6.b_2.m(MonthNames.of(month, ctx), " ", day)
                            }
                        }
                        val fontSize = 14.sp
                        val fontWeight = Y1.t_2(400)
                        val fontFamily = FontFamily(Font(2131296258))
                        e4_2.b(
                            string, headerModifier, G.n_2.T(composer, 2131100470), null, fontSize, fontWeight, fontFamily,
                            0L, null, null, 0L, 2, false, 2, 0, null, null, composer, 1597488, 24960, 241448
                        )
                        ud.a_2.m(modifierRoot, 10f, composer, true, false)
                    } else {
                        // ChatItem is the last accepted type; the empty group keeps group nesting
                        // balanced before the exception.
                        if (entry !is ChatItem) {
                            composer.startReplaceGroup(-1370739840)
                            composer.endReplaceGroup()
                            throw NoWhenBranchMatchedException()
                        }
                        composer.startReplaceGroup(457909908)
                        val localDensity = K1.k0_2.h
                        val density = composer.consume(localDensity) as Density
                        val messageId = entry.message.id
                        // primary holds the id of the opened message; a null id never matches, so
                        // then no message counts as opened.
                        val openedId = primary as Long?
                        val isOpened = openedId != null && openedId == messageId
                        composer.startReplaceGroup(-1370702440)
                        val offsetSlot = composer.rememberedValue()
                        val empty = T0.l.a
                        // The offset and size states are each created once when their slot is
                        // empty, both seeded with 0.
                        val offsetState = (if (offsetSlot === empty) ic.o_2.h(0.0f, composer) else offsetSlot) as MutableFloatState
                        val sizeSlot = A3.a_2.f(composer, false, -1370700171)
                        val sizeState = (if (sizeSlot === empty) ud.a_2.c(0, composer) else sizeSlot) as MutableIntState
                        composer.endReplaceGroup()
                        // With an empty key array, the visibility state is created once through
                        // VisibleStateFactory; its value later decides whether the item is shown
                        // and keys the visibility effect.
                        val visibleState =
                            f1.k_2.d(arrayOf<Any>(), VisibleStateFactory.instance, composer, 56) as MutableState<*>
                        // Screen width in pixels comes from the current Resources; for a 1080 px
                        // wide display the threshold below is -1080 * 0.35 = -378.0, a negative
                        // value.
                        val widthPixels =
                            (composer.consume(AndroidCompositionLocals_androidKt.c) as Resources).displayMetrics.widthPixels
                        val currentDensity = composer.consume(localDensity) as Density
                        // Swipe distance that dismisses the item
                        val dismissThreshold = -widthPixels * 0.35
                        var scopeSlot = composer.rememberedValue()
                        // The coroutine scope is remembered once, so the drag callback keeps the
                        // same scope across recompositions.
                        if (scopeSlot === empty) {
                            scopeSlot = T0.t_2.r(composer)
                            composer.updateRememberedValue(scopeSlot)
                        }
                        val coroutineScope = scopeSlot as CoroutineScope
                        composer.startReplaceGroup(-1370687601)
                        var dragSlot = composer.rememberedValue()
                        // dragOffset starts at 0 and is shared by DeltaCallback, DragStopHandler
                        // and ChatItemContent, so all three see one drag position.
                        if (dragSlot === empty) {
                            dragSlot = f0.e_2.a(0.0f)
                            composer.updateRememberedValue(dragSlot)
                        }
                        val dragOffset = dragSlot as Animatable
                        composer.endReplaceGroup()
                        val horizontal = l0.m1_2.Horizontal
                        // callback must be a MutableState in this branch; DeltaCallback,
                        // DragStopHandler and VisibilityEffect all receive the same object.
                        val openedState = callback as MutableState<*>
                        val draggableState = l0.D0_2.b(DeltaCallback(coroutineScope, dragOffset, openedState, 2), composer)
                        val swipeModifier = l0.D0_2.a(
                            modifierRoot, draggableState, horizontal, false, null, false, null,
                            DragStopHandler(dragOffset, dismissThreshold, openedState, offsetState, visibleState, null),
                            false, 188
                        )
                        val visible = visibleState.value as Boolean
                        // context is the ChatViewModel and may be null; it goes both to
                        // VisibilityEffect and to ChatItemContent.
                        val chatViewModel = context as ChatViewModel?
                        T0.t_2.g(VisibilityEffect(chatViewModel, entry, isOpened, visibleState, openedState, null), composer, visible)
                        val enter = e0.P_2.e(f0.e_2.s(150, 0, null, 6), 2)
                            .a(e0.P_2.c(f0.e_2.s(350, 0, f0.A_2.a, 2), null, 14))
                        val exit = e0.P_2.l(f0.e_2.s(150, 0, null, 6), null, 14).a(e0.P_2.f(null, 3))
                        // The message content is shown or hidden by visible, using the enter and
                        // exit transitions built above and the swipe modifier inside
                        // ChatItemContent.
                        e0.z_2.e(
                            visible, null, enter, exit, null,
                            b1.e_2.e(
                                -1670843740,
                                ChatItemContent(density, swipeModifier, isOpened, sizeState, dragOffset, offsetState, chatViewModel, entry),
                                composer
                            ),
                            composer, 199680, 18
                        )
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }

        // Every branch, whether it composed or skipped, reaches this Unit result.
        return Unit
    }
}
