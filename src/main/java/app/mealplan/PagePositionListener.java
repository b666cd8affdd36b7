/*
 * Page-change callback whose page-selected handler ignores the position and does nothing.
 */
package app.mealplan;

import androidx.viewpager2.widget.ViewPager2;

public final class PagePositionListener extends ViewPager2.OnPageChangeCallback {
    @Override
    public final void onPageSelected(int position) {
    }
}
