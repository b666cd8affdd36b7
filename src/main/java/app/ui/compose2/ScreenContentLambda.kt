/*
 * Implements one Function2 that serves as composable content for many unrelated pieces of UI, with
 * the integer chosen at construction deciding what invoke emits. A constructor stores three
 * untyped captures, and invoke casts them to whatever its branch expects, so the variant and the
 * captures must be paired correctly wherever the object is built. Each call receives a Composer
 * and packed changed flags, may skip the whole body, and otherwise opens layout nodes, emits
 * children and closes them in strict nesting. Derived callbacks are cached in remembered slots
 * inside fixed-key replace groups and rebuilt only when their inputs change.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.compose2

import P0.K2_2
import P0.N2_2
import P0.e4_2
import P0.r4_2

import com.dalrivo.technologies.Draleto.refactor.data.dataStore.dataClass.HealthConnectPrefs
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeAndDraletoBelderiaFragment
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import modifiers.ClickModifiers

/**
 * Composable content lambda shared by several screens; [variant] selects which content is emitted
 * and [first], [second] and [third] hold the values captured for that content.
 */
class ScreenContentLambda : Function2<Any?, Any?, Any?> {
    /**
     * Fixed at construction; invoke switches on it. Values 0 to 13 each have their own branch, and
     * 12 delegates to renderSearchBar. Every other value, negative ones included, falls through to
     * the last branch, which expects a sheet-state object in first.
     */
    @JvmField
    val variant: Int

    /**
     * Its expected type depends on variant: a Function1 for 0, 1, 8, 9 and 12, a MutableState for
     * 2, a List for 3, a ComposableLambda for 5 and 6, a String for 10, and other types elsewhere.
     * A mismatch is only detected when that branch casts it and throws ClassCastException.
     */
    @JvmField
    val third: Any?

    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    constructor(callback: Function1<*, *>, first: Any?, second: Any?, variant: Int) {
        // The callback ends up in third, which is where variants 0, 1, 8, 9 and 12 read their
        // Function1. first and second keep the other two captures unchanged.
        this.variant = variant
        this.third = callback
        this.first = first
        this.second = second
    }

    /**
     * Stores the three captures as given without checking anything, so a wrong type or a null only
     * surfaces later, inside invoke, at the cast for this variant.
     */
    constructor(first: Any?, second: Any?, third: Any?, variant: Int) {
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
    }

    // The flag only selects this overload; it is not stored.
    constructor(first: Any?, flag: Boolean, third: Any?, second: Any?, variant: Int) {
        this.variant = variant
        this.first = first
        this.third = third
        this.second = second
    }

