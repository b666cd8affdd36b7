package app.di;

import android.content.Context;

import app.basicplan.BasicPlanRepository;
import app.database.migrations.AppPreferences;
import app.database.migrations.BackupPreferences;
import app.healthconnect2.AppRepository;
import app.healthconnect2.AttributionRepository;
import app.healthconnect2.DailyRecordRepository2;
import app.meal.sync.PlannerRepository;
import billing.BillingManager;
import com.android.billingclient.api.BillingClient;
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.RenevueDraletoApi;
import app.healthconnect2.FastRepository;
import app.healthconnect.AssetJsonLoader;
import app.healthconnect2.HealthConnectSync;
import app.healthconnect2.LogEventTracker;
import app.healthconnect2.MealRepository;
import app.healthconnect2.MealRepository2;
import app.healthconnect2.SearchRepository;
import app.network.ConnectivityMonitor;
import app.prefs.PrefsHolder;
import app.healthconnect2.UserRepository;
import app.meal.sync.BlockCoreFragmentComponent;
import app.healthconnect2.DailyRecordSyncManager;
import app.weight.data.ExerciseLocalDataSource;
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.DailyPlanItemServices;
import datasource.MealLocalDataSource;
import session.SessionManager2;
import app.weight.data.DailyRecordRepository;
import app.tracking.MealsValidator;
import retrofit2.Retrofit;
import app.support.BooleanStateHolder;
import app.support.PermissionChecker;
import app.support.SupportHelper;
import app.support.VpnStateHolder;
import repository.PaywallShareDataRepository;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BottomSheetStateManager;
import com.dalrivo.technologies.Draleto.refactor.core.bases.DraletoCoachSharedDataRepository;
import com.dalrivo.technologies.Draleto.refactor.data.local.DraletoDatabase;
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.BlogApi;
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.CloudFunctionApi;
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.DraletoAIApi;
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.MailingDraletoApi;
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.ElascticSearchTestApi;
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.PlannerDraletoAppApi;
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.AlgoliaServices;
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.BlogService;
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.LogServices;
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.MealsServices;
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.RecipeService;
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.RegularItemsServices;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FirebaseStorage;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import helpers.ActivityHelper;
import utils.PlanUtils;

/**
 * The singleton component: one instance per application (created by
 * Hilt_DraletoApplication through {@link #create}). Each binding is a provider field; the scoped
 * ones are DoubleCheck-wrapped SwitchingProviders, so the object is built on first get() and kept.
 * The same binding is reached under every name the callers use (sharedPreferences,
 * appPreferencesProvider, preferencesDataSource ... are one provider).
 *
 * <p>The component is used flat: the fragment component is the singleton itself (the Hilt bases
 * cast it to AppComponent, AppComponent2, FragmentComponentImpl, FragmentScopeComponent,
 * SingletonComponentImpl or AppSingletonComponent, and read the singleton back through
 * appComponent, appComponent2, component or singletonComponent). Activities and services get
 * their own small components (ActivityComponentImpl, ServiceEntryPoint) that point here.
 */
public abstract class AppComponent2 {
    /** The application context, read as componentContext.component. */
    public final ComponentContext componentContext;

    /** This component, under the names the Hilt bases read it by. */
    public AppSingletonComponent appComponent;
    public AppSingletonComponent appComponent2;
    public AppSingletonComponent component;
    public AppSingletonComponent singletonComponent;

    public final Provider<DraletoDatabase> database;
    public final Provider<FirebaseFirestore> firestore;
    public final Provider<FirebaseAuth> firebaseAuth;
    public final Provider<FirebaseStorage> firebaseStorage;
    public final Provider<FirebaseFunctions> firebaseFunctions;
    public final Provider<AppPreferences> sharedPreferences;
    public final Provider<AppPreferences> sharedPreferencesProvider;
    public final Provider<AppPreferences> appPreferencesProvider;
    public final Provider<AppPreferences> preferencesDataSource;
    public final Provider<AppPreferences> preferencesProvider;
    public final Provider<SupportHelper> supportHelperProvider;
    public final Provider<SupportHelper> supportHelper;
    public final Provider<SupportHelper> draletoUtilsRefactorProvider;
    public final Provider<SupportHelper> draletoUtilsProvider;
    public final Provider<SupportHelper> utilsRefactorProvider;
    public final Provider<BackupPreferences> backupPreferencesProvider;
    public final Provider<BackupPreferences> backupPreferences;
    public final Provider<BackupPreferences> sharedPreferencesBackupProvider;
    public final Provider<PaywallShareDataRepository> dateFormatterProvider;
    public final Provider<BasicPlanRepository> basicPlanRepositoryProvider;
    public final Provider<BottomSheetStateManager> bottomSheetStateManagerProvider;
    public final Provider<BottomSheetStateManager> bottomSheetStateManager;
    public final Provider<BottomSheetStateManager> provideBottomSheetStateManagerProvider;
    public final Provider<DraletoCoachSharedDataRepository> coachSharedDataRepositoryProvider;
    public final Provider<DraletoCoachSharedDataRepository> draletoCoachSharedDataRepositoryProvider;
    public final Provider<PermissionChecker> permissionCheckerProvider;
    public final Provider<GoogleSignInOptions> googleSignInOptionsProvider;
    public final Provider<BooleanStateHolder> booleanStateHolder;
    public final Provider<BooleanStateHolder> menuManagerProvider;
    public final Provider<VpnStateHolder> menuStateHolderProvider;
    public final Provider<ActivityHelper> activityHelperProvider;
    public final Provider<PlanUtils> planUtilsProvider;

