/*
 * Reacts to values from several onboarding flows in one FlowCollector, with kind choosing how each
 * emitted value is handled. Kind 1 sets the toolbar icon, kind 2 re-requests window insets, kind 0
 * may open the family-plan sheet, kind 3 starts observing user data, and every other kind calls
 * navigateNext. Kinds 2 and 3 and the fallback ignore null values. Kind 3 and the fallback then
 * call j(null) on navigateDataEvent and navigateNextEvent respectively.
 */
package app.onboarding.handlers

import android.os.Bundle
import app.callbacks5.FamilyPlanMethod
import app.plan.OnBoardingCallback
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan.CreateFamilyPlanMetadataResponse
import com.dalrivo.technologies.Draleto.refactor.ui.activities.OnBoardingActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.FamilyPlanBottomSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import paywall.FamilyPlanSource
import androidx.core.content.ContextCompat

class OnBoardingFlowCollector(
    val activity: OnBoardingActivity, val kind: Int
) : FlowCollector<Any?> {

    constructor(scope: CoroutineScope, activity: OnBoardingActivity) : this(activity, 1)

    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> {
                if (value != null) {
                    // Actualizar el drawable si el valor es diferente de null
                    activity.binding.toolbarLayout.iconImageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            activity.applicationContext, 2131232441
                        )
                    )
                } else {
                    // Si el valor es null, usa el otro drawable
                    activity.binding.toolbarLayout.iconImageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            activity.applicationContext, 2131230993
                        )
                    )
                }
            }

            0 -> {
                // Null passes the cast and leaves the sheet unshown, while a value of any other
                // type throws ClassCastException.
                val family = value as CreateFamilyPlanMetadataResponse?
                if (family?.requireShow == true) {
                    // Hands a copy with requireShow false to familyPlanMetadata.j before opening
                    // the sheet, leaving the received object unchanged.
                    val data = family.copy(requireShow = false)
                    activity.paywallShareDataRepository.familyPlanMetadata.j(data)
                    val method = FamilyPlanMethod.FAMILY_PLAN_JOIN_MEMBER
                    val source = FamilyPlanSource.ONBOARDING

                    FamilyPlanBottomSheet().apply {
                        arguments = Bundle().apply {
                            // Method and source travel as Serializable arguments under these keys,
                            // marking a join-member request coming from onboarding.
                            putSerializable("FAMILY_PLAN_METHOD", method)
                            putSerializable("FamilyPlanBottomSheetSource", source)
                        }
                    }.show(activity.supportFragmentManager, "")
                }
            }

            2 -> {
                if (value != null) {
                    // Only the nullness of the value matters; each of the three views is asked to
                    // have insets dispatched again.
                    activity.binding.rootLayout.requestApplyInsets()
                    activity.binding.toolbarLayout.toolbar.requestApplyInsets()
                    activity.binding.contentLayout.contentView.requestApplyInsets()
                }
            }

            3->{
                if (value != null) {
                    // An absent onBoardingUserData or redoDiet falls back to false.
                    val redoDiet =
                        activity.getOnBoardingViewModel().onBoardingUserData?.redoDiet ?: false
                    println(
                        "userPersonalData.objectiveData.redoDiet ${redoDiet}"
                    )
                    activity.getOnBoardingViewModel().getUserLiveData().observe(
                        activity,
                        OnBoardingCallback(4, activity, redoDiet)
                    )
                    activity.getOnBoardingViewModel().navigateDataEvent.j(null)
                }
            }
            else -> {
                if (value != null) {
                    // Covers kind 4 from ResetFlowCollector and any other unmatched kind; j(null)
                    // runs only after navigateNext returns.
                    activity.navigateNext()
                    activity.getOnBoardingViewModel().navigateNextEvent.j(null)
                }
            }
        }
    }
}
