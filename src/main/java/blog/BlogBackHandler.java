/*
 * Back-press handling for two fragments, chosen by the mode given at construction. Mode 0 serves
 * the blog screen: while its web view has history it goes back one page and plays a
 * slide-out-right animation, otherwise it finishes the host activity. Any other mode serves the
 * import-data flow: it drops the top entry of the flow's own back stack, hands the press to the
 * navigation controller when there is no stack or only one entry, and does nothing once the
 * terminal route is on the stack.
 */
package blog;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import backpress.BackPressCallback;

import com.dalrivo.technologies.Draleto.databinding.CalendarBinding;

import team.chat.ChatAnimationListener;


import com.dalrivo.technologies.Draleto.R;
import com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportDataFlowFragment;
import com.dalrivo.technologies.Draleto.refactor.ui.universalSearch.BlogFragment;

import importdata.ImportDataTerminalRoute;

import navcontroller.FragmentNav;

import navigation.BackStack;

import app.paywall.ProviderSwitch;
import kotlin.collections.CollectionsKt;

public final class BlogBackHandler extends BackPressCallback {

    public final int mode;
    public final Fragment fragment;

    public BlogBackHandler(Fragment fragment, int mode) {
        super(true);
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void handleBackPressed() {
        switch (mode) {
            case 0:
                {
                    // The cast holds only when mode 0 is paired with a blog fragment; any other
                    // fragment throws ClassCastException here.
                    BlogFragment blogFragment = (BlogFragment) fragment;
                    CalendarBinding calendarBinding = blogFragment.binding;
                    // A null binding is handled like an empty history, so the activity is closed
                    // rather than the web view touched.
                    if (calendarBinding == null || !((WebView) calendarBinding.webView).canGoBack()) {
                        Activity activity = blogFragment.getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    } else {
                        CalendarBinding calendarBinding2 = blogFragment.binding;
                        if (calendarBinding2 != null) {
                            ((WebView) calendarBinding2.webView).goBack();
                        }
                        CalendarBinding calendarBinding3 = blogFragment.binding;
                        if (calendarBinding3 != null) {
                            View webView = (WebView) calendarBinding3.webView;
                            ProviderSwitch providerSwitch = new ProviderSwitch(15);
                            // The animation starts on the same web view right after goBack has
                            // been requested.
                            Animation loadAnimation = AnimationUtils.loadAnimation(blogFragment.requireContext(), R.anim.slide_out_right);
                            loadAnimation.setAnimationListener(new ChatAnimationListener(providerSwitch, 1));
                            webView.startAnimation(loadAnimation);
                        }
                    }
                    return;
                }
            default:
                {
                    // Same cast rule: any mode other than 0 needs an import-data flow fragment.
                    ImportDataFlowFragment importFragment = (ImportDataFlowFragment) fragment;
                    BackStack backStack = importFragment.backStack;
                    // Back press is ignored once the terminal step is on the stack.
                    if (backStack == null || !backStack.contains(ImportDataTerminalRoute.INSTANCE)) {
                        // More than one entry means the flow can drop its top step: with entries
                        // [A, B], B is removed and A stays; with [A] alone, removing it would
                        // empty the stack, so the whole fragment is popped instead.
                        if (backStack != null && backStack.entries.size() > 1) {
                            CollectionsKt.removeLast(backStack);
                        } else {
                            FragmentNav.findNavController(importFragment).popBackStack();
                        }
                    }
                    return;
                }
        }
    }

}