    // Retrofit clients; each API binding creates its interface from one of these.
    public final Provider<Retrofit> messagingProvider;
    public final Provider<Retrofit> backendRetrofit;
    public final Provider<Retrofit> mailingRetrofit;
    public final Provider<Retrofit> elasticRetrofit;
    public final Provider<Retrofit> plannerRetrofit;
    public final Provider<Retrofit> cloudFunctionsRetrofit;
    public final Provider<Retrofit> blogRetrofit;
    public final Provider<Retrofit> draletoAiRetrofit;
    public final Provider<Retrofit> renevueRetrofit;
    public final Provider<Retrofit> eventsRetrofit;
    public final Provider<Retrofit> familyPlanRetrofit;
    public final Provider<Retrofit> healthIoRetrofit;
    public final Provider<Retrofit> coachRetrofit;

    // API interfaces (unscoped: each get() creates the interface from its client, which is kept).
    public final Provider<ElascticSearchTestApi> elasticSearchApi;
    public final Provider<PlannerDraletoAppApi> plannerApi;
    public final Provider<DraletoAIApi> draletoAiApi;
    public final Provider<BlogApi> blogApi;
    public final Provider<MailingDraletoApi> mailingApi;
    public final Provider<CloudFunctionApi> cloudFunctionApi;
    public final Provider<FirebaseRemoteConfig> remoteConfig;
    public final Provider<RenevueDraletoApi> renevueApi;
    public final Provider<BillingClient> billingClient;

    AppComponent2(ApplicationContextModule applicationContextModule) {
        this.componentContext = new ComponentContext(applicationContextModule);
        this.database = scoped(1);
        this.firestore = scoped(5);
        this.firebaseAuth = scoped(6);
        this.firebaseStorage = scoped(7);
        this.firebaseFunctions = scoped(10);
        this.messagingProvider = scoped(9);
        this.sharedPreferences = scoped(11);
        this.sharedPreferencesProvider = this.sharedPreferences;
        this.appPreferencesProvider = this.sharedPreferences;
        this.preferencesDataSource = this.sharedPreferences;
        this.preferencesProvider = this.sharedPreferences;
        this.backendRetrofit = scoped(13);
        this.supportHelperProvider = scoped(27);
        this.supportHelper = this.supportHelperProvider;
        this.draletoUtilsRefactorProvider = this.supportHelperProvider;
        this.draletoUtilsProvider = this.supportHelperProvider;
        this.utilsRefactorProvider = this.supportHelperProvider;
        this.mailingRetrofit = scoped(31);
        this.elasticRetrofit = scoped(33);
        this.plannerRetrofit = scoped(35);
        this.elasticSearchApi = unscoped(32);
        this.plannerApi = unscoped(34);
        this.draletoAiApi = unscoped(52);
        this.blogApi = unscoped(47);
        this.mailingApi = unscoped(30);
        this.cloudFunctionApi = unscoped(42);
        this.remoteConfig = unscoped(29);
        this.cloudFunctionsRetrofit = scoped(43);
        this.blogRetrofit = scoped(48);
        this.draletoAiRetrofit = scoped(53);
        this.booleanStateHolder = scoped(58);
        this.menuManagerProvider = this.booleanStateHolder;
        this.renevueRetrofit = scoped(65);
        this.renevueApi = unscoped(64);
        this.billingClient = scoped(63);
        this.eventsRetrofit = scoped(67);
        this.backupPreferencesProvider = scoped(70);
        this.backupPreferences = this.backupPreferencesProvider;
        this.sharedPreferencesBackupProvider = this.backupPreferencesProvider;
        this.dateFormatterProvider = scoped(71);
        this.basicPlanRepositoryProvider = scoped(72);
        this.bottomSheetStateManagerProvider = scoped(73);
        this.bottomSheetStateManager = this.bottomSheetStateManagerProvider;
        this.provideBottomSheetStateManagerProvider = this.bottomSheetStateManagerProvider;
        this.coachSharedDataRepositoryProvider = scoped(74);
        this.draletoCoachSharedDataRepositoryProvider = this.coachSharedDataRepositoryProvider;
        this.permissionCheckerProvider = scoped(75);
        this.googleSignInOptionsProvider = scoped(76);
        this.familyPlanRetrofit = scoped(78);
        this.healthIoRetrofit = scoped(82);
        this.coachRetrofit = scoped(84);
        this.menuStateHolderProvider = scoped(86);
        // Built here (no SwitchingProvider branch builds them); one instance each.
        this.activityHelperProvider = DoubleCheck.provider(ActivityHelper::new);
        this.planUtilsProvider = DoubleCheck.provider(PlanUtils::new);
    }

