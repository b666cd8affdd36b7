/*
 * Renders one of ten composable bodies from a single two-argument function object. invoke receives
 * a Composer and a changed mask, and the caseIndex fixed at construction decides which body runs.
 * The five constructors store their inputs in five shared Any? fields, each in its own slot order.
 * Each body casts those fields back to the types it needs, so the constructor used and the case it
 * selects must agree on what sits in each field. Every body first tests the changed mask against
 * the composer to decide whether it may skip. Otherwise it emits layout nodes in a fixed order:
 * start a reusable node, create or reuse it, set measure policy, locals, key hash and modifier,
 * emit children, then end the node. Cached callbacks and values live in the composer's remembered
 * values and are rebuilt only when an input reports a change or nothing is stored yet.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package progress.photo

import android.app.Activity
import android.content.Context
import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.core.bases.ShimmerLoadingArticleKt
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.Exercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SyncExercise
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.ReplyResponse
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.chatItems.data.ListDataFinal
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import app.healthconnect2.a2_2
import Dg.x2_2
import Fg.T1_2
import Fg.q1_2
import Ge.P1_2
import P0.A2_2
import P0.E0_2
import P0.F0_2
import P0.H0_2
import P0.O2_2
import P0.e4_2
import P0.k1_2
import Xe.I0_2
import app.misc.G0_2
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.fragment.app.Fragment
import androidx.activity.result.ActivityResultLauncher
import com.airbnb.lottie.LottieComposition
import androidx.compose.ui.text.TextStyle
import app.utils.AppUtils
import modifiers.ClickModifiers

/**
 * Holds only the inputs for whichever body caseIndex selects. Every field is a val set once in a
 * constructor, so one instance always renders the same body from the same inputs on every
 * composition.
 */
class ComposeContentLambda : Function2<Any?, Any?, Unit> {

    /**
     * Selects the branch in invoke. Values 0 to 8 pick a dedicated body. Every other value,
     * including the 9 set by the chat constructor, falls to the else branch that renders chat
     * messages.
     */
    val caseIndex: Int
    /**
     * The five slots are typed Any? so every constructor can reuse them, and their meaning depends
     * entirely on caseIndex. A body casts each slot back to the type it needs, so a constructor
     * that stored another type causes a ClassCastException when that body composes, not at
     * construction.
     */
    val stateHolder: Any?
    val stateValue: Any?
    val callbackValue: Any?
    val contextValue: Any?
    val extraValue: Any?

    constructor(viewModel: P1_2?, state: MutableState?, activity: Activity?, context: Context?, launcher: ActivityResultLauncher?) {
        // Activity-screen constructor for case 8. renderActivityContent reads the view model from
        // stateValue, the state from stateHolder, the activity from callbackValue, the context
        // from contextValue and the launcher from extraValue, matching these assignments.
        caseIndex = 8
        stateValue = viewModel
        stateHolder = state
        callbackValue = activity
        contextValue = context
        extraValue = launcher
    }

    /**
     * Scrolling-list constructor for case 1. The scroll connection goes into stateValue and the
     * list state into callbackValue, and case 1 in invoke reads them back from exactly those
     * slots.
     */
    constructor(scrollConnection: Le.k_2?, listState: LazyListState?, state: MutableState?, context: Context?, onSelect: Function1<Any?, Any?>?) {
        caseIndex = 1
        stateValue = scrollConnection
        callbackValue = listState
        stateHolder = state
        contextValue = context
        extraValue = onSelect
    }

    /**
     * Generic constructor whose fourth parameter is typed Context?. Kotlin picks this overload
     * over the all-Any? one below when the caller's fourth argument is statically a Context. That
     * choice decides whether v1 lands in stateValue or in contextValue, and so which slot each
     * body reads.
     */
    constructor(v0: Any?, v1: Any?, v2: Any?, context: Context?, v4: Any?, index: Int) {
        // The caller supplies the case index directly, so nothing here checks that the index
        // matches the types of the values passed.
        caseIndex = index
        stateHolder = v0
        stateValue = v1
        callbackValue = v2
        contextValue = context
        extraValue = v4
    }

    /**
     * Generic constructor with a different slot order: v1 goes to contextValue, while v2 and v3 go
     * to stateValue and callbackValue. Built this way, renderBottomBar hands its slots to k1_2.b
     * in v0 to v4 order. renderOptionalButtons then reads v0 as leading, v1 as trailing, v2 as the
     * divider flag, v3 as the divider source and v4 as the text style.
     */
    constructor(v0: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, index: Int) {
        caseIndex = index
        stateHolder = v0
        contextValue = v1
        stateValue = v2
        callbackValue = v3
        extraValue = v4
    }

    /**
     * Chat constructor. It always sets case 9, which has no branch of its own and so runs the else
     * body of invoke. The chat goes into contextValue, the listener reference into stateValue, and
     * the user and coach states into stateHolder and extraValue.
     */
    constructor(chat: tf.m_2?, listenerRef: Ref.ObjectRef<Any?>?, activity: Fragment?, userState: MutableState?, coachState: MutableState?) {
        caseIndex = 9
        contextValue = chat
        stateValue = listenerRef
        callbackValue = activity
        stateHolder = userState
        extraValue = coachState
    }

