package app.ui.compose2

import P0.K2_2
import P0.N2_2
import P0.e4_2
import P0.r4_2

import com.dalrivo.technologies.Draleto.refactor.data.dataStore.dataClass.HealthConnectPrefs
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeAndDraletoBelderiaFragment
import androidx.compose.ui.unit.sp

/**
 * Composable content lambda shared by several screens; [variant] selects which content is emitted
 * and [first], [second] and [third] hold the values captured for that content.
 */
class ScreenContentLambda : Jk.n_2<Any?, Any?, Any?> {
    @JvmField
    val variant: Int

    @JvmField
    val third: Any?

    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    constructor(callback: Jk.k_2<*, *>, first: Any?, second: Any?, variant: Int) {
        // The callback is stored in third, not first, so this constructor's argument order does
        // not match the field order.
        this.variant = variant
        this.third = callback
        this.first = first
        this.second = second
    }

    constructor(first: Any?, second: Any?, third: Any?, variant: Int) {
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
    }

    // The flag only selects this overload; it is not stored.
    constructor(first: Any?, flag: Boolean, third: Any?, second: Any?, variant: Int) {
        // After the ignored flag, the arguments come as third and then second, unlike the other
        // constructors. Swapping them at a call site changes which value each branch casts.
        this.variant = variant
        this.first = first
        this.third = third
        this.second = second
    }

