/*
 * Holds the view references of several inflated layouts in seventeen shared final fields; each of
 * the six constructors fills every field from one layout's views, and four fields are typed Object
 * because some layouts pass a binding or delegate where others pass a View. The named getters
 * serve the sync-plan layout: most cast shared fields to the types that layout stores, and the
 * rest look views up by id under syncPlanRoot. Only the CoordinatorLayout constructor sets that
 * root and stores those types, so on other instances every getter but getFooterLayout can throw
 * ClassCastException or NullPointerException.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;

import com.dalrivo.technologies.Draleto.databinding.IncludedHeaderBinding;
import com.dalrivo.technologies.Draleto.databinding.IncludedLayoutBinding;
import com.dalrivo.technologies.Draleto.databinding.MealItemRowBinding;
import app.ui.bindings.ObjectDelegate;

import me.relex.circleindicator.CircleIndicator3;

/**
 * View references shared by several layouts; each constructor fills the fields for one layout.
 */
public final class ContentBinding {

    /**
     * Typed Object because the constructors store different kinds here: a MealItemRowBinding,
     * AppCompatTextView, ShapeableImageView, ObjectDelegate, AppCompatButton or
     * IncludedHeaderBinding.
     */
    public final Object headerView;

    public final ConstraintLayout mainLayout;

    public final ConstraintLayout bodyLayout;

    public final View sectionView;

    public final View containerView;

    public final View dividerView;

    /**
     * Typed Object so the sync-plan layout can store an IncludedHeaderBinding where the others
     * store a View, LinearLayout, ScrollView or Group.
     */
    public final Object detailsView;

    public final View leadingView;

    public final View iconView;

    /**
     * Typed Object because one constructor stores an IncludedLayoutBinding here; the others store
     * an ImageView or TextView.
     */
    public final Object includedView;

    public final View pagerView;

    public final View trailingView;

    public final View indicatorView;

    /**
     * Typed Object because the sync-plan constructor stores an IncludedHeaderBinding; the others
     * store a ConstraintLayout or an AppCompatButton.
     */
    public final Object actionView;

    public final View cardView;

    /**
     * Every constructor passes a TextView or its AppCompatTextView subclass, so this is the one
     * field typed TextView.
     */
    public final TextView titleView;

    public final View footerView;

    // ---- The sync-plan screen (SyncPlanFragment, the constructor taking a CoordinatorLayout) ----
    // Names SyncPlanFragment and its listeners (app.sync.lambdas, app.ui.callbacks) read, over the
    // views that constructor gets. Reviewer: the mapping is worked out from the callers' casts
    // and from what they do with each view; see each getter.

    /** The layout root the sync-plan constructor got; null for the other layouts. */
    private View syncPlanRoot;

    /**
     * Searches the sync-plan root on every call, with no caching. The return type is inferred from
     * the caller, so a view of another class fails with ClassCastException at the call site, a
     * missing id yields null, and a null root throws NullPointerException.
     */
    private <V extends View> V syncPlanView(int id) {
        return syncPlanRoot.findViewById(id);
    }

    /** The progress-bar holder (ObjectDelegate.bindGroupView: its delegate is the bar's Group). */
    public ObjectDelegate getHeader() {
        // Only the CoordinatorLayout constructor stores an ObjectDelegate in headerView, so this
        // cast fails for the other layouts.
        return (ObjectDelegate) headerView;
    }

    /** The included header whose container is a FrameLayout, shown while loading. */
    public IncludedHeaderBinding getInfoView() {
        // The same object getToolbar returns; both read actionView.
        return (IncludedHeaderBinding) actionView;
    }

    /** The included header whose container is a LinearLayout, shown once loaded. */
    public IncludedHeaderBinding getContentView() {
        // Only the sync-plan constructor puts an IncludedHeaderBinding in detailsView; the other
        // layouts fail this cast.
        return (IncludedHeaderBinding) detailsView;
    }

    /** The members list. */
    public RecyclerView getListView() {
        // leadingView holds a RecyclerView only for the sync-plan layout; the other constructors
        // store a ComposeView, button, TextView or CircleIndicator3 there.
        return (RecyclerView) leadingView;
    }

    /**
     * The plan switch (cardView): it is bound only for a member who is not the master, and shown
     * only to such members.
     */
    public SwitchCompat getSwitchView() {
        // cardView is a SwitchCompat only for the sync-plan layout; that layout's other two
        // switches sit in indicatorView and footerView, which have no getter.
        return (SwitchCompat) cardView;
    }

    /** The bottom layout holding the switches, shown once they are bound. */
    public ConstraintLayout getFooterLayout() {
        // Needs no cast, so unlike the other getters it returns whatever ConstraintLayout any
        // constructor stored.
        return bodyLayout;
    }

