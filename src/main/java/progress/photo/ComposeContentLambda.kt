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
import T0.j1_2
import Xe.I0_2
import app.misc.B0_2
import app.misc.G0_2
import androidx.fragment.app.Fragment
import androidx.activity.result.ActivityResultLauncher
import com.airbnb.lottie.LottieComposition

/**
 * This holds a composable body. invoke receives the composer and the changed flags, and caseIndex
 * picks the body to run. Each body casts the five captured values to the types it expects. A value
 * stored in the wrong slot therefore fails with ClassCastException at first composition, not at
 * construction.
 */
class ComposeContentLambda : Function2<Any?, Any?, Unit> {

    /**
     * Values 0 to 8 select a dedicated body. Every other value, including the 9 set by the chat
     * constructor, falls to the chat message list in invoke.
     */
    val caseIndex: Int
    val stateHolder: Any?
    val stateValue: Any?
    val callbackValue: Any?
    val contextValue: Any?
    val extraValue: Any?

    constructor(viewModel: P1_2?, state: T0.b0_2?, activity: Activity?, context: Context?, launcher: ActivityResultLauncher?) {
        caseIndex = 8
        stateValue = viewModel
        stateHolder = state
        callbackValue = activity
        contextValue = context
        extraValue = launcher
    }

    constructor(scrollConnection: Le.k_2?, listState: r0.z_2?, state: T0.b0_2?, context: Context?, onSelect: Jk.k_2?) {
        caseIndex = 1
        stateValue = scrollConnection
        callbackValue = listState
        stateHolder = state
        contextValue = context
        extraValue = onSelect
    }

    /**
     * When the fourth argument is statically a Context, this overload is chosen over the Any? one
     * below. The two overloads store their arguments in different slots. Here v1 goes to
     * stateValue and v2 to callbackValue. Below, v1 goes to contextValue, v2 to stateValue and v3
     * to callbackValue. Calling the other overload changes what every case reads.
     */
    constructor(v0: Any?, v1: Any?, v2: Any?, context: Context?, v4: Any?, index: Int) {
        caseIndex = index
        stateHolder = v0
        stateValue = v1
        callbackValue = v2
        contextValue = context
        extraValue = v4
    }

    /**
     * The slot order differs from the Context overload above. Here v1 is contextValue, v2 is
     * stateValue and v3 is callbackValue.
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
     * The chat body reads stateHolder only for tf.k_2 messages. It reads extraValue only for the
     * coach bubble types, and callbackValue only in branches that need the activity.
     */
    constructor(chat: tf.m_2?, listenerRef: kotlin.jvm.internal.A_2?, activity: Fragment?, userState: T0.b0_2?, coachState: T0.b0_2?) {
        caseIndex = 9
        contextValue = chat
        stateValue = listenerRef
        callbackValue = activity
        stateHolder = userState
        extraValue = coachState
    }

    // Leading and trailing slots in a row, followed by an optional divider.
    private fun renderOptionalButtons(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as T0.m_2
        val changed = (changedArg as Number).toInt()
        // When the low two bits equal 2, no argument changed; bit 0 forces execution. Z weighs
        // both. When it returns false, c0 skips the whole body.
        val needsRender = (changed and 3) != 2
        val forced = changed and 1
        val impl = composer as T0.s_2
        if (impl.Z(forced, needsRender)) {
            val modifier = j1.o_2.d
            val fillWidth = G0_2.f(modifier, 1.0f)
            val columnPolicy = p0.v_2.a(p0.i_2.c, j1.c_2.p, impl, 0)
            val columnKeyHash = java.lang.Long.hashCode(impl.T)
            val columnLocalMap = impl.m()
            val columnModifier = j1.a_2.c(impl, fillWidth)
            val factory = J1.g_2.b
            // Every layout node in this file follows the same steps. m0 opens it. l creates it
            // through the factory while inserting (S); otherwise w0 reuses the existing node. Then
            // the measure policy, locals, key hash and modifier are applied, and r(true) closes
            // the node.
            impl.m0()
            if (impl.S) {
                impl.l(factory)
            } else {
                impl.w0()
            }
            val setMeasurePolicy = J1.g_2.f
            T0.t_2.K(setMeasurePolicy, impl, columnPolicy)
            val setLocalMap = J1.g_2.e
            T0.t_2.K(setLocalMap, impl, columnLocalMap)
            val setKeyHash = J1.g_2.g
            // The key hash is written only on insertion or when it differs from the stored value.
            // An unchanged node gets no update.
            if (impl.S || impl.U() != columnKeyHash) {
                Ic.a_2.s(columnKeyHash, impl, columnKeyHash, setKeyHash)
            }
            val setModifier = J1.g_2.d
            T0.t_2.K(setModifier, impl, columnModifier)
            val leading = stateHolder as b1.d_2?
            val trailing = contextValue as b1.d_2?
            val arrangement = if (leading != null && trailing != null) p0.i_2.g else if (leading != null) p0.i_2.a else p0.i_2.b
            val rowFillWidth = G0_2.f(modifier, 1.0f)
            val rowPolicy: B0_2 = p0.z0_2.a(arrangement, j1.c_2.n, impl, 48)
            val rowKeyHash = java.lang.Long.hashCode(impl.T)
            val rowLocalMap = impl.m()
            val rowModifier = j1.a_2.c(impl, rowFillWidth)
            impl.m0()
            if (impl.S) {
                impl.l(factory)
            } else {
                impl.w0()
            }
            T0.t_2.K(setMeasurePolicy, impl, rowPolicy)
            T0.t_2.K(setLocalMap, impl, rowLocalMap)
            if (impl.S || impl.U() != rowKeyHash) {
                Ic.a_2.s(rowKeyHash, impl, rowKeyHash, setKeyHash)
            }
            T0.t_2.K(setModifier, impl, rowModifier)
            // Both branches open and close a group with its own key. The slot layout stays aligned
            // whether the leading slot is present or not.
            if (leading != null) {
                impl.i0(-516028300)
                val styledLeading = b1.e_2.e(-738208900, Fg.d_2(leading, 7), impl)
                e4_2.a(extraValue as U1.X, styledLeading, impl, 48)
                impl.r(false)
            } else {
                impl.i0(-515838022)
                impl.r(false)
            }
            if (trailing == null) {
                impl.i0(-515799087)
            } else {
                impl.i0(260455984)
                trailing.invoke(impl, 0)
            }
            impl.r(false)
            impl.r(true)
            // The divider is drawn when any of the three slots is present. stateValue is read only
            // for this check, and the divider colour comes from callbackValue.
            if ((stateValue as b1.d_2?) == null && leading == null && trailing == null) {
                impl.i0(-250277930)
                impl.r(false)
            } else {
                impl.i0(-250360576)
                A2_2.c(null, 0.0f, (callbackValue as P0.T_2).x, impl, 0, 3)
                impl.r(false)
            }
            impl.r(true)
        } else {
            impl.c0()
        }
    }

    /**
     * This forwards five optional slots to k1_2.b in this order: stateHolder, contextValue,
     * stateValue, callbackValue, extraValue. Any of them may be null.
     */
    private fun renderBottomBar(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as T0.m_2
        val changed = (changedArg as Number).toInt()
        val needsRender = (changed and 3) != 2
        val forced = changed and 1
        val impl = composer as T0.s_2
        if (impl.Z(forced, needsRender)) {
            val thirdSlot = stateValue as b1.d_2?
            val fourthSlot = callbackValue as b1.d_2?
            k1_2.b(stateHolder as b1.d_2?, contextValue as b1.d_2?, thirdSlot, fourthSlot, extraValue as b1.d_2?, impl, 384)
        } else {
            impl.c0()
        }
    }

