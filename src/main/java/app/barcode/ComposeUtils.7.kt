package app.barcode

import app.control.StackBuilder
import paywall.PaywallViewModel
import paywall.PayWallSource
import billing.PaywallStateValue
import billing.PromotionSuccess
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallProductUiState
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallUIState
import Fg.V1_2
import P0.A2_2
import P0.e4_2
import T0.s_2
import T0.t_2
import U1.X
import Yd.O_2
import h0.y_2
import l0.x1_2
import l4.x_2
import app.misc.G0_2
import app.misc.p_2
import app.misc.v_2
import app.misc.z0_2
import u0.L
import app.callbacks5.Q_2
import wk.D_2
import com.airbnb.lottie.compose.LottieCompositionSpec

abstract class ComposeUtils : StackBuilder {

    companion object {
        // Turns ASCII lowercase letters into uppercase; returns the same string when there are none.
        @JvmStatic
        fun toUpperAscii(text: String): String {
            val length = text.length
            for (index in 0 until length) {
                val char = text[index]
                if (char in 'a'..'z') {
                    // The copy is made only at the first lowercase letter, and the inner loop
                    // starts there because every earlier character is already known not to be in
                    // 'a'..'z'.
                    val chars = text.toCharArray()
                    for (charIndex in index until length) {
                        val currentChar = chars[charIndex]
                        if (currentChar in 'a'..'z') {
                            // XOR with 32 flips bit 5, which maps 'a'..'z' onto 'A'..'Z', e.g. 'q'
                            // (113) xor 32 = 81 ('Q'); because of the range check above, digits,
                            // symbols and non-ASCII letters never reach this line.
                            chars[charIndex] = (currentChar.toInt() xor 32).toChar()
                        }
                    }
                    return String(chars)
                }
            }
            // No lowercase letter was found, so the same instance is returned and no array is
            // allocated; an empty string also ends up here.
            return text
        }

        @JvmStatic
        fun PremiumFeatures(
            state: PaywallUIState,
            actions: x_2,
            pagerState: u0.b_2,
            featuresPremiumAvailable: List<*>,
            user: User?,
            pageCount: Int,
            composer: T0.m_2,
            changed: Int
        ) {
            val composerImpl = composer as s_2
            composerImpl.k0(-1253203517)
            val companionModifier = j1.o_2.d
            val fillWidth = G0_2.f(companionModifier, 1.0f)
            val topPadding = 15f
            val modifier = p0.d_2.I(fillWidth, 0.0f, topPadding, 0.0f, 0.0f, 13)
            val boxPolicy = p_2.d(j1.c_2.d, false)
            // Long.hashCode folds the 64-bit value into an Int as (value xor (value ushr 32)).
            val currentCompositeKeyHash = java.lang.Long.hashCode(composerImpl.T)
            val currentCompositionLocalMap = composerImpl.m()
            val materializedModifier = j1.a_2.c(composerImpl, modifier)
            val nodeConstructor = J1.g_2.b
            composerImpl.m0()
            if (composerImpl.S) {
                composerImpl.l(nodeConstructor)
            } else {
                composerImpl.w0()
            }
            val setMeasurePolicy = J1.g_2.f
            t_2.K(setMeasurePolicy, composerImpl, boxPolicy)
            val setLocalMap = J1.g_2.e
            t_2.K(setLocalMap, composerImpl, currentCompositionLocalMap)
            val setKeyHash = J1.g_2.g
            t_2.A(composerImpl, currentCompositeKeyHash, setKeyHash)
            val applyKeyHash = J1.g_2.h
            t_2.G(composerImpl, applyKeyHash)
            val setModifier = J1.g_2.d
            t_2.K(setModifier, composerImpl, materializedModifier)
            val boxScope = p0.s_2.b
            composerImpl.i0(1920872224)
            // The close button is added only when showCloseButton is set.
            if (state.showCloseButton) {
                A2_2.d(
                    unnamed.l(actions, 3),
                    p0.d_2.I(boxScope.e(companionModifier, j1.c_2.g), 10f, 0.0f, 0.0f, 0.0f, 14),
                    false,
                    null,
                    null,
                    ue.e_2.c,
                    composerImpl,
                    1572864,
                    60
                )
            }
            composerImpl.r(false)
            val rowModifier = boxScope.e(companionModifier, j1.c_2.h)
            val verticalAlignment = j1.c_2.n
            val rowPolicy = z0_2.a(p0.i_2.e, verticalAlignment, composerImpl, 54)
            val rowKeyHash = java.lang.Long.hashCode(composerImpl.T)
            val rowLocalMap = composerImpl.m()
            val materializedRowModifier = j1.a_2.c(composerImpl, rowModifier)
            composerImpl.m0()
            if (composerImpl.S) {
                composerImpl.l(nodeConstructor)
            } else {
                composerImpl.w0()
            }
            t_2.K(setMeasurePolicy, composerImpl, rowPolicy)
            t_2.K(setLocalMap, composerImpl, rowLocalMap)
            P6.b_2.s(rowKeyHash, composerImpl, setKeyHash, composerImpl, applyKeyHash)
            t_2.K(setModifier, composerImpl, materializedRowModifier)
            val logoModifier = G0_2.h(G0_2.t(companionModifier, 73f), 19f)
            val logoPainter = H7.u_2.k0(2131233207, composerImpl, 0)
            val logoTint = colorResource(composerImpl, 2131099951)
            y_2.c(logoPainter, "", logoModifier, null, null, 0.0f, q1.k_2(logoTint, 5), composerImpl, 440, 56)
            p0.d_2.h(composerImpl, G0_2.t(companionModifier, 4f))
            y_2.c(H7.u_2.k0(2131232808, composerImpl, 0), "", null, null, null, 0.0f, null, composerImpl, 56, 124)
            composerImpl.r(true)
            composerImpl.r(true)
            // The pager has a fixed height of 280 and reuses the same 15 top padding as the header
            // row.
            val pagerModifier = p0.d_2.I(
                G0_2.h(G0_2.f(companionModifier, 1.0f), 280f),
                0.0f,
                topPadding,
                0.0f,
                0.0f,
                13
            )
            val pageContent = b1.e_2.e(-367355708, Ig.u_2(user, featuresPremiumAvailable, 4), composerImpl)
            // This takes bits 7-9 of changed and moves them down to bits 1-3, e.g. changed = 0x180
            // gives (0x180 shr 6) and 0xe = 6; the same field is reused for the indicator call
            // below.
            val pagerChanged = (changed shr 6) and 0xe
            com.facebook.appevents.g_2.f(
                pagerState, pagerModifier, null, null, 0, 0.0f, null, null, false, null, null, null, null,
                pageContent, composerImpl, pagerChanged or 0x30, 24576, 16380
            )
            Jb.v0_2.o(
                pagerState,
                pageCount,
                colorResource(composerImpl, 2131099951),
                colorResource(composerImpl, 2131100332),
                composerImpl,
                pagerChanged or ((changed shr 12) and 0x70),
                0
            )
            // The stored lambda captures the original changed value rather than any of the derived
            // masks.
            val scope = composerImpl.w()
            if (scope != null) {
                scope.d = Hi.h_2(state, actions, pagerState, featuresPremiumAvailable, user, pageCount, changed, 4)
            }
        }

        @JvmStatic
        fun PriceText(
            state: PaywallUIState,
            composer: T0.m_2,
            changed: Int
        ) {
            val composerImpl = composer as s_2
            composerImpl.k0(-375557022)
            var dirty = changed
            // When the low field is 0 it is replaced by 4 or 2, depending on g(state); bits above
            // it are kept as given.
            if ((changed and 0xe) == 0) {
                dirty = (if (composerImpl.g(state)) 4 else 2) or changed
            }
            // Of the values set above, only 2 passes this test (2 and 0xb = 2, 4 and 0xb = 0); a
            // caller-supplied 6 would also pass.
            if ((dirty and 0xb) == 2 && composerImpl.I()) {
                composerImpl.c0()
            } else {
                // With no selected product, the symbol is empty and Na.e_2.m still gets called
                // with it.
                val currencySymbol = state.fetchProductSelected()?.currencySymbol ?: ""
                // This falls back to "ES" when O_2.d is null.
                val language = O_2.d?.language ?: "ES"
                val price = Na.e_2.m(currencySymbol, language)
                // When the price is null or empty, nothing is drawn, but the scope below is still
                // set.
                if (price != null && price.length > 0) {
                    val modifier = p0.d_2.G(G0_2.f(j1.o_2.d, 1.0f), 10f, 0.0f, 2)
                    val text = Im.f_2.S(2132020660, arrayOf<Any>(price), composerImpl)
                    val textStyle = composerImpl.k(e4_2.a) as X
                    val fontSize = com.facebook.appevents.j_2.U(12)
                    val fontFamily = Im.f_2.b(Jb.v0_2.b(2131296258))
                    e4_2.b(
                        text, modifier, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        X.a(
                            textStyle, colorResource(composerImpl, 2131100324), fontSize, null, fontFamily, 0L, null, 3,
                            0L, null, null, 16744412
                        ),
                        composerImpl, 48, 0, 131068
                    )
                }
            }
            val scope = composerImpl.w()
            if (scope != null) {
                scope.d = ue.t_2(state, changed, 1)
            }
        }

        @JvmStatic
        fun PaywallContent(
            paywallComesFrom: PayWallSource,
            isLoadingProduct: Boolean,
            viewModel: PaywallViewModel?,
            user: User?,
            state: PaywallUIState,
            actions: x_2,
            featuresPremiumAvailable: List<*>,
            screenHeight: Float,
            modifier: rg.b_2,
            composer: T0.m_2,
            changed: Int
        ) {
            val composerImpl = composer as s_2
            composerImpl.k0(-1881195000)
            val companionModifier = j1.o_2.d
            val featureCount = featuresPremiumAvailable.size
            composerImpl.i0(-2097679670)
            var rememberedFlag = composerImpl.U()
            val emptySlot = T0.l.a
            // The stored value is reused until the slot is found empty, and that check is by
            // identity (===), so the flag starts as false only once.
            if (rememberedFlag === emptySlot) {
                rememberedFlag = t_2.E(false)
                composerImpl.t0(rememberedFlag)
            }
            val showAnimation = rememberedFlag as T0.b0_2
            composerImpl.r(false)
            composerImpl.i0(-2097675563)
            val countChanged = composerImpl.e(featureCount)
            var rememberedPageCount = composerImpl.U()
            // The page-count provider is rebuilt whenever featureCount changes, so the pager
            // follows the size of featuresPremiumAvailable.
            if (countChanged || rememberedPageCount === emptySlot) {
                rememberedPageCount = r0.A_2(featureCount, 2)
                composerImpl.t0(rememberedPageCount)
            }
            val pageCountProvider = rememberedPageCount as Jk.a_2
            composerImpl.r(false)
            val pagerState = L.b(0, pageCountProvider, composerImpl, 6, 2)
            val currentPage = pagerState.p()
            composerImpl.i0(-2097672776)
            val pagerInputsChanged = composerImpl.e(featureCount) or composerImpl.g(pagerState)
            var rememberedEffect = composerImpl.U()
            // The effect object is rebuilt when either the feature count or the pager state
            // changes, and it is reused otherwise.
            if (pagerInputsChanged || rememberedEffect === emptySlot) {
                rememberedEffect = Q_2(featureCount, null, pagerState)
                composerImpl.t0(rememberedEffect)
            }
            val pagerEffect = rememberedEffect as Jk.n_2
            composerImpl.r(false)
            t_2.g(pagerEffect, composerImpl, currentPage)
            // The two gradients differ only in where the middle stop sits, at 0.6 while loading
            // and at 0.5 otherwise; both end on the same colour at 1.0.
            val brush = if (isLoadingProduct) {
                composerImpl.i0(-2097662532)
                val gradient = x1_2.m(
                    arrayOf(
                        wk.l(0.0f, q1.r_2(colorResource(composerImpl, 2131099784))),
                        wk.l(0.6f, q1.r_2(colorResource(composerImpl, 2131099782))),
                        wk.l(1.0f, q1.r_2(colorResource(composerImpl, 2131099782)))
                    )
                )
                composerImpl.r(false)
                gradient
            } else {
                composerImpl.i0(-602748872)
                val gradient = x1_2.m(
                    arrayOf(
                        wk.l(0.0f, q1.r_2(colorResource(composerImpl, 2131099784))),
                        wk.l(0.5f, q1.r_2(colorResource(composerImpl, 2131099782))),
                        wk.l(1.0f, q1.r_2(colorResource(composerImpl, 2131099782)))
                    )
                )
                composerImpl.r(false)
                gradient
            }
            val boxPolicy = p_2.d(j1.c_2.d, false)
            val boxKeyHash = java.lang.Long.hashCode(composerImpl.T)
            val boxLocalMap = composerImpl.m()
            val materializedBoxModifier = j1.a_2.c(composerImpl, companionModifier)
            val nodeConstructor = J1.g_2.b
            composerImpl.m0()
            if (composerImpl.S) {
                composerImpl.l(nodeConstructor)
            } else {
                composerImpl.w0()
            }
            val setMeasurePolicy = J1.g_2.f
            t_2.K(setMeasurePolicy, composerImpl, boxPolicy)
            val setLocalMap = J1.g_2.e
            t_2.K(setLocalMap, composerImpl, boxLocalMap)
            val setKeyHash = J1.g_2.g
            t_2.A(composerImpl, boxKeyHash, setKeyHash)
            val applyKeyHash = J1.g_2.h
            t_2.G(composerImpl, applyKeyHash)
            val setModifier = J1.g_2.d
            t_2.K(setModifier, composerImpl, materializedBoxModifier)
            val columnModifier = y_2.f(G0_2.f(companionModifier, 1.0f), brush, null, 6)
            val horizontalAlignment = j1.c_2.q
            val columnPolicy = v_2.a(p0.i_2.c, horizontalAlignment, composerImpl, 48)
            val columnKeyHash = java.lang.Long.hashCode(composerImpl.T)
            val columnLocalMap = composerImpl.m()
            val materializedColumnModifier = j1.a_2.c(composerImpl, columnModifier)
            composerImpl.m0()
            if (composerImpl.S) {
                composerImpl.l(nodeConstructor)
            } else {
                composerImpl.w0()
            }
            t_2.K(setMeasurePolicy, composerImpl, columnPolicy)
            t_2.K(setLocalMap, composerImpl, columnLocalMap)
            P6.b_2.s(columnKeyHash, composerImpl, setKeyHash, composerImpl, applyKeyHash)
            t_2.K(setModifier, composerImpl, materializedColumnModifier)
            val columnScope = p0.y_2.a
            p0.d_2.h(
                composerImpl,
                G0_2.h(companionModifier, p0.d_2.j(p0.s_2.f(composerImpl).f, composerImpl).c())
            )
            if (isLoadingProduct) {
                composerImpl.i0(202057535)
                val shifted = changed shr 12
                Jb.v0_2.PremiumFeaturesSection(
                    paywallComesFrom,
                    state,
                    actions,
                    user,
                    composerImpl,
                    (changed and 0xe) or (shifted and 0x70) or (shifted and 0x380) or ((changed shr 3) and 0x1c00)
                )
                composerImpl.r(false)
            } else {
                composerImpl.i0(202237645)
                val shifted = changed shr 15
                PremiumFeatures(
                    state,
                    actions,
                    pagerState,
                    featuresPremiumAvailable,
                    user,
                    featureCount,
                    composerImpl,
                    (shifted and 0x70) or ((shifted and 0xe) or 0x1000) or (changed and 0xe000)
                )
                composerImpl.r(false)
            }
            // A successful promotion counts as an offer only when the yearly product is available.
            var hasYearlyOffer = false
            if ((state.promotionalValue != null && state.promotionalValue is PromotionSuccess) && viewModel != null) {
                val availableProducts = viewModel.availableProducts?.value
                if (availableProducts != null && !availableProducts.isEmpty()) {
                    for (product in availableProducts) {
                        // Only a product whose storeID is exactly "P1Y_0" counts; an empty or null
                        // product list leaves hasYearlyOffer false.
                        if (product.storeID == "P1Y_0") {
                            hasYearlyOffer = true
                            break
                        }
                    }
                }
            }
            val specialOffers = state.specialOffer
            val influencerCode = state.influencerCode
            val unit = D_2.a
            // The plain layout is used only when there is no yearly offer, no special offer and no
            // influencer code; any one of these switches to the offer layout below.
            if (!hasYearlyOffer && specialOffers == null && influencerCode == null) {
                // In this state, when not loading, the slot renders nothing apart from an empty
                // group.
                if (state.paywallState == PaywallStateValue && !isLoadingProduct) {
                    composerImpl.i0(206548412)
                    composerImpl.r(false)
                } else {
                    composerImpl.i0(205308722)
                    val shifted = changed shr 15
                    val stateChanged = shifted and 0xe
                    // This passes bits 16-21 of changed down to 1-6, while stateChanged carries
                    // only bits 16-18.
                    qd.c_2.w(state, actions, composerImpl, shifted and 0x7e)
                    p0.d_2.h(composerImpl, G0_2.h(companionModifier, 30f))
                    if (isLoadingProduct) {
                        composerImpl.i0(205490289)
                        e0.z_2.c(
                            columnScope,
                            xk.o_2.R0(PaywallProductUiState.freeTrialStoreIds, state.productSelected),
                            null, null, null, null, ue.e_2.b, composerImpl, 1572870, 30
                        )
                        p0.d_2.h(composerImpl, G0_2.h(companionModifier, 10f))
                        PriceText(state, composerImpl, stateChanged)
                        composerImpl.r(false)
                    } else {
                        composerImpl.i0(206460527)
                        PriceText(state, composerImpl, stateChanged)
                        composerImpl.r(false)
                    }
                    composerImpl.r(false)
                }
            } else {
                composerImpl.i0(202985334)
                t_2.g(ue.S_2(modifier, viewModel, state, showAnimation, null), composerImpl, unit)
                val endDate = viewModel?.temporaryDiscount?.value?.endDate
                // The spacing arguments are 10 and 20 when an end date is shown and 30 without
                // one.
                if (endDate != null) {
                    composerImpl.i0(203337060)
                    p0.d_2.h(composerImpl, G0_2.h(companionModifier, 10f))
                    qd.c_2.v(endDate.time, composerImpl, 0)
                    app.nutrition.progress.E_2.u(companionModifier, 20f, composerImpl, false)
                } else {
                    composerImpl.i0(203520363)
                    app.nutrition.progress.E_2.u(companionModifier, 30f, composerImpl, false)
                }
                val allProducts = viewModel?.availableProducts?.value
                val offerProducts: List<*>
                if (allProducts != null) {
                    val filtered = ArrayList<ProductBillingClient>()
                    for (product in allProducts) {
                        // Only "P1Y_0" and "P1M_free_trial" products are kept, in their original
                        // order; duplicates stay.
                        if (product.storeID != "P1Y_0" && product.storeID != "P1M_free_trial") {
                            continue
                        }
                        filtered.add(product)
                    }
                    offerProducts = filtered
                } else {
                    offerProducts = xk.w_2.d
                }
                ue.j0_2.b(offerProducts, ue.y_2(actions, 1), composerImpl, 64)
                p0.d_2.h(composerImpl, G0_2.h(companionModifier, 30f))
                if (isLoadingProduct) {
                    composerImpl.i0(204109642)
                    val freeTrialSelected =
                        xk.o_2.R0(PaywallProductUiState.freeTrialStoreIds, state.productSelected)
                    val checkContent = ue.e_2.a
                    e0.z_2.c(columnScope, freeTrialSelected, null, null, null, null, checkContent, composerImpl, 1572870, 30)
                    app.nutrition.progress.E_2.u(companionModifier, 10f, composerImpl, false)
                } else {
                    composerImpl.i0(205025103)
                    PriceText(state, composerImpl, (changed shr 15) and 0xe)
                    composerImpl.r(false)
                }
                composerImpl.r(false)
            }
            if (isLoadingProduct) {
                composerImpl.i0(206585767)
                app.nutrition.progress.E_2.x(p0.s_2.f(composerImpl).e, composerImpl, 150f, companionModifier, composerImpl)
                composerImpl.r(false)
            } else {
                composerImpl.i0(206748052)
                val spacing = 30f
                p0.d_2.h(composerImpl, G0_2.h(companionModifier, spacing))
                val dividerThickness = 1f
                A2_2.c(null, dividerThickness, colorResource(composerImpl, 2131101586), composerImpl, 48, 1)
                val userCallback = ue.d_2(2)
                val shifted = changed shr 12
                // This moves bits 13-15 of changed to 1-3 and always sets 0x30.
                UserSection(user, userCallback, null, composerImpl, (shifted and 0xe) or 0x30)
                A2_2.c(null, dividerThickness, colorResource(composerImpl, 2131101586), composerImpl, 48, 1)
                p0.d_2.h(composerImpl, G0_2.h(companionModifier, spacing))
                paywallBody(
                    state,
                    screenHeight,
                    actions,
                    composerImpl,
                    ((changed shr 15) and 0xe) or ((changed shr 21) and 0x70) or (shifted and 0x380)
                )
                composerImpl.r(false)
            }
            // The overlay is considered only while showAnimation holds true.
            if (ic.o_2.o(composerImpl, true, 2002202184, showAnimation) as Boolean) {
                val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(2131951621), composerImpl)
                val progress = qd.c_2.I(composition.value, true, 1, composerImpl, 952)
                // The overlay animation stays visible until it has played once.
                if (progress.value < 1.0f) {
                    val overlayModifier = D1.M_2.b(companionModifier, unit, app.callbacks5.B.g)
                    val overlayPolicy = v_2.a(p0.i_2.c, j1.c_2.p, composerImpl, 0)
                    val overlayKeyHash = java.lang.Long.hashCode(composerImpl.T)
                    val overlayLocalMap = composerImpl.m()
                    val materializedOverlayModifier = j1.a_2.c(composerImpl, overlayModifier)
                    val overlayConstructor = J1.g_2.b
                    composerImpl.m0()
                    if (composerImpl.S) {
                        composerImpl.l(overlayConstructor)
                    } else {
                        composerImpl.w0()
                    }
                    t_2.K(J1.g_2.f, composerImpl, overlayPolicy)
                    t_2.K(J1.g_2.e, composerImpl, overlayLocalMap)
                    t_2.A(composerImpl, overlayKeyHash, J1.g_2.g)
                    t_2.G(composerImpl, J1.g_2.h)
                    t_2.K(J1.g_2.d, composerImpl, materializedOverlayModifier)
                    val animationModifier = D1.M_2.b(
                        G0_2.h(
                            com.dalrivo.technologies.Draleto.refactor.core.bases.a_2.i(
                                companionModifier, 300f, composerImpl, companionModifier, 1.0f
                            ),
                            400f
                        ),
                        unit,
                        app.callbacks5.B.h
                    )
                    val compositionValue = composition.value
                    composerImpl.i0(-2071496000)
                    val progressChanged = composerImpl.g(progress)
                    var rememberedProgress = composerImpl.U()
                    // The progress provider is recreated when the progress object changes, so the
                    // animation always reads the current one.
                    if (progressChanged || rememberedProgress === emptySlot) {
                        rememberedProgress = V1_2(progress, 11)
                        composerImpl.t0(rememberedProgress)
                    }
                    val progressProvider = rememberedProgress as Jk.a_2
                    composerImpl.r(false)
                    D.c_2.i(
                        compositionValue, progressProvider, animationModifier, false, false, false, false, null,
                        false, null, null, false, null, false, composerImpl, 8, 0, 131064
                    )
                    composerImpl.r(true)
                }
            }
            val scope = ud.a_2.d(composerImpl, false, true)
            if (scope != null) {
                scope.d = app.callbacks5.P_2(
                    paywallComesFrom, isLoadingProduct, viewModel, companionModifier, user, state, actions,
                    featuresPremiumAvailable, screenHeight, modifier, changed
                )
            }
        }
    }
}