    /**
     * Variant 12 builds a row with an icon, a box holding the placeholder and text field, and a
     * clear button. first must be the field state, second the query handler and third the row
     * callback. It always returns unit.
     */
    private fun renderSearchBar(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as T0.m_2
        // Skip when the parameters are unchanged and the composer allows skipping.
        if (((changedArg as Number).toInt() and 0xb) == 2 && (composer as T0.s_2).I()) {
            (composer as T0.s_2).c0()
        } else {
            val baseModifier = j1.o_2.d
            val rowModifier = app.misc.G0_2.j(p0.d_2.G(app.misc.G0_2.f(baseModifier, 1.0f), 14f, 0.0f, 2), 48f, 0.0f, 2)
            val impl = composer as T0.s_2
            // This group only wraps the cached callback block; keep the i0 call and the r(false)
            // below together when editing it.
            impl.i0(1808889666)
            val externalCallback = third as Jk.k_2<*, *>
            val callbackChanged = impl.g(externalCallback)
            var cachedCallback = impl.U()
            val empty = T0.l.a
            // The cached value is replaced only when the compared input changed or the slot holds
            // empty; otherwise the previously stored object is used again. The same rule applies
            // to every cache block in this file.
            if (callbackChanged || cachedCallback === empty) {
                cachedCallback = Af.o0_2(externalCallback, 23)
                impl.t0(cachedCallback)
            }
            val rememberedCallback = cachedCallback as Jk.k_2<*, *>
            impl.r(false)
            val callbackModifier = o1.d_2.u(rowModifier, rememberedCallback)
            val centerVertically = j1.c_2.n
            val rowPolicy = p0.z0_2.a(p0.i_2.a, centerVertically, impl, 48)
            val keyHash = impl.T.hashCode()
            val localMap = impl.m()
            val rowNodeModifier = j1.a_2.c(impl, callbackModifier)
            val nodeFactory = J1.g_2.b
            // This row node is matched by the second r(true) at the end of the else branch, after
            // the box's r(true).
            impl.m0()
            if (impl.S) {
                impl.l(nodeFactory)
            } else {
                impl.w0()
            }
            val policyUpdater = J1.g_2.f
            T0.t_2.K(policyUpdater, impl, rowPolicy)
            val localsUpdater = J1.g_2.e
            T0.t_2.K(localsUpdater, impl, localMap)
            val hashUpdater = J1.g_2.g
            T0.t_2.A(impl, keyHash, hashUpdater)
            val hashHook = J1.g_2.h
            T0.t_2.G(impl, hashHook)
            val modifierUpdater = J1.g_2.d
            T0.t_2.K(modifierUpdater, impl, rowNodeModifier)
            val iconModifier = app.misc.G0_2.p(baseModifier, 22f)
            P0.W0_2.b(H7.u_2.k0(2131233582, impl, 0), "Buscar", iconModifier, G.n_2.T(impl, 2131101730), impl, 440, 0)
            p0.d_2.h(impl, app.misc.G0_2.t(baseModifier, 10f))
            // A weight of 1.0 never reaches the error call; a weight of zero or less would.
            if (!(1.0f > 0.0)) {
                q0.a_2.a("invalid weight; must be greater than zero")
            }
            val weightModifier = p0.k0_2(1.0f, true)
            val boxPolicy = p0.p_2.d(j1.c_2.g, false)
            val boxKeyHash = impl.T.hashCode()
            val boxLocalMap = impl.m()
            val boxNodeModifier = j1.a_2.c(impl, weightModifier)
            // This box node is matched by the first r(true), right after the text field.
            impl.m0()
            if (impl.S) {
                impl.l(nodeFactory)
            } else {
                impl.w0()
            }
            T0.t_2.K(policyUpdater, impl, boxPolicy)
            T0.t_2.K(localsUpdater, impl, boxLocalMap)
            P6.b_2.s(boxKeyHash, impl, hashUpdater, impl, hashHook)
            T0.t_2.K(modifierUpdater, impl, boxNodeModifier)
            impl.i0(2318402)
            val fieldState = first as H0.f_2
            // Placeholder is only shown while the query is empty.
            if (fieldState.c().f.length == 0) {
                val placeholder = Im.f_2.T(impl, 2132021427)
                val placeholderStyle = U1.X.a(unnamed.k_2.c(), 0L, 16.sp, null, null, 0L, null, 0, 0L,
                    null, null, 16777213)
                e4_2.b(placeholder, null, G.n_2.T(impl, 2131101730), null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, placeholderStyle, impl, 0, 0, 131066)
            }
            impl.r(false)
            val baseStyle = unnamed.k_2.c()
            val fontSize = 16.sp
            val textStyle = U1.X.a(baseStyle, G.n_2.T(impl, 2131099951), fontSize, null, null, 0L, null, 0, 0L, null, null, 16777212)
            val lineLimits = H0.d_2.e
            val cursorBrush = q1.T_2(G.n_2.T(impl, 2131099968))
            y0.q_2.a(fieldState, app.misc.G0_2.f(baseModifier, 1.0f), false, textStyle, null, lineLimits, cursorBrush, null, impl, 100663344)
            impl.r(true)
            impl.i0(1722155860)
            // This mirrors the placeholder condition: the clear button is emitted only for a
            // non-empty query.
            if (fieldState.c().f.length > 0) {
                impl.i0(1722158730)
                val stateChanged = impl.g(fieldState)
                var cachedClear = impl.U()
                if (stateChanged || cachedClear === empty) {
                    cachedClear = O0_2(fieldState, 3)
                    impl.t0(cachedClear)
                }
                val onClear = cachedClear as Jk.a_2<*>
                impl.r(false)
                P0.A2_2.d(onClear, null, false, null, null,
                    com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.e_2.c, impl, 1572864,
                    62)
            }
            impl.r(false)
            impl.r(true)
            val queryText = fieldState.c().f
            impl.i0(1808970407)
            val onQueryChanged = second as Jk.k_2<*, *>
            // The effect block is rebuilt when onQueryChanged or fieldState changes, not when the
            // text changes. The current text is passed separately.
            val queryChanged = impl.g(onQueryChanged) or impl.g(fieldState)
            var cachedEffect = impl.U()
            if (queryChanged || cachedEffect === empty) {
                cachedEffect = com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.Q_2(onQueryChanged, fieldState, null)
                impl.t0(cachedEffect)
            }
            val effectBlock = cachedEffect as Jk.n_2<*, *, *>
            impl.r(false)
            // queryText was read after the field and clear button were emitted, and it goes in
            // beside the cached block.
            T0.t_2.g(effectBlock, impl, queryText)
        }
        return wk.D_2.a
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // These four values are shared by several branches. Each branch casts first, second and
        // third to its own types, so a constructor call with the wrong kinds fails here with a
        // ClassCastException, not at construction.
        val defaultShape = q1.A_2.b
        val empty = T0.l.a
        val baseModifier = j1.o_2.d
        val unit = wk.D_2.a
        when (variant) {
            0 -> {
                val composer = composerArg as T0.m_2
                // 0xb keeps bits 0, 1 and 3, and only a masked value of exactly 2 allows the early
                // return. For example, changed 6 (0110) masks to 2 and may skip, while 7 (0111)
                // masks to 3 and always composes.
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val skipping = composer as T0.s_2
                    if (skipping.I()) {
                        skipping.c0()
                        return unit
                    }
                }
                val sizeModifier = app.misc.G0_2.t(baseModifier, 140f)
                val state = first as Yd.c_2
                val backgroundModifier = h0.y_2.g(sizeModifier, state.q(), defaultShape)
                val impl = composer as T0.s_2
                impl.i0(-536049253)
                // Only onDismiss is compared, so a new state or third does not rebuild the cached
                // dismiss action.
                val onDismiss = second as Jk.a_2<*>
                val dismissChanged = impl.g(onDismiss)
                var cachedDismiss = impl.U()
                if (dismissChanged || cachedDismiss === empty) {
                    cachedDismiss = Af.g_2(26, onDismiss)
                    impl.t0(cachedDismiss)
                }
                val dismissAction = cachedDismiss as Jk.a_2<*>
                impl.r(false)
                // The content lambda is created anew on each pass from third and state; it is not
                // cached like the dismiss action.
                P0.h_2.a(true, dismissAction, backgroundModifier, 0L, null, null, null, 0L, 0.0f, 0.0f,
                    b1.e_2.e(-1687255285, Af.e0_2(third as Jk.k_2<*, *>, state, 1), impl), impl, 0, 2040)
                return unit
            }

            1 -> {
                val composer = composerArg as T0.m_2
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val skipping = composer as T0.s_2
                    if (skipping.I()) {
                        skipping.c0()
                        return unit
                    }
                }
                val padding = 20f
                val rowModifier = p0.d_2.G(baseModifier, padding, 0.0f, 2)
                val centerVertically = j1.c_2.n
                // The row uses composer directly, while later calls go through impl; both refer to
                // the same object.
                val rowPolicy = p0.z0_2.a(p0.i_2.a, centerVertically, composer, 48)
                val impl = composer as T0.s_2
                val keyHash = impl.T.hashCode()
                val localMap = impl.m()
                val rowNodeModifier = j1.a_2.c(composer, rowModifier)
                val nodeFactory = J1.g_2.b
                impl.m0()
                if (impl.S) {
                    impl.l(nodeFactory)
                } else {
                    impl.w0()
                }
                val policyUpdater = J1.g_2.f
                T0.t_2.K(policyUpdater, composer, rowPolicy)
                val localsUpdater = J1.g_2.e
                T0.t_2.K(localsUpdater, composer, localMap)
                val hashUpdater = J1.g_2.g
                T0.t_2.A(composer, keyHash, hashUpdater)
                val hashHook = J1.g_2.h
                T0.t_2.G(composer, hashHook)
                val modifierUpdater = J1.g_2.d
                T0.t_2.K(modifierUpdater, composer, rowNodeModifier)
                impl.i0(-1885041166)
                val onToggle = third as Jk.k_2<*, *>
                val toggleChanged = impl.g(onToggle)
                val nutrient = first as D0_2
                // The toggle action is rebuilt when either the callback or the nutrient changes,
                // because it captures both.
                val changed = toggleChanged or impl.g(nutrient)
                var cachedToggle = impl.U()
                if (changed || cachedToggle === empty) {
                    cachedToggle = Af.l(onToggle, nutrient, 17)
                    impl.t0(cachedToggle)
                }
                val toggleAction = cachedToggle as Jk.a_2<*>
                impl.r(false)
                val clickModifier = ne.M_2.k(baseModifier, toggleAction)
                val boxPolicy = p0.p_2.d(j1.c_2.d, false)
                val boxKeyHash = impl.T.hashCode()
                val boxLocalMap = impl.m()
                val boxNodeModifier = j1.a_2.c(composer, clickModifier)
                impl.m0()
                if (impl.S) {
                    impl.l(nodeFactory)
                } else {
                    impl.w0()
                }
                T0.t_2.K(policyUpdater, composer, boxPolicy)
                T0.t_2.K(localsUpdater, composer, boxLocalMap)
                P6.b_2.r(boxKeyHash, composer, hashUpdater, composer, hashHook)
                T0.t_2.K(modifierUpdater, composer, boxNodeModifier)
                // selected decides both which toggle icon is shown and whether the reorder icon
                // appears at the end of the row.
                val selected = nutrient.e
                if (selected) {
                    impl.i0(1581129442)
                    // The icon size reuses the 20f padding value, so changing padding also resizes
                    // the toggle icons.
                    val toggleIconModifier = app.misc.G0_2.p(baseModifier, padding)
                    h0.y_2.c(H7.u_2.k0(2131233287, composer, 0), "remove nutrient", toggleIconModifier, null, null, 0.0f, null, composer, 440,
                        120)
                    impl.r(false)
                } else {
                    impl.i0(1581418982)
                    val toggleIconModifier = app.misc.G0_2.p(baseModifier, padding)
                    h0.y_2.c(H7.u_2.k0(2131233452, composer, 0), "add nutrient", toggleIconModifier, null, null, 0.0f, null, composer, 440,
                        120)
                    impl.r(false)
                }
                impl.r(true)
                p0.d_2.h(composer, app.misc.G0_2.t(baseModifier, 8f))
                val nutrientIconModifier = app.misc.G0_2.p(baseModifier, 22f)
                h0.y_2.c(H7.u_2.k0(nutrient.d, composer, 0), null, nutrientIconModifier, null, null, 0.0f, null, composer, 440, 120)
                p0.d_2.h(composer, app.misc.G0_2.t(baseModifier, 6f))
                val labelModifier = p0.d_2.G(baseModifier, 0.0f, 15f, 1)
                val labelColor = G.n_2.T(composer, 2131099951)
                e4_2.b(nutrient.c, labelModifier, labelColor, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48,
                    0, 262136)
                if (!(1.0f > 0.0)) {
                    q0.a_2.a("invalid weight; must be greater than zero")
                }
                // This weighted spacer pushes the reorder icon to the row's end.
                p0.d_2.h(composer, p0.k0_2(1.0f, true))
                impl.i0(-1884999677)
                // second is used only as the reorder icon's modifier, and only when the nutrient
                // is selected.
                if (selected) {
                    val reorderIcon = H7.u_2.k0(2131231977, composer, 0)
                    val tint = G.n_2.T(composer, 2131100394)
                    val tintFilter = q1.k_2(tint, 5)
                    h0.y_2.c(reorderIcon, "Reorder", second as j1.r_2, null, null, 0.0f, tintFilter, composer, 56, 56)
                }
                impl.r(false)
                impl.r(true)
                return unit
            }