    private fun renderIngredientItem(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as T0.m_2
        if (((changedArg as Number).toInt() and 0xb) == 2 && (composer as T0.s_2).I()) {
            (composer as T0.s_2).c0()
        } else {
            val title = Im.f_2.T(composer, 2132019412)
            val titleStyle = unnamed.k_2.b()
            e4_2.b(title, null, G.n_2.T(composer, 2131099847), null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle,
                    composer, 0, 0, 131066)
            val modifier = j1.o_2.d
            val spacing = 8f
            val rowModifier = P6.b_2.g(modifier, spacing, composer, modifier, 1.0f)
            val rowPolicy: B0_2 = p0.z0_2.a(p0.i_2.h(spacing), j1.c_2.m, composer, 6)
            val impl = composer as T0.s_2
            val rowKeyHash = java.lang.Long.hashCode(impl.T)
            val rowLocalMap = impl.m()
            val rowMaterialized = j1.a_2.c(composer, rowModifier)
            val factory = J1.g_2.b
            impl.m0()
            if (impl.S) {
                impl.l(factory)
            } else {
                impl.w0()
            }
            T0.t_2.K(J1.g_2.f, composer, rowPolicy)
            T0.t_2.K(J1.g_2.e, composer, rowLocalMap)
            T0.t_2.A(composer, rowKeyHash, J1.g_2.g)
            T0.t_2.G(composer, J1.g_2.h)
            T0.t_2.K(J1.g_2.d, composer, rowMaterialized)
            val ingredient = stateHolder as Pe.g0_2
            val unitName = ingredient.s
            val quantityLabel: String
            // With a non-empty unit name and a positive c(), the label reads "<count label> (<c()
            // via q0> <unit>)". Otherwise the amount shows as zero: in oz when k is set, in g when
            // not. For example: "<count label> (0 g)". A zero or negative c() always takes the
            // zero branch.
            if (unitName.length > 0 && ingredient.c() > 0.0) {
                impl.i0(-1540350616)
                quantityLabel = com.dalrivo.technologies.Draleto.refactor.core.bases.a_2.m(
                        Im.f_2.L(2131886081, ingredient.d(), arrayOf<Any?>(ingredient.d()), composer), " (",
                        com.facebook.appevents.j_2.q0(ingredient.c(), 1), " ",
                        am.p_2.T1(')', am.p_2.R1(' ', unitName, ""), "")).append(")").toString()
                impl.r(false)
            } else {
                impl.i0(-1540079459)
                quantityLabel = Ic.a_2.o(Im.f_2.L(2131886081, ingredient.d(), arrayOf<Any?>(ingredient.d()), composer), " (0 ",
                        if (ingredient.k) "oz" else "g", ")")
                impl.r(false)
            }
            if (!(1.0f > 0.0)) {
                q0.a_2.a("invalid weight; must be greater than zero")
            }
            val weightModifier = p0.k0_2(1.0f, false)
            val quantityStyle = unnamed.k_2.q()
            e4_2.b(quantityLabel, weightModifier, G.n_2.T(composer, 2131100107),
                    y0.n_2.b(com.facebook.appevents.j_2.U(8), com.facebook.appevents.j_2.U(14)), 0L, null, null, 0L,
                    null, null, 0L, 2, false, 2, 0, null, quantityStyle, composer, 4096, 24960, 110576)
            // This outer group wraps the optional edit text. The row keeps the same slot shape
            // whether the edit text is present or not.
            impl.i0(-465294830)
            val unitLength = unitName.length
            val empty = T0.l.a
            // This is the same condition as the quantity label. The edit text appears only when
            // the label shows a real amount.
            if (unitLength > 0 && ingredient.c() > 0.0) {
                impl.i0(-465289871)
                val onEdit = callbackValue as Jk.a_2
                val editChanged = impl.g(onEdit)
                val onChange = extraValue as Jk.k_2
                val anyChanged = editChanged or impl.g(onChange) or impl.g(ingredient)
                var cachedClick = impl.U()
                // The click lambda is rebuilt only when onEdit, onChange or the ingredient
                // changed, or the slot is still empty. Otherwise the same instance is reused, so
                // the clickable sees a stable callback.
                if (anyChanged || cachedClick == empty) {
                    cachedClick = Af.Q_2(onEdit, onChange, ingredient, 28)
                    impl.t0(cachedClick)
                }
                val onClick = cachedClick as Jk.a_2
                impl.r(false)
                val clickableModifier = ne.M_2.k(modifier, onClick)
                val editText = Im.f_2.T(composer, 2132018346)
                val decoration = f2.l.c
                val editStyle = unnamed.k_2.q()
                e4_2.b(editText, clickableModifier, G.n_2.T(composer, 2131100105),
                        y0.n_2.b(com.facebook.appevents.j_2.U(8), com.facebook.appevents.j_2.U(14)), 0L, null, null, 0L,
                        decoration, null, 0L, 2, false, 1, 0, null, editStyle, composer, 805310464, 24960, 110064)
            }
            impl.r(false)
            impl.r(true)
            p0.d_2.h(composer, G0_2.h(modifier, 26f))
            Pe.Z_2.m(ingredient, composer, 0)
            // The selection list and the 20-unit gap above it render only when u is non-empty.
            if (!(ingredient.u as Collection<*>).isEmpty()) {
                p0.d_2.h(composer, G0_2.h(modifier, 20f))
                impl.i0(-2010515504)
                val onSelect = stateValue as Jk.k_2
                val selectChanged = impl.g(onSelect)
                var cachedSelect = impl.U()
                // This is keyed on onSelect only. A changed ingredient alone does not rebuild the
                // wrapper.
                if (selectChanged || cachedSelect == empty) {
                    cachedSelect = Af.o0_2(onSelect, 9)
                    impl.t0(cachedSelect)
                }
                val selectCallback = cachedSelect as Jk.k_2
                impl.r(false)
                val itemContent = contextValue as Jk.n_2
                val usesOunces = ingredient.k
                val expanded = ingredient.h
                Pe.Z_2.j(ingredient.u, itemContent, selectCallback, usesOunces, expanded, composer, 8)
            }
        }
    }