    /** Builds the singleton component around the application context. */
    public static AppSingletonComponent create(ApplicationContextModule applicationContextModule) {
        return new AppSingletonComponent(applicationContextModule);
    }

    /** The SwitchingProvider binding with this id, built once and then kept. */
    @SuppressWarnings("unchecked")
    private <T> Provider<T> scoped(int id) {
        return (Provider<T>) (Provider<?>) DoubleCheck.provider((Provider<Object>) new SwitchingProvider(this, id));
    }

    /** The SwitchingProvider binding with this id, built anew on each get(). */
    @SuppressWarnings("unchecked")
    private <T> Provider<T> unscoped(int id) {
        return (Provider<T>) (Provider<?>) new SwitchingProvider(this, id);
    }

    /** The app's analytics; each call builds a new tracker over the shared preferences. */
    public LogEventTracker createAnalyticsTracker() {
        return new LogEventTracker(componentContext.component, sharedPreferences.get());
    }

    public LogEventTracker draletoAnalyticsManager() {
        return createAnalyticsTracker();
    }

    public LogEventTracker analyticManager() {
        return createAnalyticsTracker();
    }

    public LogEventTracker analyticsManager() {
        return createAnalyticsTracker();
    }

    public LogEventTracker analiticRepository() {
        return createAnalyticsTracker();
    }

    /** The signed-in user's repository (Firestore Usuarios over the shared Firebase instances). */
    public UserRepository createSessionRepository() {
        return new UserRepository(componentContext.component, sharedPreferences.get(), firestore.get(), firebaseAuth.get(),
                database.get().weightDao(), database.get().bodyMesureDao());
    }

    public UserRepository userRepository() {
        return createSessionRepository();
    }

    /** Meals, foods and recipes in Firestore, Storage and the search/planner APIs; a new one per call. */
    public MealsServices createMealsServices() {
        return new MealsServices(firestore.get(), firebaseFunctions.get(), firebaseStorage.get(), elasticSearchApi.get(),
                componentContext.component, sharedPreferences.get(), new AssetJsonLoader(componentContext.component),
                plannerApi.get());
    }

    /** The foods, recipes and custom servings in Firestore, Functions, Storage and the search API; a new one per call. */
    public RegularItemsServices createRegularItemsServices() {
        return new RegularItemsServices(firebaseFunctions.get(), firestore.get(), elasticSearchApi.get(), firebaseStorage.get());
    }

    /**
     * The remote side of the meals (planner suggestions, photo scans, the items planned on several
     * days) over the shared instances; a new one per call.
     */
    public MealRepository2 createRepetitiveItemsRepository() {
        return new MealRepository2(componentContext.component, firestore.get(), firebaseAuth.get(), createMealsServices(),
                createRegularItemsServices(), draletoAiApi.get(), plannerApi.get(), sharedPreferences.get());
    }

    /**
     * Food, recipe, barcode and exercise search (Algolia and the search APIs), with the logs and
     * connectivity checks it reports through; a new one per call.
     */
    public SearchRepository createAlgoliaSearch() {
        Context context = componentContext.component;
        return new SearchRepository(new AlgoliaServices(firebaseFunctions.get()),
                new RecipeService(firebaseFunctions.get(), firestore.get(), elasticSearchApi.get()),
                createSessionRepository(), createMealsServices(), new BlogService(blogApi.get()),
                new LogServices(supportHelperProvider.get(), firestore.get(), firebaseFunctions.get(), remoteConfig.get(),
                        mailingApi.get()),
                createAnalyticsTracker(), sharedPreferences.get(), new PrefsHolder(sharedPreferences.get()),
                supportHelperProvider.get(), context, new AssetJsonLoader(context), cloudFunctionApi.get(),
                new ConnectivityMonitor(context));
    }

