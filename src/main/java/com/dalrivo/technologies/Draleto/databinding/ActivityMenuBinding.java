package com.dalrivo.technologies.Draleto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrivo.technologies.Draleto.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * View binding of res/layout/activity_menu.xml, in the shape view binding generates.
 */
public final class ActivityMenuBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BottomNavigationView bottomNav;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final FragmentContainerView navHostFragment;

    private ActivityMenuBinding(@NonNull ConstraintLayout rootView, @NonNull BottomNavigationView bottomNav,
            @NonNull ComposeView composeView, @NonNull FragmentContainerView navHostFragment) {
        this.rootView = rootView;
        this.bottomNav = bottomNav;
        this.composeView = composeView;
        this.navHostFragment = navHostFragment;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMenuBinding bind(@NonNull View rootView) {
        // The first child that is absent aborts the bind with its resource name.
        int id = R.id.bottom_nav;
        BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
        if (bottomNav != null) {
            id = R.id.compose_view;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView != null) {
                id = R.id.nav_host_fragment;
                FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
                if (navHostFragment != null) {
                    return new ActivityMenuBinding((ConstraintLayout) rootView, bottomNav, composeView, navHostFragment);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