    private fun renderRecipeDetail(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as T0.m_2
        if (((changedArg as Number).toInt() and 0xb) == 2 && (composer as T0.s_2).I()) {
            (composer as T0.s_2).c0()
        } else {
            val viewModel = stateHolder as app.recipe.V_2
            val uiState = T0.t_2.p(viewModel.c, composer, 8)
            val impl = composer as T0.s_2
            impl.i0(1467219328)
            val cachedProgress = impl.U()
            val empty = T0.l.a
            // The animation progress, playing flag and favourite flag are remembered across
            // recompositions. They start at 0 and false.
            val lottieProgress = (if (cachedProgress == empty) ic.o_2.h(0.0f, impl) else cachedProgress) as T0.i0_2
            var cachedPlaying = A3.a_2.f(impl, false, 1467221790)
            if (cachedPlaying == empty) {
                cachedPlaying = T0.t_2.E(false)
                impl.t0(cachedPlaying)
            }
            val isPlaying = cachedPlaying as T0.b0_2
            var cachedFavorite = A3.a_2.f(impl, false, 1467224354)
            if (cachedFavorite == empty) {
                cachedFavorite = T0.t_2.E(false)
                impl.t0(cachedFavorite)
            }
            val isFavorite = cachedFavorite as T0.b0_2
            impl.r(false)
            val composition = stateValue as H6.q_2
            val animatedProgress = qd.c_2.I(composition.value as LottieComposition, isFavorite.value as Boolean, 1, impl, 956)
            val forceShowFavoriteLottie = (uiState.value as RecipeUiState).forceShowFavoriteLottie
            // This is a one-shot signal. It is cleared in the view model before it is applied, so
            // the next recomposition reads null and does not force the favourite state again.
            // Playback is stopped so the static end frame shows.
            if (forceShowFavoriteLottie != null) {
                Log.d("forceShowFavoriteLottie", "force")
                viewModel.g((uiState.value as RecipeUiState).copy(forceShowFavoriteLottie = null))
                isFavorite.value = forceShowFavoriteLottie
                isPlaying.value = false
            }
            // While playing, the progress follows the animation. Otherwise it rests at 1 when
            // favourite and at 0 when not. For example, an idle, unfavourited recipe gives 0.
            lottieProgress.j(
                    if (isPlaying.value as Boolean) (animatedProgress.value as Number).toFloat()
                    else if (isFavorite.value as Boolean) 1.0f else 0.0f
            )
            val collapseFraction = callbackValue as j1_2
            val groupKey: Int
            val backgroundRes: Int
            // This is an exact comparison. Only a fraction of exactly 1.0 counts as collapsed, so
            // 0.99 still uses the expanded background.
            if ((collapseFraction.value as Number).toFloat() == 1.0f) {
                groupKey = 1467256220
                backgroundRes = 2131099993
            } else {
                groupKey = 1467258453
                backgroundRes = 2131099994
            }
            val backgroundColor = A3.a_2.b(impl, groupKey, backgroundRes, impl, false)
            impl.i0(1467261673)
            // The same exact 1.0 test picks the border colour, so background and border always
            // switch together.
            val borderColor = if ((collapseFraction.value as Number).toFloat() == 1.0f) q1.r_2.j else G.n_2.T(impl, 2131100036)
            impl.r(false)
            val favoriteState: j1_2 = isFavorite
            val modifier = j1.o_2.d
            val topStart = j1.c_2.d
            val outerBoxPolicy = p0.p_2.d(topStart, false)
            val outerKeyHash = java.lang.Long.hashCode(impl.T)
            val outerLocalMap = impl.m()
            val outerModifier = j1.a_2.c(impl, modifier)
            val factory = J1.g_2.b
            impl.m0()
            if (impl.S) {
                impl.l(factory)
            } else {
                impl.w0()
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
            val innerKeyHash = java.lang.Long.hashCode(impl.T)
            val innerLocalMap = impl.m()
            val innerModifier = j1.a_2.c(impl, modifier)
            impl.m0()
            if (impl.S) {
                impl.l(factory)
            } else {
                impl.w0()
            }
            T0.t_2.K(setMeasurePolicy, impl, innerBoxPolicy)
            T0.t_2.K(setLocalMap, impl, innerLocalMap)
            P6.b_2.s(innerKeyHash, impl, setKeyHash, impl, setInitializer)
            T0.t_2.K(setModifier, impl, innerModifier)
            val boxScope = p0.s_2.b
            val top = p0.i_2.c
            val start = j1.c_2.p
            val gradientColumnPolicy = p0.v_2.a(top, start, impl, 0)
            val gradientKeyHash = java.lang.Long.hashCode(impl.T)
            val gradientLocalMap = impl.m()
            val gradientModifier = j1.a_2.c(impl, modifier)
            impl.m0()
            if (impl.S) {
                impl.l(factory)
            } else {
                impl.w0()
            }
            T0.t_2.K(setMeasurePolicy, impl, gradientColumnPolicy)
            T0.t_2.K(setLocalMap, impl, gradientLocalMap)
            P6.b_2.s(gradientKeyHash, impl, setKeyHash, impl, setInitializer)
            T0.t_2.K(setModifier, impl, gradientModifier)
            val overlayColor = q1.r_2.f
            val overlayShape = q1.A_2.b
            p0.d_2.h(impl, G0_2.h(h0.y_2.g(modifier, overlayColor, overlayShape), 100f))
            p0.d_2.h(impl, G0_2.h(h0.y_2.g(modifier, overlayColor, overlayShape), 30f))
            impl.r(true)
            val topBarModifier = j1.a_2.d(boxScope.e(modifier, j1.c_2.i), 10.0f)
            val topBarPolicy = p0.v_2.a(top, start, impl, 0)
            val topBarKeyHash = java.lang.Long.hashCode(impl.T)
            val topBarLocalMap = impl.m()
            val topBarMaterialized = j1.a_2.c(impl, topBarModifier)
            impl.m0()
            if (impl.S) {
                impl.l(factory)
            } else {
                impl.w0()
            }
            T0.t_2.K(setMeasurePolicy, impl, topBarPolicy)
            T0.t_2.K(setLocalMap, impl, topBarLocalMap)
            P6.b_2.s(topBarKeyHash, impl, setKeyHash, impl, setInitializer)
            T0.t_2.K(setModifier, impl, topBarMaterialized)
            val columnScope = p0.y_2.a
            p0.d_2.h(impl, G0_2.h(modifier, 12f))
            val actionsRowModifier = columnScope.b(G0_2.c(modifier, 1.0f), 1.0f, true)
            val centerVertically = j1.c_2.m
            val actionsRowPolicy: B0_2 = p0.z0_2.a(p0.i_2.a, centerVertically, impl, 48)
            val actionsKeyHash = java.lang.Long.hashCode(impl.T)
            val actionsLocalMap = impl.m()
            val actionsMaterialized = j1.a_2.c(impl, actionsRowModifier)
            impl.m0()
            if (impl.S) {
                impl.l(factory)
            } else {
                impl.w0()
            }
            T0.t_2.K(setMeasurePolicy, impl, actionsRowPolicy)
            T0.t_2.K(setLocalMap, impl, actionsLocalMap)
            P6.b_2.s(actionsKeyHash, impl, setKeyHash, impl, setInitializer)
            T0.t_2.K(setModifier, impl, actionsMaterialized)
            impl.i0(29577700)
            val belderiaRecipe = (uiState.value as RecipeUiState).isBelderiaRecipe
            val context = contextValue as Context
            // The favourite button is shown unless the recipe is a locked premium recipe.
            if (belderiaRecipe && (uiState.value as RecipeUiState).isRecipeUnlock
                    || !(uiState.value as RecipeUiState).isBelderiaRecipe) {
                val buttonSize = 36f
                val favoriteBoxModifier = G0_2.p(modifier, buttonSize)
                val favoriteBoxPolicy = p0.p_2.d(topStart, false)
                val favoriteBoxKeyHash = java.lang.Long.hashCode(impl.T)
                val favoriteBoxLocalMap = impl.m()
                val favoriteBoxMaterialized = j1.a_2.c(impl, favoriteBoxModifier)
                impl.m0()
                if (impl.S) {
                    impl.l(factory)
                } else {
                    impl.w0()
                }
                T0.t_2.K(setMeasurePolicy, impl, favoriteBoxPolicy)
                T0.t_2.K(setLocalMap, impl, favoriteBoxLocalMap)
                P6.b_2.s(favoriteBoxKeyHash, impl, setKeyHash, impl, setInitializer)
                T0.t_2.K(setModifier, impl, favoriteBoxMaterialized)
                val lottieColumnModifier = j1.a_2.d(modifier, 5.0f)
                val lottieColumnPolicy = p0.v_2.a(top, start, impl, 0)
                val lottieKeyHash = java.lang.Long.hashCode(impl.T)
                val lottieLocalMap = impl.m()
                val lottieMaterialized = j1.a_2.c(impl, lottieColumnModifier)
                impl.m0()
                if (impl.S) {
                    impl.l(factory)
                } else {
                    impl.w0()
                }
                T0.t_2.K(setMeasurePolicy, impl, lottieColumnPolicy)
                T0.t_2.K(setLocalMap, impl, lottieLocalMap)
                P6.b_2.s(lottieKeyHash, impl, setKeyHash, impl, setInitializer)
                T0.t_2.K(setModifier, impl, lottieMaterialized)
                // The favourite animation is visible while the favourite state is true.
                e0.z_2.c(columnScope, favoriteState.value as Boolean, null, e0.V_2.b, e0.P_2.f(null, 3), null,
                        b1.e_2.e(-1822488373, Xe.c0_2(composition, lottieProgress, 1), impl), impl, 1597446, 18)
                impl.r(true)
                impl.i0(871807247)
                var favoriteButtonModifier = G0_2.p(modifier, buttonSize)
                // While loading, a shimmer is layered over the button. The click handler is
                // attached either way.
                if ((uiState.value as RecipeUiState).isLoading) {
                    favoriteButtonModifier = favoriteButtonModifier.l(ShimmerLoadingArticleKt.shimmerForegroundEffect(modifier, x0.f_2.a, null, impl, 0, 2))
                }
                impl.r(false)
                val circle = x0.f_2.a
                val favoriteClickable = ne.M_2.k(p0.d_2.E(h0.y_2.i(h0.y_2.g(favoriteButtonModifier, backgroundColor, circle), 1f, borderColor, circle), 9f),
                        Fg.z0_2(context, extraValue as P1_2, favoriteState, viewModel, uiState, isPlaying, 4))
                h0.y_2.c(H7.u_2.k0(2131233539, impl, 0), "", favoriteClickable, null, null, 0.0f, null, impl, 56, 120)
                impl.r(true)
            }
            // The share button and the action after it follow the same lock rule as the favourite
            // button.
            if ((ic.o_2.o(impl, false, 29694924, uiState) as RecipeUiState).isBelderiaRecipe
                    && (uiState.value as RecipeUiState).isRecipeUnlock
                    || !(uiState.value as RecipeUiState).isBelderiaRecipe) {
                impl.i0(29695868)
                // The share button appears only when showShareBtn is set. The action after it
                // renders regardless.
                if ((uiState.value as RecipeUiState).showShareBtn) {
                    val shareSpacing = 10f
                    P6.b_2.w(modifier, shareSpacing, impl, 29704816)
                    var shareButtonModifier = G0_2.p(modifier, 36f)
                    if ((uiState.value as RecipeUiState).isLoading) {
                        shareButtonModifier = shareButtonModifier.l(ShimmerLoadingArticleKt.shimmerForegroundEffect(modifier, x0.f_2.a, null, impl, 0, 2))
                    }
                    impl.r(false)
                    val circle = x0.f_2.a
                    val shareClickable = ne.M_2.l(p0.d_2.E(h0.y_2.i(h0.y_2.g(shareButtonModifier, backgroundColor, circle), 1f, borderColor, circle), shareSpacing), 1000L,
                            fi.h_2(viewModel, uiState, 7))
                    val shareIcon = H7.u_2.k0(2131232893, impl, 0)
                    val iconTint = G.n_2.T(impl, 2131099951)
                    h0.y_2.c(shareIcon, "", shareClickable, null, null, 0.0f, q1.k_2(iconTint, 5), impl, 56, 56)
                }
                impl.r(false)
                p0.d_2.h(impl, G0_2.t(modifier, 10f))
                k2.k_2.b(T1_2(context, 4), null, h0.B(backgroundColor, borderColor, uiState, viewModel), impl, 0, 2)
            }
            impl.r(false)
            p0.d_2.h(impl, G0_2.t(modifier, 14f))
            impl.r(true)
            impl.r(true)
            val bottomModifier = j1.a_2.d(boxScope.e(modifier, j1.c_2.e), 1.0f)
            val bottomColumnPolicy = p0.v_2.a(top, start, impl, 0)
            val bottomKeyHash = java.lang.Long.hashCode(impl.T)
            val bottomLocalMap = impl.m()
            val bottomMaterialized = j1.a_2.c(impl, bottomModifier)
            impl.m0()
            if (impl.S) {
                impl.l(factory)
            } else {
                impl.w0()
            }
            T0.t_2.K(setMeasurePolicy, impl, bottomColumnPolicy)
            T0.t_2.K(setLocalMap, impl, bottomLocalMap)
            P6.b_2.s(bottomKeyHash, impl, setKeyHash, impl, setInitializer)
            T0.t_2.K(setModifier, impl, bottomMaterialized)
            // The bottom section is visible only when the fraction is exactly 1.0.
            val collapsed = (collapseFraction.value as Number).toFloat() == 1.0f
            val fadeSpec = f0.e_2.r(0.0f, 1500.0f, null, 5)
            val enterTransition = e0.P_2.o(app.callbacks.P_2(19), fadeSpec)
            val exitTransition = e0.P_2.t(app.callbacks.P_2(20), 1)
            e0.z_2.c(columnScope, collapsed, G0_2.f(modifier, 1.0f), enterTransition, exitTransition, null,
                    b1.e_2.e(1284201093, Af.e0_2(uiState, collapseFraction, 18), impl), impl, 1597830, 16)
            ic.o_2.v(impl, true, true, true)
        }
    }

    private fun renderActivityContent(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as T0.m_2
        if (((changedArg as Number).toInt() and 0xb) == 2 && (composer as T0.s_2).I()) {
            (composer as T0.s_2).c0()
        } else {
            val activity = callbackValue as Activity
            val viewModel = stateValue as P1_2
            val state = stateHolder as T0.b0_2
            val context = contextValue as Context
            val launcher = extraValue as ActivityResultLauncher
            // The first lambda receives all five captured values. The second receives only the
            // view model and the state.
            ee.r_2.e(0, Fg.o_2(viewModel, state, activity, context, launcher, 22), a2_2(viewModel, state, 9), composer)
        }
    }

    // Each case renders the composable body selected at construction.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changedArg: Any?) {
        // This is the composer's marker for a slot that was never written. Comparing U() against
        // it tells first composition apart from a cached value.
        val empty = T0.l.a
        when (caseIndex) {
            0 -> {
                val composer = composerArg as T0.m_2
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val impl = composer as T0.s_2
                    if (impl.I()) {
                        impl.c0()
                        return
                    }
                }
                // Visibility comes from the state in stateHolder, so changing that state triggers
                // the enter or exit transition.
                val visible = (stateHolder as T0.b0_2).value as Boolean
                // Each direction combines two transitions. All four use the same 450 spec, so both
                // halves run in step.
                val enterTransition = e0.P_2.e(f0.e_2.s(450, 0, null, 6), 2).a(e0.P_2.g(f0.e_2.s(450, 0, null, 6), 0L, 6))
                val exitTransition = e0.P_2.h(f0.e_2.s(450, 0, null, 6), 0.0f, 0L, 6)
                        .a(e0.P_2.f(f0.e_2.s(450, 0, null, 6), 2))
                val weight = stateValue as WeightImmutable
                val onFirstAction = callbackValue as Jk.a_2
                val onSecondAction = extraValue as Jk.a_2
                val context = contextValue as Context
                e0.z_2.e(visible, null, enterTransition, exitTransition, null,
                        b1.e_2.e(648768461, Ei.u_2(context, weight, onFirstAction, onSecondAction, 2), composer), composer, 200064, 18)
            }
            1 -> {
                val composer = composerArg as T0.m_2
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val impl = composer as T0.s_2
                    if (impl.I()) {
                        impl.c0()
                        return
                    }
                }
                // The list fills the width and takes stateValue through C1.f_2.a. callbackValue
                // supplies the list state.
                val listModifier = C1.f_2.a(G0_2.f(j1.o_2.d, 1.0f), stateValue as Le.k_2, null)
                val onSelect = extraValue as Jk.k_2
                val state = stateHolder as T0.b0_2
                val context = contextValue as Context
                val listContent = Le.j_2(state, context, onSelect)
                V7.b_2.S(listModifier, callbackValue as r0.z_2, null, false, null, null, null, false, null, listContent, composer, 0, 508)
            }
            2 -> {
                val composer = composerArg as T0.m_2
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val impl = composer as T0.s_2
                    if (impl.I()) {
                        impl.c0()
                        return
                    }
                }
                val exercise = stateHolder as Exercise
                val syncExercise = exercise as SyncExercise
                val uniqueID = syncExercise.uniqueID
                val impl = composer as T0.s_2
                impl.i0(1921458122)
                val idChanged = impl.g(uniqueID)
                var cachedSource = impl.U()
                val context = contextValue as Context
                // The cached source label is keyed only on uniqueID. If from or the health type
                // changes under the same id, the old label is kept until the id changes or the
                // slot is first written.
                if (idChanged || cachedSource == empty) {
                    val typeExerciseHealth = syncExercise.typeExerciseHealth
                    // For "neat" entries, when W0 matches from against "healthKit" (flag true),
                    // callbackValue is shown as the label. Other neat sources show from unchanged.
                    // All other types resolve the label through c2.l.d with the context.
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
                    impl.t0(cachedSource)
                }
                val source = cachedSource as String
                impl.r(false)
                val typeExerciseHealth = syncExercise.typeExerciseHealth
                impl.i0(1921478378)
                val typeChanged = impl.g(typeExerciseHealth)
                var cachedIcon = impl.U()
                if (typeChanged || cachedIcon == empty) {
                    val healthType = syncExercise.typeExerciseHealth
                    val typeKey = gd.a_2.l(healthType)
                    // A health type missing from the map falls back to a fixed default drawable.
                    val iconEntry = Lg.v_2.g.get(typeKey) as Lg.v_2?
                    cachedIcon = if (iconEntry != null) iconEntry.d else 2131232232
                    impl.t0(cachedIcon)
                }
                val iconRes = (cachedIcon as Number).toInt()
                impl.r(false)
                var name = syncExercise.name
                // An empty name falls back to a name derived from the health type.
                if (name.length == 0) {
                    val healthType = syncExercise.typeExerciseHealth
                    name = gd.a_2.m(context, healthType)
                }
                // The calories are followed by the unit text held in stateValue.
                val calories = Lk.a_2.H(exercise.getBurnedCaloriesWithSelectedMetric()) + " " + (stateValue as String)
                val healthType = syncExercise.typeExerciseHealth
                // "neat" entries show no duration. All others show the formatted minutes followed
                // by " min".
                val duration = if (healthType == "neat") "" else Y6.a_2.i(Lk.a_2.H(syncExercise.minutes), " min")
                // The overridden marker depends only on whether overrideBurnedCalories is
                // non-null.
                val isOverridden = syncExercise.overrideBurnedCalories != null
                val onClick = extraValue as Jk.k_2
                com.bumptech.glide.c_2.k(name, source, calories, duration, iconRes, isOverridden, Lg.E_2(onClick, exercise, 3), impl, 6, 0)
            }
            3 -> renderOptionalButtons(composerArg, changedArg)
            4 -> {
                val composer = composerArg as T0.m_2
                val changed = (changedArg as Number).toInt()
                val needsRender = (changed and 3) != 2
                val impl = composer as T0.s_2
                if (impl.Z(changed and 1, needsRender)) {
                    val datePickerState = stateHolder as F0_2
                    val datePickerImpl = datePickerState as H0_2
                    val selectedDateMillis = datePickerImpl.b()
                    val displayedMonthMillis = (datePickerImpl.e.value as Q0.P_2).e
                    val displayMode = datePickerImpl.a()
                    // Each cached callback does its own change check on the state. Both are
                    // rebuilt when a different state instance arrives.
                    val stateChanged = impl.g(datePickerState)
                    var cachedDateSelect = impl.U()
                    if (stateChanged || cachedDateSelect == empty) {
                        cachedDateSelect = P0.o0_2(datePickerState, 1)
                        impl.t0(cachedDateSelect)
                    }
                    val onDateSelect = cachedDateSelect as Jk.k_2
                    val stateChangedAgain = impl.g(datePickerState)
                    var cachedMonthChange = impl.U()
                    if (stateChangedAgain || cachedMonthChange == empty) {
                        cachedMonthChange = P0.o0_2(datePickerState, 2)
                        impl.t0(cachedMonthChange)
                    }
                    val onMonthChange = cachedMonthChange as Jk.k_2
                    val selectableDates = datePickerImpl.d.value as O2_2
                    val colors = callbackValue as P0.T_2
                    val focusRequester = extraValue as o1.y_2
                    E0_2.k(selectedDateMillis, displayedMonthMillis, displayMode, onDateSelect, onMonthChange, contextValue as Q0.M_2,
                            datePickerImpl.a, stateValue as P0.Z_2, selectableDates, colors, focusRequester, impl, 0)
                } else {
                    impl.c0()
                }
            }
            5 -> renderBottomBar(composerArg, changedArg)
            6 -> renderIngredientItem(composerArg, changedArg)
            7 -> renderRecipeDetail(composerArg, changedArg)
            8 -> renderActivityContent(composerArg, changedArg)
            else -> {
                val composer = composerArg as T0.m_2
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val impl = composer as T0.s_2
                    if (impl.I()) {
                        impl.c0()
                        return
                    }
                }
                val modifier = j1.o_2.d
                val fillWidth = G0_2.f(modifier, 1.0f)
                val top = p0.i_2.c
                val start = j1.c_2.p
                val columnPolicy = p0.v_2.a(top, start, composer, 0)
                val impl = composer as T0.s_2
                val columnKeyHash = java.lang.Long.hashCode(impl.T)
                val columnLocalMap = impl.m()
                val columnMaterialized = j1.a_2.c(impl, fillWidth)
                val factory = J1.g_2.b
                impl.m0()
                if (impl.S) {
                    impl.l(factory)
                } else {
                    impl.w0()
                }
                T0.t_2.K(J1.g_2.f, impl, columnPolicy)
                T0.t_2.K(J1.g_2.e, impl, columnLocalMap)
                T0.t_2.A(impl, columnKeyHash, J1.g_2.g)
                T0.t_2.G(impl, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, impl, columnMaterialized)
                impl.i0(1855715614)
                val chat = contextValue as tf.m_2
                // Renders each chat message according to its type.
                for (message in chat.d as List<coach.chat.ui.D_2>) {
                    if (message is coach.chat.ui.C_2) {
                        impl.i0(-369213375)
                        val messageText = message.a
                        val bubbleType = app.feature.screens.K_2.g
                        A7.m_2.d(messageText, message.c, message.d, 0L, bubbleType, null, impl, 25088, 40)
                        impl.r(false)
                    } else if (message is tf.m_2) {
                        impl.i0(-368555121)
                        impl.r(false)
                    } else if (message is tf.h_2) {
                        impl.i0(-368271657)
                        val paddedModifier = p0.d_2.G(modifier, 16f, 0.0f, 2)
                        impl.i0(2066338781)
                        val messageChanged = impl.g(message)
                        var cachedLayout = impl.U()
                        if (messageChanged || cachedLayout == empty) {
                            cachedLayout = D1.H_2(message, 15)
                            impl.t0(cachedLayout)
                        }
                        val onLayout = cachedLayout as Jk.k_2
                        impl.r(false)
                        val messageModifier = H1.B.p(paddedModifier, 1.0f, onLayout, 4)
                        val messagePolicy = p0.v_2.a(p0.i_2.c, start, impl, 0)
                        val messageKeyHash = java.lang.Long.hashCode(impl.T)
                        val messageLocalMap = impl.m()
                        val messageMaterialized = j1.a_2.c(impl, messageModifier)
                        val messageFactory = J1.g_2.b
                        impl.m0()
                        if (impl.S) {
                            impl.l(messageFactory)
                        } else {
                            impl.w0()
                        }
                        T0.t_2.K(J1.g_2.f, impl, messagePolicy)
                        T0.t_2.K(J1.g_2.e, impl, messageLocalMap)
                        T0.t_2.A(impl, messageKeyHash, J1.g_2.g)
                        T0.t_2.G(impl, J1.g_2.h)
                        T0.t_2.K(J1.g_2.d, impl, messageMaterialized)
                        // The top gap comes from the message's own d value, so spacing can differ
                        // per message.
                        p0.d_2.h(impl, G0_2.h(modifier, message.d))
                        val reply: ReplyResponse? = message.c
                        // When f is set, the reply content is shown in full through S.e_2.a.
                        // Otherwise the content goes through a2 and is shown through S.e_2.l, with
                        // an end callback remembered per message. A missing reply or missing
                        // content renders as empty text.
                        if (message.f) {
                            impl.i0(1205646673)
                            val baseStyle = impl.k(e4_2.a) as U1.X
                            val fontSize = com.facebook.appevents.j_2.U(16)
                            val lineHeight = com.facebook.appevents.j_2.U(22)
                            val textStyle = U1.X.a(baseStyle, 0L, fontSize, Y1.t_2(400), Im.f_2.b(Jb.v0_2.b(2131296258)), 0L, null,
                                    0, lineHeight, null, null, 16646105)
                            val content = reply?.content ?: ""
                            S.e_2.a(wf.a_2.a(content, null), null, textStyle, true, 0.0f, 0.0f, app.feature.screens.K_2.h, rf.o_2.h, impl,
                                    14158848, 50)
                            app.nutrition.progress.E_2.u(modifier, message.e, impl, false)
                        } else {
                            impl.i0(1207110369)
                            val baseStyle = impl.k(e4_2.a) as U1.X
                            val fontSize = com.facebook.appevents.j_2.U(16)
                            val lineHeight = com.facebook.appevents.j_2.U(22)
                            val textStyle = U1.X.a(baseStyle, 0L, fontSize, Y1.t_2(400), Im.f_2.b(Jb.v0_2.b(2131296258)), 0L, null,
                                    0, lineHeight, null, null, 16646105)
                            val trimmed = reply?.content?.let { am.p_2.a2(it).toString() } ?: ""
                            val annotated = wf.a_2.a(trimmed, null)
                            val bubbleType = app.feature.screens.K_2.i
                            impl.i0(1008801853)
                            val changedAgain = impl.g(message)
                            var cachedAnimationEnd = impl.U()
                            if (changedAgain || cachedAnimationEnd == empty) {
                                cachedAnimationEnd = x2_2(message, 16)
                                impl.t0(cachedAnimationEnd)
                            }
                            val onAnimationEnd = cachedAnimationEnd as Jk.a_2
                            impl.r(false)
                            S.e_2.l(annotated, null, true, textStyle, bubbleType, onAnimationEnd, impl, 24960, 2)
                            impl.r(false)
                        }
                        impl.r(true)
                        impl.r(false)
                    } else {
                        val listenerRef = stateValue as kotlin.jvm.internal.A_2
                        if (message is tf.w_2) {
                            impl.i0(-363754523)
                            val sectionModifier = G0_2.f(modifier, 1.0f)
                            val sectionPolicy = p0.v_2.a(p0.i_2.c, start, impl, 0)
                            val sectionKeyHash = java.lang.Long.hashCode(impl.T)
                            val sectionLocalMap = impl.m()
                            val sectionMaterialized = j1.a_2.c(impl, sectionModifier)
                            val sectionFactory = J1.g_2.b
                            impl.m0()
                            if (impl.S) {
                                impl.l(sectionFactory)
                            } else {
                                impl.w0()
                            }
                            T0.t_2.K(J1.g_2.f, impl, sectionPolicy)
                            T0.t_2.K(J1.g_2.e, impl, sectionLocalMap)
                            T0.t_2.A(impl, sectionKeyHash, J1.g_2.g)
                            T0.t_2.G(impl, J1.g_2.h)
                            T0.t_2.K(J1.g_2.d, impl, sectionMaterialized)
                            val selection = message.e
                            val answer = message.d
                            val question = message.c
                            p0.d_2.h(impl, G0_2.h(modifier, question.d))
                            val horizontalPadding = 16f
                            val questionModifier = p0.d_2.G(modifier, horizontalPadding, 0.0f, 2)
                            val textStyleLocal = e4_2.a
                            val baseStyle = impl.k(textStyleLocal) as U1.X
                            val fontSize = com.facebook.appevents.j_2.U(16)
                            val lineHeight = com.facebook.appevents.j_2.U(22)
                            val questionStyle = U1.X.a(baseStyle, 0L, fontSize, Y1.t_2(400), Im.f_2.b(Jb.v0_2.b(2131296258)), 0L, null,
                                    0, lineHeight, null, null, 16646105)
                            val questionReply: ReplyResponse? = question.c
                            val questionText = questionReply?.content?.let { am.p_2.a2(it).toString() } ?: ""
                            S.e_2.l(wf.a_2.a(questionText, null), questionModifier, true, questionStyle, app.feature.screens.K_2.j, rf.o_2.i, impl, 221616, 0)
                            impl.i0(1008896065)
                            // The selection control is shown only when selection and its c are
                            // both present.
                            if (selection != null && selection.c != null) {
                                val onSelect = p_2(selection, listenerRef, message, 6)
                                H.g_2.g(true, selection.e, selection, onSelect, impl, 196662)
                            }
                            impl.r(false)
                            com.dalrivo.technologies.Draleto.refactor.core.bases.a_2.u(modifier, 20f, impl, 1008970203)
                            val feedback = message.f
                            // The feedback control is shown only when feedback exists and its c is
                            // non-null.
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
                            impl.r(false)
                            val answerModifier = p0.d_2.G(modifier, horizontalPadding, 0.0f, 2)
                            val answerBaseStyle = impl.k(textStyleLocal) as U1.X
                            val answerFontSize = com.facebook.appevents.j_2.U(16)
                            val answerLineHeight = com.facebook.appevents.j_2.U(22)
                            val answerStyle = U1.X.a(answerBaseStyle, 0L, answerFontSize, Y1.t_2(400), Im.f_2.b(Jb.v0_2.b(2131296258)), 0L, null,
                                    0, answerLineHeight, null, null, 16646105)
                            val answerReply: ReplyResponse? = answer.c
                            val answerText = answerReply?.content ?: ""
                            S.e_2.a(wf.a_2.a(answerText, null), answerModifier, answerStyle, true, 0.0f, 0.0f, app.feature.screens.K_2.k, rf.o_2.k, impl,
                                    14158896, 48)
                            ud.a_2.m(modifier, answer.e, impl, true, false)
                        } else if (message is tf.o_2) {
                            impl.i0(-355487009)
                            val items = message.d as List<*>?
                            val indent = 16f
                            val listModifier = p0.d_2.G(modifier, indent, 0.0f, 2)
                            val listPolicy = p0.v_2.a(p0.i_2.c, start, impl, 0)
                            val listKeyHash = java.lang.Long.hashCode(impl.T)
                            val listLocalMap = impl.m()
                            val listMaterialized = j1.a_2.c(impl, listModifier)
                            val listFactory = J1.g_2.b
                            impl.m0()
                            if (impl.S) {
                                impl.l(listFactory)
                            } else {
                                impl.w0()
                            }
                            T0.t_2.K(J1.g_2.f, impl, listPolicy)
                            T0.t_2.K(J1.g_2.e, impl, listLocalMap)
                            T0.t_2.A(impl, listKeyHash, J1.g_2.g)
                            T0.t_2.G(impl, J1.g_2.h)
                            T0.t_2.K(J1.g_2.d, impl, listMaterialized)
                            impl.i0(1009109245)
                            if (items != null) {
                                items.forEachIndexed { index, element ->
                                    val entry = element as ListDataFinal
                                    // Gap and divider colour depend on the depth relative to the previous item.
                                    val spacing: Pair<*, *>
                                    // The gap before an item follows these rules. The first item
                                    // gets 4. An item at the same depth as the previous one gets
                                    // 12. Otherwise the gap depends on the new depth: 1 gives 24,
                                    // 2 gives 20, 3 gives 16, and any other depth gives 12. For
                                    // example, depths 1, 2, 2, 1 give gaps 4, 20, 12, 24.
                                    if (index == 0) {
                                        impl.i0(961361276)
                                        impl.r(false)
                                        val gap = h2.f_2(4f)
                                        val white = q1.r_2.j
                                        val dividerColor = q1.r_2(white)
                                        spacing = Pair(gap, dividerColor)
                                    } else {
                                        if ((items[index - 1] as ListDataFinal).depth == entry.depth) {
                                            impl.i0(961659186)
                                            val gap = h2.f_2(12f)
                                            val colorValue = G.n_2.T(impl, 2131101764)
                                            val dividerColor = q1.r_2(colorValue)
                                            spacing = Pair(gap, dividerColor)
                                            impl.r(false)
                                        } else if (entry.depth == 1) {
                                            impl.i0(31030175)
                                            spacing = com.facebook.appevents.g_2.W0(h2.f_2(24f),
                                                    q1.r_2.a(G.n_2.T(impl, 2131101553)))
                                            impl.u()
                                        } else if (entry.depth == 2) {
                                            impl.i0(31034555)
                                            spacing = com.facebook.appevents.g_2.W0(h2.f_2.a(20f),
                                                    q1.r_2.a(G.n_2.T(impl, 2131102142)))
                                            impl.u()
                                        } else if (entry.depth == 3) {
                                            impl.i0(31038818)
                                            spacing = com.facebook.appevents.g_2.W0(h2.f_2.a(indent),
                                                    q1.r_2.a(G.n_2.T(impl, 2131100647)))
                                            impl.u()
                                        } else {
                                            impl.i0(31042878)
                                            spacing = com.facebook.appevents.g_2.W0(h2.f_2.a(12f),
                                                    q1.r_2.a(G.n_2.T(impl, 2131100598)))
                                            impl.u()
                                        }
                                    }
                                    val gapHeight = (spacing.first as h2.f_2).d
                                    p0.d_2.h(impl, G0_2.h(G0_2.g(modifier), gapHeight))
                                    // The start padding is n(depth - 1, 0) multiplied by the
                                    // 16-unit indent.
                                    val rowModifier = p0.d_2.I(modifier,
                                            com.facebook.appevents.n_2.n(entry.depth - 1, 0) * indent, 0.0f, 0.0f,
                                            0.0f, 14)
                                    val rowPolicy: B0_2 = p0.z0_2.a(p0.i_2.a, j1.c_2.m, impl, 0)
                                    val rowKeyHash = java.lang.Long.hashCode(T0.t_2.x(impl))
                                    val rowLocalMap = impl.D()
                                    val rowMaterialized = j1.a_2.c(impl, rowModifier)
                                    val rowFactory = J1.g_2.b()
                                    impl.m0()
                                    if (impl.H()) {
                                        impl.l(rowFactory)
                                    } else {
                                        impl.w0()
                                    }
                                    app.nutrition.progress.E_2.s(impl, ud.a_2.g(impl, rowPolicy, impl, rowLocalMap, rowKeyHash), impl, impl, rowMaterialized)
                                    // Ordered items show their own marker with padding 1 before
                                    // and 5 after. Unordered items show a bullet with 6 on both
                                    // sides.
                                    val markerModifier = p0.d_2.I(modifier, if (entry.ordered) 1f else 6f, 0.0f,
                                            if (entry.ordered) 5f else 6f, 0.0f, 10)
                                    val marker = if (entry.ordered) entry.marker else "\u2022"
                                    val markerBaseStyle = impl.k(e4_2.d()) as U1.X
                                    val markerFontSize = com.facebook.appevents.j_2.U(16)
                                    val markerLineHeight = com.facebook.appevents.j_2.U(22)
                                    e4_2.b(marker, markerModifier, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                            null,
                                            U1.X.a(markerBaseStyle, 0L, markerFontSize, Y1.t_2(400), Im.f_2.b(Jb.v0_2.b(2131296257)), 0L,
                                                    null, 0, markerLineHeight, null, null, 16646105), impl, 0, 0, 131068)
                                    val itemBaseStyle = impl.k(e4_2.d()) as U1.X
                                    val itemFontSize = com.facebook.appevents.j_2.U(16)
                                    val itemLineHeight = com.facebook.appevents.j_2.U(22)
                                    val itemStyle = U1.X.a(itemBaseStyle, 0L, itemFontSize, Y1.t_2(400), Im.f_2.b(Jb.v0_2.b(2131296258)),
                                            0L, null, 0, itemLineHeight, null, null, 16646105)
                                    val maxWidth = 350f
                                    val text = entry.text ?: ""
                                    S.e_2.a(wf.a_2.b(text), null, itemStyle, true, maxWidth, 0.0f, app.feature.screens.K_2.l, rf.o_2.l, impl,
                                            14183424, 34)
                                    impl.t()
                                    p0.d_2.h(impl, G0_2.h(modifier, 10f))
                                }
                            }
                            impl.u()
                            impl.t()
                            impl.u()
                        } else {
                            val coachState: j1_2 = extraValue as T0.b0_2
                            if (message is tf.u_2) {
                                impl.i0(-350011324)
                                val coachValue = coachState.value as coach.chat.ui.E_2
                                val bubbleType = app.feature.screens.K_2.m
                                impl.i0(2066935449)
                                val messageChanged = impl.g(message)
                                var cachedAction = impl.U()
                                if (messageChanged || cachedAction == empty) {
                                    cachedAction = x2_2(message, 17)
                                    impl.t0(cachedAction)
                                }
                                val onAction = cachedAction as Jk.a_2
                                impl.u()
                                com.facebook.appevents.j_2.d(message, coachValue, bubbleType, onAction, impl, 384)
                                impl.u()
                            } else if (message is tf.s_2) {
                                impl.i0(-349088578)
                                val coachValue = coachState.value as coach.chat.ui.E_2
                                val bubbleType = app.feature.screens.K_2.n
                                impl.i0(2066965308)
                                val messageChanged = impl.g(message)
                                var cachedAction = impl.U()
                                if (messageChanged || cachedAction == empty) {
                                    cachedAction = x2_2(message, 18)
                                    impl.t0(cachedAction)
                                }
                                val onAction = cachedAction as Jk.a_2
                                impl.u()
                                com.facebook.appevents.g_2.c(message, coachValue, bubbleType, onAction, impl, 384)
                                impl.u()
                            } else if (message is tf.n_2) {
                                impl.i0(-348165894)
                                val coachValue = coachState.value as coach.chat.ui.E_2
                                val bubbleType = app.feature.screens.K_2.e
                                impl.i0(2066995134)
                                val messageChanged = impl.g(message)
                                var cachedAction = impl.U()
                                if (messageChanged || cachedAction == empty) {
                                    cachedAction = x2_2(message, 8)
                                    impl.t0(cachedAction)
                                }
                                val onAction = cachedAction as Jk.a_2
                                impl.u()
                                com.bumptech.glide.d_2.c(message, coachValue, bubbleType, onAction, impl, 384)
                                impl.u()
                            } else if (message is tf.r_2) {
                                impl.i0(-347247860)
                                impl.i0(2067011573)
                                val messageChanged = impl.g(message)
                                var cachedAction = impl.U()
                                if (messageChanged || cachedAction == empty) {
                                    cachedAction = x2_2(message, 9)
                                    impl.t0(cachedAction)
                                }
                                val onAction = cachedAction as Jk.a_2
                                impl.u()
                                com.bumptech.glide.c_2.f(message, onAction, impl, 0)
                                impl.u()
                            } else if (message is tf.t_2) {
                                impl.i0(-346793462)
                                // The option callback captures only listenerRef. The remembered
                                // action is rebuilt per message.
                                val onOptionSelect = I0_2(listenerRef, 3)
                                impl.i0(2067033402)
                                val messageChanged = impl.g(message)
                                var cachedAction = impl.U()
                                if (messageChanged || cachedAction == empty) {
                                    cachedAction = x2_2(message, 10)
                                    impl.t0(cachedAction)
                                }
                                val onAction = cachedAction as Jk.a_2
                                impl.u()
                                nb.b_2.h(null, message, true, onOptionSelect, onAction, impl, 384)
                                impl.u()
                            } else if (message is tf.e_2) {
                                impl.i0(-345781250)
                                Zc.w_2.i(listenerRef.d as qf.n0_2, app.feature.screens.K_2.f, impl, 56)
                                impl.u()
                            } else {
                                val activity = callbackValue as Fragment
                                if (message is tf.f_2) {
                                    impl.i0(-345457982)
                                    z7.b_2.a(false, listenerRef.d as qf.n0_2, activity, rf.o_2.f, impl, 3648)
                                    impl.u()
                                } else if (message is tf.y_2) {
                                    impl.i0(-345115277)
                                    com.facebook.appevents.n_2.b(message, impl, 0)
                                    impl.u()
                                } else if (message is tf.x_2) {
                                    impl.i0(-344871648)
                                    com.facebook.appevents.j_2.g(message, listenerRef.d as qf.n0_2, impl, 448)
                                    impl.u()
                                } else {
                                    if (message is coach.chat.ui.A_2) {
                                        impl.i0(-344504980)
                                        val actionReply: ReplyResponse? = message.c
                                        Log.d("chatMessageRedirect",
                                                "action " + actionReply?.action)
                                        // A missing c, a missing data map, or a non-string "view"
                                        // all leave viewName null. The match against V_2.n ignores
                                        // case, and the first match wins.
                                        val viewValue = message.c?.data?.get("view")
                                        val viewName = viewValue as? String
                                        var destination: coach.chat.ui.V_2? = null
                                        for (candidate in coach.chat.ui.V_2.n) {
                                            if ((candidate as coach.chat.ui.V_2).d.equals(viewName, ignoreCase = true)) {
                                                destination = candidate
                                                break
                                            }
                                        }
                                        impl.i0(2067106522)
                                        val shown: Unit?
                                        if (destination == null) {
                                            shown = null
                                        } else {
                                            // The title is read from resources using the
                                            // destination's e id. The navigation card shows it
                                            // together with message.b.
                                            val title = K7.e_2.G().getString(destination.e)
                                            val onNavigate = Ei.x_2(listenerRef, destination, 10)
                                            impl.i0(1009487829)
                                            val messageChanged = impl.g(message)
                                            var cachedDismiss = impl.U()
                                            if (messageChanged || cachedDismiss == empty) {
                                                cachedDismiss = app.feature.screens.L(message, 0)
                                                impl.t0(cachedDismiss)
                                            }
                                            val onDismiss = cachedDismiss as Jk.a_2
                                            impl.u()
                                            app.ui.screens.W_2.i(title, message.b, onNavigate, onDismiss, impl, 0)
                                            shown = Unit
                                        }
                                        impl.u()
                                        // When no destination matched, the message falls back to
                                        // z7.b_2.a with message.b. Its dismiss callback uses
                                        // selector 1 instead of 0, and it is remembered in its own
                                        // group.
                                        if (shown == null) {
                                            val listener = listenerRef.d as qf.n0_2
                                            impl.i0(1009500890)
                                            val messageChanged = impl.g(message)
                                            var cachedDismiss = impl.U()
                                            if (messageChanged || cachedDismiss == empty) {
                                                cachedDismiss = app.feature.screens.L(message, 1)
                                                impl.t0(cachedDismiss)
                                            }
                                            val onDismiss = cachedDismiss as Jk.a_2
                                            impl.u()
                                            z7.b_2.a(message.b, listener, activity, onDismiss, impl, 576)
                                        }
                                        // The group is closed before continue, so the next message
                                        // starts with the groups balanced.
                                        impl.u()
                                        continue
                                    }
                                    if (message is tf.l) {
                                        impl.i0(-342624086)
                                        val onItemClick = app.feature.screens.M_2(listenerRef, activity, 0)
                                        val entries = message.c
                                        impl.i0(2067189463)
                                        val messageChanged = impl.g(message)
                                        var cachedAction = impl.U()
                                        if (messageChanged || cachedAction == empty) {
                                            cachedAction = x2_2(message, 11)
                                            impl.t0(cachedAction)
                                        }
                                        val onAction = cachedAction as Jk.a_2
                                        impl.u()
                                        a.a_2.g(entries, onItemClick, onAction, impl, 70)
                                        impl.u()
                                    } else if (message is tf.p_2) {
                                        impl.i0(-341193901)
                                        val onItemClick = app.feature.screens.M_2(listenerRef, activity, 1)
                                        val entries = message.c
                                        impl.i0(2067243256)
                                        val messageChanged = impl.g(message)
                                        var cachedAction = impl.U()
                                        if (messageChanged || cachedAction == empty) {
                                            cachedAction = x2_2(message, 12)
                                            impl.t0(cachedAction)
                                        }
                                        val onAction = cachedAction as Jk.a_2
                                        impl.u()
                                        ee.r_2.o(entries, onItemClick, onAction, impl, 70)
                                        impl.u()
                                    } else if (message is tf.g_2) {
                                        impl.i0(-339554311)
                                        impl.i0(2067263954)
                                        val messageChanged = impl.g(message)
                                        var cachedAction = impl.U()
                                        if (messageChanged || cachedAction == empty) {
                                            cachedAction = x2_2(message, 13)
                                            impl.t0(cachedAction)
                                        }
                                        val onAction = cachedAction as Jk.a_2
                                        impl.u()
                                        qd.c_2.m(true, onAction, x2_2(listenerRef, 14), impl, 6)
                                        impl.u()
                                    } else if (message is tf.q_2) {
                                        impl.i0(-338776552)
                                        com.google.common.reflect.v_2.d(message, Ei.x_2(message, listenerRef, 11), impl, 0, 0)
                                        impl.u()
                                    } else if (message is tf.v_2) {
                                        // These four message types render nothing and only open
                                        // and close a group.
                                        impl.i0(-338055895)
                                        impl.u()
                                    } else if (message is tf.z_2) {
                                        impl.i0(-337962647)
                                        impl.u()
                                    } else if (message is coach.chat.ui.B) {
                                        impl.i0(-337873367)
                                        impl.u()
                                    } else if (message is tf.i_2) {
                                        impl.i0(-337777143)
                                        impl.u()
                                    } else if (message is tf.j_2) {
                                        impl.i0(-337640898)
                                        val onItemClick = q1_2(listenerRef, message, chat, 8)
                                        impl.i0(2067328181)
                                        val messageChanged = impl.g(message)
                                        var cachedAction = impl.U()
                                        if (messageChanged || cachedAction == empty) {
                                            cachedAction = x2_2(message, 15)
                                            impl.t0(cachedAction)
                                        }
                                        val onAction = cachedAction as Jk.a_2
                                        impl.u()
                                        W9.f_2.c(message, onItemClick, onAction, impl, 6)
                                        impl.u()
                                    } else {
                                        // Every message type not handled above reaches this throw
                                        // after its group is closed. A new subtype of D_2
                                        // therefore needs its own branch here, or composing a chat
                                        // that contains it throws.
                                        if (message !is tf.k_2) {
                                            impl.i0(2066329724)
                                            impl.u()
                                            throw Ab.p_2(16)
                                        }
                                        impl.i0(-336285485)
                                        // Without a user state, the message is rendered with a
                                        // null user.
                                        val userState = stateHolder as T0.b0_2?
                                        val user = if (userState != null) userState.value as User? else null
                                        Wa.b_2.f(message, rf.o_2.g, user, impl, 48)
                                        impl.u()
                                    }
                                }
                            }
                        }
                    }
                }
                // This closes the group opened before the loop and then the column node, in the
                // reverse order of opening.
                impl.u()
                impl.t()
            }
        }
    }
}
