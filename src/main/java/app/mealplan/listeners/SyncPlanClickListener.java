/*
 * Click listener that opens a SyncPlanFragment as a sheet through the given FragmentManager.
 */
package app.mealplan.listeners;

import android.os.Bundle;
import android.view.View;

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.obvaBex.view.SyncPlanFragment;
import androidx.fragment.app.FragmentManager;

public final class SyncPlanClickListener implements View.OnClickListener {
    // Every selector value opens the same sheet
    public final int selector;

    public final FragmentManager fragmentManager;

    public SyncPlanClickListener(FragmentManager fragmentManager, int selector) {
        this.selector = selector;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void onClick(View v) {
        FragmentManager fragmentManager = this.fragmentManager;
        // Each click builds a fresh bundle with ARGS_IS_BOTTOMSHEET set true and a new fragment,
        // so repeated clicks show new instances, all under the empty tag.
        Bundle bundle = BaseUtils.bundleBoolean("ARGS_IS_BOTTOMSHEET", true);
        SyncPlanFragment fragment = new SyncPlanFragment();
        fragment.setArguments(bundle);
        fragment.show(fragmentManager, "");
    }
}