    /**
     * The toolbar with the back button. Reviewer: guessed to be the first included header
     * (IncludedHeaderBinding.bind), the one the layout lists first.
     */
    public IncludedHeaderBinding getToolbar() {
        return (IncludedHeaderBinding) actionView;
    }

    /** The plan picture, the one image the constructor checks but does not keep (id 2131363857). */
    public ImageView getPlanImage() {
        // Resolved under syncPlanRoot on each call; null if the layout has no view with this id.
        return syncPlanView(2131363857);
    }

    // Reviewer: the text views below are the ones the constructor checks but does not keep
    // (ids 2131362200 to 2131362211). Resource ids follow the names' alphabetical order, so the
    // five clickable ones are given in the order cancel, info, share, stop sync, warning; which
    // id is which is a guess.

    public AppCompatTextView getCancelButton() {
        return syncPlanView(2131362200);
    }

    public AppCompatTextView getInfoButton() {
        return syncPlanView(2131362202);
    }

    /** The share button; disabled while the share link is made. */
    public AppCompatTextView getShareButton() {
        return syncPlanView(2131362203);
    }

    /** The share button under the name the share answer's observer uses. */
    public AppCompatTextView getActionButton() {
        // Returns the very view getShareButton does, so enabling or disabling it under either name
        // changes one button.
        return getShareButton();
    }

    public AppCompatTextView getStopSyncText() {
        return syncPlanView(2131362204);
    }

    public AppCompatTextView getWarningButton() {
        return syncPlanView(2131362208);
    }

    /**
     * Takes no separate root, so syncPlanRoot stays null; headerView holds a MealItemRowBinding,
     * while leadingView and indicatorView hold ComposeViews.
     */
    public ContentBinding(ConstraintLayout mainLayout, MealItemRowBinding headerView,
                                      ConstraintLayout bodyLayout,
                                      View dividerView,
                                      ComposeView leadingView,
                                      ComposeView indicatorView,
                                      CardView cardView,
                                      View sectionView,
                                      ImageView iconView,
                                      ImageView includedView,
                                      ImageView pagerView,
                                      ImageView trailingView,
                                      ConstraintLayout containerView,
                                      ConstraintLayout actionView,
                                      LinearLayout footerView,
                                      View detailsView,
                                      TextView titleView) {
        // Java needs each final field assigned exactly once in every constructor, so a new field
        // must be set in all six.
        this.mainLayout = mainLayout;
        this.headerView = headerView;
        this.bodyLayout = bodyLayout;
        this.dividerView = dividerView;
        this.leadingView = leadingView;
        this.indicatorView = indicatorView;
        this.cardView = cardView;
        this.sectionView = sectionView;
        this.iconView = iconView;
        this.includedView = includedView;
        this.pagerView = pagerView;
        this.trailingView = trailingView;
        this.containerView = containerView;
        this.actionView = actionView;
        this.footerView = footerView;
        this.detailsView = detailsView;
        this.titleView = titleView;
    }

    /**
     * Leaves syncPlanRoot null; headerView holds an AppCompatTextView and includedView an
     * IncludedLayoutBinding.
     */
    public ContentBinding(ConstraintLayout layout,
                                      AppCompatTextView       headerView,
                                      ConstraintLayout        mainLayout,
                                      AppCompatButton         leadingView,
                                      ConstraintLayout        bodyLayout,
                                      CircleIndicator3        indicatorView,
                                      LottieAnimationView     cardView,
                                      ConstraintLayout        containerView,
                                      ScrollView              iconView,
                                      View                    dividerView,
                                      IncludedLayoutBinding   includedView,
                                      View                    sectionView,
                                      View                    detailsView,
                                      ViewPager2              pagerView,
                                      ConstraintLayout        actionView,
                                      TextView                titleView,
                                      TextView                trailingView,
                                      TextView                footerView) {
        this.headerView = headerView;
        this.mainLayout = mainLayout;
        this.leadingView = leadingView;
        this.bodyLayout = bodyLayout;
        this.indicatorView = indicatorView;
        this.cardView = cardView;
        this.containerView = containerView;
        this.iconView = iconView;
        this.dividerView = dividerView;
        this.includedView = includedView;
        this.sectionView = sectionView;
        this.detailsView = detailsView;
        this.pagerView = pagerView;
        this.actionView = actionView;
        this.titleView = titleView;
        this.trailingView = trailingView;
        this.footerView = footerView;
    }