    /**
     * Handles variant 12. It builds a row holding a search icon, a weighted box with an optional
     * placeholder under the text field, and a clear button that appears only while there is text.
     * It then hands the current query text and a cached block to T0.t_2.g. In this variant first
     * must be the field state and second and third must both be Function1.
     */
    private fun renderSearchBar(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        // Skip when the parameters are unchanged and the composer allows skipping.
        if (((changedArg as Number).toInt() and 0xb) == 2 && (composer as Composer).skipping) {
            (composer as Composer).skipToGroupEnd()
        } else {
            val baseModifier = Modifier
            // The row modifier is full width with 14 dp horizontal padding, passed through G0_2.j
            // with 48f. The click wrapper is appended afterwards, on top of that chain.
            val rowModifier = app.misc.G0_2.j(baseModifier.fillMaxWidth().padding(horizontal = 14.dp), 48f, 0.0f, 2)
            val impl = composer as Composer
            // The fixed key makes this group line up with the same slots on every pass, so the
            // remembered wrapper read below is the one written on the previous pass.
            impl.startReplaceGroup(1808889666)
            val externalCallback = third as Function1<*, *>
            val callbackChanged = impl.changed(externalCallback)
            var cachedCallback = impl.rememberedValue()
            val empty = T0.l.a
            // The wrapper is rebuilt only when the external callback is a different instance, or
            // when the slot still holds the value in empty, as it does on first composition.
            // Otherwise the stored wrapper is reused, so the same object reaches the modifier
            // while the callback stays the same.
            if (callbackChanged || cachedCallback === empty) {
                cachedCallback = Af.o0_2(externalCallback, 23)
                impl.updateRememberedValue(cachedCallback)
            }
            val rememberedCallback = cachedCallback as Function1<*, *>
            impl.endReplaceGroup()
            val callbackModifier = o1.d_2.u(rowModifier, rememberedCallback)
            val centerVertically = Alignment.CenterVertically
            val rowPolicy = p0.z0_2.a(Arrangement.Start, centerVertically, impl, 48)
            // compositeKeyHashCode is folded to an Int through hashCode. For a Long, that XORs its
            // high and low halves; for example, 0x1_00000002 becomes 1 xor 2, which is 3.
            val keyHash = impl.compositeKeyHashCode.hashCode()
            val localMap = impl.currentCompositionLocalMap
            val rowNodeModifier = j1.a_2.c(impl, callbackModifier)
            val nodeFactory = J1.g_2.b
            // Each startReusableNode must be closed by its own endNode after the node's children.
            // While inserting, a new node is created from nodeFactory; on recomposition the
            // existing one is reused through useNode.
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(nodeFactory)
            } else {
                impl.useNode()
            }
            val policyUpdater = J1.g_2.f
            // The policy, locals, hash and modifier computed before the node opened are handed to
            // it here, after createNode or useNode and before any child is emitted.
            T0.t_2.K(policyUpdater, impl, rowPolicy)
            val localsUpdater = J1.g_2.e
            T0.t_2.K(localsUpdater, impl, localMap)
            val hashUpdater = J1.g_2.g
            T0.t_2.A(impl, keyHash, hashUpdater)
            val hashHook = J1.g_2.h
            T0.t_2.G(impl, hashHook)
            val modifierUpdater = J1.g_2.d
            T0.t_2.K(modifierUpdater, impl, rowNodeModifier)
            val iconModifier = baseModifier.size(22.dp)
            // A 22 dp icon built from the given drawable and colour resource ids, with "Buscar" as
            // its content description.
            P0.W0_2.b(H7.u_2.k0(2131233582, impl, 0), "Buscar", iconModifier, G.n_2.T(impl, 2131101730), impl, 440, 0)
            p0.d_2.h(impl, baseModifier.width(10.dp))
            if (!(1.0f > 0.0)) {
                q0.a_2.a("invalid weight; must be greater than zero")
            }
            val weightModifier = p0.k0_2(1.0f, true)
            val boxPolicy = p0.p_2.d(Alignment.CenterStart, false)
            val boxKeyHash = impl.compositeKeyHashCode.hashCode()
            val boxLocalMap = impl.currentCompositionLocalMap
            val boxNodeModifier = j1.a_2.c(impl, weightModifier)
            // The inner box is a second node nested inside the row, so it needs its own matching
            // endNode before the row is closed.
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(nodeFactory)
            } else {
                impl.useNode()
            }
            T0.t_2.K(policyUpdater, impl, boxPolicy)
            T0.t_2.K(localsUpdater, impl, boxLocalMap)
            P6.b_2.s(boxKeyHash, impl, hashUpdater, impl, hashHook)
            T0.t_2.K(modifierUpdater, impl, boxNodeModifier)
            impl.startReplaceGroup(2318402)
            // The same field-state object drives the placeholder check, the text field, the clear
            // button, and the query text handed on at the end; it must be H0.f_2.
            val fieldState = first as H0.f_2
            // Placeholder is only shown while the query is empty.
            if (fieldState.c().f.length == 0) {
                val placeholder = Im.f_2.T(impl, 2132021427)
                val placeholderStyle = U1.X.a(unnamed.k_2.c(), 0L, 16.sp, null, null, 0L, null, 0, 0L,
                    null, null, 16777213)
                // The placeholder colour uses the same resource id as the search icon. Its style
                // takes k_2.c() with 16 sp.
                e4_2.b(placeholder, null, G.n_2.T(impl, 2131101730), null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, placeholderStyle, impl, 0, 0, 131066)
            }
            impl.endReplaceGroup()
            val baseStyle = unnamed.k_2.c()
            val fontSize = 16.sp
            // The typed text uses the same 16 sp base style as the placeholder but a different
            // colour resource, and the cursor brush uses a third colour resource.
            val textStyle = U1.X.a(baseStyle, G.n_2.T(impl, 2131099951), fontSize, null, null, 0L, null, 0, 0L, null, null, 16777212)
            val lineLimits = H0.d_2.e
            val cursorBrush = q1.T_2(G.n_2.T(impl, 2131099968))
            y0.q_2.a(fieldState, baseModifier.fillMaxWidth(), false, textStyle, null, lineLimits, cursorBrush, null, impl, 100663344)
            // Closes the weighted box, so the clear button emitted next becomes a child of the row
            // and follows the box.
            impl.endNode()
            impl.startReplaceGroup(1722155860)
            // With a query of length 0 nothing is emitted here; with length 1 or more the clear
            // button appears. The outer replace group keeps slot positions stable whichever way
            // this goes.
            if (fieldState.c().f.length > 0) {
                impl.startReplaceGroup(1722158730)
                // The clear action depends only on the field state, so it is rebuilt only when a
                // different state object is passed.
                val stateChanged = impl.changed(fieldState)
                var cachedClear = impl.rememberedValue()
                if (stateChanged || cachedClear === empty) {
                    cachedClear = O0_2(fieldState, 3)
                    impl.updateRememberedValue(cachedClear)
                }
                val onClear = cachedClear as Function0<*>
                impl.endReplaceGroup()
                // onClear is the cached wrapper, and the button content comes from a shared static
                // value in the progress compose package.
                P0.A2_2.d(onClear, null, false, null, null,
                    com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.e_2.c, impl, 1572864,
                    62)
            }
            impl.endReplaceGroup()
            // Closes the row opened at the top; after this, every node that was started has been
            // ended.
            impl.endNode()
            // Read after both nodes are closed and passed with the cached block to T0.t_2.g, so
            // each pass hands over the text current at that moment.
            val queryText = fieldState.c().f
            impl.startReplaceGroup(1808970407)
            val onQueryChanged = second as Function1<*, *>
            // Uses a non-short-circuit or so that both changed calls always run. Each call uses
            // its own slot, and skipping one when the first returned true would shift the slots on
            // later passes.
            val queryChanged = impl.changed(onQueryChanged) or impl.changed(fieldState)
            var cachedEffect = impl.rememberedValue()
            if (queryChanged || cachedEffect === empty) {
                cachedEffect = com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.Q_2(onQueryChanged, fieldState, null)
                impl.updateRememberedValue(cachedEffect)
            }
            val effectBlock = cachedEffect as Function2<*, *, *>
            impl.endReplaceGroup()
            T0.t_2.g(effectBlock, impl, queryText)
        }
        return Unit
    }

    /**
     * Called by the runtime with a Composer and boxed changed flags. The first must be a Composer
     * and the second a Number, or the cast throws ClassCastException. Every branch returns Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // These locals are shared by several branches: the rectangle shape, the comparison value
        // for remembered slots, the empty Modifier that each chain starts from, and the return
        // value.
        val defaultShape = RectangleShape
        // Every cache check below compares the remembered slot to this value by identity and
        // rebuilds the cached object when they are the same.
        val empty = T0.l.a
        val baseModifier = Modifier
        val unit = Unit
        when (variant) {
            0 -> {
                val composer = composerArg as Composer
                // With mask 0xb (binary 1011), a flags value of 2 gives 2, and the body is skipped
                // only if the composer is also skipping. A value of 3 gives 3 and 10 gives 10, so
                // the body runs. The same check guards variants 0 to 3 and 8 to 13.
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val skipping = composer as Composer
                    if (skipping.skipping) {
                        skipping.skipToGroupEnd()
                        return unit
                    }
                }
                // Variant 0 gives its container a fixed width of 140 dp and passes state.q()
                // together with the rectangle shape to h0.y_2.g.
                val sizeModifier = baseModifier.width(140.dp)
                val state = first as Yd.c_2
                val backgroundModifier = h0.y_2.g(sizeModifier, state.q(), defaultShape)
                val impl = composer as Composer
                impl.startReplaceGroup(-536049253)
                val onDismiss = second as Function0<*>
                val dismissChanged = impl.changed(onDismiss)
                var cachedDismiss = impl.rememberedValue()
                // The dismiss wrapper depends only on second; a new instance of onDismiss rebuilds
                // it, while the same instance reuses the stored wrapper.
                if (dismissChanged || cachedDismiss === empty) {
                    cachedDismiss = Af.g_2(26, onDismiss)
                    impl.updateRememberedValue(cachedDismiss)
                }
                val dismissAction = cachedDismiss as Function0<*>
                impl.endReplaceGroup()
                // The content passed in is built on each pass from third and state under a fixed
                // key; unlike the dismiss action, it is not held in a remembered slot here.
                P0.h_2.a(true, dismissAction, backgroundModifier, 0L, null, null, null, 0L, 0.0f, 0.0f,
                    b1.e_2.e(-1687255285, Af.e0_2(third as Function1<*, *>, state, 1), impl), impl, 0, 2040)
                return unit
            }

            1 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val skipping = composer as Composer
                    if (skipping.skipping) {
                        skipping.skipToGroupEnd()
                        return unit
                    }
                }
                // The 20 is used both as the row's horizontal padding and as the size of the
                // toggle icon, so changing it alters both.
                val padding = 20f
                val rowModifier = baseModifier.padding(horizontal = padding.dp)
                val centerVertically = Alignment.CenterVertically
                // The row policy is built with Start arrangement and vertical centring, then
                // applied to the row node opened next, which holds the toggle box, two spacers,
                // the nutrient icon, the label, the weight spacer and the optional reorder icon.
                val rowPolicy = p0.z0_2.a(Arrangement.Start, centerVertically, composer, 48)
                val impl = composer as Composer
                val keyHash = impl.compositeKeyHashCode.hashCode()
                val localMap = impl.currentCompositionLocalMap
                val rowNodeModifier = j1.a_2.c(composer, rowModifier)
                val nodeFactory = J1.g_2.b
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(nodeFactory)
                } else {
                    impl.useNode()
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
                impl.startReplaceGroup(-1885041166)
                val onToggle = third as Function1<*, *>
                val toggleChanged = impl.changed(onToggle)
                val nutrient = first as D0_2
                // The toggle action is keyed on both the callback and the nutrient object, so
                // swapping either one rebuilds it. The or keeps both changed calls so the slot
                // count stays fixed.
                val changed = toggleChanged or impl.changed(nutrient)
                var cachedToggle = impl.rememberedValue()
                if (changed || cachedToggle === empty) {
                    cachedToggle = Af.l(onToggle, nutrient, 17)
                    impl.updateRememberedValue(cachedToggle)
                }
                val toggleAction = cachedToggle as Function0<*>
                impl.endReplaceGroup()
                // Only this inner box is made clickable, without ripple, so tapping the icon, the
                // label or the reorder handle does not run the toggle.
                val clickModifier = ClickModifiers.noRippleClickable(baseModifier, toggleAction)
                val boxPolicy = p0.p_2.d(Alignment.TopStart, false)
                val boxKeyHash = impl.compositeKeyHashCode.hashCode()
                val boxLocalMap = impl.currentCompositionLocalMap
                val boxNodeModifier = j1.a_2.c(composer, clickModifier)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(nodeFactory)
                } else {
                    impl.useNode()
                }
                T0.t_2.K(policyUpdater, composer, boxPolicy)
                T0.t_2.K(localsUpdater, composer, boxLocalMap)
                P6.b_2.r(boxKeyHash, composer, hashUpdater, composer, hashHook)
                T0.t_2.K(modifierUpdater, composer, boxNodeModifier)
                // nutrient.e decides both the toggle icon (remove when true, add when false) and
                // whether the reorder icon is shown. Each icon sits in its own replace group with
                // a distinct key, so switching between them does not reuse the other's slots.
                val selected = nutrient.e
                if (selected) {
                    impl.startReplaceGroup(1581129442)
                    val toggleIconModifier = baseModifier.size(padding.dp)
                    h0.y_2.c(H7.u_2.k0(2131233287, composer, 0), "remove nutrient", toggleIconModifier, null, null, 0.0f, null, composer, 440,
                        120)
                    impl.endReplaceGroup()
                } else {
                    impl.startReplaceGroup(1581418982)
                    val toggleIconModifier = baseModifier.size(padding.dp)
                    h0.y_2.c(H7.u_2.k0(2131233452, composer, 0), "add nutrient", toggleIconModifier, null, null, 0.0f, null, composer, 440,
                        120)
                    impl.endReplaceGroup()
                }
                impl.endNode()
                p0.d_2.h(composer, baseModifier.width(8.dp))
                val nutrientIconModifier = baseModifier.size(22.dp)
                // nutrient.d is used directly as the drawable id and nutrient.c as the label text,
                // so the nutrient must provide a valid resource id.
                h0.y_2.c(H7.u_2.k0(nutrient.d, composer, 0), null, nutrientIconModifier, null, null, 0.0f, null, composer, 440, 120)
                p0.d_2.h(composer, baseModifier.width(6.dp))
                val labelModifier = baseModifier.padding(vertical = 15.dp)
                val labelColor = G.n_2.T(composer, 2131099951)
                e4_2.b(nutrient.c, labelModifier, labelColor, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48,
                    0, 262136)
                if (!(1.0f > 0.0)) {
                    q0.a_2.a("invalid weight; must be greater than zero")
                }
                // A spacer built from p0.k0_2(1.0f, true) sits between the label and the reorder
                // icon.
                p0.d_2.h(composer, p0.k0_2(1.0f, true))
                impl.startReplaceGroup(-1884999677)
                // This group is always opened, even when empty, so the slot layout stays the same
                // whether or not the nutrient is selected.
                if (selected) {
                    val reorderIcon = H7.u_2.k0(2131231977, composer, 0)
                    val tint = G.n_2.T(composer, 2131100394)
                    val tintFilter = q1.k_2(tint, 5)
                    // In this variant second must be a Modifier; it is applied only to the reorder
                    // icon and only while the nutrient is selected. The icon is tinted with the
                    // colour resource through q1.k_2(tint, 5).
                    h0.y_2.c(reorderIcon, "Reorder", second as Modifier, null, null, 0.0f, tintFilter, composer, 56, 56)
                }
                impl.endReplaceGroup()
                impl.endNode()
                return unit
            }

            2 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val skipping = composer as Composer
                    if (skipping.skipping) {
                        skipping.skipToGroupEnd()
                        return unit
                    }
                }
                // Variant 2 reads all its inputs from the fragment and two MutableStates. Reading
                // their values here, during composition, records the reads, so later writes to
                // either state bring this content back.
                val fragment = first as BarcodeAndDraletoBelderiaFragment
                val fragmentFlag = fragment.m1
                // A null in the first state becomes false.
                val value = (second as MutableState<*>).value as Boolean?
                val secondFlag = value ?: false
                // The cast to a non-null Boolean fails if this state holds null.
                val thirdFlag = (third as MutableState<*>).value as Boolean
                // With no user view model, null is passed for the user id instead of failing.
                val mUserViewModel: User? = fragment.mUserViewModel
                // The three handlers built from the fragment, with selectors 6, 15 and 16, are not
                // remembered, so each pass creates new instances.
                com.facebook.appevents.j_2.j(baseModifier, fragment, fragmentFlag, secondFlag, thirdFlag,
                    mUserViewModel?.userID, Ie.i_2(fragment, 6),
                    Ie.g_2(fragment, 15), Ie.g_2(fragment, 16), composer, 70)
                return unit
            }

            3 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val skipping = composer as Composer
                    if (skipping.skipping) {
                        skipping.skipToGroupEnd()
                        return unit
                    }
                }
                val fillModifier = baseModifier.fillMaxWidth()
                // Variant 3 builds a node with Top arrangement and Start alignment that holds a 26
                // sp title, a 10 dp spacer and the list below it.
                val columnPolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, composer, 0)
                val impl = composer as Composer
                val keyHash = impl.compositeKeyHashCode.hashCode()
                val localMap = impl.currentCompositionLocalMap
                val nodeModifier = j1.a_2.c(composer, fillModifier)
                val nodeFactory = J1.g_2.b
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(nodeFactory)
                } else {
                    impl.useNode()
                }
                T0.t_2.K(J1.g_2.f, composer, columnPolicy)
                T0.t_2.K(J1.g_2.e, composer, localMap)
                T0.t_2.A(composer, keyHash, J1.g_2.g)
                T0.t_2.G(composer, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, composer, nodeModifier)
                val padding = 20f
                val titleModifier = baseModifier.padding(start = padding.dp, top = 15.dp, end = padding.dp)
                val title = Im.f_2.T(composer, 2132021449)
                y0.z_2.b(title, titleModifier,
                    U1.X.a(unnamed.k_2.h(), G.n_2.T(composer, 2131099951), 26.sp, null,
                        null, 0L, null, 0, 0L, null, null, 16777212), null, 0, false, 0, 0, null, null, composer, 0, 1016)
                p0.d_2.h(composer, baseModifier.height(10.dp))
                // The item content captures the MutableState from second and the List from third.
                // items starts as a new empty ArrayList every time this branch runs.
                val itemContent = Cf.s1_2(second as MutableState<*>, third as List<*>)
                val items = ArrayList<Any?>()
                val keySelector = ue.d_2(2)
                // first must be the same H0.f_2 kind as the search field state; it is passed with
                // the content, the empty list and the key selector.
                W9.f_2.d(first as H0.f_2, itemContent, items, keySelector, composer, 28160)
                impl.endNode()
                return unit
            }

            4 -> {
                val composer = composerArg as Composer
                val changedFlags = (changedArg as Number).toInt()
                // Variants 4 to 7 use a two-bit check instead: flags of 2 give false, while 0, 1
                // and 3 give true. Bit 0 is passed separately, and impl.Z gets both; the body runs
                // when Z returns true and otherwise skips to the group end.
                val shouldCompose = (changedFlags and 3) != 2
                val forcedFlag = changedFlags and 1
                val impl = composer as Composer
                if (impl.Z(forcedFlag, shouldCompose)) {
                    val defaults = P0.W_2.a
                    val state = first as P0.H0_2
                    // The selection may be null and is passed on as is, together with the value
                    // from state.a().
                    val selection: Long? = state.b()
                    val mode = state.a()
                    val headerModifier = p0.d_2.D(baseModifier, P0.E0_2.f)
                    val colors = third as P0.T_2
                    // second must be P0.Z_2 and third P0.T_2; only the c member of third is used.
                    defaults.a(selection, mode, second as P0.Z_2, headerModifier, colors.c, impl, 199680)
                } else {
                    impl.skipToGroupEnd()
                }
                return unit
            }

            5 -> {
                val composer = composerArg as Composer
                val changedFlags = (changedArg as Number).toInt()
                val shouldCompose = (changedFlags and 3) != 2
                val forcedFlag = changedFlags and 1
                val impl = composer as Composer
                if (impl.Z(forcedFlag, shouldCompose)) {
                    val verticalPadding = P0.u1_2.d
                    // Variant 5 pads first vertically by P0.u1_2.d dp, passes the result through
                    // p0.d_2.O with Max, and then through h0.y_2.w with second.
                    val containerModifier = h0.y_2.w(
                        p0.d_2.O((first as Modifier).padding(vertical = verticalPadding.dp), p0.g0_2.Max),
                        second as h0.I0_2
                    )
                    val columnPolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, impl, 0)
                    val keyHash = impl.compositeKeyHashCode.hashCode()
                    val localMap = impl.currentCompositionLocalMap
                    val nodeModifier = j1.a_2.c(impl, containerModifier)
                    val nodeFactory = J1.g_2.b
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(nodeFactory)
                    } else {
                        impl.useNode()
                    }
                    T0.t_2.K(J1.g_2.f, impl, columnPolicy)
                    T0.t_2.K(J1.g_2.e, impl, localMap)
                    val hashUpdater = J1.g_2.g
                    // The hash is written only when the node is new or when the remembered slot
                    // does not equal the current key hash, so an unchanged hash costs only the
                    // comparison.
                    if (impl.inserting || impl.rememberedValue() != keyHash) {
                        Ic.a_2.s(keyHash, impl, keyHash, hashUpdater)
                    }
                    T0.t_2.K(J1.g_2.d, impl, nodeModifier)
                    // third is invoked inside the node with this scope object and flags 6, so its
                    // children become children of this node.
                    val columnScope = p0.y_2.a
                    (third as ComposableLambda).invoke(columnScope, impl, 6)
                    impl.endNode()
                } else {
                    impl.skipToGroupEnd()
                }
                return unit
            }

            6 -> {
                val composer = composerArg as Composer
                val changedFlags = (changedArg as Number).toInt()
                val shouldCompose = (changedFlags and 3) != 2
                val forcedFlag = changedFlags and 1
                val impl = composer as Composer
                if (impl.Z(forcedFlag, shouldCompose)) {
                    val columnPolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, impl, 0)
                    val keyHash = impl.compositeKeyHashCode.hashCode()
                    val localMap = impl.currentCompositionLocalMap
                    val nodeModifier = j1.a_2.c(impl, baseModifier)
                    val nodeFactory = J1.g_2.b
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(nodeFactory)
                    } else {
                        impl.useNode()
                    }
                    T0.t_2.K(J1.g_2.f, impl, columnPolicy)
                    T0.t_2.K(J1.g_2.e, impl, localMap)
                    val hashUpdater = J1.g_2.g
                    if (impl.inserting || impl.rememberedValue() != keyHash) {
                        Ic.a_2.s(keyHash, impl, keyHash, hashUpdater)
                    }
                    T0.t_2.K(J1.g_2.d, impl, nodeModifier)
                    // first is invoked before e0.z_2.c, so its content is emitted ahead of that
                    // block inside the same node. It receives flags 0, so it gets no changed
                    // information.
                    val columnScope = p0.y_2.a
                    (first as ComposableLambda).invoke(impl, 0)
                    // The inner content is built under a fixed key from second (which must be
                    // K2_2) and third (which must be a ComposableLambda).
                    e0.z_2.c(columnScope, false, null, N2_2.c, N2_2.d, null,
                        b1.e_2.e(-1224554113, Af.e0_2(second as K2_2, third as ComposableLambda, 6), impl), impl, 1600518, 18)
                    impl.endNode()
                } else {
                    impl.skipToGroupEnd()
                }
                return unit
            }

            7 -> {
                val composer = composerArg as Composer
                val changedFlags = (changedArg as Number).toInt()
                val shouldCompose = (changedFlags and 3) != 2
                val forcedFlag = changedFlags and 1
                val impl = composer as Composer
                if (impl.Z(forcedFlag, shouldCompose)) {
                    // Variant 7 wraps first with D0.p_2(first, 8) and applies the result through
                    // j1.a_2.a to the box node.
                    val drawModifier = j1.a_2.a(baseModifier, D0.p_2(first as f0.B0_2, 8))
                    val boxPolicy = p0.p_2.d(Alignment.TopStart, false)
                    val keyHash = impl.compositeKeyHashCode.hashCode()
                    val localMap = impl.currentCompositionLocalMap
                    val nodeModifier = j1.a_2.c(impl, drawModifier)
                    val nodeFactory = J1.g_2.b
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(nodeFactory)
                    } else {
                        impl.useNode()
                    }
                    T0.t_2.K(J1.g_2.f, impl, boxPolicy)
                    T0.t_2.K(J1.g_2.e, impl, localMap)
                    val hashUpdater = J1.g_2.g
                    if (impl.inserting || impl.rememberedValue() != keyHash) {
                        Ic.a_2.s(keyHash, impl, keyHash, hashUpdater)
                    }
                    T0.t_2.K(J1.g_2.d, impl, nodeModifier)
                    (second as ComposableLambda).invoke(third as r4_2, impl, 6)
                    impl.endNode()
                } else {
                    impl.skipToGroupEnd()
                }
                return unit
            }

            8 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val skipping = composer as Composer
                    if (skipping.skipping) {
                        skipping.skipToGroupEnd()
                        return unit
                    }
                }
                val fillModifier = baseModifier.fillMaxWidth()
                // Variant 8 stacks its three inputs with 20 dp spacing between them. The 6 passed
                // along is part of the changed flags for that call.
                val columnPolicy = p0.v_2.a(Arrangement.spacedBy(20.dp), Alignment.Start, composer, 6)
                val impl = composer as Composer
                val keyHash = impl.compositeKeyHashCode.hashCode()
                val localMap = impl.currentCompositionLocalMap
                val nodeModifier = j1.a_2.c(composer, fillModifier)
                val nodeFactory = J1.g_2.b
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(nodeFactory)
                } else {
                    impl.useNode()
                }
                T0.t_2.K(J1.g_2.f, composer, columnPolicy)
                T0.t_2.K(J1.g_2.e, composer, localMap)
                T0.t_2.A(composer, keyHash, J1.g_2.g)
                T0.t_2.G(composer, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, composer, nodeModifier)
                val fieldModifier = baseModifier.fillMaxWidth()
                val textFieldLabel = Im.f_2.T(composer, 2132021145)
                val form = first as Pe.g0_2
                val showError = (second as MutableState<*>).value as Boolean
                // The field is editable exactly when form.B.a is false.
                val editable = !form.B.a
                impl.startReplaceGroup(-465438251)
                val onEvent = third as Function1<*, *>
                // Each handler in this form is keyed on both onEvent and form, and each sits in a
                // replace group with its own key, so their slots never collide.
                val textChanged = impl.changed(onEvent) or impl.changed(form)
                var cachedText = impl.rememberedValue()
                if (textChanged || cachedText === empty) {
                    cachedText = Pe.I_2(onEvent, form, 1)
                    impl.updateRememberedValue(cachedText)
                }
                val onTextChange = cachedText as Function1<*, *>
                impl.endReplaceGroup()
                // The value comes from form.p, and showError, read from second here, is passed
                // through. Int.MAX_VALUE is passed as given.
                Pe.Z_2.h(fieldModifier, textFieldLabel, form.p, onTextChange, null, 0, null, null, 0, false, null, Int.MAX_VALUE, showError,
                    editable, composer, 6, 48, 2032)
                val countLabel = Im.f_2.T(composer, 2132021527)
                impl.startReplaceGroup(-465418432)
                val countChanged = impl.changed(onEvent) or impl.changed(form)
                var cachedCount = impl.rememberedValue()
                if (countChanged || cachedCount === empty) {
                    // Pe.K_2 is called with selectors 0 and 1 to build separate handlers for the
                    // count input and the minutes input; both capture the same onEvent and form.
                    cachedCount = Pe.K_2(onEvent, form, 0)
                    impl.updateRememberedValue(cachedCount)
                }
                val onCountChange = cachedCount as Function2<*, *, *>
                impl.endReplaceGroup()
                Pe.Z_2.l(countLabel, form.q, 1, onCountChange, 1, null, 0, 0, composer, 24960, 224)
                val minutesLabel = Im.f_2.T(composer, 2132017911)
                impl.startReplaceGroup(-465391965)
                val minutesChanged = impl.changed(onEvent) or impl.changed(form)
                var cachedMinutes = impl.rememberedValue()
                if (minutesChanged || cachedMinutes === empty) {
                    cachedMinutes = Pe.K_2(onEvent, form, 1)
                    impl.updateRememberedValue(cachedMinutes)
                }
                val onMinutesChange = cachedMinutes as Function2<*, *, *>
                impl.endReplaceGroup()
                // The minutes input shows form.r. The numbers 15, 5, 5 and 995 and the "min" label
                // are passed as given.
                Pe.Z_2.l(minutesLabel, form.r, 15, onMinutesChange, 5, "min", 5, 995, composer, 14377344, 0)
                impl.endNode()
                return unit
            }

            9 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val skipping = composer as Composer
                    if (skipping.skipping) {
                        skipping.skipToGroupEnd()
                        return unit
                    }
                }
                val title = Im.f_2.T(composer, 2132017910)
                val titleStyle = unnamed.k_2.b()
                e4_2.b(title, null, G.n_2.T(composer, 2131099847), null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, titleStyle, composer, 0, 0, 131066)
                p0.d_2.h(composer, baseModifier.height(10.dp))
                // Variant 9 shows a titled editor for form.v with three cached actions: one for
                // item changes, one for removal and one for adding.
                val form = first as Pe.g0_2
                val impl = composer as Composer
                impl.startReplaceGroup(-2010478972)
                val onEvent = third as Function1<*, *>
                val itemChanged = impl.changed(onEvent) or impl.changed(form)
                var cachedItem = impl.rememberedValue()
                if (itemChanged || cachedItem === empty) {
                    cachedItem = Pe.K_2(onEvent, form, 2)
                    impl.updateRememberedValue(cachedItem)
                }
                val onItemChange = cachedItem as Function2<*, *, *>
                impl.endReplaceGroup()
                impl.startReplaceGroup(-2010470676)
                val removeChanged = impl.changed(onEvent) or impl.changed(form)
                var cachedRemove = impl.rememberedValue()
                if (removeChanged || cachedRemove === empty) {
                    // The remove handler reuses Pe.I_2 with selector 2, while the text handler in
                    // variant 8 uses selector 1 with the same inputs.
                    cachedRemove = Pe.I_2(onEvent, form, 2)
                    impl.updateRememberedValue(cachedRemove)
                }
                val onItemRemove = cachedRemove as Function1<*, *>
                impl.endReplaceGroup()
                impl.startReplaceGroup(-2010474125)
                val onAdd = second as Function0<*>
                // The add action depends only on second, not on form, so changes to form alone
                // keep the stored wrapper.
                val addChanged = impl.changed(onAdd)
                var cachedAdd = impl.rememberedValue()
                if (addChanged || cachedAdd === empty) {
                    cachedAdd = Pe.h_2(4, onAdd)
                    impl.updateRememberedValue(cachedAdd)
                }
                val addAction = cachedAdd as Function0<*>
                impl.endReplaceGroup()
                Pe.Z_2.c(form.v, onItemChange, onItemRemove, addAction, composer, 8)
                return unit
            }

            10 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val skipping = composer as Composer
                    if (skipping.skipping) {
                        skipping.skipToGroupEnd()
                        return unit
                    }
                }
                // Variant 10 sets the box to 90 percent of the available width; both first and
                // third must be Strings.
                val boxModifier = baseModifier.fillMaxWidth(0.9f)
                val boxPolicy = p0.p_2.d(Alignment.TopStart, false)
                val impl = composer as Composer
                val keyHash = impl.compositeKeyHashCode.hashCode()
                val localMap = impl.currentCompositionLocalMap
                val nodeModifier = j1.a_2.c(composer, boxModifier)
                val nodeFactory = J1.g_2.b
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(nodeFactory)
                } else {
                    impl.useNode()
                }
                T0.t_2.K(J1.g_2.f, composer, boxPolicy)
                T0.t_2.K(J1.g_2.e, composer, localMap)
                T0.t_2.A(composer, keyHash, J1.g_2.g)
                T0.t_2.G(composer, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, composer, nodeModifier)
                impl.startReplaceGroup(-629184098)
                val onClick = second as Function0<*>
                val clickChanged = impl.changed(onClick)
                var cachedClick = impl.rememberedValue()
                if (clickChanged || cachedClick === empty) {
                    cachedClick = Uh.a_2(13, onClick)
                    impl.updateRememberedValue(cachedClick)
                }
                val clickAction = cachedClick as Function0<*>
                impl.endReplaceGroup()
                z7.b_2.e(first as String, third as String, clickAction, composer, 0)
                impl.endNode()
                return unit
            }

            11 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val skipping = composer as Composer
                    if (skipping.skipping) {
                        skipping.skipToGroupEnd()
                        return unit
                    }
                }
                // Variant 11 emits one row node per option in first, in list order. No key group
                // wraps the rows, so they are matched to options by position across passes.
                for (option in first as ArrayList<Zf.a_2>) {
                    val selected = option.c
                    // shape and onSelect are cast again on every iteration, although they are the
                    // same for every option.
                    val shape = second as x0.e_2
                    val onSelect = third as Ii.m_2
                    val itemModifier: Modifier
                    // Selected and unselected options use different colour resource ids, wrap the
                    // chain in a different order, and build their click action with
                    // activitylevel.L selectors 0 and 1. Each case has its own replace group key.
                    if (selected) {
                        val selectedImpl = composer as Composer
                        selectedImpl.startReplaceGroup(-1617055763)
                        itemModifier = n1.i_2.c(h0.y_2.n(h0.y_2.i(h0.y_2.g(baseModifier, G.n_2.T(selectedImpl, 2131101096), shape), 0.5f,
                            G.n_2.T(selectedImpl, 2131101094), shape), false, null, activitylevel.L(onSelect, option, 0), 15), shape)
                        selectedImpl.endReplaceGroup()
                    } else {
                        val unselectedImpl = composer as Composer
                        unselectedImpl.startReplaceGroup(-1616625855)
                        itemModifier = h0.y_2.n(n1.i_2.c(h0.y_2.i(h0.y_2.g(baseModifier, G.n_2.T(unselectedImpl, 2131101097), shape), 0.5f,
                            G.n_2.T(unselectedImpl, 2131101095), shape), shape), false, null, activitylevel.L(onSelect, option, 1), 15)
                        unselectedImpl.endReplaceGroup()
                    }
                    // The 9 dp vertical padding is added after the click and shape wrappers, at
                    // the end of the chain.
                    val rowModifier = itemModifier.padding(vertical = 9.dp)
                    val centerVertically = Alignment.CenterVertically
                    val rowPolicy = p0.z0_2.a(Arrangement.Start, centerVertically, composer, 48)
                    val impl = composer as Composer
                    val keyHash = impl.compositeKeyHashCode.hashCode()
                    val localMap = impl.currentCompositionLocalMap
                    val nodeModifier = j1.a_2.c(composer, rowModifier)
                    val nodeFactory = J1.g_2.b
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(nodeFactory)
                    } else {
                        impl.useNode()
                    }
                    T0.t_2.K(J1.g_2.f, composer, rowPolicy)
                    T0.t_2.K(J1.g_2.e, composer, localMap)
                    T0.t_2.A(composer, keyHash, J1.g_2.g)
                    T0.t_2.G(composer, J1.g_2.h)
                    T0.t_2.K(J1.g_2.d, composer, nodeModifier)
                    p0.d_2.h(composer, baseModifier.width(10.dp))
                    val iconModifier = baseModifier.size(18.dp)
                    h0.y_2.c(H7.u_2.k0(option.d, composer, 0), null, iconModifier, null, null, 0.0f, null, composer, 440, 120)
                    p0.d_2.h(composer, baseModifier.width(4.dp))
                    val textColor = G.n_2.T(composer, 2131099951)
                    // A new FontFamily is built from this font resource for every option on every
                    // pass.
                    val fontFamily = FontFamily(Font(2131296257))
                    val fontSize = 14.sp
                    // option.b is the label and option.d the drawable id for the 18 dp icon; the
                    // text is set at 14 sp.
                    e4_2.b(option.b, baseModifier, textColor, null, fontSize, null, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                        24624, 0, 261992)
                    p0.d_2.h(composer, baseModifier.width(12.dp))
                    impl.endNode()
                }
                return unit
            }

            12 -> return renderSearchBar(composerArg, changedArg)

            13 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val skipping = composer as Composer
                    if (skipping.skipping) {
                        skipping.skipToGroupEnd()
                        return unit
                    }
                }
                val spacing = 10f
                val weightRowModifier = baseModifier.padding(bottom = spacing.dp)
                val weightLabel = Im.f_2.T(composer, 2132019242)
                // Variant 13 draws two toggle rows from the preferences in first. second must be
                // the weight handler and third the fat handler, both app.callbacks.Z_2.
                val prefs = first as HealthConnectPrefs
                val weightEnabled = prefs.isWeightEnabled
                val impl = composer as Composer
                impl.startReplaceGroup(-1285717125)
                val weightHandler = second as app.callbacks.Z_2
                val weightChanged = impl.changed(weightHandler)
                var cachedWeight = impl.rememberedValue()
                if (weightChanged || cachedWeight === empty) {
                    // app.callbacks.V_2 is called with selector 2 for weight and 3 for fat, and
                    // each result is cached only against its own handler.
                    cachedWeight = app.callbacks.V_2(weightHandler, 2)
                    impl.updateRememberedValue(cachedWeight)
                }
                val onWeightToggle = cachedWeight as Function1<*, *>
                impl.endReplaceGroup()
                // Both rows pass the same drawable id, 2131233039. The weight row pads only its
                // bottom by 10 dp, while the fat row pads top and bottom.
                fi.d0_2.h(weightLabel, weightEnabled, onWeightToggle, weightRowModifier, 2131233039, impl, 24624)
                // This call sits between the two rows, so it comes after the weight row and before
                // the fat row.
                fi.d0_2.a(impl, 0)
                val fatRowModifier = baseModifier.padding(vertical = spacing.dp)
                val fatLabel = Im.f_2.T(impl, 2132019232)
                val fatEnabled = prefs.isFatEnabled
                impl.startReplaceGroup(-1285702408)
                val fatHandler = third as app.callbacks.Z_2
                val fatChanged = impl.changed(fatHandler)
                var cachedFat = impl.rememberedValue()
                if (fatChanged || cachedFat === empty) {
                    cachedFat = app.callbacks.V_2(fatHandler, 3)
                    impl.updateRememberedValue(cachedFat)
                }
                val onFatToggle = cachedFat as Function1<*, *>
                impl.endReplaceGroup()
                fi.d0_2.h(fatLabel, fatEnabled, onFatToggle, fatRowModifier, 2131233039, impl, 24624)
                return unit
            }

            else -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 0xb) == 2) {
                    val skipping = composer as Composer
                    if (skipping.skipping) {
                        skipping.skipToGroupEnd()
                        return unit
                    }
                }
                // The last branch handles every variant other than 0 to 13. Its background is a
                // colour resource drawn with the rectangle shape.
                val backgroundModifier = h0.y_2.g(baseModifier, G.n_2.T(composer, 2131102034), defaultShape)
                val impl = composer as Composer
                impl.startReplaceGroup(1646495421)
                val sheetState = first as P0.T0_2
                val stateChanged = impl.changed(sheetState)
                var cachedPlacement = impl.rememberedValue()
                // The placement callback is keyed only on sheetState; the MutableFloatState from
                // third is captured whenever the slot is filled or sheetState changes, and is not
                // checked on its own.
                if (stateChanged || cachedPlacement === empty) {
                    cachedPlacement = y0.B(sheetState, third as MutableFloatState, 5)
                    impl.updateRememberedValue(cachedPlacement)
                }
                val placementCallback = cachedPlacement as Function1<*, *>
                impl.endReplaceGroup()
                // The bottom padding of 15 dp is appended after the background and the placement
                // callback, so it falls inside the background.
                val cardModifier = H1.B.n(backgroundModifier, placementCallback).padding(bottom = 15.dp)
                val trailing = fi.n_2.ARROW
                val badge = fi.o_2.EMPTY
                val tag = fi.m_2.BETA
                val title = Im.f_2.T(impl, 2132020405)
                impl.startReplaceGroup(1646517271)
                val onClick = second as Function0<*>
                val clickChanged = impl.changed(onClick)
                var cachedClick = impl.rememberedValue()
                if (clickChanged || cachedClick === empty) {
                    cachedClick = zi.f_2(6, onClick)
                    impl.updateRememberedValue(cachedClick)
                }
                val clickAction = cachedClick as Function0<*>
                impl.endReplaceGroup()
                // The card is given the ARROW, EMPTY and BETA values, the result of li.c_2(15),
                // the title and the cached click action; every other argument is passed as given.
                ee.r_2.a(cardModifier, trailing, badge, tag, clickAction, li.c_2(15), title, 0.0f, 0.0f, 0, 0L, impl, 1600944, 0, 3840)
                return unit
            }
        }
    }
}