    // Leading and trailing slots in a row, followed by an optional divider.
    private fun renderOptionalButtons(composerArg: Any?, changedArg: Any?) {
        // The changed mask decides whether this body must run. Example: changed = 2 gives
        // needsRender false and forced 0, while changed = 3 gives needsRender true and forced 1.
        // impl.Z receives both values, and a false result sends control to skipToGroupEnd without
        // emitting anything.
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        val needsRender = (changed and 3) != 2
        val forced = changed and 1
        val impl = composer as Composer
        if (impl.Z(forced, needsRender)) {
            // The outer node is a full-width column holding the row and then the divider. It is
            // opened here and closed by the last endNode of this method.
            val modifier = Modifier
            val fillWidth = modifier.fillMaxWidth()
            val columnPolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, impl, 0)
            val columnKeyHash = java.lang.Long.hashCode(impl.compositeKeyHashCode)
            val columnLocalMap = impl.currentCompositionLocalMap
            val columnModifier = j1.a_2.c(impl, fillWidth)
            val factory = J1.g_2.b
            // startReusableNode is followed by createNode while the composer is inserting and by
            // useNode when it is recomposing an existing node. The measure policy, locals, key
            // hash and modifier setters then run before any children. A missing endNode would
            // leave the composer's node stack unbalanced for everything emitted later.
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(factory)
            } else {
                impl.useNode()
            }
            val setMeasurePolicy = J1.g_2.f
            T0.t_2.K(setMeasurePolicy, impl, columnPolicy)
            val setLocalMap = J1.g_2.e
            T0.t_2.K(setLocalMap, impl, columnLocalMap)
            val setKeyHash = J1.g_2.g
            // The key hash is written only on first insertion or when it differs from the
            // remembered value, so a recomposition with an unchanged hash skips that update.
            if (impl.inserting || impl.rememberedValue() != columnKeyHash) {
                Ic.a_2.s(columnKeyHash, impl, columnKeyHash, setKeyHash)
            }
            val setModifier = J1.g_2.d
            T0.t_2.K(setModifier, impl, columnModifier)
            val leading = stateHolder as ComposableLambda?
            val trailing = contextValue as ComposableLambda?
            val arrangement = if (leading != null && trailing != null) Arrangement.SpaceBetween else if (leading != null) Arrangement.Start else Arrangement.End
            val rowFillWidth = modifier.fillMaxWidth()
            val rowPolicy: MeasurePolicy = p0.z0_2.a(arrangement, Alignment.CenterVertically, impl, 48)
            val rowKeyHash = java.lang.Long.hashCode(impl.compositeKeyHashCode)
            val rowLocalMap = impl.currentCompositionLocalMap
            val rowModifier = j1.a_2.c(impl, rowFillWidth)
            // An inner full-width row, vertically centred and nested in the column. It reuses the
            // column's node factory and setter values, since both nodes take the same kind of
            // setup.
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(factory)
            } else {
                impl.useNode()
            }
            T0.t_2.K(setMeasurePolicy, impl, rowPolicy)
            T0.t_2.K(setLocalMap, impl, rowLocalMap)
            if (impl.inserting || impl.rememberedValue() != rowKeyHash) {
                Ic.a_2.s(rowKeyHash, impl, rowKeyHash, setKeyHash)
            }
            T0.t_2.K(setModifier, impl, rowModifier)
            // The leading slot is passed through Fg.d_2 and b1.e_2.e, then handed to e4_2.a with
            // extraValue cast to TextStyle. extraValue must therefore be a TextStyle whenever
            // leading is non-null. The empty group in the else branch keeps a group present when
            // leading is absent.
            if (leading != null) {
                impl.startReplaceGroup(-516028300)
                val styledLeading = b1.e_2.e(-738208900, Fg.d_2(leading, 7), impl)
                e4_2.a(extraValue as TextStyle, styledLeading, impl, 48)
                impl.endReplaceGroup()
            } else {
                impl.startReplaceGroup(-515838022)
                impl.endReplaceGroup()
            }
            // Each branch opens one group with its own key, and the shared endReplaceGroup below
            // closes whichever was opened. trailing is invoked directly with a changed value of 0.
            if (trailing == null) {
                impl.startReplaceGroup(-515799087)
            } else {
                impl.startReplaceGroup(260455984)
                trailing.invoke(impl, 0)
            }
            impl.endReplaceGroup()
            // Closes the row before the divider is emitted, so the divider becomes a sibling below
            // the row inside the column rather than a row child.
            impl.endNode()
            // The divider is omitted only when stateValue, leading and trailing are all null. If
            // any one of them is present, it is drawn using the x property of callbackValue, which
            // must then be a P0.T_2.
            if ((stateValue as ComposableLambda?) == null && leading == null && trailing == null) {
                impl.startReplaceGroup(-250277930)
                impl.endReplaceGroup()
            } else {
                impl.startReplaceGroup(-250360576)
                A2_2.c(null, 0.0f, (callbackValue as P0.T_2).x, impl, 0, 3)
                impl.endReplaceGroup()
            }
            // Closes the outer column opened at the start of the method.
            impl.endNode()
        } else {
            impl.skipToGroupEnd()
        }
    }

    /**
     * Forwards five slots to k1_2.b, or skips when impl.Z reports that nothing needs rendering.
     * Each slot must be a ComposableLambda or null, or its cast throws.
     */
    private fun renderBottomBar(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        val needsRender = (changed and 3) != 2
        val forced = changed and 1
        val impl = composer as Composer
        if (impl.Z(forced, needsRender)) {
            // The slots are passed on in the order stateHolder, contextValue, stateValue,
            // callbackValue, extraValue, which is not the field declaration order.
            val thirdSlot = stateValue as ComposableLambda?
            val fourthSlot = callbackValue as ComposableLambda?
            k1_2.b(stateHolder as ComposableLambda?, contextValue as ComposableLambda?, thirdSlot, fourthSlot, extraValue as ComposableLambda?, impl, 384)
        } else {
            impl.skipToGroupEnd()
        }
    }

    /**
     * Renders an ingredient card. It shows a title, then a row with the quantity label and an
     * optional clickable edit text, then the ingredient details, and, when the ingredient's u
     * collection has entries, a selectable list.
     */
    private fun renderIngredientItem(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as Composer
        // Skips when the changed mask ANDed with 0xb equals 2 and the composer is skipping.
        // Example: 2 and 0xb gives 2, and 6 and 0xb also gives 2, so both allow a skip. 3 and 0xb
        // gives 3, so the body always renders.
        if (((changedArg as Number).toInt() and 0xb) == 2 && (composer as Composer).skipping) {
            (composer as Composer).skipToGroupEnd()
        } else {
            val title = Im.f_2.T(composer, 2132019412)
            val titleStyle = unnamed.k_2.b()
            e4_2.b(title, null, G.n_2.T(composer, 2131099847), null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle,
                    composer, 0, 0, 131066)
            val modifier = Modifier
            val spacing = 8f
            // The same 8f value serves twice: P6.b_2.g uses it to build the row modifier, and
            // spacedBy uses it as the gap between the row's children.
            val rowModifier = P6.b_2.g(modifier, spacing, composer, modifier, 1.0f)
            val rowPolicy: MeasurePolicy = p0.z0_2.a(Arrangement.spacedBy(spacing.dp), Alignment.Top, composer, 6)
            val impl = composer as Composer
            val rowKeyHash = java.lang.Long.hashCode(impl.compositeKeyHashCode)
            val rowLocalMap = impl.currentCompositionLocalMap
            val rowMaterialized = j1.a_2.c(composer, rowModifier)
            val factory = J1.g_2.b
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(factory)
            } else {
                impl.useNode()
            }
            T0.t_2.K(J1.g_2.f, composer, rowPolicy)
            T0.t_2.K(J1.g_2.e, composer, rowLocalMap)
            T0.t_2.A(composer, rowKeyHash, J1.g_2.g)
            T0.t_2.G(composer, J1.g_2.h)
            T0.t_2.K(J1.g_2.d, composer, rowMaterialized)
            // stateHolder must be a Pe.g0_2, or this cast throws. Its s supplies the unit name,
            // and c() supplies the quantity tested below.
            val ingredient = stateHolder as Pe.g0_2
            val unitName = ingredient.s
            val quantityLabel: String
            // The full label is built only when the unit name is non-empty and c() is positive;
            // otherwise a zero label is used. Example: an empty unit name, or c() = 0.0, gives the
            // base text followed by " (0 oz)" when k is true and " (0 g)" when k is false,
            // whatever the unit name holds.
            if (unitName.length > 0 && ingredient.c() > 0.0) {
                impl.startReplaceGroup(-1540350616)
                // The full label joins the base text, " (", c() formatted with one decimal place,
                // a space, and the unit name after am.p_2.R1 and am.p_2.T1, then appends ")". Both
                // branches build the base text from d() in the same way.
                quantityLabel = com.dalrivo.technologies.Draleto.refactor.core.bases.a_2.m(
                        Im.f_2.L(2131886081, ingredient.d(), arrayOf<Any?>(ingredient.d()), composer), " (",
                        AppUtils.formatFixedDecimals(ingredient.c(), 1), " ",
                        am.p_2.T1(')', am.p_2.R1(' ', unitName, ""), "")).append(")").toString()
                impl.endReplaceGroup()
            } else {
                impl.startReplaceGroup(-1540079459)
                quantityLabel = Ic.a_2.o(Im.f_2.L(2131886081, ingredient.d(), arrayOf<Any?>(ingredient.d()), composer), " (0 ",
                        if (ingredient.k) "oz" else "g", ")")
                impl.endReplaceGroup()
            }
            if (!(1.0f > 0.0)) {
                q0.a_2.a("invalid weight; must be greater than zero")
            }
            val weightModifier = p0.k0_2(1.0f, false)
            val quantityStyle = unnamed.k_2.q()
            e4_2.b(quantityLabel, weightModifier, G.n_2.T(composer, 2131100107),
                    y0.n_2.b(8.sp, 14.sp), 0L, null, null, 0L,
                    null, null, 0L, 2, false, 2, 0, null, quantityStyle, composer, 4096, 24960, 110576)
            // This group wraps the optional edit text, so the row's slot structure stays the same
            // whether or not the edit text appears.
            impl.startReplaceGroup(-465294830)
            val unitLength = unitName.length
            val empty = T0.l.a
            // Repeats the label's condition, so the edit text appears only next to a real quantity
            // and never next to the zero label.
            if (unitLength > 0 && ingredient.c() > 0.0) {
                impl.startReplaceGroup(-465289871)
                val onEdit = callbackValue as Function0<Any?>
                // All three changed calls run every time, because Kotlin's or on Boolean values
                // does not short-circuit. Each call records its argument in the composer, so
                // skipping one would misalign the comparisons made on the next composition.
                val editChanged = impl.changed(onEdit)
                val onChange = extraValue as Function1<Any?, Any?>
                val anyChanged = editChanged or impl.changed(onChange) or impl.changed(ingredient)
                var cachedClick = impl.rememberedValue()
                // The click handler from Af.Q_2 is rebuilt only when onEdit, onChange or the
                // ingredient changes, or when nothing is cached yet. Otherwise the same remembered
                // instance goes to noRippleClickable on every recomposition.
                if (anyChanged || cachedClick == empty) {
                    cachedClick = Af.Q_2(onEdit, onChange, ingredient, 28)
                    impl.updateRememberedValue(cachedClick)
                }
                val onClick = cachedClick as Function0<Any?>
                impl.endReplaceGroup()
                val clickableModifier = ClickModifiers.noRippleClickable(modifier, onClick)
                val editText = Im.f_2.T(composer, 2132018346)
                val decoration = f2.l.c
                val editStyle = unnamed.k_2.q()
                e4_2.b(editText, clickableModifier, G.n_2.T(composer, 2131100105),
                        y0.n_2.b(8.sp, 14.sp), 0L, null, null, 0L,
                        decoration, null, 0L, 2, false, 1, 0, null, editStyle, composer, 805310464, 24960, 110064)
            }
            impl.endReplaceGroup()
            impl.endNode()
            // A 26dp gap separates the row from the ingredient details emitted by Pe.Z_2.m.
            p0.d_2.h(composer, modifier.height(26.dp))
            Pe.Z_2.m(ingredient, composer, 0)
            // The list and its 20dp gap appear only when u is non-empty. u is cast to Collection,
            // so it must be one even when empty.
            if (!(ingredient.u as Collection<*>).isEmpty()) {
                p0.d_2.h(composer, modifier.height(20.dp))
                impl.startReplaceGroup(-2010515504)
                // stateValue must be a Function1. It is wrapped once by Af.o0_2, and the wrapper
                // is rebuilt only when that function changes.
                val onSelect = stateValue as Function1<Any?, Any?>
                val selectChanged = impl.changed(onSelect)
                var cachedSelect = impl.rememberedValue()
                if (selectChanged || cachedSelect == empty) {
                    cachedSelect = Af.o0_2(onSelect, 9)
                    impl.updateRememberedValue(cachedSelect)
                }
                val selectCallback = cachedSelect as Function1<Any?, Any?>
                impl.endReplaceGroup()
                // contextValue is used here as a Function2 item renderer, so this case depends on
                // a constructor that puts a function, not a Context, in that slot. The
                // ingredient's k, which also picks "oz" over "g" above, and its h are passed along
                // with u.
                val itemContent = contextValue as Function2<Any?, Any?, Any?>
                val usesOunces = ingredient.k
                val expanded = ingredient.h
                Pe.Z_2.j(ingredient.u, itemContent, selectCallback, usesOunces, expanded, composer, 8)
            }
        }
    }

    /**
     * Renders the recipe header: an overlay column of two strips, a top bar with favourite, share
     * and one more action, and a bottom column. The bottom column's content is visible only when
     * collapseFraction is exactly 1.0f.
     */
    private fun renderRecipeDetail(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as Composer
        if (((changedArg as Number).toInt() and 0xb) == 2 && (composer as Composer).skipping) {
            (composer as Composer).skipToGroupEnd()
        } else {
            // stateHolder must be the recipe view model. Its c property is turned into uiState,
            // and every read of uiState below casts the value to RecipeUiState.
            val viewModel = stateHolder as app.recipe.V_2
            val uiState = T0.t_2.p(viewModel.c, composer, 8)
            val impl = composer as Composer
            // Three remembered states live in this group: an animation progress starting at 0f,
            // and playing and favourite flags starting false. Each is created only when nothing is
            // cached, so its value persists across recompositions.
            impl.startReplaceGroup(1467219328)
            val cachedProgress = impl.rememberedValue()
            val empty = T0.l.a
            val lottieProgress = (if (cachedProgress == empty) ic.o_2.h(0.0f, impl) else cachedProgress) as MutableFloatState
            var cachedPlaying = A3.a_2.f(impl, false, 1467221790)
            if (cachedPlaying == empty) {
                cachedPlaying = mutableStateOf(false)
                impl.updateRememberedValue(cachedPlaying)
            }
            val isPlaying = cachedPlaying as MutableState<*>
            var cachedFavorite = A3.a_2.f(impl, false, 1467224354)
            if (cachedFavorite == empty) {
                cachedFavorite = mutableStateOf(false)
                impl.updateRememberedValue(cachedFavorite)
            }
            val isFavorite = cachedFavorite as MutableState<*>
            impl.endReplaceGroup()
            val composition = stateValue as H6.q_2
            // stateValue must be an H6.q_2 whose value is the LottieComposition. The animated
            // progress comes from qd.c_2.I, which receives that composition and the favourite
            // flag.
            val animatedProgress = qd.c_2.I(composition.value as LottieComposition, isFavorite.value as Boolean, 1, impl, 956)
            val forceShowFavoriteLottie = (uiState.value as RecipeUiState).forceShowFavoriteLottie
            // A non-null forceShowFavoriteLottie is a one-shot request. The view model state is
            // first rewritten with that field set to null, then the value is copied into the
            // favourite flag and playback is stopped. The next composition therefore sees null and
            // does not apply the request again.
            if (forceShowFavoriteLottie != null) {
                Log.d("forceShowFavoriteLottie", "force")
                viewModel.g((uiState.value as RecipeUiState).copy(forceShowFavoriteLottie = null))
                isFavorite.value = forceShowFavoriteLottie
                isPlaying.value = false
            }
            // Progress follows the animation while playing; otherwise it snaps to 1f for a
            // favourite and 0f for a non-favourite. Example: isPlaying false with isFavorite true
            // gives 1f, the last frame. isPlaying true uses animatedProgress whatever the
            // favourite flag holds.
            lottieProgress.j(
                    if (isPlaying.value as Boolean) (animatedProgress.value as Number).toFloat()
                    else if (isFavorite.value as Boolean) 1.0f else 0.0f
            )
            // callbackValue must be a State holding a number. Only the exact value 1.0f selects
            // the first colour pair, so 0.999f still selects the second.
            val collapseFraction = callbackValue as State<*>
            val groupKey: Int
            val backgroundRes: Int
            if ((collapseFraction.value as Number).toFloat() == 1.0f) {
                groupKey = 1467256220
                backgroundRes = 2131099993
            } else {
                groupKey = 1467258453
                backgroundRes = 2131099994
            }
            val backgroundColor = A3.a_2.b(impl, groupKey, backgroundRes, impl, false)
            impl.startReplaceGroup(1467261673)
            // At exactly 1.0f the border colour is q1.r_2.j; any other fraction reads a colour
            // through G.n_2.T instead.
            val borderColor = if ((collapseFraction.value as Number).toFloat() == 1.0f) q1.r_2.j else G.n_2.T(impl, 2131100036)
            impl.endReplaceGroup()
            val favoriteState: State<*> = isFavorite
            val modifier = Modifier
            val topStart = Alignment.TopStart
            // The outer and inner boxes both align children to TopStart. The inner box holds the
            // overlay column, the top bar and the bottom column as siblings, and their zIndex
            // values decide which draws on top.
            val outerBoxPolicy = p0.p_2.d(topStart, false)
            val outerKeyHash = java.lang.Long.hashCode(impl.compositeKeyHashCode)
            val outerLocalMap = impl.currentCompositionLocalMap
            val outerModifier = j1.a_2.c(impl, modifier)
            val factory = J1.g_2.b
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(factory)
            } else {
                impl.useNode()
            }
            val setMeasurePolicy = J1.g_2.f
            T0.t_2.K(setMeasurePolicy, impl, outerBoxPolicy)
            val setLocalMap = J1.g_2.e
            T0.t_2.K(setLocalMap, impl, outerLocalMap)
            val setKeyHash = J1.g_2.g
            T0.t_2.A(impl, outerKeyHash, setKeyHash)
            val setInitializer = J1.g_2.h
            T0.t_2.G(impl, setInitializer)
            val setModifier = J1.g_2.d
            T0.t_2.K(setModifier, impl, outerModifier)
            val innerBoxPolicy = p0.p_2.d(topStart, false)
            val innerKeyHash = java.lang.Long.hashCode(impl.compositeKeyHashCode)
            val innerLocalMap = impl.currentCompositionLocalMap
            val innerModifier = j1.a_2.c(impl, modifier)
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(factory)
            } else {
                impl.useNode()
            }
            T0.t_2.K(setMeasurePolicy, impl, innerBoxPolicy)
            T0.t_2.K(setLocalMap, impl, innerLocalMap)
            P6.b_2.s(innerKeyHash, impl, setKeyHash, impl, setInitializer)
            T0.t_2.K(setModifier, impl, innerModifier)
            val boxScope = p0.s_2.b
            val top = Arrangement.Top
            val start = Alignment.Start
            val gradientColumnPolicy = p0.v_2.a(top, start, impl, 0)
            val gradientKeyHash = java.lang.Long.hashCode(impl.compositeKeyHashCode)
            val gradientLocalMap = impl.currentCompositionLocalMap
            val gradientModifier = j1.a_2.c(impl, modifier)
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(factory)
            } else {
                impl.useNode()
            }
            T0.t_2.K(setMeasurePolicy, impl, gradientColumnPolicy)
            T0.t_2.K(setLocalMap, impl, gradientLocalMap)
            P6.b_2.s(gradientKeyHash, impl, setKeyHash, impl, setInitializer)
            T0.t_2.K(setModifier, impl, gradientModifier)
            // Two stacked strips, 100dp then 30dp tall, each given overlayColor with
            // RectangleShape through h0.y_2.g.
            val overlayColor = q1.r_2.f
            val overlayShape = RectangleShape
            p0.d_2.h(impl, h0.y_2.g(modifier, overlayColor, overlayShape).height(100.dp))
            p0.d_2.h(impl, h0.y_2.g(modifier, overlayColor, overlayShape).height(30.dp))
            impl.endNode()
            // The top bar aligns to CenterEnd in the box and gets zIndex 10. That is above the
            // bottom column's 1, so the bar draws over that column where the two overlap.
            val topBarModifier = boxScope.e(modifier, Alignment.CenterEnd).zIndex(10.0f)
            val topBarPolicy = p0.v_2.a(top, start, impl, 0)
            val topBarKeyHash = java.lang.Long.hashCode(impl.compositeKeyHashCode)
            val topBarLocalMap = impl.currentCompositionLocalMap
            val topBarMaterialized = j1.a_2.c(impl, topBarModifier)
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(factory)
            } else {
                impl.useNode()
            }
            T0.t_2.K(setMeasurePolicy, impl, topBarPolicy)
            T0.t_2.K(setLocalMap, impl, topBarLocalMap)
            P6.b_2.s(topBarKeyHash, impl, setKeyHash, impl, setInitializer)
            T0.t_2.K(setModifier, impl, topBarMaterialized)
            val columnScope = p0.y_2.a
            p0.d_2.h(impl, modifier.height(12.dp))
            val actionsRowModifier = columnScope.b(G0_2.c(modifier, 1.0f), 1.0f, true)
            val centerVertically = Alignment.Top
            // Children of the actions row line up from Start and align to Top. A 14dp spacer after
            // the buttons keeps them off the row's end.
            val actionsRowPolicy: MeasurePolicy = p0.z0_2.a(Arrangement.Start, centerVertically, impl, 48)
            val actionsKeyHash = java.lang.Long.hashCode(impl.compositeKeyHashCode)
            val actionsLocalMap = impl.currentCompositionLocalMap
            val actionsMaterialized = j1.a_2.c(impl, actionsRowModifier)
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(factory)
            } else {
                impl.useNode()
            }
            T0.t_2.K(setMeasurePolicy, impl, actionsRowPolicy)
            T0.t_2.K(setLocalMap, impl, actionsLocalMap)
            P6.b_2.s(actionsKeyHash, impl, setKeyHash, impl, setInitializer)
            T0.t_2.K(setModifier, impl, actionsMaterialized)
            // This group encloses both lock-dependent button blocks, so whether they appear can
            // change without shifting the slots emitted after them.
            impl.startReplaceGroup(29577700)
            val belderiaRecipe = (uiState.value as RecipeUiState).isBelderiaRecipe
            val context = contextValue as Context
            // The favourite button is shown unless the recipe is a locked premium recipe.
            if (belderiaRecipe && (uiState.value as RecipeUiState).isRecipeUnlock
                    || !(uiState.value as RecipeUiState).isBelderiaRecipe) {
                // The favourite area is a 36dp box. The animation column inside it gets zIndex 5,
                // so it draws above the button icon that follows it in the same box.
                val buttonSize = 36f
                val favoriteBoxModifier = modifier.size(buttonSize.dp)
                val favoriteBoxPolicy = p0.p_2.d(topStart, false)
                val favoriteBoxKeyHash = java.lang.Long.hashCode(impl.compositeKeyHashCode)
                val favoriteBoxLocalMap = impl.currentCompositionLocalMap
                val favoriteBoxMaterialized = j1.a_2.c(impl, favoriteBoxModifier)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, impl, favoriteBoxPolicy)
                T0.t_2.K(setLocalMap, impl, favoriteBoxLocalMap)
                P6.b_2.s(favoriteBoxKeyHash, impl, setKeyHash, impl, setInitializer)
                T0.t_2.K(setModifier, impl, favoriteBoxMaterialized)
                val lottieColumnModifier = modifier.zIndex(5.0f)
                val lottieColumnPolicy = p0.v_2.a(top, start, impl, 0)
                val lottieKeyHash = java.lang.Long.hashCode(impl.compositeKeyHashCode)
                val lottieLocalMap = impl.currentCompositionLocalMap
                val lottieMaterialized = j1.a_2.c(impl, lottieColumnModifier)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, impl, lottieColumnPolicy)
                T0.t_2.K(setLocalMap, impl, lottieLocalMap)
                P6.b_2.s(lottieKeyHash, impl, setKeyHash, impl, setInitializer)
                T0.t_2.K(setModifier, impl, lottieMaterialized)
                // The animation is shown according to favoriteState. Its content is built from the
                // composition and lottieProgress, so the progress value set above decides which
                // frame appears.
                e0.z_2.c(columnScope, favoriteState.value as Boolean, null, e0.V_2.b, e0.P_2.f(null, 3), null,
                        b1.e_2.e(-1822488373, Xe.c0_2(composition, lottieProgress, 1), impl), impl, 1597446, 18)
                impl.endNode()
                impl.startReplaceGroup(871807247)
                var favoriteButtonModifier = modifier.size(buttonSize.dp)
                // While uiState is loading, a circular shimmer is chained onto the 36dp modifier.
                // The surrounding group keeps that optional modifier from shifting later slots.
                if ((uiState.value as RecipeUiState).isLoading) {
                    favoriteButtonModifier = favoriteButtonModifier.l(ShimmerLoadingArticleKt.shimmerForegroundEffect(modifier, CircleShape, null, impl, 0, 2))
                }
                impl.endReplaceGroup()
                val circle = CircleShape
                // The button is a circle with backgroundColor, a 1f border in borderColor and 9dp
                // padding. Its click handler receives the context, extraValue as a P1_2, the
                // favourite and playing states, the view model and uiState, so extraValue must be
                // a P1_2 in this case.
                val favoriteClickable = ClickModifiers.noRippleClickable(h0.y_2.i(h0.y_2.g(favoriteButtonModifier, backgroundColor, circle), 1f, borderColor, circle).padding(9.dp),
                        Fg.z0_2(context, extraValue as P1_2, favoriteState, viewModel, uiState, isPlaying, 4))
                h0.y_2.c(H7.u_2.k0(2131233539, impl, 0), "", favoriteClickable, null, null, 0.0f, null, impl, 56, 120)
                impl.endNode()
            }
            // Repeats the lock condition for the share button and the extra action. ic.o_2.o is
            // called first with uiState, and its result is read as a RecipeUiState.
            if ((ic.o_2.o(impl, false, 29694924, uiState) as RecipeUiState).isBelderiaRecipe
                    && (uiState.value as RecipeUiState).isRecipeUnlock
                    || !(uiState.value as RecipeUiState).isBelderiaRecipe) {
                impl.startReplaceGroup(29695868)
                // The share button appears only when showShareBtn is true. It uses the same 36dp
                // circle, colours and loading shimmer as the favourite button, but 10dp padding.
                if ((uiState.value as RecipeUiState).showShareBtn) {
                    val shareSpacing = 10f
                    P6.b_2.w(modifier, shareSpacing, impl, 29704816)
                    var shareButtonModifier = modifier.size(36.dp)
                    if ((uiState.value as RecipeUiState).isLoading) {
                        shareButtonModifier = shareButtonModifier.l(ShimmerLoadingArticleKt.shimmerForegroundEffect(modifier, CircleShape, null, impl, 0, 2))
                    }
                    impl.endReplaceGroup()
                    val circle = CircleShape
                    // Taps go through ClickModifiers.debouncedClickable with 1000L, and fi.h_2
                    // builds the handler from the view model and uiState.
                    val shareClickable = ClickModifiers.debouncedClickable(h0.y_2.i(h0.y_2.g(shareButtonModifier, backgroundColor, circle), 1f, borderColor, circle).padding(shareSpacing.dp), 1000L,
                            fi.h_2(viewModel, uiState, 7))
                    val shareIcon = H7.u_2.k0(2131232893, impl, 0)
                    val iconTint = G.n_2.T(impl, 2131099951)
                    h0.y_2.c(shareIcon, "", shareClickable, null, null, 0.0f, q1.k_2(iconTint, 5), impl, 56, 56)
                }
                impl.endReplaceGroup()
                // A 10dp gap precedes the extra action, which k2.k_2.b renders with a value built
                // from the context, plus the button colours, uiState and the view model.
                p0.d_2.h(impl, modifier.width(10.dp))
                k2.k_2.b(T1_2(context, 4), null, h0.B(backgroundColor, borderColor, uiState, viewModel), impl, 0, 2)
            }
            impl.endReplaceGroup()
            // A 14dp trailing gap, then the actions row and the top bar column are closed in that
            // order.
            p0.d_2.h(impl, modifier.width(14.dp))
            impl.endNode()
            impl.endNode()
            // The bottom column aligns to TopCenter with zIndex 1, beneath the top bar.
            val bottomModifier = boxScope.e(modifier, Alignment.TopCenter).zIndex(1.0f)
            val bottomColumnPolicy = p0.v_2.a(top, start, impl, 0)
            val bottomKeyHash = java.lang.Long.hashCode(impl.compositeKeyHashCode)
            val bottomLocalMap = impl.currentCompositionLocalMap
            val bottomMaterialized = j1.a_2.c(impl, bottomModifier)
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(factory)
            } else {
                impl.useNode()
            }
            T0.t_2.K(setMeasurePolicy, impl, bottomColumnPolicy)
            T0.t_2.K(setLocalMap, impl, bottomLocalMap)
            P6.b_2.s(bottomKeyHash, impl, setKeyHash, impl, setInitializer)
            T0.t_2.K(setModifier, impl, bottomMaterialized)
            // Visibility uses the same exact-1.0f test as the colours. The enter and exit
            // transitions are built from fixed arguments on every composition, and the content
            // comes from uiState and collapseFraction.
            val collapsed = (collapseFraction.value as Number).toFloat() == 1.0f
            val fadeSpec = f0.e_2.r(0.0f, 1500.0f, null, 5)
            val enterTransition = e0.P_2.o(app.callbacks.P_2(19), fadeSpec)
            val exitTransition = e0.P_2.t(app.callbacks.P_2(20), 1)
            e0.z_2.c(columnScope, collapsed, modifier.fillMaxWidth(), enterTransition, exitTransition, null,
                    b1.e_2.e(1284201093, Af.e0_2(uiState, collapseFraction, 18), impl), impl, 1597830, 16)
            ic.o_2.v(impl, true, true, true)
        }
    }

    /**
     * Builds one callback from all five slots through Fg.o_2 and another from the view model and
     * state through a2_2, then hands both to ee.r_2.e with 0. Every slot must hold the type the
     * case-8 constructor stores.
     */
    private fun renderActivityContent(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as Composer
        if (((changedArg as Number).toInt() and 0xb) == 2 && (composer as Composer).skipping) {
            (composer as Composer).skipToGroupEnd()
        } else {
            val activity = callbackValue as Activity
            val viewModel = stateValue as P1_2
            val state = stateHolder as MutableState<*>
            val context = contextValue as Context
            val launcher = extraValue as ActivityResultLauncher<*>
            ee.r_2.e(0, Fg.o_2(viewModel, state, activity, context, launcher, 22), a2_2(viewModel, state, 9), composer)
        }
    }

    // Each case renders the composable body selected at construction.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changedArg: Any?) {
        // Compared with rememberedValue throughout invoke. When the two match, nothing has been
        // cached yet, so the value is built and stored with updateRememberedValue.
        val empty = T0.l.a
        when (caseIndex) {
            0 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val impl = composer as Composer
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                // stateHolder must be a MutableState holding a Boolean, which decides whether the
                // panel is shown.
                val visible = (stateHolder as MutableState<*>).value as Boolean
                // Enter and exit each combine two transitions, and all four take their spec from
                // f0.e_2.s with identical arguments.
                val enterTransition = e0.P_2.e(f0.e_2.s(450, 0, null, 6), 2).a(e0.P_2.g(f0.e_2.s(450, 0, null, 6), 0L, 6))
                val exitTransition = e0.P_2.h(f0.e_2.s(450, 0, null, 6), 0.0f, 0L, 6)
                        .a(e0.P_2.f(f0.e_2.s(450, 0, null, 6), 2))
                // stateValue must be a WeightImmutable, and callbackValue and extraValue must be
                // Function0 values. All four go into Ei.u_2 together with the context to build the
                // panel content.
                val weight = stateValue as WeightImmutable
                val onFirstAction = callbackValue as Function0<Any?>
                val onSecondAction = extraValue as Function0<Any?>
                val context = contextValue as Context
                e0.z_2.e(visible, null, enterTransition, exitTransition, null,
                        b1.e_2.e(648768461, Ei.u_2(context, weight, onFirstAction, onSecondAction, 2), composer), composer, 200064, 18)
            }
            1 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val impl = composer as Composer
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                // The list modifier combines full width with the scroll connection from stateValue
                // through C1.f_2.a. The list state comes from callbackValue, where the case-1
                // constructor stored it.
                val listModifier = C1.f_2.a(Modifier.fillMaxWidth(), stateValue as Le.k_2, null)
                val onSelect = extraValue as Function1<Any?, Any?>
                val state = stateHolder as MutableState<*>
                val context = contextValue as Context
                // Row content is built by Le.j_2 from the state, context and selection callback,
                // then passed to V7.b_2.S with the list state.
                val listContent = Le.j_2(state, context, onSelect)
                V7.b_2.S(listModifier, callbackValue as LazyListState, null, false, null, null, null, false, null, listContent, composer, 0, 508)
            }
            2 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val impl = composer as Composer
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                // stateHolder must be both an Exercise and a SyncExercise, or the second cast
                // throws.
                val exercise = stateHolder as Exercise
                val syncExercise = exercise as SyncExercise
                val uniqueID = syncExercise.uniqueID
                val impl = composer as Composer
                // The source label is cached per uniqueID and recomputed only when uniqueID
                // changes. A change to from or typeExerciseHealth under the same uniqueID keeps
                // the old label.
                impl.startReplaceGroup(1921458122)
                val idChanged = impl.changed(uniqueID)
                var cachedSource = impl.rememberedValue()
                val context = contextValue as Context
                if (idChanged || cachedSource == empty) {
                    val typeExerciseHealth = syncExercise.typeExerciseHealth
                    // A "neat" entry whose from passes am.w_2.W0 against "healthKit" takes the
                    // label in callbackValue, which must then be a String. Other "neat" entries
                    // show from as is, and every other type gets a label from c2.l.d with the
                    // context.
                    if (typeExerciseHealth == "neat") {
                        val from = syncExercise.from
                        if (am.w_2.W0(from, "healthKit", true)) {
                            cachedSource = callbackValue as String
                        } else {
                            cachedSource = syncExercise.from
                        }
                    } else {
                        val from = syncExercise.from
                        cachedSource = c2.l.d(context, from)
                    }
                    impl.updateRememberedValue(cachedSource)
                }
                val source = cachedSource as String
                impl.endReplaceGroup()
                val typeExerciseHealth = syncExercise.typeExerciseHealth
                // The icon is cached per type string. The type is mapped through gd.a_2.l and
                // looked up in Lg.v_2.g, and a type missing from that map falls back to a fixed
                // icon value.
                impl.startReplaceGroup(1921478378)
                val typeChanged = impl.changed(typeExerciseHealth)
                var cachedIcon = impl.rememberedValue()
                if (typeChanged || cachedIcon == empty) {
                    val healthType = syncExercise.typeExerciseHealth
                    val typeKey = gd.a_2.l(healthType)
                    val iconEntry = Lg.v_2.g.get(typeKey) as Lg.v_2?
                    cachedIcon = if (iconEntry != null) iconEntry.d else 2131232232
                    impl.updateRememberedValue(cachedIcon)
                }
                val iconRes = (cachedIcon as Number).toInt()
                impl.endReplaceGroup()
                var name = syncExercise.name
                // An empty name is replaced by one derived from the context and the health type.
                if (name.length == 0) {
                    val healthType = syncExercise.typeExerciseHealth
                    name = gd.a_2.m(context, healthType)
                }
                // Burned calories are rounded to an Int and joined with a space to stateValue,
                // which must be a String. Example: 123.6 becomes "124 " followed by the stateValue
                // text.
                val calories = exercise.getBurnedCaloriesWithSelectedMetric().roundToInt() + " " + (stateValue as String)
                val healthType = syncExercise.typeExerciseHealth
                // Duration is empty for "neat". Otherwise the minutes are rounded to an Int and
                // passed with " min" to Y6.a_2.i. Example: 29.5 minutes rounds to 30.
                val duration = if (healthType == "neat") "" else Y6.a_2.i(syncExercise.minutes.roundToInt(), " min")
                // A non-null overrideBurnedCalories marks the row's calories as overridden.
                val isOverridden = syncExercise.overrideBurnedCalories != null
                val onClick = extraValue as Function1<Any?, Any?>
                // Lg.E_2 builds the click handler from extraValue, which must be a Function1, and
                // the exercise.
                com.bumptech.glide.c_2.k(name, source, calories, duration, iconRes, isOverridden, Lg.E_2(onClick, exercise, 3), impl, 6, 0)
            }
            3 -> renderOptionalButtons(composerArg, changedArg)
            // Case 4 uses the same two-bit changed test and impl.Z call as renderOptionalButtons
            // rather than the 0xb test.
            4 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                val needsRender = (changed and 3) != 2
                val impl = composer as Composer
                if (impl.Z(changed and 1, needsRender)) {
                    val datePickerState = stateHolder as F0_2
                    val datePickerImpl = datePickerState as H0_2
                    // The selected date, displayed month and display mode are read from the state
                    // on every composition and passed on unchanged.
                    val selectedDateMillis = datePickerImpl.b()
                    val displayedMonthMillis = (datePickerImpl.e.value as Q0.P_2).e
                    val displayMode = datePickerImpl.a()
                    // Two callbacks are cached in separate slots, both keyed on the same state.
                    // changed is called once per slot, so both calls are needed even though they
                    // test the same object. Only the second argument to P0.o0_2, 1 or 2, tells the
                    // callbacks apart.
                    val stateChanged = impl.changed(datePickerState)
                    var cachedDateSelect = impl.rememberedValue()
                    if (stateChanged || cachedDateSelect == empty) {
                        cachedDateSelect = P0.o0_2(datePickerState, 1)
                        impl.updateRememberedValue(cachedDateSelect)
                    }
                    val onDateSelect = cachedDateSelect as Function1<Any?, Any?>
                    val stateChangedAgain = impl.changed(datePickerState)
                    var cachedMonthChange = impl.rememberedValue()
                    if (stateChangedAgain || cachedMonthChange == empty) {
                        cachedMonthChange = P0.o0_2(datePickerState, 2)
                        impl.updateRememberedValue(cachedMonthChange)
                    }
                    val onMonthChange = cachedMonthChange as Function1<Any?, Any?>
                    // The value of the state's d must be an O2_2. In this case contextValue must
                    // also be a Q0.M_2 and stateValue a P0.Z_2.
                    val selectableDates = datePickerImpl.d.value as O2_2
                    val colors = callbackValue as P0.T_2
                    val focusRequester = extraValue as FocusRequester
                    E0_2.k(selectedDateMillis, displayedMonthMillis, displayMode, onDateSelect, onMonthChange, contextValue as Q0.M_2,
                            datePickerImpl.a, stateValue as P0.Z_2, selectableDates, colors, focusRequester, impl, 0)
                } else {
                    impl.skipToGroupEnd()
                }
            }
            5 -> renderBottomBar(composerArg, changedArg)
            6 -> renderIngredientItem(composerArg, changedArg)
            7 -> renderRecipeDetail(composerArg, changedArg)
            8 -> renderActivityContent(composerArg, changedArg)
            else -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val impl = composer as Composer
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                // The chat body is a full-width column with one entry per message in chat.d, in
                // list order.
                val modifier = Modifier
                val fillWidth = modifier.fillMaxWidth()
                val top = Arrangement.Top
                val start = Alignment.Start
                val columnPolicy = p0.v_2.a(top, start, composer, 0)
                val impl = composer as Composer
                val columnKeyHash = java.lang.Long.hashCode(impl.compositeKeyHashCode)
                val columnLocalMap = impl.currentCompositionLocalMap
                val columnMaterialized = j1.a_2.c(impl, fillWidth)
                val factory = J1.g_2.b
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                T0.t_2.K(J1.g_2.f, impl, columnPolicy)
                T0.t_2.K(J1.g_2.e, impl, columnLocalMap)
                T0.t_2.A(impl, columnKeyHash, J1.g_2.g)
                T0.t_2.G(impl, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, impl, columnMaterialized)
                // Each message type opens its own replace group with a distinct key. When the
                // message at a position changes type, the composer therefore drops the old content
                // instead of reusing it.
                impl.startReplaceGroup(1855715614)
                val chat = contextValue as tf.m_2
                // Renders each chat message according to its type.
                for (message in chat.d as List<coach.chat.ui.D_2>) {
                    // Text messages pass their a, c and d to A7.m_2.d with a fixed bubble type.
                    if (message is coach.chat.ui.C_2) {
                        impl.startReplaceGroup(-369213375)
                        val messageText = message.a
                        val bubbleType = app.feature.screens.K_2.g
                        A7.m_2.d(messageText, message.c, message.d, 0L, bubbleType, null, impl, 25088, 40)
                        impl.endReplaceGroup()
                    } else if (message is tf.m_2) {
                        impl.startReplaceGroup(-368555121)
                        impl.endReplaceGroup()
                    } else if (message is tf.h_2) {
                        impl.startReplaceGroup(-368271657)
                        val paddedModifier = modifier.padding(horizontal = 16.dp)
                        impl.startReplaceGroup(2066338781)
                        val messageChanged = impl.changed(message)
                        var cachedLayout = impl.rememberedValue()
                        if (messageChanged || cachedLayout == empty) {
                            cachedLayout = D1.H_2(message, 15)
                            impl.updateRememberedValue(cachedLayout)
                        }
                        val onLayout = cachedLayout as Function1<Any?, Any?>
                        impl.endReplaceGroup()
                        val messageModifier = H1.B.p(paddedModifier, 1.0f, onLayout, 4)
                        val messagePolicy = p0.v_2.a(Arrangement.Top, start, impl, 0)
                        val messageKeyHash = java.lang.Long.hashCode(impl.compositeKeyHashCode)
                        val messageLocalMap = impl.currentCompositionLocalMap
                        val messageMaterialized = j1.a_2.c(impl, messageModifier)
                        val messageFactory = J1.g_2.b
                        impl.startReusableNode()
                        if (impl.inserting) {
                            impl.createNode(messageFactory)
                        } else {
                            impl.useNode()
                        }
                        T0.t_2.K(J1.g_2.f, impl, messagePolicy)
                        T0.t_2.K(J1.g_2.e, impl, messageLocalMap)
                        T0.t_2.A(impl, messageKeyHash, J1.g_2.g)
                        T0.t_2.G(impl, J1.g_2.h)
                        T0.t_2.K(J1.g_2.d, impl, messageMaterialized)
                        // A top gap of message.d dp precedes the reply text.
                        p0.d_2.h(impl, modifier.height(message.d.dp))
                        val reply: ReplyResponse? = message.c
                        // When message.f is set, the reply content is shown untrimmed and followed
                        // by E_2.u with message.e. Otherwise the content is trimmed and shown with
                        // an onAnimationEnd callback cached per message.
                        if (message.f) {
                            impl.startReplaceGroup(1205646673)
                            // Chat texts share one style: the local text style with 16.sp size,
                            // 22.sp line height, weight 400 and a fixed font. A null reply or null
                            // content becomes the empty string.
                            val baseStyle = impl.consume(LocalTextStyle) as TextStyle
                            val fontSize = 16.sp
                            val lineHeight = 22.sp
                            val textStyle = U1.X.a(baseStyle, 0L, fontSize, Y1.t_2(400), FontFamily(Font(2131296258)), 0L, null,
                                    0, lineHeight, null, null, 16646105)
                            val content = reply?.content ?: ""
                            S.e_2.a(wf.a_2.a(content, null), null, textStyle, true, 0.0f, 0.0f, app.feature.screens.K_2.h, rf.o_2.h, impl,
                                    14158848, 50)
                            app.nutrition.progress.E_2.u(modifier, message.e, impl, false)
                        } else {
                            impl.startReplaceGroup(1207110369)
                            val baseStyle = impl.consume(LocalTextStyle) as TextStyle
                            val fontSize = 16.sp
                            val lineHeight = 22.sp
                            val textStyle = U1.X.a(baseStyle, 0L, fontSize, Y1.t_2(400), FontFamily(Font(2131296258)), 0L, null,
                                    0, lineHeight, null, null, 16646105)
                            val trimmed = reply?.content?.let { it.trim().toString() } ?: ""
                            val annotated = wf.a_2.a(trimmed, null)
                            val bubbleType = app.feature.screens.K_2.i
                            impl.startReplaceGroup(1008801853)
                            val changedAgain = impl.changed(message)
                            var cachedAnimationEnd = impl.rememberedValue()
                            if (changedAgain || cachedAnimationEnd == empty) {
                                cachedAnimationEnd = x2_2(message, 16)
                                impl.updateRememberedValue(cachedAnimationEnd)
                            }
                            val onAnimationEnd = cachedAnimationEnd as Function0<Any?>
                            impl.endReplaceGroup()
                            S.e_2.l(annotated, null, true, textStyle, bubbleType, onAnimationEnd, impl, 24960, 2)
                            impl.endReplaceGroup()
                        }
                        impl.endNode()
                        impl.endReplaceGroup()
                    } else {
                        // listenerRef is shared by several message types that read its element as
                        // qf.n0_2. Those reads throw if the element is still null when such a
                        // message composes.
                        val listenerRef = stateValue as Ref.ObjectRef<Any?>
                        // A question-and-answer section renders the question text, an optional
                        // selection control, a 20f gap, optional feedback, and then the answer.
                        if (message is tf.w_2) {
                            impl.startReplaceGroup(-363754523)
                            val sectionModifier = modifier.fillMaxWidth()
                            val sectionPolicy = p0.v_2.a(Arrangement.Top, start, impl, 0)
                            val sectionKeyHash = java.lang.Long.hashCode(impl.compositeKeyHashCode)
                            val sectionLocalMap = impl.currentCompositionLocalMap
                            val sectionMaterialized = j1.a_2.c(impl, sectionModifier)
                            val sectionFactory = J1.g_2.b
                            impl.startReusableNode()
                            if (impl.inserting) {
                                impl.createNode(sectionFactory)
                            } else {
                                impl.useNode()
                            }
                            T0.t_2.K(J1.g_2.f, impl, sectionPolicy)
                            T0.t_2.K(J1.g_2.e, impl, sectionLocalMap)
                            T0.t_2.A(impl, sectionKeyHash, J1.g_2.g)
                            T0.t_2.G(impl, J1.g_2.h)
                            T0.t_2.K(J1.g_2.d, impl, sectionMaterialized)
                            val selection = message.e
                            val answer = message.d
                            val question = message.c
                            // The gap above the section takes its height from question.d.
                            p0.d_2.h(impl, modifier.height(question.d.dp))
                            val horizontalPadding = 16f
                            val questionModifier = modifier.padding(horizontal = horizontalPadding.dp)
                            val textStyleLocal = LocalTextStyle
                            val baseStyle = impl.consume(textStyleLocal) as TextStyle
                            val fontSize = 16.sp
                            val lineHeight = 22.sp
                            val questionStyle = U1.X.a(baseStyle, 0L, fontSize, Y1.t_2(400), FontFamily(Font(2131296258)), 0L, null,
                                    0, lineHeight, null, null, 16646105)
                            val questionReply: ReplyResponse? = question.c
                            // Question text is trimmed, while the answer text below is shown
                            // untrimmed.
                            val questionText = questionReply?.content?.let { it.trim().toString() } ?: ""
                            S.e_2.l(wf.a_2.a(questionText, null), questionModifier, true, questionStyle, app.feature.screens.K_2.j, rf.o_2.i, impl, 221616, 0)
                            impl.startReplaceGroup(1008896065)
                            // The selection control appears only when selection and its c are both
                            // non-null. Its callback comes from p_2 with the selection,
                            // listenerRef, the message and 6.
                            if (selection != null && selection.c != null) {
                                val onSelect = p_2(selection, listenerRef, message, 6)
                                H.g_2.g(true, selection.e, selection, onSelect, impl, 196662)
                            }
                            impl.endReplaceGroup()
                            com.dalrivo.technologies.Draleto.refactor.core.bases.a_2.u(modifier, 20f, impl, 1008970203)
                            val feedback = message.f
                            // Feedback is shown only when message.f and its c are both non-null.
                            // Its callback comes from p_2 with 7 instead of 6.
                            if (feedback != null) {
                                var level = feedback.c
                                if (level != null) {
                                    if (level == null) {
                                        level = sf.n_2.LOW
                                    }
                                    val onFeedback = p_2(feedback, listenerRef, message, 7)
                                    val feedbackType = rf.o_2.j
                                    V7.b_2.Q(true, 3, feedback.e, level, onFeedback, feedbackType, feedback, impl, 196662)
                                }
                            }
                            impl.endReplaceGroup()
                            val answerModifier = modifier.padding(horizontal = horizontalPadding.dp)
                            val answerBaseStyle = impl.consume(textStyleLocal) as TextStyle
                            val answerFontSize = 16.sp
                            val answerLineHeight = 22.sp
                            val answerStyle = U1.X.a(answerBaseStyle, 0L, answerFontSize, Y1.t_2(400), FontFamily(Font(2131296258)), 0L, null,
                                    0, answerLineHeight, null, null, 16646105)
                            val answerReply: ReplyResponse? = answer.c
                            val answerText = answerReply?.content ?: ""
                            S.e_2.a(wf.a_2.a(answerText, null), answerModifier, answerStyle, true, 0.0f, 0.0f, app.feature.screens.K_2.k, rf.o_2.k, impl,
                                    14158896, 48)
                            // After the answer text, the answer's e value goes to ud.a_2.m.
                            ud.a_2.m(modifier, answer.e, impl, true, false)
                        } else if (message is tf.o_2) {
                            impl.startReplaceGroup(-355487009)
                            val items = message.d as List<*>?
                            val indent = 16f
                            val listModifier = modifier.padding(horizontal = indent.dp)
                            val listPolicy = p0.v_2.a(Arrangement.Top, start, impl, 0)
                            val listKeyHash = java.lang.Long.hashCode(impl.compositeKeyHashCode)
                            val listLocalMap = impl.currentCompositionLocalMap
                            val listMaterialized = j1.a_2.c(impl, listModifier)
                            val listFactory = J1.g_2.b
                            impl.startReusableNode()
                            if (impl.inserting) {
                                impl.createNode(listFactory)
                            } else {
                                impl.useNode()
                            }
                            T0.t_2.K(J1.g_2.f, impl, listPolicy)
                            T0.t_2.K(J1.g_2.e, impl, listLocalMap)
                            T0.t_2.A(impl, listKeyHash, J1.g_2.g)
                            T0.t_2.G(impl, J1.g_2.h)
                            T0.t_2.K(J1.g_2.d, impl, listMaterialized)
                            impl.startReplaceGroup(1009109245)
                            if (items != null) {
                                items.forEachIndexed { index, element ->
                                    val entry = element as ListDataFinal
                                    // Gap and divider colour depend on the depth relative to the previous item.
                                    val spacing: Pair<*, *>
                                    // Example with depths 1, 2, 2, 1: the gaps are 4 for the first
                                    // item, 20 for the change to depth 2, 12 for the repeated
                                    // depth 2, and 24 for the change back to 1. A change to any
                                    // depth other than 1, 2 or 3 gets 12.
                                    if (index == 0) {
                                        impl.startReplaceGroup(961361276)
                                        impl.endReplaceGroup()
                                        val gap = h2.f_2(4f)
                                        val white = q1.r_2.j
                                        val dividerColor = q1.r_2(white)
                                        spacing = Pair(gap, dividerColor)
                                    } else {
                                        if ((items[index - 1] as ListDataFinal).depth == entry.depth) {
                                            impl.startReplaceGroup(961659186)
                                            val gap = h2.f_2(12f)
                                            val colorValue = G.n_2.T(impl, 2131101764)
                                            val dividerColor = q1.r_2(colorValue)
                                            spacing = Pair(gap, dividerColor)
                                            impl.endReplaceGroup()
                                        } else if (entry.depth == 1) {
                                            impl.startReplaceGroup(31030175)
                                            spacing = Pair(h2.f_2(24f),
                                                    q1.r_2.a(G.n_2.T(impl, 2131101553)))
                                            impl.u()
                                        } else if (entry.depth == 2) {
                                            impl.startReplaceGroup(31034555)
                                            spacing = Pair(h2.f_2.a(20f),
                                                    q1.r_2.a(G.n_2.T(impl, 2131102142)))
                                            impl.u()
                                        } else if (entry.depth == 3) {
                                            impl.startReplaceGroup(31038818)
                                            spacing = Pair(h2.f_2.a(indent),
                                                    q1.r_2.a(G.n_2.T(impl, 2131100647)))
                                            impl.u()
                                        } else {
                                            impl.startReplaceGroup(31042878)
                                            spacing = Pair(h2.f_2.a(12f),
                                                    q1.r_2.a(G.n_2.T(impl, 2131100598)))
                                            impl.u()
                                        }
                                    }
                                    // Only the first element of the pair sets the gap height here.
                                    val gapHeight = (spacing.first as Dp).d
                                    p0.d_2.h(impl, G0_2.g(modifier).height(gapHeight.dp))
                                    // The start padding is the result of
                                    // com.facebook.appevents.n_2.n on depth - 1 and 0, multiplied
                                    // by indent.
                                    val rowModifier = p0.d_2.I(modifier,
                                            com.facebook.appevents.n_2.n(entry.depth - 1, 0) * indent, 0.0f, 0.0f,
                                            0.0f, 14)
                                    val rowPolicy: MeasurePolicy = p0.z0_2.a(Arrangement.Start, Alignment.Top, impl, 0)
                                    val rowKeyHash = java.lang.Long.hashCode(T0.t_2.x(impl))
                                    val rowLocalMap = impl.D()
                                    val rowMaterialized = j1.a_2.c(impl, rowModifier)
                                    val rowFactory = J1.g_2.b()
                                    impl.startReusableNode()
                                    if (impl.H()) {
                                        impl.createNode(rowFactory)
                                    } else {
                                        impl.useNode()
                                    }
                                    app.nutrition.progress.E_2.s(impl, ud.a_2.g(impl, rowPolicy, impl, rowLocalMap, rowKeyHash), impl, impl, rowMaterialized)
                                    val markerModifier = p0.d_2.I(modifier, if (entry.ordered) 1f else 6f, 0.0f,
                                            if (entry.ordered) 5f else 6f, 0.0f, 10)
                                    val marker = if (entry.ordered) entry.marker else "\u2022"
                                    val markerBaseStyle = impl.consume(LocalTextStyle) as TextStyle
                                    val markerFontSize = 16.sp
                                    val markerLineHeight = 22.sp
                                    // The marker uses a different font value from the item text
                                    // but the same size, line height and weight.
                                    e4_2.b(marker, markerModifier, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                            null,
                                            U1.X.a(markerBaseStyle, 0L, markerFontSize, Y1.t_2(400), FontFamily(Font(2131296257)), 0L,
                                                    null, 0, markerLineHeight, null, null, 16646105), impl, 0, 0, 131068)
                                    val itemBaseStyle = impl.consume(LocalTextStyle) as TextStyle
                                    val itemFontSize = 16.sp
                                    val itemLineHeight = 22.sp
                                    val itemStyle = U1.X.a(itemBaseStyle, 0L, itemFontSize, Y1.t_2(400), FontFamily(Font(2131296258)),
                                            0L, null, 0, itemLineHeight, null, null, 16646105)
                                    val maxWidth = 350f
                                    // A null text becomes the empty string. wf.a_2.b converts it
                                    // before S.e_2.a renders it with 350f.
                                    val text = entry.text ?: ""
                                    S.e_2.a(wf.a_2.b(text), null, itemStyle, true, maxWidth, 0.0f, app.feature.screens.K_2.l, rf.o_2.l, impl,
                                            14183424, 34)
                                    impl.t()
                                    p0.d_2.h(impl, modifier.height(10.dp))
                                }
                            }
                            impl.u()
                            impl.t()
                            impl.u()
                        } else {
                            // extraValue must be a MutableState whose value is a coach.chat.ui.E_2
                            // for the three message types that read it.
                            val coachState: State<*> = extraValue as MutableState<*>
                            // These types share one pattern: an action callback from x2_2, cached
                            // per message with its own second argument. Each callback stays
                            // distinct and is rebuilt only when the message instance changes.
                            if (message is tf.u_2) {
                                impl.startReplaceGroup(-350011324)
                                val coachValue = coachState.value as coach.chat.ui.E_2
                                val bubbleType = app.feature.screens.K_2.m
                                impl.startReplaceGroup(2066935449)
                                val messageChanged = impl.changed(message)
                                var cachedAction = impl.rememberedValue()
                                if (messageChanged || cachedAction == empty) {
                                    cachedAction = x2_2(message, 17)
                                    impl.updateRememberedValue(cachedAction)
                                }
                                val onAction = cachedAction as Function0<Any?>
                                impl.u()
                                com.facebook.appevents.j_2.d(message, coachValue, bubbleType, onAction, impl, 384)
                                impl.u()
                            } else if (message is tf.s_2) {
                                impl.startReplaceGroup(-349088578)
                                val coachValue = coachState.value as coach.chat.ui.E_2
                                val bubbleType = app.feature.screens.K_2.n
                                impl.startReplaceGroup(2066965308)
                                val messageChanged = impl.changed(message)
                                var cachedAction = impl.rememberedValue()
                                if (messageChanged || cachedAction == empty) {
                                    cachedAction = x2_2(message, 18)
                                    impl.updateRememberedValue(cachedAction)
                                }
                                val onAction = cachedAction as Function0<Any?>
                                impl.u()
                                com.facebook.appevents.g_2.c(message, coachValue, bubbleType, onAction, impl, 384)
                                impl.u()
                            } else if (message is tf.n_2) {
                                impl.startReplaceGroup(-348165894)
                                val coachValue = coachState.value as coach.chat.ui.E_2
                                val bubbleType = app.feature.screens.K_2.e
                                impl.startReplaceGroup(2066995134)
                                val messageChanged = impl.changed(message)
                                var cachedAction = impl.rememberedValue()
                                if (messageChanged || cachedAction == empty) {
                                    cachedAction = x2_2(message, 8)
                                    impl.updateRememberedValue(cachedAction)
                                }
                                val onAction = cachedAction as Function0<Any?>
                                impl.u()
                                com.bumptech.glide.d_2.c(message, coachValue, bubbleType, onAction, impl, 384)
                                impl.u()
                            } else if (message is tf.r_2) {
                                impl.startReplaceGroup(-347247860)
                                impl.startReplaceGroup(2067011573)
                                val messageChanged = impl.changed(message)
                                var cachedAction = impl.rememberedValue()
                                if (messageChanged || cachedAction == empty) {
                                    cachedAction = x2_2(message, 9)
                                    impl.updateRememberedValue(cachedAction)
                                }
                                val onAction = cachedAction as Function0<Any?>
                                impl.u()
                                com.bumptech.glide.c_2.f(message, onAction, impl, 0)
                                impl.u()
                            } else if (message is tf.t_2) {
                                impl.startReplaceGroup(-346793462)
                                // Option messages also get a selection callback, built by I0_2
                                // from listenerRef on every composition without caching.
                                val onOptionSelect = I0_2(listenerRef, 3)
                                impl.startReplaceGroup(2067033402)
                                val messageChanged = impl.changed(message)
                                var cachedAction = impl.rememberedValue()
                                if (messageChanged || cachedAction == empty) {
                                    cachedAction = x2_2(message, 10)
                                    impl.updateRememberedValue(cachedAction)
                                }
                                val onAction = cachedAction as Function0<Any?>
                                impl.u()
                                nb.b_2.h(null, message, true, onOptionSelect, onAction, impl, 384)
                                impl.u()
                            } else if (message is tf.e_2) {
                                impl.startReplaceGroup(-345781250)
                                // This type renders from listenerRef's element alone, with a fixed
                                // bubble type.
                                Zc.w_2.i(listenerRef.element as qf.n0_2, app.feature.screens.K_2.f, impl, 56)
                                impl.u()
                            } else {
                                // callbackValue must be a Fragment for the remaining types, which
                                // is what the chat constructor stores there.
                                val activity = callbackValue as Fragment
                                if (message is tf.f_2) {
                                    impl.startReplaceGroup(-345457982)
                                    z7.b_2.a(false, listenerRef.element as qf.n0_2, activity, rf.o_2.f, impl, 3648)
                                    impl.u()
                                } else if (message is tf.y_2) {
                                    impl.startReplaceGroup(-345115277)
                                    com.facebook.appevents.n_2.b(message, impl, 0)
                                    impl.u()
                                } else if (message is tf.x_2) {
                                    impl.startReplaceGroup(-344871648)
                                    com.facebook.appevents.j_2.g(message, listenerRef.element as qf.n0_2, impl, 448)
                                    impl.u()
                                } else {
                                    // For a redirect message, the view name comes from the reply's
                                    // data under "view". A missing or non-String value gives null,
                                    // which matches no candidate.
                                    if (message is coach.chat.ui.A_2) {
                                        impl.startReplaceGroup(-344504980)
                                        val actionReply: ReplyResponse? = message.c
                                        Log.d("chatMessageRedirect",
                                                "action " + actionReply?.action)
                                        val viewValue = message.c?.data?.get("view")
                                        val viewName = viewValue as? String
                                        var destination: coach.chat.ui.V_2? = null
                                        // The first candidate in V_2.n whose d equals the view
                                        // name, ignoring case, is used, and later matches are
                                        // ignored.
                                        for (candidate in coach.chat.ui.V_2.n) {
                                            if ((candidate as coach.chat.ui.V_2).d.equals(viewName, ignoreCase = true)) {
                                                destination = candidate
                                                break
                                            }
                                        }
                                        impl.startReplaceGroup(2067106522)
                                        // shown records whether the navigation prompt was drawn.
                                        // Null means the fallback below runs instead, so exactly
                                        // one of the two appears.
                                        val shown: Unit?
                                        if (destination == null) {
                                            shown = null
                                        } else {
                                            // The title is read through getString on K7.e_2.G()
                                            // using destination.e, and the navigate callback is
                                            // built from listenerRef and the destination.
                                            val title = K7.e_2.G().getString(destination.e)
                                            val onNavigate = Ei.x_2(listenerRef, destination, 10)
                                            impl.startReplaceGroup(1009487829)
                                            val messageChanged = impl.changed(message)
                                            var cachedDismiss = impl.rememberedValue()
                                            if (messageChanged || cachedDismiss == empty) {
                                                // The two dismiss callbacks differ only in the
                                                // second argument, 0 or 1, and each has its own
                                                // cache slot.
                                                cachedDismiss = app.feature.screens.L(message, 0)
                                                impl.updateRememberedValue(cachedDismiss)
                                            }
                                            val onDismiss = cachedDismiss as Function0<Any?>
                                            impl.u()
                                            app.ui.screens.W_2.i(title, message.b, onNavigate, onDismiss, impl, 0)
                                            shown = Unit
                                        }
                                        impl.u()
                                        if (shown == null) {
                                            val listener = listenerRef.element as qf.n0_2
                                            impl.startReplaceGroup(1009500890)
                                            val messageChanged = impl.changed(message)
                                            var cachedDismiss = impl.rememberedValue()
                                            if (messageChanged || cachedDismiss == empty) {
                                                cachedDismiss = app.feature.screens.L(message, 1)
                                                impl.updateRememberedValue(cachedDismiss)
                                            }
                                            val onDismiss = cachedDismiss as Function0<Any?>
                                            impl.u()
                                            z7.b_2.a(message.b, listener, activity, onDismiss, impl, 576)
                                        }
                                        impl.u()
                                        // Moves on to the next message, so nothing after this
                                        // branch runs for redirect messages.
                                        continue
                                    }
                                    // List-style messages get an item-click handler from
                                    // app.feature.screens.M_2 with listenerRef, the fragment, and
                                    // 0 or 1 to tell the two types apart.
                                    if (message is tf.l) {
                                        impl.startReplaceGroup(-342624086)
                                        val onItemClick = app.feature.screens.M_2(listenerRef, activity, 0)
                                        val entries = message.c
                                        impl.startReplaceGroup(2067189463)
                                        val messageChanged = impl.changed(message)
                                        var cachedAction = impl.rememberedValue()
                                        if (messageChanged || cachedAction == empty) {
                                            cachedAction = x2_2(message, 11)
                                            impl.updateRememberedValue(cachedAction)
                                        }
                                        val onAction = cachedAction as Function0<Any?>
                                        impl.u()
                                        a.a_2.g(entries, onItemClick, onAction, impl, 70)
                                        impl.u()
                                    } else if (message is tf.p_2) {
                                        impl.startReplaceGroup(-341193901)
                                        val onItemClick = app.feature.screens.M_2(listenerRef, activity, 1)
                                        val entries = message.c
                                        impl.startReplaceGroup(2067243256)
                                        val messageChanged = impl.changed(message)
                                        var cachedAction = impl.rememberedValue()
                                        if (messageChanged || cachedAction == empty) {
                                            cachedAction = x2_2(message, 12)
                                            impl.updateRememberedValue(cachedAction)
                                        }
                                        val onAction = cachedAction as Function0<Any?>
                                        impl.u()
                                        ee.r_2.o(entries, onItemClick, onAction, impl, 70)
                                        impl.u()
                                    } else if (message is tf.g_2) {
                                        impl.startReplaceGroup(-339554311)
                                        impl.startReplaceGroup(2067263954)
                                        val messageChanged = impl.changed(message)
                                        var cachedAction = impl.rememberedValue()
                                        if (messageChanged || cachedAction == empty) {
                                            cachedAction = x2_2(message, 13)
                                            impl.updateRememberedValue(cachedAction)
                                        }
                                        val onAction = cachedAction as Function0<Any?>
                                        impl.u()
                                        // This type also receives an x2_2 callback built from
                                        // listenerRef with 14, created fresh on each composition.
                                        qd.c_2.m(true, onAction, x2_2(listenerRef, 14), impl, 6)
                                        impl.u()
                                    } else if (message is tf.q_2) {
                                        impl.startReplaceGroup(-338776552)
                                        com.google.common.reflect.v_2.d(message, Ei.x_2(message, listenerRef, 11), impl, 0, 0)
                                        impl.u()
                                    } else if (message is tf.v_2) {
                                        // These four types render nothing but still open and close
                                        // a group of their own.
                                        impl.startReplaceGroup(-338055895)
                                        impl.u()
                                    } else if (message is tf.z_2) {
                                        impl.startReplaceGroup(-337962647)
                                        impl.u()
                                    } else if (message is coach.chat.ui.B) {
                                        impl.startReplaceGroup(-337873367)
                                        impl.u()
                                    } else if (message is tf.i_2) {
                                        impl.startReplaceGroup(-337777143)
                                        impl.u()
                                    } else if (message is tf.j_2) {
                                        impl.startReplaceGroup(-337640898)
                                        // The item handler is built from listenerRef, the message
                                        // and the chat itself.
                                        val onItemClick = q1_2(listenerRef, message, chat, 8)
                                        impl.startReplaceGroup(2067328181)
                                        val messageChanged = impl.changed(message)
                                        var cachedAction = impl.rememberedValue()
                                        if (messageChanged || cachedAction == empty) {
                                            cachedAction = x2_2(message, 15)
                                            impl.updateRememberedValue(cachedAction)
                                        }
                                        val onAction = cachedAction as Function0<Any?>
                                        impl.u()
                                        W9.f_2.c(message, onItemClick, onAction, impl, 6)
                                        impl.u()
                                    } else {
                                        // A type not handled above and not a tf.k_2 closes its
                                        // group and then throws the value built by Ab.p_2(16). An
                                        // unknown message type therefore fails the composition
                                        // instead of being skipped.
                                        if (message !is tf.k_2) {
                                            impl.startReplaceGroup(2066329724)
                                            impl.u()
                                            throw Ab.p_2(16)
                                        }
                                        impl.startReplaceGroup(-336285485)
                                        // stateHolder may be null here, in which case no user is
                                        // passed on.
                                        val userState = stateHolder as MutableState<*>?
                                        val user = if (userState != null) userState.value as User? else null
                                        Wa.b_2.f(message, rf.o_2.g, user, impl, 48)
                                        impl.u()
                                    }
                                }
                            }
                        }
                    }
                }
                impl.u()
                impl.t()
            }
        }
    }
}
