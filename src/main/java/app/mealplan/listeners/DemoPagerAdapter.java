/*
 * Feeds a ViewPager2 a fixed count of 20 pages and builds a new fragment on every createFragment
 * call. FragmentStateAdapter saves and restores page state through the given FragmentManager and
 * Lifecycle.
 */
package app.mealplan.listeners;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import ch.DialogContentFragment;
import ch.SheetFragment;

/**
 * DemoPagerAdapter — alterna entre fragmentos: posiciones pares → DialogContentFragment,
 * impares → SheetFragment.
 */
public final class DemoPagerAdapter extends FragmentStateAdapter {

    public DemoPagerAdapter(FragmentManager fm, Lifecycle lifecycle) {
        super(fm, lifecycle);
    }

    @Override
    public final Fragment createFragment(int position) {
        // Position 4 gives 4 % 2 == 0 and a DialogContentFragment; position 7 gives 1 and a
        // SheetFragment.
        if (position % 2 == 0) {
            return new DialogContentFragment();
        }
        return new SheetFragment();
    }

    @Override
    public final int getItemCount() {
        return 20;
    }
}
