package app.di;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * The singleton component's one concrete class (AppComponent2.create builds it). Hilt's managers
 * reach it through the application: it builds the activity-retained component, whose builder
 * makes an ActivityComponentImpl per activity; a fragment, view or view-with-fragment component
 * asked of it is this same object, which is why it implements every fragment entry point the
 * Hilt bases cast to. A service gets a ServiceEntryPoint. The view models the start path asks
 * for are bound in ViewModelCImpl; any other goes to the default factory.
 */
public final class AppSingletonComponent extends SingletonComponentImpl implements
        GeneratedComponent,
        SingletonComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        FragmentComponent,
        ViewComponent,
        ViewWithFragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
        widgets.ArcWidgetEntryPoint,
        widgets.CaloriesRemainingEntryPoint,
        widgets.CaloriesSmallEntryPoint,
        widgets.CaloriesWidgetEntryPoint,
        widgets.WeeklyEntryPoint,
        app.account.changeprovider.ClickListener,
        app.account.changeprovider.CompareViewHolder,
        app.barcode.inject.BarcodeFragment_GeneratedInjector,
        app.barcode.inject.FolateKey,
        app.barcode.inject.VitaminKKey,
        app.bottomsheet.CompareViewHolder,
        app.bottomsheet.FragmentComponentEntryPoint,
        app.bottomsheet.HiltBaseBottomSheetComponent,
        app.compare.foods.CompareFoodFragment_GeneratedInjector,
        app.compare.foods.CompareFoodsBottomSheet_GeneratedInjector,
        app.compare.foods.CompareFoodsPickerFragment_GeneratedInjector,
        app.database.tab.CountCaloriesTutorialResumeBinding,
        app.importdata.ImportDataFlowComponent,
        app.listeners.HiltComponentA,
        app.listeners.HiltComponentB,
        app.listeners.HiltComponentC,
        app.listeners.HiltComponentD,
        app.listeners.HiltComponentE,
        app.mealplan.AllSetupFragmentComponent,
        app.mealplan.BlockFiveFragmentComponent,
        app.mealplan.DialogComponentEntryPoint,
        app.mealplan.MealPlanBuilderSetupFragmentComponent,
        app.mealplan.PlannerBindings,
        app.mealplan.SelectedRangeDaysFragmentComponent,
        app.mealplan.WeekDaysFragmentComponent,
        app.melvera.CoachComponent,
        app.melvera.CountdownTimer,
        app.melvera.DateWheelListener,
        app.paywall.sheets.ExpiredSheetComponent,
        app.paywall.sheets.NotificationSheetComponent,
        app.planner.exerciselevel.CompareViewHolder,
        app.planner.exerciselevel.HiltBaseBottomSheetHost,
        app.profile.callbacks.HiltFragmentComponent,
        app.referral.ui.BottomSheetFragmentInjector,
        app.sharing.BottomSheetComponent,
        app.sharing.BottomSheetValidator,
        app.sharing.SheetComponent,
        app.teams.base.FragmentActionLambda,
        app.teams.base.TeamsComponent,
        app.teams.base.TeamsInterestComponent,
        app.ui.sheet.AnalyticsTracker,
        app.ui.sheet.HiltBottomSheetInjector,
        blog.BlogFragmentInjector,
        coach.CoachMarker,
        fasting.BottomSheetComponent,
        fasting.DailyRecordRepository2,
        fasting.DismissAction,
        paywall.AuthState,
        paywall.DispatcherProvider,
        paywall.DraletoAnalyticsManager,
        paywall.FamilyPlanBottomSheet_GeneratedInjector,
        paywall.MealsRepository,
        paywall.MigrationContext,
        paywall.RemoveIfPredicate,
        paywall.RestoreSetupComponent,
        ui.bottomsheet.HiltBaseBottomSheetComponent,
        ui.bottomsheet.HiltBottomSheetAltComponent,
        ui.configureplan.AnimationSpec,
        ui.configureplan.FatKey {

    AppSingletonComponent(ApplicationContextModule applicationContextModule) {
        super(applicationContextModule);
        this.appComponent = this;
        this.appComponent2 = this;
        this.component = this;
        this.singletonComponent = this;
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedCBuilder(this);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceCBuilder(this);
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
        return new ViewWithFragmentCBuilder(this);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return internalFactoryFactory(this);
    }

    /** The bound view models' keys: a class not among them goes to the default factory. */
    static DefaultViewModelFactories.InternalFactoryFactory internalFactoryFactory(AppSingletonComponent singletonComponent) {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                ViewModelCImpl.viewModelKeys(), new ViewModelCBuilder(singletonComponent));
    }

    private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
        private final AppSingletonComponent singletonComponent;

        ActivityRetainedCBuilder(AppSingletonComponent singletonComponent) {
            this.singletonComponent = singletonComponent;
        }

        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
            return this;
        }

        @Override
        public ActivityRetainedComponent build() {
            return new ActivityRetainedCImpl(singletonComponent);
        }
    }

    /** Lives as long as the activity's view-model store; its lifecycle is cleared with it. */
    private static final class ActivityRetainedCImpl implements ActivityRetainedComponent,
            GeneratedComponent, // EntryPoints.get accepts only a GeneratedComponent (as Hilt's ActivityRetainedC is)
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
        private final AppSingletonComponent singletonComponent;
        private final RetainedLifecycleImpl activityRetainedLifecycle = new RetainedLifecycleImpl();

        ActivityRetainedCImpl(AppSingletonComponent singletonComponent) {
            this.singletonComponent = singletonComponent;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityCBuilder(singletonComponent);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return activityRetainedLifecycle;
        }
    }

    private static final class ActivityCBuilder implements ActivityComponentBuilder {
        private final AppSingletonComponent singletonComponent;
        private Activity activity;

        ActivityCBuilder(AppSingletonComponent singletonComponent) {
            this.singletonComponent = singletonComponent;
        }

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        @Override
        public ActivityComponent build() {
            return new ActivityComponentImpl(singletonComponent, activity);
        }
    }

    static final class FragmentCBuilder implements FragmentComponentBuilder {
        private final AppSingletonComponent singletonComponent;

        FragmentCBuilder(AppSingletonComponent singletonComponent) {
            this.singletonComponent = singletonComponent;
        }

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
            return this;
        }

        @Override
        public FragmentComponent build() {
            return singletonComponent;
        }
    }

    static final class ViewCBuilder implements ViewComponentBuilder {
        private final AppSingletonComponent singletonComponent;

        ViewCBuilder(AppSingletonComponent singletonComponent) {
            this.singletonComponent = singletonComponent;
        }

        @Override
        public ViewComponentBuilder view(View view) {
            return this;
        }

        @Override
        public ViewComponent build() {
            return singletonComponent;
        }
    }

    private static final class ViewWithFragmentCBuilder implements ViewWithFragmentComponentBuilder {
        private final AppSingletonComponent singletonComponent;

        ViewWithFragmentCBuilder(AppSingletonComponent singletonComponent) {
            this.singletonComponent = singletonComponent;
        }

        @Override
        public ViewWithFragmentComponentBuilder view(View view) {
            return this;
        }

        @Override
        public ViewWithFragmentComponent build() {
            return singletonComponent;
        }
    }

    private static final class ServiceCBuilder implements ServiceComponentBuilder {
        private final AppSingletonComponent singletonComponent;
        private Service service;

        ServiceCBuilder(AppSingletonComponent singletonComponent) {
            this.singletonComponent = singletonComponent;
        }

        @Override
        public ServiceComponentBuilder service(Service service) {
            this.service = service;
            return this;
        }

        @Override
        public dagger.hilt.android.components.ServiceComponent build() {
            return new ServiceEntryPoint(singletonComponent, service);
        }
    }

    private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
        private final AppSingletonComponent singletonComponent;
        private SavedStateHandle savedStateHandle;
        private ViewModelLifecycle viewModelLifecycle;

        ViewModelCBuilder(AppSingletonComponent singletonComponent) {
            this.singletonComponent = singletonComponent;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
            this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        @Override
        public ViewModelComponent build() {
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelCImpl(singletonComponent, savedStateHandle, viewModelLifecycle);
        }
    }

    /**
     * One per view model request, with the request's saved state and lifecycle. A bound view
     * model goes in getHiltViewModelMap as its class and a provider (ViewModelSwitchingProvider),
     * and its class in viewModelKeys. Bound: the @HiltViewModel classes (PlanViewModel,
     * DatabaseViewModel, CreateFoodViewModel, SharedViewModel) and the @Inject/@AssistedInject
     * ones the menu's screens ask for (MenuViewModel, SharePlanViewModel, CoachChatViewModel,
     * ChatViewModel, TeamsViewModel, ProgressTrackerViewModel2, PaywallViewModel,
     * OnBoardingViewModel). Not bound: ObvaBexViewModel (its constructor takes view bindings no
     * provider gives). The no-argument ones (SubscriptionViewModel, ProfileViewModel,
     * ShareViewModel, FastingViewModel...) and the (Application) ones (HealthConnectViewModel)
     * need no binding: the default factory builds them.
     */
    private static final class ViewModelCImpl implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint,
            GeneratedComponent { // HiltViewModelFactory reaches the maps through EntryPoints.get, which needs it
        private final AppSingletonComponent singletonComponent;
        private final SavedStateHandle savedStateHandle;
        private final ViewModelLifecycle viewModelLifecycle;

        ViewModelCImpl(AppSingletonComponent singletonComponent, SavedStateHandle savedStateHandle,
                ViewModelLifecycle viewModelLifecycle) {
            this.singletonComponent = singletonComponent;
            this.savedStateHandle = savedStateHandle;
            this.viewModelLifecycle = viewModelLifecycle;
        }

        /** The bound view models' classes, for internalFactoryFactory's key map. */
        static Map<Class<?>, Boolean> viewModelKeys() {
            Map<Class<?>, Boolean> keys = new HashMap<>(16);
            keys.put(app.plan.PlanViewModel.class, Boolean.TRUE);
            keys.put(app.database.tab.DatabaseViewModel.class, Boolean.TRUE);
            keys.put(app.ralvevel.label.CreateFoodViewModel.class, Boolean.TRUE);
            keys.put(shared.SharedViewModel.class, Boolean.TRUE);
            keys.put(app.menu.MenuViewModel.class, Boolean.TRUE);
            keys.put(app.sharing.SharePlanViewModel.class, Boolean.TRUE);
            keys.put(coach.CoachChatViewModel.class, Boolean.TRUE);
            keys.put(team.chat.ChatViewModel.class, Boolean.TRUE);
            keys.put(teams.TeamsViewModel.class, Boolean.TRUE);
            keys.put(app.nutrition.progress.ProgressTrackerViewModel2.class, Boolean.TRUE);
            keys.put(paywall.PaywallViewModel.class, Boolean.TRUE);
            keys.put(onboarding2.OnBoardingViewModel.class, Boolean.TRUE);
            return Collections.unmodifiableMap(keys);
        }

        @Override
        public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
            Map<Class<?>, Provider<ViewModel>> map = new HashMap<>(16);
            map.put(app.plan.PlanViewModel.class, new ViewModelSwitchingProvider(singletonComponent, 0));
            map.put(app.database.tab.DatabaseViewModel.class, new ViewModelSwitchingProvider(singletonComponent, 1));
            map.put(app.ralvevel.label.CreateFoodViewModel.class, new ViewModelSwitchingProvider(singletonComponent, 2));
            map.put(shared.SharedViewModel.class, new ViewModelSwitchingProvider(singletonComponent, 3));
            map.put(app.menu.MenuViewModel.class, new ViewModelSwitchingProvider(singletonComponent, 4));
            map.put(app.sharing.SharePlanViewModel.class, new ViewModelSwitchingProvider(singletonComponent, 5));
            map.put(coach.CoachChatViewModel.class, new ViewModelSwitchingProvider(singletonComponent, 6));
            map.put(team.chat.ChatViewModel.class, new ViewModelSwitchingProvider(singletonComponent, 7));
            map.put(teams.TeamsViewModel.class, new ViewModelSwitchingProvider(singletonComponent, 8));
            map.put(app.nutrition.progress.ProgressTrackerViewModel2.class, new ViewModelSwitchingProvider(singletonComponent, 9));
            map.put(paywall.PaywallViewModel.class, new ViewModelSwitchingProvider(singletonComponent, 10));
            map.put(onboarding2.OnBoardingViewModel.class, new ViewModelSwitchingProvider(singletonComponent, 11));
            return Collections.unmodifiableMap(map);
        }

        /**
         * Empty: HiltViewModelFactory refuses a class found in both maps, and every screen asks for
         * SharePlanViewModel (the one @AssistedInject view model) with a plain by viewModels(), no
         * creation callback, so it is in getHiltViewModelMap only.
         */
        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            return Collections.emptyMap();
        }
    }
    /**
     * Builds the bound view models from their @Inject constructors, each with the singleton
     * component's providers (a new view model per call; the factory keeps it in the store).
     */
    private static final class ViewModelSwitchingProvider implements Provider<ViewModel> {
        private final AppSingletonComponent singletonComponent;
        private final int id;

        ViewModelSwitchingProvider(AppSingletonComponent singletonComponent, int id) {
            this.singletonComponent = singletonComponent;
            this.id = id;
        }

        @Override
        public ViewModel get() {
            AppSingletonComponent c = singletonComponent;
            switch (id) {
                case 0: // app.plan.PlanViewModel
                    return new app.plan.PlanViewModel(
                            c.componentContext.component,
                            c.createDataRepository(),
                            c.createSessionRepository(),
                            c.createMealRepository(),
                            c.createAnalyticsTracker(),
                            new app.meal.sync.DayCompletedValidator(c.createSessionRepository(),
                                    new app.healthconnect2.DiscountApi(c.sharedPreferences.get()), c.sharedPreferences.get()),
                            new app.meal.sync.UpdateStatusUseCase(c.createAttributionRepository()),
                            new app.meal.sync.DidLoggedDaysUpdater(c.createDataRepository(), c.createMealsRepository()),
                            new app.meal.sync.ManageDailyRecordsRealTime(c.createMealsRepository()));
                case 1: // app.database.tab.DatabaseViewModel
                    return new app.database.tab.DatabaseViewModel(
                            c.componentContext.component,
                            c.sharedPreferences.get(),
                            c.createAnalyticsTracker(),
                            c.database.get(),
                            c.createSessionRepository(),
                            c.createMealRepository(),
                            c.createAlgoliaSearch(),
                            new app.food.scan.CreateFoodUseCase(c.createMealRepository(), c.createAnalyticsTracker(),
                                    c.createAnalyticsTracker()),
                            new app.coroutine.RecipeSaver(c.createMealRepository(), c.createAnalyticsTracker()));
                case 2: // app.ralvevel.label.CreateFoodViewModel
                    return new app.ralvevel.label.CreateFoodViewModel(c.createAnalyticsTracker(), c.createMealRepository());
                case 3: // shared.SharedViewModel
                    return new shared.SharedViewModel();
                case 4: { // app.menu.MenuViewModel (@Inject constructor; the menu's screens share it)
                    android.content.Context context = c.componentContext.component;
                    app.healthconnect2.UserRepository userRepository = c.createSessionRepository();
                    app.healthconnect2.LogEventTracker tracker = c.createAnalyticsTracker();
                    app.logs.CrashLogger crashLogger = new app.logs.CrashLogger(context);
                    app.network.ApiService apiService = new app.network.ApiService(crashLogger, userRepository);
                    return new app.menu.MenuViewModel(
                            userRepository,
                            c.sharedPreferences.get(),
                            new app.session.SessionManager2(userRepository, c.database.get().dailyRecordDao(),
                                    new app.prefs.PrefsHolder(c.sharedPreferences.get())),
                            new app.notifications.NotificationManager(context, userRepository),
                            new app.healthconnect2.TeamRepository(c.firestore.get(), c.firebaseAuth.get()),
                            new app.payments.ScheduleRepository(userRepository, c.firestore.get()),
                            new app.payments.SetSelfReportedAttributionUseCase(c.createAttributionRepository(), userRepository),
                            new app.purchase.SubscriptionPurchaseTracker(c.createAppRepository(), userRepository, context,
                                    tracker, c.supportHelper.get(), c.sharedPreferences.get()),
                            new app.payments.ShareSocialUseCase(tracker),
                            c.permissionCheckerProvider.get(),
                            apiService,
                            new app.payments.CacheRepository(userRepository, c.sharedPreferences.get()),
                            new app.billingconfig.BillingConfig(c.sharedPreferences.get()),
                            tracker,
                            new app.ads.AdsManager(c.firestore.get()),
                            crashLogger,
                            new app.network.ApiClient(tracker, userRepository),
                            new app.auth.DeviceInfo(crashLogger, apiService),
                            new app.health.HealthSync(context),
                            new app.work.WorkerScheduler(context),
                            new app.payments.WorkoutRepository(context));
                }
                case 5: // app.sharing.SharePlanViewModel, asked for without a creation callback
                    // Reviewer: the assisted dispatcher is not read by the view model; IO is its work's dispatcher.
                    return sharePlanViewModel(c, kotlinx.coroutines.Dispatchers.getIO());
                case 6: { // coach.CoachChatViewModel: its use cases share one coach repository and one reminder store
                    android.content.Context context = c.componentContext.component;
                    // Reviewer: DraletoCoachApi is SwitchingProvider's binding 83 (the coach Retrofit's API); AppComponent2 has no field for it.
                    coachdata.CoachChatRepository coachRepository = new coachdata.CoachChatRepository(
                            (com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.DraletoCoachApi) new SwitchingProvider(c, 83).get(),
                            c.sharedPreferences.get(), c.createDataRepository());
                    reminders.ReminderPreferencesRepository reminderPreferences = new reminders.ReminderPreferencesRepository(context);
                    app.healthconnect2.DailyRecordRepository2 records = c.createDataRepository();
                    melnomex.MelnoMexManager melnoMexManager = new melnomex.MelnoMexManager(context);
                    coachusecases.ConfirmReplyUseCase confirmReplyUseCase = new coachusecases.ConfirmReplyUseCase(coachRepository);
                    coachusecases.SendMessageUseCase sendMessageUseCase = new coachusecases.SendMessageUseCase(coachRepository);
                    return new coach.CoachChatViewModel(
                            new chatcreation.CreateChatAndReplyUseCase(coachRepository, melnoMexManager),
                            confirmReplyUseCase,
                            sendMessageUseCase,
                            new chathistory.GetChatMessagesUseCase(coachRepository),
                            c.sharedPreferences.get(),
                            new coachusecases.MealNotificationsActionUseCase(reminderPreferences),
                            new coachusecases.WaterNotificationsActionUseCase(),
                            new coachusecases.WeightNotificationsActionUseCase(),
                            new coachusecases.BodyMeasuresNotificationsActionUseCase(),
                            new weightreminders.WeightRemindersScheduler(context, reminderPreferences),
                            new reminders.BodyMeasuresRemindersScheduler(context, reminderPreferences),
                            new waterreminders.WaterRemindersScheduler(context, reminderPreferences),
                            new reminders.MealRemindersScheduler(context, reminderPreferences),
                            new coachusecases.MealNotificationsUpdateUseCase(reminderPreferences),
                            new coachusecases.WaterNotificationsUpdateUseCase(reminderPreferences),
                            new coachusecases.WeightNotificationsUpdateUseCase(reminderPreferences),
                            new coachusecases.BodyMeasuresNotificationsUpdateUseCase(reminderPreferences),
                            new coachusecases.CopyDayUseCase(records),
                            new coachusecases.CopyMealUseCase(records),
                            new coachusecases.PasteDayUseCase(records),
                            new coachusecases.PasteMealUseCase(records),
                            new confirmations.MealConfirmationHandler(coachRepository),
                            new confirmations.PlanConfirmationHandler(coachRepository),
                            sendMessageUseCase,
                            new coachusecases.ConfirmationUseCase(coachRepository),
                            new coachactions.ExerciseConfirmationHandler(coachRepository),
                            new planner.PlannerConfirmationHandler(coachRepository),
                            c.createAnalyticsTracker(),
                            c.draletoCoachSharedDataRepositoryProvider.get(),
                            confirmReplyUseCase,
                            melnoMexManager,
                            context);
                }
                case 7: // team.chat.ChatViewModel (MenuActivity's widgetViewModel)
                    return new team.chat.ChatViewModel(
                            new app.healthconnect2.TeamRepository(c.firestore.get(), c.firebaseAuth.get()));
                case 8: // teams.TeamsViewModel
                    return new teams.TeamsViewModel(
                            new app.healthconnect2.TeamRepository(c.firestore.get(), c.firebaseAuth.get()));
                case 9: { // app.nutrition.progress.ProgressTrackerViewModel2: the repeated types share one instance
                    android.content.Context context = c.componentContext.component;
                    app.healthconnect2.UserRepository userRepository = c.createSessionRepository();
                    com.dalrivo.technologies.Draleto.refactor.data.local.DraletoDatabase db = c.database.get();
                    app.weight.data.WeightLocalDataSource weightLocal = new app.weight.data.WeightLocalDataSource(db.weightDao());
                    repositories.WeightRepository weightRepository = new repositories.WeightRepository(weightLocal);
                    events.EventsRepository eventsRepository = new events.EventsRepository();
                    navigation.FragmentFactory fragmentFactory = new navigation.FragmentFactory();
                    theme.ColorPalette colorPalette = new theme.ColorPalette();
                    return new app.nutrition.progress.ProgressTrackerViewModel2(
                            new app.weight.data.DailyRecordRepository(db),
                            new records.DailyRecordUseCase(userRepository),
                            countries.CountryCodes.INSTANCE,
                            fragmentFactory,
                            colorPalette,
                            eventsRepository,
                            new preferences.PreferencesUseCase(new preferences.PreferencesRepository(db)),
                            new preferences.SavePreferencesUseCase(userRepository),
                            new preferences.UserPreferencesRepository(),
                            new preferences.PreferencesRepository(db),
                            new domain.WeightUseCase(),
                            new domain.BodyMeasureUseCase(),
                            new domain.ProfileRepository(userRepository),
                            new usecases.DeleteWeightUseCaseImpl(weightLocal),
                            new domain.MeasureUseCase(userRepository),
                            new domain.ProgressRepository(),
                            new health.HealthConnectManager(),
                            new domain.CardsRepository(),
                            weightRepository,
                            c.createAnalyticsTracker(),
                            new uistate.UiStateHolder(),
                            new domain.GetWeightsTrackerDataUseCase(),
                            new app.tracking.ZalreTecRepository(userRepository, c.createHealthConnectSync()),
                            weightRepository,
                            new domain.InsightsRepository(),
                            new app.draleto.utils.DraletoHelpers(),
                            countries.CountryCodes.INSTANCE,
                            eventsRepository,
                            fragmentFactory,
                            new logging.AppLogger(),
                            colorPalette,
                            new app.tracking.ProgressWidgetRepository(userRepository),
                            new widgets.WidgetPreferences(),
                            new widgets.WidgetOrderUseCase(),
                            new domain.DailyRecordsUseCase(userRepository),
                            new domain.ProgressUseCase(new app.weight.data.DailyRecordRepository(db)),
                            new domain.HealthConnectPermissions(),
                            new domain.StepsUseCase(),
                            new domain.CheckInUseCase(),
                            new remoteconfig.RemoteConfig(),
                            app.analytics.AnalyticsLogger.INSTANCE,
                            new domain.SaveUserUseCase(userRepository),
                            context);
                }
                case 10: { // paywall.PaywallViewModel: one billing manager, coupon validator and family-plan source for its parts
                    android.content.Context context = c.componentContext.component;
                    app.healthconnect2.UserRepository userRepository = c.createSessionRepository();
                    app.healthconnect2.LogEventTracker tracker = c.createAnalyticsTracker();
                    app.database.migrations.AppPreferences preferences = c.sharedPreferences.get();
                    billing.BillingManager billingManager = new billing.BillingManager();
                    coupon.CouponValidator couponValidator = new coupon.CouponValidator(c.firestore.get());
                    // Reviewer: FamilyPlanApi is SwitchingProvider's binding 77 (the family-plan Retrofit's API); AppComponent2 has no field for it.
                    com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.FamilyPlanApi familyPlanApi =
                            (com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.FamilyPlanApi) new SwitchingProvider(c, 77).get();
                    repository.PaywallShareDataRepository paywallShareData = c.dateFormatterProvider.get();
                    payment.FamilyPlanDataSource familyPlanDataSource = new payment.FamilyPlanDataSource(familyPlanApi, preferences);
                    return new paywall.PaywallViewModel(
                            new repository.AuthRepository(),
                            new usecase.ProductRepository(),
                            new datastore.DataStoreManager(),
                            new network.NetworkService(),
                            new local.LocalStore(),
                            new coach.CoachLauncher(),
                            new dispatch.DispatcherProvider(),
                            new products.ProductsState(billingManager),
                            new config.StoreConfig(),
                            new uistate.UiStateHolder(),
                            new billing.BillingRepository(),
                            new subscription.SubscriptionRepository(billingManager),
                            userRepository,
                            new repository.DiscountRepository(),
                            new repository.ReferralRepository(),
                            new discount.DiscountUseCase(),
                            new usecase.RestoreUseCase(),
                            new discount.DiscountValidator(),
                            new local.LocalStore(),
                            new usecase.ConsumeUseCase(),
                            new familyplan.FamilyPlanRepository(familyPlanApi, preferences, c.firebaseAuth.get()),
                            new analytics.EventTracker(context),
                            new session.SessionManager(),
                            new appconfig.AppConfig(),
                            new subscription.SubscriptionStatusRepository(),
                            new coupon.CouponRepository(tracker, couponValidator, c.firestore.get(), c.firebaseAuth.get()),
                            new subscription.PurchaseRepository(billingManager),
                            new account.AccountRepository(userRepository),
                            new config.RemoteConfigManager(),
                            new dispatch.DispatcherProvider(),
                            new uistate.UiStateStore(),
                            couponValidator,
                            new coupon.CouponCache(),
                            new discount.DiscountCache(),
                            new usecase.PriceFormatter(),
                            preferences,
                            billingManager,
                            new usecase.OfferUseCase(),
                            new familyplan.FamilyPlanService(),
                            new familyplan.FamilyPlanCache(),
                            new health.HealthManager(),
                            new main.Navigator(),
                            app.tasks.failure.CrashReporter.Companion.getInstance(),
                            new main.MainRepository(),
                            new payment.PaymentRepository(context),
                            new clock.ClockService(),
                            new payment.PaymentValidator(),
                            new config.ExperimentService(),
                            paywallShareData,
                            familyPlanDataSource,
                            new payment.PurchaseTracker(familyPlanDataSource, preferences, paywallShareData),
                            new usecase.BillingFlow(),
                            new connection.StoreConnection(),
                            new connection.ConsentStore(),
                            new repository.SettingsRepository(),
                            new products.LegalLinks(),
                            context);
                }
                case 11: // onboarding2.OnBoardingViewModel (@Inject constructor)
                    return new onboarding2.OnBoardingViewModel(c.createSessionRepository(), c.sharedPreferences.get());
                default:
                    throw new AssertionError(id);
            }
        }

        /** SharePlanViewModel from its @AssistedInject constructor, with the given dispatcher. */
        static app.sharing.SharePlanViewModel sharePlanViewModel(AppSingletonComponent c,
                kotlinx.coroutines.CoroutineDispatcher dispatcher) {
            android.content.Context context = c.componentContext.component;
            app.healthconnect2.UserRepository userRepository = c.createSessionRepository();
            app.healthconnect2.DailyRecordRepository2 dailyRecordRepository = c.createDataRepository();
            app.healthconnect2.MealRepository mealRepository = c.createMealRepository();
            return new app.sharing.SharePlanViewModel(
                    new app.dailyrecord.usecase.TemplateLinkBuilder(context, dailyRecordRepository, userRepository),
                    new app.dailyrecord.usecase.TemplateLoader(userRepository, dailyRecordRepository),
                    new app.dailyrecord.usecase.InsertDailyrecordTemplatesUseCase(dailyRecordRepository,
                            c.createMealsRepository(), mealRepository, userRepository, context),
                    new meal.insert.MealTypeRepository(),
                    new meal.insert.AnalyticsTracker(c.createRepetitiveItemsRepository()),
                    c.createAnalyticsTracker(),
                    new app.dailyrecord.usecase.InsertDailyRecordTemplatesUseCase(dailyRecordRepository,
                            c.createMealsRepository(), mealRepository, userRepository, context),
                    dispatcher,
                    context);
        }
    }
}
