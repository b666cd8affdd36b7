/*
 * Builds the plan list's Compose bodies, each picked by an integer type on the same adapter. Types
 * 0, 1, 3, 5 and 6 emit content directly. Types 2 and 4, and any other type, wrap a fresh instance
 * of type 1, 3 or 6 in ColorPreview with false. content exposes a body as a composable lambda,
 * which is how the wrapping types nest the inner ones. The user-driven types 1 and 3 render
 * nothing until their user value is non-null.
 */
package app.mealplan.listeners

import android.util.Log
import app.ui.InterviewBanner
import app.ui.compose.StaticValueSupplier
import app.ui.screens.DailyRecordCreator
import app.ui2.UiHelpers
import ui.theme.ThemeDefaults
import ui.theme.ColorPreview
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class PlanComposeLambda(val owner: PlanRecyclerAdapter, val type: Int) {
    /** This body as a composable lambda, as ComposeView.setContent takes it. */
    val content: @Composable () -> Unit = { invoke() }

    /**
     * This is composable, so it can be called only from composition. It always returns Unit, typed
     * as Any.
     */
    @Composable
    operator fun invoke(): Any {
        when (type) {
            0 -> {
                run {
                    val composeParams = owner.composeParams
                    // The fragment is passed as stored, possibly null.
                    DailyRecordCreator(
                        composeParams.fragment,
                        composeParams.draletoAnalyticsmanager
                    )
                }
            }
            1 -> {
                run {
                    // The !! throws if the adapter has no menu view model. observeAsState
                    // recomposes this body whenever userLiveData changes, and a null value renders
                    // nothing.
                    val menuSharedViewModel = owner.composeParams.menuSharedViewModel!!
                    if (menuSharedViewModel.userLiveData.observeAsState().value != null) {
                        Log.d("PlanAdapter", "======= PlanAdapterCompose BodyWaterViewHolder ======= ")
                        val modifier = Modifier
                        val padding = 15f
                        // 15f.dp gives 15 dp of side padding, and the Spacer below reuses it as a
                        // 15 dp top gap.
                        val paddedModifier = modifier.padding(horizontal = padding.dp)
                        // Emit the column layout node
                        Column(paddedModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        Spacer(modifier.height(padding.dp))
                        }
                    }
                }
            }
            2 -> {
                run {
                    ColorPreview( // the theme wrapper, ui.theme.ColorPreview
                        false,
                        PlanComposeLambda(owner, 1).content
                    )
                }
            }
            3 -> {
                run {
                    val composeParams = owner.composeParams
                    val planViewModel = composeParams.planViewModel!!
                    // collectAsState with no initial value means userLiveData here is a StateFlow,
                    // despite its name.
                    val userState = planViewModel.userLiveData.collectAsState()
                    if (userState.value != null) {
                        println("======= PlanAdapterCompose HeaderWaterViewHolder ======= ")
                        val modifier = Modifier
                        val padding = 15f
                        val paddedModifier = modifier.padding(horizontal = padding.dp)
                        // Emit the column layout node
                        Column(paddedModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        Spacer(modifier.height(padding.dp))
                        // The value is read again after the null check above, and the header
                        // receives both the whole compose params and the user.
                        val user = userState.value!!
                        UiHelpers.PlanWaterHeader(composeParams, user)
                        }
                    }
                }
            }
            4 -> {
                run {
                    ColorPreview( // the theme wrapper, ui.theme.ColorPreview
                        false,
                        PlanComposeLambda(owner, 3).content
                    )
                }
            }
            5 -> {
                run {
                    InterviewBanner(
                        StaticValueSupplier(owner, 16)
                    )
                }
            }
            6 -> {
                run {
                    println("======= PlanAdapterCompose ReferralBannerDraletoPremiumViewHolder ======= ")
                    // hideReferralBanner is compared with true, so null counts as showing. A
                    // hidden banner still leaves a 1 dp spacer.
                    val hideBanner = owner.hideReferralBanner == true
                    val modifier = Modifier
                    if (hideBanner) {
                        Spacer(modifier.height(1.dp))
                    } else {
                        val paddedModifier = modifier.padding(horizontal = 20.dp)
                        // Emit the column layout node
                        Column(paddedModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        // The two spacers stack to 81 dp (36 + 45) of empty height inside 20 dp of
                        // side padding.
                        Spacer(modifier.height(36.dp))
                        Spacer(modifier.height(45.dp))
                        }
                    }
                }
            }
            else -> {
                // Reached by 7 and by any other unmatched type, including negatives.
                run {
                    ColorPreview( // the theme wrapper, ui.theme.ColorPreview
                        false,
                        PlanComposeLambda(owner, 6).content
                    )
                }
            }
        }
        return Unit
    }
}
