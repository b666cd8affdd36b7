/*
 * Click handler for one of five expandable sections in an ExpandableCardViews layout; mode picks
 * the section's toggle view and its two LinearLayout content views. Each click calls
 * RechangeSavedDialog.hideViews on the shared items and extras lists, and a section whose toggle
 * was not visible is then opened. The toggle's visibility is the only open or closed state, and it
 * is read on the next click.
 */
package app.melvera;

import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import binding.ExpandableCardViews;
import utils.ViewUtils;
public final class ToggleSectionClickListener implements View.OnClickListener {
    public final ExpandableCardViews views;
    /**
     * The lists are passed to hideViews as given; the listener keeps references to them, so later
     * changes to the same lists are seen on the next click.
     */
    public final ArrayList items;
    public final ArrayList extras;
    /**
     * 0 to 3 select the first to fourth section; any other value selects the fifth.
     */
    public final int mode;

    public ToggleSectionClickListener(ExpandableCardViews views, RechangeSavedDialog dialog, ArrayList items, ArrayList extras, int mode) {
        this.mode = mode;
        this.views = views;
        this.items = items;
        this.extras = extras;
    }

    // Collapses every section, then expands the tapped one unless it was already open.
    @Override
    public final void onClick(View v) {
        ArrayList extras = this.extras;
        ArrayList items = this.items;
        ExpandableCardViews expandableCardViews = this.views;
        switch (this.mode) {
            case 0:
                View toggle = (View) expandableCardViews.firstToggle;
                // Visibility 0 is View.VISIBLE, so an already shown toggle means the section is
                // open and only hideViews runs.
                if (toggle.getVisibility() == 0) {
                    RechangeSavedDialog.hideViews(items, extras);
                } else {
                    // hideViews runs before the setVisible calls so that the tapped section's
                    // views end up visible even if hideViews changes them.
                    RechangeSavedDialog.hideViews(items, extras);
                    ViewUtils.setVisible((LinearLayout) expandableCardViews.firstContentA, true);
                    ViewUtils.setVisible((LinearLayout) expandableCardViews.firstContentB, true);
                    // Showing the toggle last records the section as open; e.g. mode 2 with
                    // thirdToggle hidden shows thirdContentA, thirdContentB and thirdToggle, and a
                    // second tap then only calls hideViews.
                    ViewUtils.setVisible(toggle, true);
                }
                break;
            case 1:
                View toggle2 = (View) expandableCardViews.secondToggle;
                if (toggle2.getVisibility() == 0) {
                    RechangeSavedDialog.hideViews(items, extras);
                } else {
                    RechangeSavedDialog.hideViews(items, extras);
                    ViewUtils.setVisible((LinearLayout) expandableCardViews.secondContentA, true);
                    ViewUtils.setVisible((LinearLayout) expandableCardViews.secondContentB, true);
                    ViewUtils.setVisible(toggle2, true);
                }
                break;
            case 2:
                View toggle3 = (View) expandableCardViews.thirdToggle;
                if (toggle3.getVisibility() == 0) {
                    RechangeSavedDialog.hideViews(items, extras);
                } else {
                    RechangeSavedDialog.hideViews(items, extras);
                    ViewUtils.setVisible((LinearLayout) expandableCardViews.thirdContentA, true);
                    ViewUtils.setVisible((LinearLayout) expandableCardViews.thirdContentB, true);
                    ViewUtils.setVisible(toggle3, true);
                }
                break;
            case 3:
                View toggle4 = (View) expandableCardViews.fourthToggle;
                if (toggle4.getVisibility() == 0) {
                    RechangeSavedDialog.hideViews(items, extras);
                } else {
                    RechangeSavedDialog.hideViews(items, extras);
                    ViewUtils.setVisible((LinearLayout) expandableCardViews.fourthContentA, true);
                    ViewUtils.setVisible((LinearLayout) expandableCardViews.fourthContentB, true);
                    ViewUtils.setVisible(toggle4, true);
                }
                break;
            default:
                View toggle5 = (View) expandableCardViews.fifthToggle;
                if (toggle5.getVisibility() == 0) {
                    RechangeSavedDialog.hideViews(items, extras);
                } else {
                    RechangeSavedDialog.hideViews(items, extras);
                    ViewUtils.setVisible((LinearLayout) expandableCardViews.fifthContentA, true);
                    ViewUtils.setVisible((LinearLayout) expandableCardViews.fifthContentB, true);
                    ViewUtils.setVisible(toggle5, true);
                }
                break;
        }
    }
}
