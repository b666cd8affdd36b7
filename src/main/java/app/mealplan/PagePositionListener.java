package app.mealplan;

import pager.PageChangeCallback;

/**
 * Selecting a page has no effect. No other callback is overridden.
 */
public final class PagePositionListener extends PageChangeCallback {
    @Override
    public final void onPageSelected(int position) {
    }
}
