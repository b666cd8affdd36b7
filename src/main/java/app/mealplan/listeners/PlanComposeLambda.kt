package app.mealplan.listeners

import android.util.Log
import app.analytics.AnalyticsLogger
import app.ui.InterviewBanner
import app.ui.compose.StaticValueSupplier
import app.ui.referral.ReferralBannerViews
import app.ui.screens.DailyRecordCreator
import app.ui2.UiHelpers
import ui.theme.ThemeDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * type picks which body to render. Types 2, 4 and the default wrap types 1, 3 and 6 in
 * ColorPreview.
 */
class PlanComposeLambda(val owner: PlanRecyclerAdapter, val type: Int) : Function2<Any?, Any?, Any> {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any {
        when (type) {
            0 -> {
                val composer = composerArg as Composer
                // changedArg masked with 0xb must equal 2, and I() must be true, for the body to
                // be skipped through c0(). For example, 6 and 0xb gives 2, while 3 and 0xb gives
                // 3.
                if (((changedArg as Number).toInt() and 0xb) == 2 && (composer as Composer).skipping) {
                    (composer as Composer).skipToGroupEnd()
                } else {
                    val composeParams = owner.composeParams
                    DailyRecordCreator(
                        composeParams.fragment,
                        composeParams.draletoAnalyticsmanager,
                        composer,
                        72
                    )
                }
            }
            1 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 0xb) == 2 && (composer as Composer).skipping) {
                    (composer as Composer).skipToGroupEnd()
                } else {
                    // `!!` throws if menuSharedViewModel is null. Nothing is drawn until
                    // userLiveData holds a value.
                    val menuSharedViewModel = owner.composeParams.menuSharedViewModel!!
                    if (K7.e_2.Z(menuSharedViewModel.userLiveData, composer).value != null) {
                        Log.d("PlanAdapter", "======= PlanAdapterCompose BodyWaterViewHolder ======= ")
                        val modifier = Modifier
                        val padding = 15f
                        val paddedModifier = modifier.padding(horizontal = padding.dp)
                        val columnMeasurePolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, composer, 0)
                        val composerImpl = composer as Composer
                        val hashCode = composerImpl.compositeKeyHashCode.hashCode()
                        val currentCompositionLocalMap = composerImpl.currentCompositionLocalMap
                        val resolvedModifier = j1.a_2.c(composer, paddedModifier)
                        val nodeFactory = J1.g_2.b

                        // Emit the column layout node
                        composerImpl.startReusableNode()
                        // When S is true a new node is built from nodeFactory, otherwise w0() is
                        // used. The K, A and G calls that follow run in both cases.
                        if (composerImpl.inserting) {
                            composerImpl.createNode(nodeFactory)
                        } else {
                            composerImpl.useNode()
                        }
                        T0.t_2.K(J1.g_2.f, composer, columnMeasurePolicy)
                        T0.t_2.K(J1.g_2.e, composer, currentCompositionLocalMap)
                        T0.t_2.A(composer, hashCode, J1.g_2.g)
                        T0.t_2.G(composer, J1.g_2.h)
                        T0.t_2.K(J1.g_2.d, composer, resolvedModifier)
                        // The column content is emitted and closed by columnContent, given true as
                        // its last argument.
                        AnalyticsLogger.columnContent(modifier, padding, composer, composerImpl, true)
                    }
                }
            }
            2 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 0xb) == 2 && (composer as Composer).skipping) {
                    (composer as Composer).skipToGroupEnd()
                } else {
                    ThemeDefaults.ColorPreview(
                        false,
                        b1.e_2.e(
                            833188894,
                            PlanComposeLambda(owner, 1),
                            composer
                        ),
                        composer,
                        48
                    )
                }
            }
            3 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 0xb) == 2 && (composer as Composer).skipping) {
                    (composer as Composer).skipToGroupEnd()
                } else {
                    val composeParams = owner.composeParams
                    // `!!` throws when planViewModel is null.
                    val planViewModel = composeParams.planViewModel!!
                    val userState = T0.t_2.p(planViewModel.userLiveData, composer, 8)
                    // While the user is null nothing is emitted, so no column group is opened or
                    // closed.
                    if (userState.value != null) {
                        println("======= PlanAdapterCompose HeaderWaterViewHolder ======= ")
                        val modifier = Modifier
                        val padding = 15f
                        val paddedModifier = modifier.padding(horizontal = padding.dp)
                        val columnMeasurePolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, composer, 0)
                        val composerImpl = composer as Composer
                        val hashCode = composerImpl.compositeKeyHashCode.hashCode()
                        val currentCompositionLocalMap = composerImpl.currentCompositionLocalMap
                        val resolvedModifier = j1.a_2.c(composer, paddedModifier)
                        val nodeFactory = J1.g_2.b

                        // Emit the column layout node
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(nodeFactory)
                        } else {
                            composerImpl.useNode()
                        }
                        T0.t_2.K(J1.g_2.f, composer, columnMeasurePolicy)
                        T0.t_2.K(J1.g_2.e, composer, currentCompositionLocalMap)
                        T0.t_2.A(composer, hashCode, J1.g_2.g)
                        T0.t_2.G(composer, J1.g_2.h)
                        T0.t_2.K(J1.g_2.d, composer, resolvedModifier)
                        p0.d_2.h(composer, modifier.height(padding.dp))
                        // Safe to force-unwrap because the null case returned above within the
                        // same pass.
                        val user = userState.value!!
                        UiHelpers.PlanWaterHeader(composeParams, user, composer, 8)
                        // Closes the column opened by m0(). Removing it would leave the group
                        // unbalanced.
                        composerImpl.endNode()
                    }
                }
            }
            4 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 0xb) == 2 && (composer as Composer).skipping) {
                    (composer as Composer).skipToGroupEnd()
                } else {
                    ThemeDefaults.ColorPreview(
                        false,
                        b1.e_2.e(
                            -227493303,
                            PlanComposeLambda(owner, 3),
                            composer
                        ),
                        composer,
                        48
                    )
                }
            }
            5 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 0xb) == 2 && (composer as Composer).skipping) {
                    (composer as Composer).skipToGroupEnd()
                } else {
                    InterviewBanner(
                        StaticValueSupplier(owner, 16),
                        composer,
                        0
                    )
                }
            }
            6 -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 0xb) == 2 && (composer as Composer).skipping) {
                    (composer as Composer).skipToGroupEnd()
                } else {
                    println("======= PlanAdapterCompose ReferralBannerDraletoPremiumViewHolder ======= ")
                    // A null hideReferralBanner counts as false, so the banner is shown.
                    val hideBanner = owner.hideReferralBanner == true
                    val modifier = Modifier
                    if (hideBanner) {
                        val composerImpl = composer as Composer
                        // Each branch passes its own key to i0. Keep them different if either
                        // branch changes.
                        composerImpl.startReplaceGroup(2083744099)
                        AnalyticsLogger.spacer(modifier, 1f, composerImpl, false)
                    } else {
                        val composerImpl = composer as Composer
                        composerImpl.startReplaceGroup(2083844446)
                        val paddedModifier = modifier.padding(horizontal = 20.dp)
                        val columnMeasurePolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, composerImpl, 0)
                        val hashCode = composerImpl.compositeKeyHashCode.hashCode()
                        val currentCompositionLocalMap = composerImpl.currentCompositionLocalMap
                        val resolvedModifier = j1.a_2.c(composerImpl, paddedModifier)
                        val nodeFactory = J1.g_2.b

                        // Emit the column layout node
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(nodeFactory)
                        } else {
                            composerImpl.useNode()
                        }
                        T0.t_2.K(J1.g_2.f, composerImpl, columnMeasurePolicy)
                        T0.t_2.K(J1.g_2.e, composerImpl, currentCompositionLocalMap)
                        T0.t_2.A(composerImpl, hashCode, J1.g_2.g)
                        T0.t_2.G(composerImpl, J1.g_2.h)
                        T0.t_2.K(J1.g_2.d, composerImpl, resolvedModifier)
                        // 36f is passed here while the column padding is 20f and referralContent
                        // gets 45f.
                        p0.d_2.h(composerImpl, modifier.height(36.dp))
                        ReferralBannerViews.referralContent(modifier, 45f, composerImpl, true, false)
                    }
                }
            }
            else -> {
                val composer = composerArg as Composer
                if (((changedArg as Number).toInt() and 0xb) == 2 && (composer as Composer).skipping) {
                    (composer as Composer).skipToGroupEnd()
                } else {
                    ThemeDefaults.ColorPreview(
                        false,
                        b1.e_2.e(
                            75518576,
                            PlanComposeLambda(owner, 6),
                            composer
                        ),
                        composer,
                        48
                    )
                }
            }
        }
        // Every type returns Unit.
        return Unit
    }
}
