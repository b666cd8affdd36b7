package app.di;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The activity component: one per activity, built by the activity-retained component's builder.
 * Its fragments' and views' components are the singleton component itself (see
 * AppSingletonComponent). It implements the entry points the Hilt activities cast it to.
 */
public final class ActivityComponentImpl extends ComponentImpl implements
        GeneratedComponent,
        ActivityComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        ViewComponentManager.ViewComponentBuilderEntryPoint,
        components.FlowCollectorAction,
        components.OnBoardingEntryPoint,
        components.WebViewEntryPoint,
        configureplan.ComponentHolder,
        healthconnect.HealthComponentHolder,
        menu.MenuEntryPoint,
        paywall.PayWallEntryPoint {

    ActivityComponentImpl(AppSingletonComponent singletonComponent, Activity activity) {
        super(singletonComponent, activity);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return AppSingletonComponent.internalFactoryFactory(singletonComponent);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return new AppSingletonComponent.FragmentCBuilder(singletonComponent);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
        return new AppSingletonComponent.ViewCBuilder(singletonComponent);
    }
}