            2 -> {
                val composer = composerArg as T0.m_2
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val skipping = composer as T0.s_2
                    if (skipping.I()) {
                        skipping.c0()
                        return unit
                    }
                }
                val fragment = first as BarcodeAndDraletoBelderiaFragment
                val fragmentFlag = fragment.m1
                // A null value in second is treated as false.
                val value = (second as T0.b0_2<*>).value as Boolean?
                val secondFlag = value ?: false
                // This cast has no null fallback, so a null value in third throws here.
                val thirdFlag = (third as T0.b0_2<*>).value as Boolean
                // With no user, a null userID is passed on.
                val mUserViewModel: User? = fragment.mUserViewModel
                com.facebook.appevents.j_2.j(baseModifier, fragment, fragmentFlag, secondFlag, thirdFlag,
                    mUserViewModel?.userID, Ie.i_2(fragment, 6),
                    Ie.g_2(fragment, 15), Ie.g_2(fragment, 16), composer, 70)
                return unit
            }

            3 -> {
                val composer = composerArg as T0.m_2
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val skipping = composer as T0.s_2
                    if (skipping.I()) {
                        skipping.c0()
                        return unit
                    }
                }
                val fillModifier = app.misc.G0_2.f(baseModifier, 1.0f)
                val columnPolicy = p0.v_2.a(p0.i_2.c, j1.c_2.p, composer, 0)
                val impl = composer as T0.s_2
                val keyHash = impl.T.hashCode()
                val localMap = impl.m()
                val nodeModifier = j1.a_2.c(composer, fillModifier)
                val nodeFactory = J1.g_2.b
                impl.m0()
                if (impl.S) {
                    impl.l(nodeFactory)
                } else {
                    impl.w0()
                }
                T0.t_2.K(J1.g_2.f, composer, columnPolicy)
                T0.t_2.K(J1.g_2.e, composer, localMap)
                T0.t_2.A(composer, keyHash, J1.g_2.g)
                T0.t_2.G(composer, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, composer, nodeModifier)
                val padding = 20f
                val titleModifier = p0.d_2.I(baseModifier, padding, 15f, padding, 0.0f, 8)
                val title = Im.f_2.T(composer, 2132021449)
                y0.z_2.b(title, titleModifier,
                    U1.X.a(unnamed.k_2.h(), G.n_2.T(composer, 2131099951), 26.sp, null,
                        null, 0L, null, 0, 0L, null, null, 16777212), null, 0, false, 0, 0, null, null, composer, 0, 1016)
                p0.d_2.h(composer, app.misc.G0_2.h(baseModifier, 10f))
                // second and third are wrapped together for each item. The list below starts empty
                // on every pass.
                val itemContent = Cf.s1_2(second as T0.b0_2<*>, third as List<*>)
                val items = ArrayList<Any?>()
                val keySelector = ue.d_2(2)
                W9.f_2.d(first as H0.f_2, itemContent, items, keySelector, composer, 28160)
                impl.r(true)
                return unit
            }

            4 -> {
                val composer = composerArg as T0.m_2
                val changedFlags = (changedArg as Number).toInt()
                // Only bits 0 and 1 decide here: changed 2 gives shouldCompose false and 3 gives
                // true. Bit 0 alone is passed on; for example, 5 gives forcedFlag 1 and
                // shouldCompose true.
                val shouldCompose = (changedFlags and 3) != 2
                val forcedFlag = changedFlags and 1
                val impl = composer as T0.s_2
                if (impl.Z(forcedFlag, shouldCompose)) {
                    val defaults = P0.W_2.a
                    val state = first as P0.H0_2
                    val selection: Long? = state.b()
                    val mode = state.a()
                    val headerModifier = p0.d_2.D(baseModifier, P0.E0_2.f)
                    val colors = third as P0.T_2
                    defaults.a(selection, mode, second as P0.Z_2, headerModifier, colors.c, impl, 199680)
                } else {
                    impl.c0()
                }
                return unit
            }

            5 -> {
                val composer = composerArg as T0.m_2
                val changedFlags = (changedArg as Number).toInt()
                val shouldCompose = (changedFlags and 3) != 2
                val forcedFlag = changedFlags and 1
                val impl = composer as T0.s_2
                if (impl.Z(forcedFlag, shouldCompose)) {
                    val verticalPadding = P0.u1_2.d
                    val containerModifier = h0.y_2.w(
                        p0.d_2.O(p0.d_2.G(first as j1.r_2, 0.0f, verticalPadding, 1), p0.g0_2.Max),
                        second as h0.I0_2
                    )
                    val columnPolicy = p0.v_2.a(p0.i_2.c, j1.c_2.p, impl, 0)
                    val keyHash = impl.T.hashCode()
                    val localMap = impl.m()
                    val nodeModifier = j1.a_2.c(impl, containerModifier)
                    val nodeFactory = J1.g_2.b
                    impl.m0()
                    if (impl.S) {
                        impl.l(nodeFactory)
                    } else {
                        impl.w0()
                    }
                    T0.t_2.K(J1.g_2.f, impl, columnPolicy)
                    T0.t_2.K(J1.g_2.e, impl, localMap)
                    val hashUpdater = J1.g_2.g
                    // The hash updater runs on the S path, or when the stored slot differs from
                    // keyHash.
                    if (impl.S || impl.U() != keyHash) {
                        Ic.a_2.s(keyHash, impl, keyHash, hashUpdater)
                    }
                    T0.t_2.K(J1.g_2.d, impl, nodeModifier)
                    val columnScope = p0.y_2.a
                    (third as b1.d_2).invoke(columnScope, impl, 6)
                    impl.r(true)
                } else {
                    impl.c0()
                }
                return unit
            }

            6 -> {
                val composer = composerArg as T0.m_2
                val changedFlags = (changedArg as Number).toInt()
                val shouldCompose = (changedFlags and 3) != 2
                val forcedFlag = changedFlags and 1
                val impl = composer as T0.s_2
                if (impl.Z(forcedFlag, shouldCompose)) {
                    val columnPolicy = p0.v_2.a(p0.i_2.c, j1.c_2.p, impl, 0)
                    val keyHash = impl.T.hashCode()
                    val localMap = impl.m()
                    val nodeModifier = j1.a_2.c(impl, baseModifier)
                    val nodeFactory = J1.g_2.b
                    impl.m0()
                    if (impl.S) {
                        impl.l(nodeFactory)
                    } else {
                        impl.w0()
                    }
                    T0.t_2.K(J1.g_2.f, impl, columnPolicy)
                    T0.t_2.K(J1.g_2.e, impl, localMap)
                    val hashUpdater = J1.g_2.g
                    if (impl.S || impl.U() != keyHash) {
                        Ic.a_2.s(keyHash, impl, keyHash, hashUpdater)
                    }
                    T0.t_2.K(J1.g_2.d, impl, nodeModifier)
                    val columnScope = p0.y_2.a
                    (first as b1.d_2).invoke(impl, 0)
                    e0.z_2.c(columnScope, false, null, N2_2.c, N2_2.d, null,
                        b1.e_2.e(-1224554113, Af.e0_2(second as K2_2, third as b1.d_2, 6), impl), impl, 1600518, 18)
                    impl.r(true)
                } else {
                    impl.c0()
                }
                return unit
            }

            7 -> {
                val composer = composerArg as T0.m_2
                val changedFlags = (changedArg as Number).toInt()
                val shouldCompose = (changedFlags and 3) != 2
                val forcedFlag = changedFlags and 1
                val impl = composer as T0.s_2
                if (impl.Z(forcedFlag, shouldCompose)) {
                    val drawModifier = j1.a_2.a(baseModifier, D0.p_2(first as f0.B0_2, 8))
                    val boxPolicy = p0.p_2.d(j1.c_2.d, false)
                    val keyHash = impl.T.hashCode()
                    val localMap = impl.m()
                    val nodeModifier = j1.a_2.c(impl, drawModifier)
                    val nodeFactory = J1.g_2.b
                    impl.m0()
                    if (impl.S) {
                        impl.l(nodeFactory)
                    } else {
                        impl.w0()
                    }
                    T0.t_2.K(J1.g_2.f, impl, boxPolicy)
                    T0.t_2.K(J1.g_2.e, impl, localMap)
                    val hashUpdater = J1.g_2.g
                    if (impl.S || impl.U() != keyHash) {
                        Ic.a_2.s(keyHash, impl, keyHash, hashUpdater)
                    }
                    T0.t_2.K(J1.g_2.d, impl, nodeModifier)
                    (second as b1.d_2).invoke(third as r4_2, impl, 6)
                    impl.r(true)
                } else {
                    impl.c0()
                }
                return unit
            }

            8 -> {
                val composer = composerArg as T0.m_2
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val skipping = composer as T0.s_2
                    if (skipping.I()) {
                        skipping.c0()
                        return unit
                    }
                }
                val fillModifier = app.misc.G0_2.f(baseModifier, 1.0f)
                // Children of this column are spaced 20f apart, unlike the zero-spacing columns in
                // other branches.
                val columnPolicy = p0.v_2.a(p0.i_2.h(20f), j1.c_2.p, composer, 6)
                val impl = composer as T0.s_2
                val keyHash = impl.T.hashCode()
                val localMap = impl.m()
                val nodeModifier = j1.a_2.c(composer, fillModifier)
                val nodeFactory = J1.g_2.b
                impl.m0()
                if (impl.S) {
                    impl.l(nodeFactory)
                } else {
                    impl.w0()
                }
                T0.t_2.K(J1.g_2.f, composer, columnPolicy)
                T0.t_2.K(J1.g_2.e, composer, localMap)
                T0.t_2.A(composer, keyHash, J1.g_2.g)
                T0.t_2.G(composer, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, composer, nodeModifier)
                val fieldModifier = app.misc.G0_2.f(baseModifier, 1.0f)
                val textFieldLabel = Im.f_2.T(composer, 2132021145)
                val form = first as Pe.g0_2
                val showError = (second as T0.b0_2<*>).value as Boolean
                // The field is editable only while form.B.a is false.
                val editable = !form.B.a
                impl.i0(-465438251)
                val onEvent = third as Jk.k_2<*, *>
                // All three cached handlers compare both onEvent and form, so a change to either
                // rebuilds all of them.
                val textChanged = impl.g(onEvent) or impl.g(form)
                var cachedText = impl.U()
                if (textChanged || cachedText === empty) {
                    // The integer argument is what distinguishes cached builders of the same kind
                    // across variants 8 and 9. Keep each pairing as it is.
                    cachedText = Pe.I_2(onEvent, form, 1)
                    impl.t0(cachedText)
                }
                val onTextChange = cachedText as Jk.k_2<*, *>
                impl.r(false)
                // The label, current value and error flag all come from this pass; only the change
                // handler is cached.
                Pe.Z_2.h(fieldModifier, textFieldLabel, form.p, onTextChange, null, 0, null, null, 0, false, null, Int.MAX_VALUE, showError,
                    editable, composer, 6, 48, 2032)
                val countLabel = Im.f_2.T(composer, 2132021527)
                impl.i0(-465418432)
                val countChanged = impl.g(onEvent) or impl.g(form)
                var cachedCount = impl.U()
                if (countChanged || cachedCount === empty) {
                    cachedCount = Pe.K_2(onEvent, form, 0)
                    impl.t0(cachedCount)
                }
                val onCountChange = cachedCount as Jk.n_2<*, *, *>
                impl.r(false)
                Pe.Z_2.l(countLabel, form.q, 1, onCountChange, 1, null, 0, 0, composer, 24960, 224)
                val minutesLabel = Im.f_2.T(composer, 2132017911)
                impl.i0(-465391965)
                val minutesChanged = impl.g(onEvent) or impl.g(form)
                var cachedMinutes = impl.U()
                if (minutesChanged || cachedMinutes === empty) {
                    cachedMinutes = Pe.K_2(onEvent, form, 1)
                    impl.t0(cachedMinutes)
                }
                val onMinutesChange = cachedMinutes as Jk.n_2<*, *, *>
                impl.r(false)
                Pe.Z_2.l(minutesLabel, form.r, 15, onMinutesChange, 5, "min", 5, 995, composer, 14377344, 0)
                impl.r(true)
                return unit
            }

            9 -> {
                val composer = composerArg as T0.m_2
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val skipping = composer as T0.s_2
                    if (skipping.I()) {
                        skipping.c0()
                        return unit
                    }
                }
                val title = Im.f_2.T(composer, 2132017910)
                val titleStyle = unnamed.k_2.b()
                e4_2.b(title, null, G.n_2.T(composer, 2131099847), null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, titleStyle, composer, 0, 0, 131066)
                p0.d_2.h(composer, app.misc.G0_2.h(baseModifier, 10f))
                val form = first as Pe.g0_2
                val impl = composer as T0.s_2
                impl.i0(-2010478972)
                val onEvent = third as Jk.k_2<*, *>
                val itemChanged = impl.g(onEvent) or impl.g(form)
                var cachedItem = impl.U()
                if (itemChanged || cachedItem === empty) {
                    cachedItem = Pe.K_2(onEvent, form, 2)
                    impl.t0(cachedItem)
                }
                val onItemChange = cachedItem as Jk.n_2<*, *, *>
                impl.r(false)
                impl.i0(-2010470676)
                val removeChanged = impl.g(onEvent) or impl.g(form)
                var cachedRemove = impl.U()
                if (removeChanged || cachedRemove === empty) {
                    cachedRemove = Pe.I_2(onEvent, form, 2)
                    impl.t0(cachedRemove)
                }
                val onItemRemove = cachedRemove as Jk.k_2<*, *>
                impl.r(false)
                impl.i0(-2010474125)
                // onAdd is compared alone, unlike the two form handlers above, so a new form does
                // not rebuild the add action.
                val onAdd = second as Jk.a_2<*>
                val addChanged = impl.g(onAdd)
                var cachedAdd = impl.U()
                if (addChanged || cachedAdd === empty) {
                    cachedAdd = Pe.h_2(4, onAdd)
                    impl.t0(cachedAdd)
                }
                val addAction = cachedAdd as Jk.a_2<*>
                impl.r(false)
                // Only form.v is passed, not the whole form; the handlers carry the form
                // themselves.
                Pe.Z_2.c(form.v, onItemChange, onItemRemove, addAction, composer, 8)
                return unit
            }

            10 -> {
                val composer = composerArg as T0.m_2
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val skipping = composer as T0.s_2
                    if (skipping.I()) {
                        skipping.c0()
                        return unit
                    }
                }
                val boxModifier = app.misc.G0_2.f(baseModifier, 0.9f)
                val boxPolicy = p0.p_2.d(j1.c_2.d, false)
                val impl = composer as T0.s_2
                val keyHash = impl.T.hashCode()
                val localMap = impl.m()
                val nodeModifier = j1.a_2.c(composer, boxModifier)
                val nodeFactory = J1.g_2.b
                impl.m0()
                if (impl.S) {
                    impl.l(nodeFactory)
                } else {
                    impl.w0()
                }
                T0.t_2.K(J1.g_2.f, composer, boxPolicy)
                T0.t_2.K(J1.g_2.e, composer, localMap)
                T0.t_2.A(composer, keyHash, J1.g_2.g)
                T0.t_2.G(composer, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, composer, nodeModifier)
                impl.i0(-629184098)
                val onClick = second as Jk.a_2<*>
                val clickChanged = impl.g(onClick)
                var cachedClick = impl.U()
                if (clickChanged || cachedClick === empty) {
                    cachedClick = Uh.a_2(13, onClick)
                    impl.t0(cachedClick)
                }
                val clickAction = cachedClick as Jk.a_2<*>
                impl.r(false)
                z7.b_2.e(first as String, third as String, clickAction, composer, 0)
                impl.r(true)
                return unit
            }

            11 -> {
                val composer = composerArg as T0.m_2
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val skipping = composer as T0.s_2
                    if (skipping.I()) {
                        skipping.c0()
                        return unit
                    }
                }
                // An empty list emits nothing. second and third are cast on every iteration and
                // must keep their types for each option.
                for (option in first as ArrayList<Zf.a_2>) {
                    val selected = option.c
                    val shape = second as x0.e_2
                    val onSelect = third as Ii.m_2
                    val itemModifier: j1.r_2
                    // The two branches apply the same wrappers in a different order. They also
                    // pass 0 or 1 as the middle argument to activitylevel.L.
                    if (selected) {
                        val selectedImpl = composer as T0.s_2
                        selectedImpl.i0(-1617055763)
                        itemModifier = n1.i_2.c(h0.y_2.n(h0.y_2.i(h0.y_2.g(baseModifier, G.n_2.T(selectedImpl, 2131101096), shape), 0.5f,
                            G.n_2.T(selectedImpl, 2131101094), shape), false, null, activitylevel.L(onSelect, option, 0), 15), shape)
                        selectedImpl.r(false)
                    } else {
                        val unselectedImpl = composer as T0.s_2
                        unselectedImpl.i0(-1616625855)
                        itemModifier = h0.y_2.n(n1.i_2.c(h0.y_2.i(h0.y_2.g(baseModifier, G.n_2.T(unselectedImpl, 2131101097), shape), 0.5f,
                            G.n_2.T(unselectedImpl, 2131101095), shape), shape), false, null, activitylevel.L(onSelect, option, 1), 15)
                        unselectedImpl.r(false)
                    }
                    // Each option becomes its own row node, closed by r(true) at the end of the
                    // loop body.
                    val rowModifier = p0.d_2.G(itemModifier, 0.0f, 9f, 1)
                    val centerVertically = j1.c_2.n
                    val rowPolicy = p0.z0_2.a(p0.i_2.a, centerVertically, composer, 48)
                    val impl = composer as T0.s_2
                    val keyHash = impl.T.hashCode()
                    val localMap = impl.m()
                    val nodeModifier = j1.a_2.c(composer, rowModifier)
                    val nodeFactory = J1.g_2.b
                    impl.m0()
                    if (impl.S) {
                        impl.l(nodeFactory)
                    } else {
                        impl.w0()
                    }
                    T0.t_2.K(J1.g_2.f, composer, rowPolicy)
                    T0.t_2.K(J1.g_2.e, composer, localMap)
                    T0.t_2.A(composer, keyHash, J1.g_2.g)
                    T0.t_2.G(composer, J1.g_2.h)
                    T0.t_2.K(J1.g_2.d, composer, nodeModifier)
                    p0.d_2.h(composer, app.misc.G0_2.t(baseModifier, 10f))
                    val iconModifier = app.misc.G0_2.p(baseModifier, 18f)
                    h0.y_2.c(H7.u_2.k0(option.d, composer, 0), null, iconModifier, null, null, 0.0f, null, composer, 440, 120)
                    p0.d_2.h(composer, app.misc.G0_2.t(baseModifier, 4f))
                    val textColor = G.n_2.T(composer, 2131099951)
                    // The font family is looked up again on every iteration.
                    val fontFamily = Im.f_2.b(Jb.v0_2.b(2131296257))
                    val fontSize = 14.sp
                    e4_2.b(option.b, baseModifier, textColor, null, fontSize, null, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                        24624, 0, 261992)
                    p0.d_2.h(composer, app.misc.G0_2.t(baseModifier, 12f))
                    impl.r(true)
                }
                return unit
            }

            12 -> return renderSearchBar(composerArg, changedArg)

            13 -> {
                val composer = composerArg as T0.m_2
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val skipping = composer as T0.s_2
                    if (skipping.I()) {
                        skipping.c0()
                        return unit
                    }
                }
                val spacing = 10f
                // Only the bottom padding is set, which separates the weight row from the fat row
                // below it.
                val weightRowModifier = p0.d_2.I(baseModifier, 0.0f, 0.0f, 0.0f, spacing, 7)
                val weightLabel = Im.f_2.T(composer, 2132019242)
                val prefs = first as HealthConnectPrefs
                val weightEnabled = prefs.isWeightEnabled
                val impl = composer as T0.s_2
                impl.i0(-1285717125)
                val weightHandler = second as app.callbacks.Z_2
                val weightChanged = impl.g(weightHandler)
                var cachedWeight = impl.U()
                if (weightChanged || cachedWeight === empty) {
                    // The weight and fat rows use the same builder with 2 and 3. Each is cached
                    // against its own handler.
                    cachedWeight = app.callbacks.V_2(weightHandler, 2)
                    impl.t0(cachedWeight)
                }
                val onWeightToggle = cachedWeight as Jk.k_2<*, *>
                impl.r(false)
                fi.d0_2.h(weightLabel, weightEnabled, onWeightToggle, weightRowModifier, 2131233039, impl, 24624)
                // This sits between the two toggle rows.
                fi.d0_2.a(impl, 0)
                val fatRowModifier = p0.d_2.G(baseModifier, 0.0f, spacing, 1)
                val fatLabel = Im.f_2.T(impl, 2132019232)
                val fatEnabled = prefs.isFatEnabled
                impl.i0(-1285702408)
                val fatHandler = third as app.callbacks.Z_2
                val fatChanged = impl.g(fatHandler)
                var cachedFat = impl.U()
                if (fatChanged || cachedFat === empty) {
                    cachedFat = app.callbacks.V_2(fatHandler, 3)
                    impl.t0(cachedFat)
                }
                val onFatToggle = cachedFat as Jk.k_2<*, *>
                impl.r(false)
                fi.d0_2.h(fatLabel, fatEnabled, onFatToggle, fatRowModifier, 2131233039, impl, 24624)
                return unit
            }

            else -> {
                // Every variant outside 0 to 13, including negative values, lands here.
                val composer = composerArg as T0.m_2
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val skipping = composer as T0.s_2
                    if (skipping.I()) {
                        skipping.c0()
                        return unit
                    }
                }
                val backgroundModifier = h0.y_2.g(baseModifier, G.n_2.T(composer, 2131102034), defaultShape)
                val impl = composer as T0.s_2
                impl.i0(1646495421)
                val sheetState = first as P0.T0_2
                val stateChanged = impl.g(sheetState)
                var cachedPlacement = impl.U()
                // Only sheetState is compared; a new third does not rebuild the cached placement
                // callback.
                if (stateChanged || cachedPlacement === empty) {
                    cachedPlacement = y0.B(sheetState, third as T0.i0_2, 5)
                    impl.t0(cachedPlacement)
                }
                val placementCallback = cachedPlacement as Jk.k_2<*, *>
                impl.r(false)
                // The placement callback wraps the background modifier before the bottom padding
                // of 15f is added.
                val cardModifier = p0.d_2.I(H1.B.n(backgroundModifier, placementCallback), 0.0f, 0.0f, 0.0f, 15f, 7)
                val trailing = fi.n_2.ARROW
                val badge = fi.o_2.EMPTY
                val tag = fi.m_2.BETA
                val title = Im.f_2.T(impl, 2132020405)
                impl.i0(1646517271)
                val onClick = second as Jk.a_2<*>
                val clickChanged = impl.g(onClick)
                var cachedClick = impl.U()
                if (clickChanged || cachedClick === empty) {
                    cachedClick = zi.f_2(6, onClick)
                    impl.t0(cachedClick)
                }
                val clickAction = cachedClick as Jk.a_2<*>
                impl.r(false)
                // clickAction is cached against onClick alone. The other card arguments are built
                // anew on every pass.
                ee.r_2.a(cardModifier, trailing, badge, tag, clickAction, li.c_2(15), title, 0.0f, 0.0f, 0, 0L, impl, 1600944, 0, 3840)
                return unit
            }
        }
    }
}
