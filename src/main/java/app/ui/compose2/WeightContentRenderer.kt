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
import preferences.SharedPreferencesFitia
import recipe.RecipeViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import sh.calvin.reorderable.ReorderableLazyListState
import coil.request.ImageRequest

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
) : Jk.p_2 {

    /**
     * Fixes kind to 1 for weight photos. Note that callback comes before selection here, while the
     * primary constructor takes selection before callback, so the two are swapped when forwarding.
     */
    constructor(
        items: List<*>,
        primary: PhotoViewUIState?,
        preferences: MetricPreferences?,
        callback: Jk.n_2?,
        selection: Jk.k_2?,
        context: Context?
    ) : this(items, primary, preferences, selection, callback, context, 1)

    /**
     * Each branch casts the untyped constructor fields to the types its kind expects. If kind does
     * not match what was passed, the casts throw ClassCastException. Every composer.i0 group
     * opened here is closed by a matching composer.r before the branch returns.
     */
    override fun h(itemScope: Any?, index: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> { // NutrientListItem
                val scope = itemScope as r0.c_2
                val position = (index as Number).toInt()
                val composer = composerArg as T0.s_2
                val changed = (changedArg as Number).toInt()
                // Changed flags for the item scope and the index
                var flags: Int
                // A zero in bits 6 means the caller did not say whether the scope changed.
                // composer.g then decides between 4 (changed) and 2 (unchanged). The index uses
                // bits 0x30 the same way, with 32 or 16.
                if ((changed and 6) == 0) {
                    flags = changed or (if (composer.g(scope)) 4 else 2)
                } else {
                    flags = changed
                }
                if ((changed and 0x30) == 0) {
                    flags = flags or (if (composer.e(position)) 32 else 16)
                }
                // 0x93 keeps bit 0x80 plus the low bit of each argument pair. The result equals
                // 146 (0x92 = 0x80|0x10|0x02) only when both scope and index reported unchanged.
                // Only then may the body be skipped, and the else branch calls c0 instead.
                val shouldCompose = (flags and 0x93) != 146
                if (composer.Z(flags and 1, shouldCompose)) {
                    // items must hold NutrientListItem at every position for kind 0.
                    val item = items[position] as NutrientListItem
                    // Keeps bits 1..6, which are the scope and index change bits, for forwarding
                    // to the row.
                    val itemFlags = flags and 0x7e
                    composer.i0(-1150756757)
                    // Only keys equal to SECTION_ACTIVE or starting with ACTIVE_ read the float
                    // from context. For those keys, context must be an A_2 whose d is an f0.d_2.
                    // All other keys pass 0f and never touch context.
                    val additionalValue =
                        if (item.key == "SECTION_ACTIVE" || item.key.startsWith("ACTIVE_")) {
                            (((context as kotlin.jvm.internal.A_2).d as f0.d_2).d() as Number).toFloat()
                        } else {
                            0f
                        }
                    // The index bits 0x70 shifted left by 6 land in 0x1c00. For example,
                    // index-changed 32 becomes 2048 (0x800). The scope bits stay in 0xe.
                    NutrientItemRows.render(
                        scope,
                        item,
                        position,
                        primary as List<*>?,
                        preferences as ReorderableLazyListState?,
                        selection as y1.a_2?,
                        callback as Jk.n_2?,
                        additionalValue,
                        composer,
                        (flags and 0xe) or 0xe08000 or ((itemFlags shl 6) and 0x1c00)
                    )
                    composer.r(false)
                } else {
                    composer.c0()
                }
            }

            1 -> { // PhotoItem
                val scope = itemScope as r0.c_2
                val position = (index as Number).toInt()
                val composer = composerArg as T0.s_2
                val changed = (changedArg as Number).toInt()
                var flags: Int
                // Same changed-flag merge and skip test as the nutrient branch.
                if ((changed and 6) == 0) {
                    flags = changed or (if (composer.g(scope)) 4 else 2)
                } else {
                    flags = changed
                }
                if ((changed and 0x30) == 0) {
                    flags = flags or (if (composer.e(position)) 32 else 16)
                }
                val shouldCompose = (flags and 0x93) != 146
                if (composer.Z(flags and 1, shouldCompose)) {
                    val immutable = items[position] as WeightImmutable
                    composer.i0(-1160082928)
                    val uiState = primary as PhotoViewUIState?
                    val selectedUids =
                        uiState?.weightsToCompare?.map { it.uid } ?: emptyList()
                    val isSelected = selectedUids.contains(immutable.uid)

                    val locale: Locale = Bc.b_2.j(Ud.e_2.g)

                    // "E d" gives the short weekday and the day of month in the chosen locale,
                    // such as "Mon 5".
                    val dateStr =
                        SimpleDateFormat("E d", locale).format(immutable.fetchRealRegistrationDate())

                    val hasLbsValue = immutable.valueInLbs != null
                    val metricPreferences = preferences as MetricPreferences?
                    val displayValueStr =
                        "${immutable.valueInLbs} ${if (metricPreferences != null && metricPreferences.isImperialMassVolume()) "lbs" else "kg"}"

                    // Remembered scale of the selection border
                    composer.i0(1070965320)
                    // The slot read returns the empty sentinel only on first composition. The
                    // state stored here, starting at 1.0, then survives recompositions, so the
                    // selection scale is not reset.
                    var scaleSlot = composer.U()
                    val empty = T0.l.a
                    if (scaleSlot === empty) {
                        scaleSlot = f0.e_2.a(1.0f)
                        composer.t0(scaleSlot)
                    }
                    val scale = scaleSlot as f0.d_2
                    composer.r(false)
                    // The effect is keyed on isSelected, so it restarts each time the photo is
                    // selected or deselected.
                    T0.t_2.g(SelectionScaleEffect(isSelected, scale, null), composer, isSelected)

                    composer.i0(1070985045)
                    // Holds the card bounds written by the positioned callback and read by the
                    // pointer handler. It is remembered once and shared by both.
                    var boundsSlot = composer.U()
                    if (boundsSlot === empty) {
                        boundsSlot = T0.t_2.E(null)
                        composer.t0(boundsSlot)
                    }
                    val boundsState = boundsSlot as T0.b0_2
                    composer.r(false)
                    val modifierRoot = j1.o_2.d
                    composer.i0(1070989907)
                    var positionedSlot = composer.U()
                    if (positionedSlot === empty) {
                        positionedSlot = StateUpdater(boundsState, 0)
                        composer.t0(positionedSlot)
                    }
                    val onPositioned = positionedSlot as Jk.k_2
                    composer.r(false)
                    var cardModifier = H1.B.n(modifierRoot, onPositioned)
                    // Only the first card gets the extra 18f. Every card gets 12f in the third
                    // position.
                    if (position == 0) {
                        cardModifier = cardModifier.l(p0.d_2.I(modifierRoot, 18f, 0f, 12f, 0f, 10))
                    }
                    if (position >= 1) {
                        cardModifier = cardModifier.l(p0.d_2.I(modifierRoot, 0f, 0f, 12f, 0f, 11))
                    }
                    composer.i0(1071005842)
                    val onLongPress = callback as Jk.n_2?
                    val callbackChanged = composer.g(onLongPress) or composer.g(immutable)
                    val onSelect = selection as Jk.k_2?
                    val handlerChanged = callbackChanged or composer.g(onSelect)
                    var handlerSlot = composer.U()
                    // The handler is rebuilt when the long-press callback, the photo or the select
                    // callback changes. boundsState is not part of the key because the same
                    // remembered instance is always reused.
                    if (handlerChanged || handlerSlot === empty) {
                        handlerSlot = PhotoPointerHandler(onLongPress, immutable, boundsState, onSelect)
                        composer.t0(handlerSlot)
                    }
                    val handler = handlerSlot as PointerInputEventHandler
                    composer.r(false)
                    val pointerModifier = D1.M_2.b(cardModifier, true, handler)
                    val cornerRadius = 16f
                    val clippedModifier = n1.i_2.c(pointerModifier, x0.f_2.b(cornerRadius))
                    val topStart = j1.c_2.d
                    val boxPolicy = p0.p_2.d(topStart, false)
                    val compositeKey = composer.T.hashCode()
                    val localMap = composer.m()
                    val materialized = j1.a_2.c(composer, clippedModifier)
                    val constructor = J1.g_2.b
                    // While inserting (S), a new node is made with the constructor, otherwise the
                    // existing node is reused. The setters below must run in this order on both
                    // paths. The group is closed later by the ic.o_2.v call.
                    composer.m0()
                    if (composer.S) {
                        composer.l(constructor)
                    } else {
                        composer.w0()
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
                    composer.i0(442546870)
                    // The border box is the same 130f by 184f size as the photo and is clipped to
                    // the same 16f corners, so it lines up with the image.
                    if (isSelected) {
                        val borderModifier = n1.i_2.c(
                            h0.y_2.g(
                                j1.a_2.d(app.misc.G0_2.h(app.misc.G0_2.t(modifierRoot, 130f), 184f), 2.0f),
                                G.n_2.T(composer, 2131101638),
                                x0.f_2.b(cornerRadius)
                            ),
                            x0.f_2.b(cornerRadius)
                        )
                        val borderPolicy = p0.p_2.d(topStart, false)
                        val borderKey = composer.T.hashCode()
                        val borderLocalMap = composer.m()
                        val borderMaterialized = j1.a_2.c(composer, borderModifier)
                        composer.m0()
                        if (composer.S) {
                            composer.l(constructor)
                        } else {
                            composer.w0()
                        }
                        T0.t_2.K(setMeasurePolicy, composer, borderPolicy)
                        T0.t_2.K(setLocalMap, composer, borderLocalMap)
                        P6.b_2.s(borderKey, composer, setCompositeKey, composer, setModifierHook)
                        T0.t_2.K(setModifier, composer, borderMaterialized)
                        composer.r(true)
                    }
                    composer.r(false)

                    val photoModifier =
                        n1.i_2.c(app.misc.G0_2.h(app.misc.G0_2.t(modifierRoot, 130f), 184f), x0.f_2.b(cornerRadius))
                    val ctx = context as Context?
                    val request = ImageRequest.Builder(ctx)
                    request.data(xk.o_2.X0(immutable.images))
                    request.crossfade(true)
                    // Both request keys use the same per-uid string, so every card for one uid
                    // shares the cached image.
                    request.i("weightPhoto-" + immutable.uid)
                    request.g("weightPhoto-" + immutable.uid)
                    request.e(2131232777)
                    o6.n_2.c(request.build(), "Photo from gallery", photoModifier, H1.j_2.a, null, composer, 1572920, 4024)

                    // Checkbox icon while comparing photos
                    composer.i0(442593173)
                    // The checkbox appears only in compare mode. Its scale follows the remembered
                    // selection scale animated by SelectionScaleEffect.
                    if (uiState != null && uiState.isCompareMode) {
                        val checkModifier = q1.A_2.q(
                            p0.d_2.I(j1.a_2.d(boxScope.e(modifierRoot, j1.c_2.f), 3.0f), 0f, 12f, 10f, 0f, 9),
                            ScaleLayer(scale, 0)
                        )
                        val checkPainter: u1.b_2
                        if (isSelected) {
                            composer.i0(836100370)
                            checkPainter = H7.u_2.k0(2131231401, composer, 0)
                            composer.r(false)
                        } else {
                            composer.i0(836237359)
                            checkPainter = H7.u_2.k0(2131231400, composer, 0)
                            composer.r(false)
                        }
                        h0.y_2.c(checkPainter, "", checkModifier, null, null, 0f, null, composer, 56, 120)
                    }
                    composer.r(false)

                    // Weight badge
                    composer.i0(442627220)
                    // The badge needs a non-null valueInLbs and a value other than 0.0. A zero
                    // weight shows the photo without a label.
                    if (hasLbsValue && immutable.value != 0.0) {
                        val badgePadding = 10f
                        val badgeModifier = p0.d_2.I(
                            j1.a_2.d(boxScope.e(modifierRoot, topStart), 3.0f),
                            badgePadding, badgePadding, 0f, 0f, 12
                        )
                        val badgePolicy = p0.p_2.d(topStart, false)
                        val badgeKey = composer.T.hashCode()
                        val badgeLocalMap = composer.m()
                        val badgeMaterialized = j1.a_2.c(composer, badgeModifier)
                        composer.m0()
                        if (composer.S) {
                            composer.l(constructor)
                        } else {
                            composer.w0()
                        }
                        T0.t_2.K(setMeasurePolicy, composer, badgePolicy)
                        T0.t_2.K(setLocalMap, composer, badgeLocalMap)
                        P6.b_2.s(badgeKey, composer, setCompositeKey, composer, setModifierHook)
                        T0.t_2.K(setModifier, composer, badgeMaterialized)
                        val labelModifier = p0.d_2.F(
                            h0.y_2.g(modifierRoot, G.n_2.T(composer, 2131101640), x0.f_2.b(100)),
                            6f, 3f
                        )
                        // Text styles start from the current local style and override only color,
                        // size and font.
                        val baseStyle = composer.k(e4_2.a) as U1.X
                        val textColor = G.n_2.T(composer, 2131102123)
                        val fontSize = com.facebook.appevents.j_2.U(12)
                        val fontList = K7.e_2.V(Jb.v0_2.b(2131296259))
                        y0.z_2.b(
                            displayValueStr, labelModifier,
                            U1.X.a(baseStyle, textColor, fontSize, null, Y1.l(fontList), 0L, null, 0, 0L, null, null, 16777180),
                            null, 0, false, 0, 0, null, null, composer, 0, 1016
                        )
                        // Closes the badge box node opened above.
                        composer.r(true)
                    }
                    composer.r(false)

                    // Date row
                    val dateRowModifier =
                        p0.d_2.I(j1.a_2.d(boxScope.e(modifierRoot, j1.c_2.j), 3.0f), 10f, 0f, 0f, 12f, 6)
                    val centerVertically = j1.c_2.n
                    val rowPolicy = p0.z0_2.a(p0.i_2.a, centerVertically, composer, 48)
                    val rowKey = composer.T.hashCode()
                    val rowLocalMap = composer.m()
                    val rowMaterialized = j1.a_2.c(composer, dateRowModifier)
                    composer.m0()
                    if (composer.S) {
                        composer.l(constructor)
                    } else {
                        composer.w0()
                    }
                    T0.t_2.K(setMeasurePolicy, composer, rowPolicy)
                    T0.t_2.K(setLocalMap, composer, rowLocalMap)
                    P6.b_2.s(rowKey, composer, setCompositeKey, composer, setModifierHook)
                    T0.t_2.K(setModifier, composer, rowMaterialized)
                    h0.y_2.c(H7.u_2.k0(2131232417, composer, 0), "", modifierRoot, null, null, 0f, null, composer, 440, 120)
                    p0.d_2.h(composer, app.misc.G0_2.t(modifierRoot, 5f))
                    val dateStyle = composer.k(e4_2.a) as U1.X
                    val dateColor = G.n_2.T(composer, 2131102123)
                    val dateFontSize = com.facebook.appevents.j_2.U(12)
                    val dateFontList = K7.e_2.V(Jb.v0_2.b(2131296259))
                    y0.z_2.b(
                        dateStr, null,
                        U1.X.a(dateStyle, dateColor, dateFontSize, null, Y1.l(dateFontList), 0L, null, 0, 0L, null, null, 16777180),
                        null, 0, false, 0, 0, null, null, composer, 0, 1018
                    )
                    // Closes the date row, the outer box node and the photo item group in one
                    // call.
                    ic.o_2.v(composer, true, true, false)
                } else {
                    composer.c0()
                }
            }

            2 -> { // IngredientRow
                val scope = itemScope as r0.c_2
                val position = (index as Number).toInt()
                val composer = composerArg as T0.s_2
                val changed = (changedArg as Number).toInt()
                var flags: Int
                // Same changed-flag merge and skip test as the nutrient branch.
                if ((changed and 6) == 0) {
                    flags = changed or (if (composer.g(scope)) 4 else 2)
                } else {
                    flags = changed
                }
                if ((changed and 0x30) == 0) {
                    flags = flags or (if (composer.e(position)) 32 else 16)
                }
                val shouldCompose = (flags and 0x93) != 146
                if (composer.Z(flags and 1, shouldCompose)) {
                    val itemFlags = flags and 0x7e
                    val state = items[position] as RecipeIngredientUiState
                    composer.i0(948173200)
                    val modifierRoot = j1.o_2.d
                    val rowPadding = IngredientRows.padding
                    // context holds a state whose value is a RecipeUiState. It is read three
                    // times, so each read sees the current value.
                    val recipeState: T0.j1_2 = context as T0.b0_2
                    // The animated item modifier is applied only while canAnimateFoodItem is true.
                    // Otherwise the row uses the plain modifier.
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
                    val dividerBase = app.misc.G0_2.f(modifierRoot, 1.0f)
                    val thickness = 0.5f
                    // The divider is 0.5f high and full width, with 20f of padding on the first
                    // side, and is aligned to the bottom centre of the row.
                    val dividerModifier = p0.d_2.G(app.misc.G0_2.h(dividerBase, thickness), 20f, 0f, 2)
                    val bottomCenter = j1.c_2.h
                    P0.A2_2.c(
                        p0.s_2.b.e(dividerModifier, bottomCenter),
                        thickness,
                        G.n_2.T(composer, 2131101858),
                        composer,
                        48,
                        0
                    )
                    composer.r(false)
                } else {
                    composer.c0()
                }
            }

            else -> { // Chat list entries
                val scope = itemScope as r0.c_2
                val position = (index as Number).toInt()
                val composer = composerArg as T0.s_2
                val changed = (changedArg as Number).toInt()
                var flags: Int
                // Same changed-flag merge and skip test as the nutrient branch.
                if ((changed and 6) == 0) {
                    flags = changed or (if (composer.g(scope)) 4 else 2)
                } else {
                    flags = changed
                }
                if ((changed and 0x30) == 0) {
                    flags = flags or (if (composer.e(position)) 32 else 16)
                }
                val shouldCompose = (flags and 0x93) != 146
                if (composer.Z(flags and 1, shouldCompose)) {
                    val entry = items[position] as ChatListEntry
                    composer.i0(456737923)
                    // Entries must be DividerItem, DateHeader or ChatItem. Anything else throws
                    // below.
                    val isDivider = entry is DividerItem
                    val centerHorizontally = j1.c_2.p
                    val modifierRoot = j1.o_2.d
                    if (isDivider) {
                        composer.i0(456588347)
                        val columnPolicy = p0.v_2.a(p0.i_2.c, centerHorizontally, composer, 0)
                        val compositeKey = composer.T.hashCode()
                        val localMap = composer.m()
                        val materialized = j1.a_2.c(composer, modifierRoot)
                        val constructor = J1.g_2.b
                        composer.m0()
                        if (composer.S) {
                            composer.l(constructor)
                        } else {
                            composer.w0()
                        }
                        T0.t_2.K(J1.g_2.f, composer, columnPolicy)
                        T0.t_2.K(J1.g_2.e, composer, localMap)
                        T0.t_2.A(composer, compositeKey, J1.g_2.g)
                        T0.t_2.G(composer, J1.g_2.h)
                        T0.t_2.K(J1.g_2.d, composer, materialized)
                        val spacing = 20f
                        // The divider line has 20f of space above it, and the closing call adds
                        // 20f below it.
                        p0.d_2.h(composer, app.misc.G0_2.h(modifierRoot, spacing))
                        val thickness = 0.5f
                        P0.A2_2.c(app.misc.G0_2.h(modifierRoot, thickness), thickness, G.n_2.T(composer, 2131100460), composer, 54, 0)
                        ud.a_2.m(modifierRoot, spacing, composer, true, false)
                    } else if (entry is DateHeader) {
                        composer.i0(456984961)
                        val columnPolicy = p0.v_2.a(p0.i_2.c, centerHorizontally, composer, 0)
                        val compositeKey = composer.T.hashCode()
                        val localMap = composer.m()
                        val materialized = j1.a_2.c(composer, modifierRoot)
                        val constructor = J1.g_2.b
                        composer.m0()
                        if (composer.S) {
                            composer.l(constructor)
                        } else {
                            composer.w0()
                        }
                        T0.t_2.K(J1.g_2.f, composer, columnPolicy)
                        T0.t_2.K(J1.g_2.e, composer, localMap)
                        T0.t_2.A(composer, compositeKey, J1.g_2.g)
                        T0.t_2.G(composer, J1.g_2.h)
                        T0.t_2.K(J1.g_2.d, composer, materialized)
                        val headerModifier = app.misc.G0_2.f(modifierRoot, 1.0f)
                        // In this branch, selection must wrap SharedPreferencesFitia and
                        // preferences must be a Context.
                        val sharedPreferences = (selection as wk.q_2).value as SharedPreferencesFitia
                        val ctx = preferences as Context
                        val date = entry.date
                        // Today, yesterday, or day and month name
                        val string: String
                        // The checks run in order: today, then yesterday (now minus one day), then
                        // a day and month label. Both sides of the yesterday check go through S0
                        // before comparing.
                        if (DateChecks.isToday(com.facebook.appevents.g_2.S0(date))) {
                            string = ctx.getString(2132022159)
                        } else if (com.facebook.appevents.g_2.S0(com.facebook.appevents.g_2.w(-1, Date())) ==
                            com.facebook.appevents.g_2.S0(date)
                        ) {
                            string = ctx.getString(2132022685)
                        } else {
                            val calendar = Calendar.getInstance()
                            calendar.time = com.facebook.appevents.g_2.S0(date)
                            val day = calendar.get(Calendar.DAY_OF_MONTH)
                            val month = calendar.get(Calendar.MONTH)
                            val languageCode = sharedPreferences.languageCode()
                            val languageCompanion: Ud.a0_2 = Ud.b0_2.f
                            // Only the exact code "ES" uses the "5 de <month>" form. Every other
                            // code, including lower-case "es", gets "<month> 5".
                            if (languageCode == "ES") {
                                string = P6.b_2.h(day, " de ", MonthNames.of(month, ctx))
                            } else {
                                string = P6.b_2.m(MonthNames.of(month, ctx), " ", day)
                            }
                        }
                        val fontSize = com.facebook.appevents.j_2.U(14)
                        val fontWeight = Y1.t_2(400)
                        val fontFamily = Im.f_2.b(Jb.v0_2.b(2131296258))
                        e4_2.b(
                            string, headerModifier, G.n_2.T(composer, 2131100470), null, fontSize, fontWeight, fontFamily,
                            0L, null, null, 0L, 2, false, 2, 0, null, null, composer, 1597488, 24960, 241448
                        )
                        ud.a_2.m(modifierRoot, 10f, composer, true, false)
                    } else {
                        if (entry !is ChatItem) {
                            // The group is closed before throwing so that the composer's groups
                            // stay balanced.
                            composer.i0(-1370739840)
                            composer.r(false)
                            throw Ab.p_2()
                        }
                        composer.i0(457909908)
                        val localDensity = K1.k0_2.h
                        val density = composer.k(localDensity) as h2.c_2
                        val messageId = entry.message.id
                        val openedId = primary as Long?
                        val isOpened = openedId != null && openedId == messageId
                        composer.i0(-1370702440)
                        val offsetSlot = composer.U()
                        val empty = T0.l.a
                        val offsetState = (if (offsetSlot === empty) ic.o_2.h(0.0f, composer) else offsetSlot) as T0.i0_2
                        val sizeSlot = A3.a_2.f(composer, false, -1370700171)
                        val sizeState = (if (sizeSlot === empty) ud.a_2.c(0, composer) else sizeSlot) as T0.j0_2
                        composer.r(false)
                        val visibleState =
                            f1.k_2.d(arrayOf<Any>(), VisibleStateFactory.instance, composer, 56) as T0.b0_2
                        val widthPixels =
                            (composer.k(AndroidCompositionLocals_androidKt.c) as Resources).displayMetrics.widthPixels
                        val currentDensity = composer.k(localDensity) as h2.c_2
                        // Swipe distance that dismisses the item
                        val dismissThreshold = -widthPixels * 0.35
                        var scopeSlot = composer.U()
                        // The coroutine scope is remembered so drag callbacks keep using the same
                        // scope across recompositions.
                        if (scopeSlot === empty) {
                            scopeSlot = T0.t_2.r(composer)
                            composer.t0(scopeSlot)
                        }
                        val coroutineScope = scopeSlot as im.B
                        composer.i0(-1370687601)
                        // The drag offset starts at 0f and is remembered. It is shared by the
                        // delta callback, the stop handler and the item content.
                        var dragSlot = composer.U()
                        if (dragSlot === empty) {
                            dragSlot = f0.e_2.a(0.0f)
                            composer.t0(dragSlot)
                        }
                        val dragOffset = dragSlot as f0.d_2
                        composer.r(false)
                        val horizontal = l0.m1_2.Horizontal
                        val openedState = callback as T0.b0_2
                        val draggableState = l0.D0_2.b(DeltaCallback(coroutineScope, dragOffset, openedState, 2), composer)
                        val swipeModifier = l0.D0_2.a(
                            modifierRoot, draggableState, horizontal, false, null, false, null,
                            DragStopHandler(dragOffset, dismissThreshold, openedState, offsetState, visibleState, null),
                            false, 188
                        )
                        val visible = visibleState.value as Boolean
                        val chatViewModel = context as ChatViewModel?
                        T0.t_2.g(VisibilityEffect(chatViewModel, entry, isOpened, visibleState, openedState, null), composer, visible)
                        val hidden = !(visibleState.value as Boolean)
                        // Entering uses a 150 ms transition combined with a 350 ms transition.
                        // Exiting uses a 150 ms transition combined with a default one.
                        val enter = e0.P_2.e(f0.e_2.s(150, 0, null, 6), 2)
                            .a(e0.P_2.c(f0.e_2.s(350, 0, f0.A_2.a, 2), null, 14))
                        val exit = e0.P_2.l(f0.e_2.s(150, 0, null, 6), null, 14).a(e0.P_2.f(null, 3))
                        e0.z_2.e(
                            hidden, null, enter, exit, null,
                            b1.e_2.e(
                                -1670843740,
                                ChatItemContent(density, swipeModifier, isOpened, sizeState, dragOffset, offsetState, chatViewModel, entry),
                                composer
                            ),
                            composer, 199680, 18
                        )
                        composer.r(false)
                    }
                    composer.r(false)
                } else {
                    composer.c0()
                }
            }
        }

        return wk.D_2.a
    }
}