    /** The user's meals (Room, Firestore, Storage) over the shared instances; a new one per call. */
    public MealRepository createMealRepository() {
        return new MealRepository(componentContext.component, database.get(), firestore.get(), firebaseAuth.get(),
                firebaseStorage.get(), createMealsServices(), sharedPreferences.get());
    }

    /**
     * Keeps the local daily records in step with their remote documents (download, realtime
     * changes, upload); built over one local meal source, one session and the shared instances;
     * a new one per call.
     */
    public DailyRecordSyncManager createMealsRepository() {
        DraletoDatabase db = database.get();
        SessionManager2 session = new SessionManager2(sharedPreferences.get());
        MealLocalDataSource mealLocal = new MealLocalDataSource(db);
        ExerciseLocalDataSource exerciseLocal = new ExerciseLocalDataSource(db.singleExerciseDao(), db.recurrentExerciseDao(),
                db.defaultExerciseDao(), db.syncExerciseDao(), db.dailyRecordDao(), db.relationsDao());
        return new DailyRecordSyncManager(createMealsServices(),
                new DailyPlanItemServices(firestore.get(), sharedPreferences.get(), componentContext.component), session,
                mealLocal, exerciseLocal, mealLocal, mealLocal, mealLocal, mealLocal, session, createCoachSession(), mealLocal,
                createMealRepository(),
                sharedPreferences.get(), componentContext.component, db, supportHelperProvider.get());
    }

    /** Writes the app's records to Health Connect; a new one per call. */
    public HealthConnectSync createHealthConnectSync() {
        return new HealthConnectSync(componentContext.component);
    }

    /**
     * The daily records in Room and Firestore over the shared instances, synced through the
     * daily-record sync manager (createMealsRepository); a new one per call.
     */
    public DailyRecordRepository2 createDataRepository() {
        return new DailyRecordRepository2(database.get(), firestore.get(), firebaseAuth.get(), createMealsRepository(),
                sharedPreferences.get());
    }

    public DailyRecordRepository2 dailyRecordRepository2() {
        return createDataRepository();
    }

    /** Checks and rebuilds a day's meals (the meal DAO, the sync manager, both repositories); a new one per call. */
    public MealsValidator createCoachRepository() {
        return new MealsValidator(database.get().mealDao(), createMealsRepository(), createDataRepository(),
                componentContext.component, createMealRepository());
    }

    /** The user's fasts (Room FastModel and Firestore) over the shared instances; a new one per call. */
    public FastRepository createFastingRepository() {
        return new FastRepository(database.get().fastDao(), firestore.get(), firebaseAuth.get(), createSessionRepository());
    }

    /** The daily records stored on the device; a new one per call. */
    public DailyRecordRepository createCoachSession() {
        return new DailyRecordRepository(database.get());
    }

    /** Brings a range's remote daily records (through the sync manager) onto the device; a new one per call. */
    public BlockCoreFragmentComponent createSyncCoordinator() {
        return new BlockCoreFragmentComponent(createMealsRepository(), createDataRepository(), firebaseAuth.get());
    }

    /** The user's self-reported attribution and traffic status; a new one per call. */
    public AttributionRepository createAttributionRepository() {
        return new AttributionRepository(createLogServices(), createSessionRepository(), createDataRepository(),
                sharedPreferences.get(), firestore.get());
    }

    /** Store products and purchases, coupon, purchase reports and app config over the shared billing client; a new one per call. */
    public AppRepository createAppRepository() {
        return new AppRepository(componentContext.component, billingClient.get(), new BillingManager(), createLogServices(),
                createAnalyticsTracker(), createSessionRepository(), sharedPreferences.get(), renevueApi.get(), remoteConfig.get());
    }

    /** The meal planner's records and user fields; a new one per call. */
    public PlannerRepository createPlannerRepository() {
        return new PlannerRepository(componentContext.component, createMealsRepository(), createDataRepository(),
                createAttributionRepository(), createSessionRepository());
    }

    /** The app's Firestore logs, mails and surveys; a new one per call. */
    public LogServices createLogServices() {
        return new LogServices(supportHelperProvider.get(), firestore.get(), firebaseFunctions.get(), remoteConfig.get(),
                mailingApi.get());
    }

    /** The application context module's context, read by the bindings as componentContext.component. */
    public static final class ComponentContext {
        public final Context component;

        ComponentContext(ApplicationContextModule applicationContextModule) {
            this.component = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
        }
    }
}
