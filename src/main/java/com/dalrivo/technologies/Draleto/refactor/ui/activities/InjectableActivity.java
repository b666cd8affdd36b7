/*
 * Gives five activity types one base that injects their fields from the app component. The
 * constructor uses activityId to cast this to the matching activity type and registers a
 * ContextInjector as an on-context-available listener. inject() later uses the same id to pick
 * which fields to fill. The ids map as 0 onboarding, 1 splash, 2 web view, 3 menu and 4 paywall.
 * The injected flag makes inject() run its body at most once per activity instance.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.activities;

import adapters.ContextInjector;

import app.basicplan.BasicPlanRepository;
import components.FlowCollectorAction;
import components.OnBoardingEntryPoint;
import components.WebViewEntryPoint;
import app.di.AppComponent2;
import app.di.Logger2;
import menu.MenuEntryPoint;
import paywall.PayWallEntryPoint;

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseActivity;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseActivity_MembersInjector;
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity;
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity;

// Shared injecting base; activityId selects which activity's members are injected.
public abstract class InjectableActivity extends BaseActivity {
    /**
     * Fixed at construction and read again in inject(). A subclass must pass the id that matches
     * its own class, or the casts in both methods throw ClassCastException.
     */
    public final int activityId;
    /**
     * Starts false and flips to true at the first inject() call. Later calls find it set and
     * return without touching any fields.
     */
    public boolean injected;

    public InjectableActivity(int activityId) {
        this.activityId = activityId;
        // Only ids 1 to 4 have their own branch here. Id 0, and any id above 4, falls to default,
        // which passes this uncast with 17. In inject(), the default branch instead covers id 4
        // and above, so the two switches split their cases differently.
        switch (activityId) {
            case 1:
                injected = false;
                // The cast runs inside the constructor, so a subclass that is not a SplashActivity
                // but passes id 1 fails while being constructed.
                addOnContextAvailableListener(new ContextInjector((SplashActivity) this, 19));
                return;
            case 2:
                injected = false;
                addOnContextAvailableListener(new ContextInjector((WebViewActivity) this, 21));
                return;
            case 3:
                injected = false;
                addOnContextAvailableListener(new ContextInjector((MenuActivity) this, 24));
                return;
            case 4:
                injected = false;
                addOnContextAvailableListener(new ContextInjector((PayWallActivity) this, 26));
                return;
            default:
                injected = false;
                // Id 0 (onboarding) ends up here because the constructor has no case 0.
                addOnContextAvailableListener(new ContextInjector(this, 17));
                return;
        }
    }

    @Override
    public final void inject() {
        // Every branch first marks injected and then fills fields. Setting the flag before the
        // provider calls means a provider that throws still leaves the activity marked as
        // injected.
        switch (activityId) {
            case 0:
                if (!injected) {
                    injected = true;
                    // The component from generatedComponent() is cast twice: first to the branch's
                    // entry-point interface, then to Logger2 to reach componentContext. It must
                    // implement both.
                    OnBoardingEntryPoint entryPoint = (OnBoardingEntryPoint) generatedComponent();
                    OnBoardingActivity activity = (OnBoardingActivity) this;
                    AppComponent2 component = ((Logger2) entryPoint).componentContext;
                    // All five branches run the same three BaseActivity_MembersInjector calls in
                    // the same order before filling any subclass fields.
                    BaseActivity_MembersInjector.injectSharedPreferences(activity, component.preferencesDataSource.get());
                    BaseActivity_MembersInjector.injectAnalyiticManager(activity, component.createAnalyticsTracker());
                    BaseActivity_MembersInjector.injectSharedPreferencesBackup(activity, component.backupPreferencesProvider.get());
                    activity.activityHelper = component.activityHelperProvider.get();
                    // The onboarding activity's dateFormatter comes from dateFormatterProvider.
                    activity.dateFormatter = component.dateFormatterProvider.get();
                }
                return;
            case 1:
                if (!injected) {
                    injected = true;
                    FlowCollectorAction interfaceEntryPoint = (FlowCollectorAction) generatedComponent();
                    SplashActivity activity = (SplashActivity) this;
                    AppComponent2 component = ((Logger2) interfaceEntryPoint).componentContext;
                    // The splash branch fills only the three shared base fields and sets no
                    // SplashActivity field.
                    BaseActivity_MembersInjector.injectSharedPreferences(activity, component.preferencesDataSource.get());
                    BaseActivity_MembersInjector.injectAnalyiticManager(activity, component.createAnalyticsTracker());
                    BaseActivity_MembersInjector.injectSharedPreferencesBackup(activity, component.backupPreferencesProvider.get());
                    @SuppressWarnings("unused")
                    BasicPlanRepository basicPlanRepository = component.basicPlanRepositoryProvider.get();
                }
                return;
            case 2:
                if (!injected) {
                    injected = true;
                    WebViewEntryPoint entryPoint = (WebViewEntryPoint) generatedComponent();
                    WebViewActivity activity = (WebViewActivity) this;
                    AppComponent2 component = ((Logger2) entryPoint).componentContext;
                    BaseActivity_MembersInjector.injectSharedPreferences(activity, component.preferencesDataSource.get());
                    BaseActivity_MembersInjector.injectAnalyiticManager(activity, component.createAnalyticsTracker());
                    BaseActivity_MembersInjector.injectSharedPreferencesBackup(activity, component.backupPreferencesProvider.get());
                    // createAnalyticsTracker() is called a second time here instead of reusing the
                    // value passed to injectAnalyiticManager.
                    activity.analyticsTracker = component.createAnalyticsTracker();
                }
                return;
            case 3:
                if (!injected) {
                    injected = true;
                    MenuEntryPoint entryPoint = (MenuEntryPoint) generatedComponent();
                    MenuActivity activity = (MenuActivity) this;
                    AppComponent2 component = ((Logger2) entryPoint).componentContext;
                    BaseActivity_MembersInjector.injectSharedPreferences(activity, component.preferencesDataSource.get());
                    BaseActivity_MembersInjector.injectAnalyiticManager(activity, component.createAnalyticsTracker());
                    BaseActivity_MembersInjector.injectSharedPreferencesBackup(activity, component.backupPreferencesProvider.get());
                    // The menu activity gets the most fields of any branch: seven, on top of the
                    // three base ones.
                    activity.bottomSheetStateManager = component.bottomSheetStateManagerProvider.get();
                    activity.menuManager = component.menuManagerProvider.get();
                    activity.analyticsTracker = component.createAnalyticsTracker();
                    activity.activityHelper = component.activityHelperProvider.get();
                    activity.basicPlanRepository = component.basicPlanRepositoryProvider.get();
                    activity.menuStateHolder = component.menuStateHolderProvider.get();
                    // familyPlanMetadata is filled from dateFormatterProvider, the same provider
                    // the onboarding branch uses for dateFormatter.
                    activity.familyPlanMetadata = component.dateFormatterProvider.get();
                }
                return;
            default:
                // This branch covers id 4 and any larger id. It casts to PayWallActivity, so only
                // paywall subclasses may use those ids.
                if (!injected) {
                    injected = true;
                    PayWallEntryPoint entryPoint = (PayWallEntryPoint) generatedComponent();
                    PayWallActivity activity = (PayWallActivity) this;
                    AppComponent2 component = ((Logger2) entryPoint).componentContext;
                    BaseActivity_MembersInjector.injectSharedPreferences(activity, component.preferencesDataSource.get());
                    BaseActivity_MembersInjector.injectAnalyiticManager(activity, component.createAnalyticsTracker());
                    BaseActivity_MembersInjector.injectSharedPreferencesBackup(activity, component.backupPreferencesProvider.get());
                    activity.analyticsTracker = component.createAnalyticsTracker();
                    activity.activityHelper = component.activityHelperProvider.get();
                    // paywallShareDataRepository is filled from dateFormatterProvider.
                    activity.paywallShareDataRepository = component.dateFormatterProvider.get();
                }
                return;
        }
    }
}
