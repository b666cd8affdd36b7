/*
 * Page-change callback with two behaviours, picked by the mode its constructor sets. In mode 0 it
 * couples a pager to the PlanAdapter: scroll states 0 and 1 toggle the view model's user-input
 * flag. A page selection in that mode updates the three-image step indicator, stores the position
 * in shared preferences and publishes it through selectedPosition. In mode 1 it walks the layout
 * manager's children while scrolling and hands each child, with its offset relative to the current
 * page, to the delegate transformer. Each callback returns at once for the mode it does not serve.
 */
package app.mealplan.listeners;

import android.util.Log;
import android.view.View;

import java.util.Locale;

import app.plan.PlanViewModel;

import navigation.NavigationHelper;

import strings.MessageFormatter;

public final class PagerPageChangeListener extends T5.i_2 {
    // 0: plan pager callback (host is the adapter, delegate the step indicator);
    // 1: page transformer callback (host is the layout manager, delegate the transformer)
    public final int mode;
    public final Object host;
    public Object delegate;

    public PagerPageChangeListener(PlanAdapter host, StepIndicatorViewHolder delegate) {
        super();
        this.mode = 0;
        this.host = host;
        this.delegate = delegate;
    }

    /**
     * delegate stays null here, so b does nothing until a delegate is assigned to the public
     * field.
     */
    public PagerPageChangeListener(T5.h_2 host) {
        super();
        this.mode = 1;
        this.host = host;
    }

    private final void onScrollStateIgnored(int state) {}

    private final void onPageIgnored(int position) {}

    @Override
    public final void a(int state) {
        switch (this.mode) {
            case 0: {
                PlanViewModel planViewModel = ((PlanAdapter) this.host).planViewModel;
                // Example: state 1 disables user input and state 0 enables it again; any other
                // state leaves the flag as it was.
                if (state != 0) {
                    if (state == 1) {
                        Log.d("isUserInputEnabled", "isDRAGGING");
                        planViewModel.setUserInputEnabled(Boolean.FALSE);
                    }
                } else {
                    Log.d("isUserInputEnabled", "idle");
                    planViewModel.setUserInputEnabled(Boolean.TRUE);
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void b(int position, float offset, int offsetPixels) {
        switch (this.mode) {
            case 1:
                if (this.delegate != null) {
                    // Example: with position 2 and offset 0.25, the child at adapter position 3
                    // gets 3 - 2 - 0.25 = 0.75 and the child at position 2 gets -0.25.
                    float shift = -offset;
                    int index = 0;
                    androidx.recyclerview.widget.d0_2 layoutManager;
                    while (true) {
                        layoutManager = (T5.h_2) this.host;
                        // The child count is read again on each pass, and the method returns
                        // normally once every child has gone to the delegate.
                        if (index >= layoutManager.getChildCount()) {
                            return;
                        }
                        View child = layoutManager.getChildAt(index);
                        // A null child ends the walk and falls through to the exception below,
                        // whose message carries the failing index and the child count.
                        if (child == null) {
                            break;
                        }
                        float pagePosition = layoutManager.getPosition(child) - position + shift;
                        ((T5.j_2) this.delegate).transformPage(child, pagePosition);
                        index++;
                    }
                    Locale locale = Locale.US;
                    String message = MessageFormatter.join("LayoutManager returned a null child at pos ", index, layoutManager.getChildCount(), "/",
                            " while transforming pages");
                    throw new IllegalStateException(message);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void c(int position) {
        switch (this.mode) {
            case 0: {
                String msg = NavigationHelper.withPosition(position, "setupPager position ");
                System.out.println(msg);
                StepIndicatorViewHolder viewHolder = (StepIndicatorViewHolder) this.delegate;
                // Positions 0 and 1 show the start and middle indicators; any other value,
                // including 2 or a negative one, shows the end indicator.
                switch (position) {
                    case 0:
                        viewHolder.showIndicatorStart();
                        break;
                    case 1:
                        viewHolder.showIndicatorMiddle();
                        break;
                    default:
                        viewHolder.showIndicatorEnd();
                        break;
                }

                PlanAdapter owner = (PlanAdapter) this.host;
                PlanViewModel planViewModel = owner.planViewModel;
                Integer value = (Integer) planViewModel.selectedPosition.getValue();
                // A null current value always counts as a change; an equal value skips both the
                // preference write and the re-post of the same position.
                if (value == null || value != position) {
                    String message = NavigationHelper.withPosition(position, "SETTING POSITION ");
                    System.out.println(message);
                    // The preference is written before selectedPosition changes, so it already
                    // holds the new position when observers see the update.
                    owner.getSharedPreferencesDraleto().setLastDashboardView(position);
                    planViewModel.selectedPosition.setValue(position);
                }
                return;
            }
            default:
                return;
        }
    }

}