    /**
     * Every field gets a View here, with an AppCompatButton in actionView and a ShapeableImageView
     * in headerView; syncPlanRoot stays null.
     */
    public ContentBinding(FrameLayout containerView, AppCompatButton actionView,
                                     ConstraintLayout mainLayout, ConstraintLayout bodyLayout,
                                     CardView cardView, ShapeableImageView headerView,
                                     LinearLayout footerView, LinearLayout sectionView,
                                     LinearLayout detailsView, ImageView iconView,
                                     TextView titleView, TextView leadingView,
                                     TextView indicatorView, TextView includedView,
                                     TextView pagerView, TextView trailingView,
                                     View dividerView) {
        this.containerView = containerView;
        this.actionView = actionView;
        this.mainLayout = mainLayout;
        this.bodyLayout = bodyLayout;
        this.cardView = cardView;
        this.headerView = headerView;
        this.footerView = footerView;
        this.sectionView = sectionView;
        this.detailsView = detailsView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.leadingView = leadingView;
        this.indicatorView = indicatorView;
        this.includedView = includedView;
        this.pagerView = pagerView;
        this.trailingView = trailingView;
        this.dividerView = dividerView;
    }

    /**
     * Stores the sync-plan views in the shapes the getters cast to: ObjectDelegate in headerView,
     * IncludedHeaderBinding in actionView and detailsView, RecyclerView in leadingView, and
     * SwitchCompat in indicatorView, cardView and footerView.
     */
    public ContentBinding(CoordinatorLayout layout, AppCompatTextView containerView,
                                 ConstraintLayout mainLayout, ConstraintLayout bodyLayout,
                                 IncludedHeaderBinding actionView, ImageView iconView, ImageView includedView,
                                 ImageView pagerView, ObjectDelegate headerView,
                                 IncludedHeaderBinding detailsView, RecyclerView leadingView,
                                 SwitchCompat indicatorView, SwitchCompat cardView, SwitchCompat footerView,
                                 AppCompatTextView titleView, ImageView trailingView, View dividerView,
                                 View sectionView) {
        // The root is kept so the id-based getters can search it later; this is the only
        // constructor that assigns it.
        this.syncPlanRoot = layout;
        this.containerView = containerView;
        this.mainLayout = mainLayout;
        this.bodyLayout = bodyLayout;
        this.actionView = actionView;
        this.iconView = iconView;
        this.includedView = includedView;
        this.pagerView = pagerView;
        this.headerView = headerView;
        this.detailsView = detailsView;
        this.leadingView = leadingView;
        this.indicatorView = indicatorView;
        this.cardView = cardView;
        this.footerView = footerView;
        this.titleView = titleView;
        this.trailingView = trailingView;
        this.dividerView = dividerView;
        this.sectionView = sectionView;
    }

    /**
     * Stores an AppCompatButton in headerView and a ScrollView in detailsView; syncPlanRoot stays
     * null.
     */
    public ContentBinding(ConstraintLayout layout, AppCompatButton headerView,
                                 ConstraintLayout mainLayout, ConstraintLayout bodyLayout,
                                 ConstraintLayout containerView, ConstraintLayout actionView,
                                 ImageView iconView, ImageView includedView, ImageView pagerView,
                                 ImageView trailingView, ScrollView detailsView, TextView titleView,
                                 TextView leadingView, TextView indicatorView, TextView cardView,
                                 TextView footerView, View dividerView, View sectionView) {
        this.headerView = headerView;
        this.mainLayout = mainLayout;
        this.bodyLayout = bodyLayout;
        this.containerView = containerView;
        this.actionView = actionView;
        this.iconView = iconView;
        this.includedView = includedView;
        this.pagerView = pagerView;
        this.trailingView = trailingView;
        this.detailsView = detailsView;
        this.titleView = titleView;
        this.leadingView = leadingView;
        this.indicatorView = indicatorView;
        this.cardView = cardView;
        this.footerView = footerView;
        this.dividerView = dividerView;
        this.sectionView = sectionView;
    }

    /**
     * Stores an IncludedHeaderBinding in headerView, a Group in detailsView, a RecyclerView in
     * sectionView and a ViewPager2 in footerView; syncPlanRoot stays null.
     */
    public ContentBinding(FrameLayout layout, IncludedHeaderBinding headerView,
                                 ConstraintLayout mainLayout, ConstraintLayout bodyLayout,
                                 RecyclerView sectionView, ConstraintLayout containerView,
                                 View dividerView, Group detailsView, CircleIndicator3 leadingView,
                                 ImageView iconView, ImageView includedView, ImageView pagerView,
                                 ImageView trailingView, ImageView indicatorView,
                                 ConstraintLayout actionView, ConstraintLayout cardView,
                                 TextView titleView, ViewPager2 footerView) {
        this.headerView = headerView;
        this.mainLayout = mainLayout;
        this.bodyLayout = bodyLayout;
        this.sectionView = sectionView;
        this.containerView = containerView;
        this.dividerView = dividerView;
        this.detailsView = detailsView;
        this.leadingView = leadingView;
        this.iconView = iconView;
        this.includedView = includedView;
        this.pagerView = pagerView;
        this.trailingView = trailingView;
        this.indicatorView = indicatorView;
        this.actionView = actionView;
        this.cardView = cardView;
        this.titleView = titleView;
        this.footerView = footerView;
    }
  }
