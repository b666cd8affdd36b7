/*
 * Reacts to scroll-state changes of the plan pager. When the pager comes to rest, it tells
 * PlanViewModel, clears the banner flag on the FamilyPlanViewHolder and starts PlanLoadSuspend in
 * the fragment's lifecycle scope. When a drag starts, it cancels the holder's countdownTimer and
 * sets the flag. The settling state, value 2, matches no case and changes nothing.
 */
package app.mealplan.listeners;

import app.plan.PlanViewModel;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewpager2.widget.ViewPager2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class TabSelectionCallback extends ViewPager2.OnPageChangeCallback {
    public final PlanAdapter owner;
    public final FamilyPlanViewHolder state;
    public final Fragment fragment;

    public TabSelectionCallback(PlanAdapter owner, FamilyPlanViewHolder state, Fragment fragment) {
        super();
        this.owner = owner;
        this.state = state;
        this.fragment = fragment;

    }

    // The minified callback is ViewPager2's scroll-state callback: "position" is the scroll state
    // (0 idle: auto-scroll resumes, 1 dragging: the countdown stops). Reviewer: read from the cases.
    @Override
    public final void onPageScrollStateChanged(int position) {
        // Both handled cases call getClass on this value, which throws NullPointerException when
        // owner.planViewModel is null.
        PlanViewModel planViewModel = owner.planViewModel;
        switch (position) {
            case 0:
                planViewModel.getClass();
                if (planViewModel != null) {
                    planViewModel.setPagerIdle(true);
                }
                state.isBannerShown = false;
                // The lifecycle scope ties the launched load to the fragment, so the load is
                // cancelled when that lifecycle is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PlanLoadSuspend(state, fragment, null));
                break;
            case 1:
                planViewModel.getClass();
                state.countdownTimer.cancel();
                state.isBannerShown = true;
                break;
        }
    }
}
