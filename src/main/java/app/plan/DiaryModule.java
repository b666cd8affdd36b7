/*
 * Static helpers that assemble the plan screen's view model. One reads the Context held by a
 * PlanProvider and checks it. The other takes every collaborator PlanViewModel needs and hands
 * them to its constructor by position. Neither method keeps state or caches anything, so each call
 * to createViewModel yields a new PlanViewModel and each call to requireContext reads the
 * provider's field afresh. Because the wiring is purely positional, the parameter order, not the
 * names, decides which object each view model slot receives.
 */
package app.plan;

import android.content.Context;
import app.multi.MultiAdapter;
import app.analytics.AnalyticsEventLogger;
import app.analytics.AnalyticsReporter;
import app.analytics.AnalyticsTracker;
import app.analytics.FoodsComparator;
import app.analytics.SuggestionsEventLogger;
import app.basicplan.BasicPlanRepository;
import com.dalrivo.technologies.Draleto.databinding.MealItemRowBinding;
import app.canvas.Canvas2;
import app.common.DataUtils;
import app.config.DailyRecordUpdater;
import app.config.RemoteConfig;
import app.configstore.ConfigHelper;
import app.configstore.ConfigReader;
import app.configstore.ConfigStore;
import app.configstore.ConfigWriter;
import app.context.PlanProvider;
import app.cooking.CookingStateRepository;
import countries.CountryCodes;
import app.data.DataHelper;
import app.di.ModuleContract;
import app.dialogs.DialogSheet;
import app.data.handlers.DispatchHandler;
import app.domain.DomainHelper;
import app.domain.UseCase;
import app.healthconnect2.LogEventTracker;
import app.exercises.ExerciseHelper;
import app.exercises.ExerciseRecordUpdater;
import app.dailyrecord.sync.DeleteSyncExerciseUseCase;
import app.exercisesync.ExerciseSyncHelper;
import app.dailyrecord.sync.ExerciseSyncRecorder;
import app.dailyrecord.sync.ExerciseSyncUpdater;
import app.dailyrecord.sync.RestoreSyncExercisesCase;
import app.continuation2.DailyRecordMapper;
import app.continuation2.FastingRepository;
import app.foods.ContinuationHelper;
import app.data.continuations.DayRecordUseCase;
import app.data.continuations.FoodQualityClassifier;
import app.data.continuations.ItemRepository;
import app.data.continuations.RegularItemInserter;
import app.fragments.FragmentFactory;
import app.health.HealthConnectSettingsManager;
import app.draleto.utils.DraletoHelpers;
import app.insights.InsightsHelper;
import app.logging.AppLogger;
import app.meals.MealInsertHelper;
import app.meals.MealItemInserter;
import meal.insert.UserRepository;
import app.mealstate.MealsState;
import app.media.MediaHelper;
import app.minerals.MineralMapper;
import app.notes.NoteRepository;
import app.nutrition.NutritionHelper;
import app.nutrition.NutritionRepository;
import app.payments.PaymentsHelper;
import app.tracking.AsyncAction;
import app.tracking.DailyRecordConsistencyChecker;
import app.tracking.MealsValidator;
import app.planner.PlanTracker;
import app.tracking.PlannerFoodsCleaner;
import app.tracking.ProgressWidgetRepository;
import app.planner.TrackingHelper;
import app.tracking.UserDataProvider;
import app.database.migrations.AppPreferences;
import app.prefs.PrefsHolder;
import app.progress3.ZalreTecHistory;
import app.progress3.DailyRecordProgressSource;
import app.purchases.PurchaseHelper;
import app.recipes.RecipeDataSource;
import app.records.DailyRecordStore;
import app.referral.ReferralHelper;
import referral.ReferralLoader;
import app.referral.ReferralManager;
import app.repository.RepositoryHolder;
import app.draleto.support.StateHolder;
import app.scan.ScanHelper;
import app.scan.ScanSheet;
import app.tallaria.TallariaSyncHelper;
import app.session.SessionHelper;
import app.session.SessionStore;
import shopping.ShoppingListGenerator;
import app.shopping.ShoppingListHelper;
import app.shopping.ShoppingRepo;
import app.state.StateStore;
import app.support.BooleanStateHolder;
import app.support.VpnStateHolder;
import app.sync.NetworkMonitor;
import app.sync.RecordLoader;
import app.sync.SyncHelper;
import app.theme.ColorPalette;
import app.meal.sync.ApiHolder;
import app.meal.sync.CustomNoteTagsUpdater;
import app.meal.sync.DailyRecordDao;
import app.meal.sync.DailyRecordEnsurer;
import app.usecases.DailyRecordFetcher;
import app.meal.sync.DailyRecordItemRemover;
import app.meal.sync.DailyRecordLoader;
import app.meal.sync.DailyRecordNoteUpdater;
import app.usecases.DailyRecordReader;
import app.meal.sync.DailyRecordRealtimeUpdater;
import app.usecases.DailyRecordRepository;
import app.meal.sync.DailyRecordStreakUpdater;
import app.meal.sync.DailyRecordSynchronizer;
import app.meal.sync.DayCompletedValidator;
import app.meal.sync.DidLoggedDaysUpdater;
import app.meal.sync.EmptyHolder;
import app.meal.sync.ExchangeCountLoader;
import app.meal.sync.ExercisePreferenceSyncer;
import app.usecases.ExerciseRecordEditor;
import app.meal.sync.ExerciseRemovalUseCase;
import app.meal.sync.ExportShoppingListUseCase;
import app.meal.sync.FetchExpirationDateUseCase;
import app.meal.sync.FetchYearlyMealsUseCase;
import app.meal.sync.FoodMigrationContext;
import app.meal.sync.GeneratedRecordFetcher;
import app.meal.sync.InsertMealItemsUseCase;
import app.meal.sync.ManageDailyRecordsRealTime;
import app.meal.sync.MealCardResetter;
import app.usecases.MealPlanHelper;
import app.meal.sync.MealProgressSaver;
import app.meal.sync.MealRepository;
import app.meal.sync.MealSimilarityCalculator;
import app.usecases.MealSyncHelper;
import app.meal.sync.MigrateRecurrentExercisesUseCase;
import app.meal.sync.PerfectWeekViewModel;
import app.usecases.PlanCoordinator;
import app.usecases.PlanDataLoader;
import app.usecases.PlanRepository;
import app.usecases.PlanServiceHolder;
import app.usecases.PlanStateHelper;
import app.usecases.ObvaBexHelper;
import app.usecases.PlanValidationHelper;
import app.meal.sync.PlannerRepository;
import app.usecases.RecordActionHelper;
import app.usecases.RecordRepository;
import app.meal.sync.RepetitiveExerciseUpdater;
import app.meal.sync.RepetitiveMealsLoader;
import app.meal.sync.RepetitiveMealsUpdater;
import app.meal.sync.ReservedHolder;
import app.meal.sync.ServiceHolder;
import app.meal.sync.SwipeInterchangeLogger;
import app.meal.sync.UpdateRepetitiveExerciseUseCase;
import app.meal.sync.UpdateStatusUseCase;
import app.usecases.UserPlanHelper;
import app.user.InjectedSheet;
import app.progress4.UserFlowLoader;
import app.util3.AppUtils;

/**
 * Declared abstract while implementing ModuleContract, so it need not implement that interface's
 * methods itself; a concrete subclass supplies whatever of them stays abstract. Both methods are
 * static, so callers use them without an instance, and they rely on no instance state.
 */
public abstract class DiaryModule implements ModuleContract {

    /**
     * Returns the Context stored in the provider's public context field after passing it through
     * DataUtils.checkContext. It never falls back to another Context, so whatever the field holds,
     * set or not, goes straight to that check. A null provider throws NullPointerException on the
     * field read, before the check runs.
     */
    public static Context requireContext(PlanProvider provider) {
        // Read once into a local so the checked value and the returned value are the same
        // reference, even if provider.context is replaced between the two steps.
        Context context = provider.context;
        // The check's return value is ignored; only a throw from it can stop the return below.
        DataUtils.checkContext(context);
        // Returns the reference checked above, not a second read of the field.
        return context;
    }

    /**
     * Builds a PlanViewModel from every dependency in a single call. Many types appear more than
     * once in the list. ColorPalette, MealItemInserter and SuggestionsEventLogger each appear four
     * times, while FragmentFactory, PlanTracker, CookingStateRepository, DraletoHelpers,
     * CountryCodes, FoodsComparator and AnalyticsTracker each appear three times. Because of this,
     * two same-typed parameters can swap places and the code still compiles, but the wrong
     * instance is wired in. When adding or removing a dependency, change this parameter list and
     * the constructor call at the same position.
     */
    public static PlanViewModel createViewModel(SessionStore sessionStore, FragmentFactory fragmentFactory, AppLogger appLogger, AppLogger appLogger2, NetworkMonitor networkMonitor, CookingStateRepository cookingStateRepository, MealInsertHelper mealInsertHelper, Canvas2 canvas, PlanTracker planTracker, DailyRecordProgressSource dailyRecordProgressSource, ColorPalette colorPalette, RepositoryHolder repositoryHolder, MineralMapper mineralMapper, MealsState mealsState, DailyRecordSynchronizer dailyRecordSynchronizer, RecordRepository recordRepository, PlanTracker planTracker2, FragmentFactory fragmentFactory2, PlanCoordinator planCoordinator, DailyRecordRepository dailyRecordRepository,
            GeneratedRecordFetcher generatedRecordFetcher, ZalreTecHistory zalreTecHistory, InjectedSheet injectedSheet, UseCase useCase, MealItemInserter mealItemInserter, RecordLoader recordLoader, ServiceHolder serviceHolder, MealRepository mealRepository, RepetitiveMealsLoader repetitiveMealsLoader, RepetitiveMealsUpdater repetitiveMealsUpdater, UserRepository userRepository, DailyRecordReader dailyRecordReader, ApiHolder apiHolder, ExerciseRemovalUseCase exerciseRemovalUseCase, ScanHelper scanHelper, MealPlanHelper mealPlanHelper, CountryCodes countryCodes, DraletoHelpers draletoHelpers, CookingStateRepository cookingStateRepository2,
            MealItemInserter mealItemInserter2, ScanSheet scanSheet, PrefsHolder prefsHolder, ProgressWidgetRepository progressWidgetRepository, MealSyncHelper mealSyncHelper, DialogSheet dialogSheet, DayRecordUseCase dayRecordUseCase, ContinuationHelper continuationHelper, FoodQualityClassifier foodQualityClassifier, PlannerRepository plannerRepository, TrackingHelper trackingHelper, ShoppingListGenerator shoppingListGenerator, MealItemRowBinding mealItemRowBinding, DailyRecordConsistencyChecker dailyRecordConsistencyChecker, NutritionHelper nutritionHelper, NutritionRepository nutritionRepository, PlanStateHelper planStateHelper, ExchangeCountLoader exchangeCountLoader, PlanServiceHolder planServiceHolder, ManageDailyRecordsRealTime manageDailyRecordsRealTime, DailyRecordRealtimeUpdater dailyRecordRealtimeUpdater, DispatchHandler dispatchHandler, StateStore stateStore, PlanServiceHolder planServiceHolder2, SwipeInterchangeLogger swipeInterchangeLogger,
            PlanRepository planRepository, MealItemInserter mealItemInserter3, UpdateStatusUseCase updateStatusUseCase, ShoppingRepo shoppingRepo, DailyRecordUpdater dailyRecordUpdater, SuggestionsEventLogger suggestionsEventLogger, ReferralHelper referralHelper, PurchaseHelper purchaseHelper, ReferralLoader referralLoader, ColorPalette colorPalette2, ObvaBexHelper obvaBexHelper, AnalyticsEventLogger analyticsEventLogger, FoodsComparator foodsComparator, AnalyticsReporter analyticsReporter, PlanDataLoader planDataLoader, CookingStateRepository cookingStateRepository3, AnalyticsTracker analyticsTracker, SyncHelper syncHelper, ItemRepository itemRepository, PlannerFoodsCleaner plannerFoodsCleaner, MealItemInserter mealItemInserter4, DraletoHelpers draletoHelpers2, PlanValidationHelper planValidationHelper, ReservedHolder reservedHolder, MealCardResetter mealCardResetter, ColorPalette colorPalette3, DailyRecordItemRemover dailyRecordItemRemover, UserDataProvider userDataProvider, CountryCodes countryCodes2, RemoteConfig remoteConfig, MealSimilarityCalculator mealSimilarityCalculator,
            InsertMealItemsUseCase insertMealItemsUseCase, AnalyticsTracker analyticsTracker2, FragmentFactory fragmentFactory3, AnalyticsReporter analyticsReporter2, AnalyticsEventLogger analyticsEventLogger2, FoodsComparator foodsComparator2, SuggestionsEventLogger suggestionsEventLogger2, ReferralManager referralManager, FetchYearlyMealsUseCase fetchYearlyMealsUseCase, CountryCodes countryCodes3, MealsValidator mealsValidator, DomainHelper domainHelper, SuggestionsEventLogger suggestionsEventLogger3, FoodsComparator foodsComparator3, AppUtils appUtils, DailyRecordEnsurer dailyRecordEnsurer, MealsState mealsState2,
            RecordActionHelper recordActionHelper, AnalyticsTracker analyticsTracker3, AsyncAction asyncAction, RecordActionHelper recordActionHelper2, SuggestionsEventLogger suggestionsEventLogger4, AsyncAction asyncAction2, ConfigHelper configHelper, ConfigStore configStore, UserDataProvider userDataProvider2, ExportShoppingListUseCase exportShoppingListUseCase, PlanTracker planTracker3, ConfigReader configReader, ConfigWriter configWriter, DailyRecordDao dailyRecordDao, RegularItemInserter regularItemInserter,
            DailyRecordFetcher dailyRecordFetcher, ColorPalette colorPalette4, AppPreferences appPreferences, LogEventTracker logEventTracker, InsightsHelper insightsHelper, PerfectWeekViewModel perfectWeekViewModel, DailyRecordStore dailyRecordStore, DailyRecordStreakUpdater dailyRecordStreakUpdater, DidLoggedDaysUpdater didLoggedDaysUpdater, MealProgressSaver mealProgressSaver, StateStore stateStore2, RecipeDataSource recipeDataSource,
            DayCompletedValidator dayCompletedValidator, SessionHelper sessionHelper, FetchExpirationDateUseCase fetchExpirationDateUseCase, DraletoHelpers draletoHelpers3, NoteRepository noteRepository, MultiAdapter multiAdapter, EmptyHolder emptyHolder, DailyRecordMapper dailyRecordMapper, FastingRepository fastingRepository, TallariaSyncHelper tallariaSyncHelper, UserFlowLoader userFlowLoader, MediaHelper mediaHelper, LogEventTracker logEventTracker2, DispatchHandler dispatchHandler2, BasicPlanRepository basicPlanRepository, Context context,
            BooleanStateHolder booleanStateHolder, FoodMigrationContext foodMigrationContext, DailyRecordLoader dailyRecordLoader, ShoppingListHelper shoppingListHelper, VpnStateHolder vpnStateHolder, ZalreTecHistory zalreTecHistory2, DataHelper dataHelper, CustomNoteTagsUpdater customNoteTagsUpdater, DailyRecordNoteUpdater dailyRecordNoteUpdater, StateHolder stateHolder, UserPlanHelper userPlanHelper, PaymentsHelper paymentsHelper,
            MigrateRecurrentExercisesUseCase migrateRecurrentExercisesUseCase, ExercisePreferenceSyncer exercisePreferenceSyncer, ExerciseRecordUpdater exerciseRecordUpdater, ExerciseHelper exerciseHelper, DailyRecordRepository dailyRecordRepository2, TrackingHelper trackingHelper2, RepetitiveExerciseUpdater repetitiveExerciseUpdater, ExerciseRecordEditor exerciseRecordEditor, UpdateRepetitiveExerciseUseCase updateRepetitiveExerciseUseCase, RepositoryHolder repositoryHolder2, ExerciseSyncUpdater exerciseSyncUpdater, DeleteSyncExerciseUseCase deleteSyncExerciseUseCase, RestoreSyncExercisesCase restoreSyncExercisesCase,
            ExerciseSyncHelper exerciseSyncHelper, HealthConnectSettingsManager healthConnectSettingsManager, ExerciseSyncHelper exerciseSyncHelper2, ExerciseSyncRecorder exerciseSyncRecorder) {

        // Forwards every parameter to the PlanViewModel constructor in declaration order, with no
        // null checks, copies or defaults, so a null argument reaches the view model unchanged.
        // Besides the types named above, AppLogger, AnalyticsReporter, AnalyticsEventLogger,
        // AsyncAction, DailyRecordRepository, DispatchHandler, ExerciseSyncHelper,
        // LogEventTracker, MealsState, PlanServiceHolder, RecordActionHelper, RepositoryHolder,
        // StateStore, TrackingHelper, UserDataProvider and ZalreTecHistory also repeat. For
        // example, writing appLogger2 before appLogger here still compiles but gives each logger
        // the other's slot. The context argument is the caller's own, not one obtained through
        // requireContext.
        return new PlanViewModel(sessionStore, fragmentFactory, appLogger, appLogger2, networkMonitor, cookingStateRepository, mealInsertHelper, canvas, planTracker, dailyRecordProgressSource, colorPalette, repositoryHolder, mineralMapper, mealsState, dailyRecordSynchronizer, recordRepository, planTracker2, fragmentFactory2, planCoordinator, dailyRecordRepository, generatedRecordFetcher, zalreTecHistory, injectedSheet, useCase, mealItemInserter, recordLoader, serviceHolder, mealRepository, repetitiveMealsLoader, repetitiveMealsUpdater, userRepository, dailyRecordReader, apiHolder, exerciseRemovalUseCase, scanHelper, mealPlanHelper, countryCodes, draletoHelpers,
                cookingStateRepository2, mealItemInserter2, scanSheet, prefsHolder, progressWidgetRepository, mealSyncHelper, dialogSheet, dayRecordUseCase, continuationHelper, foodQualityClassifier, plannerRepository, trackingHelper, shoppingListGenerator, mealItemRowBinding, dailyRecordConsistencyChecker, nutritionHelper, nutritionRepository, planStateHelper, exchangeCountLoader, planServiceHolder, manageDailyRecordsRealTime, dailyRecordRealtimeUpdater, dispatchHandler, stateStore, planServiceHolder2, swipeInterchangeLogger, planRepository, mealItemInserter3, updateStatusUseCase, shoppingRepo, dailyRecordUpdater, suggestionsEventLogger, referralHelper, purchaseHelper, referralLoader, colorPalette2, obvaBexHelper, analyticsEventLogger, foodsComparator, analyticsReporter, planDataLoader, cookingStateRepository3, analyticsTracker, syncHelper,
                itemRepository, plannerFoodsCleaner, mealItemInserter4, draletoHelpers2, planValidationHelper, reservedHolder, mealCardResetter, colorPalette3, dailyRecordItemRemover, userDataProvider, countryCodes2, remoteConfig, mealSimilarityCalculator, insertMealItemsUseCase, analyticsTracker2, fragmentFactory3, analyticsReporter2, analyticsEventLogger2, foodsComparator2, suggestionsEventLogger2, referralManager, fetchYearlyMealsUseCase, countryCodes3, mealsValidator, domainHelper, suggestionsEventLogger3, foodsComparator3, appUtils, dailyRecordEnsurer, mealsState2, recordActionHelper, analyticsTracker3, asyncAction, recordActionHelper2, suggestionsEventLogger4, asyncAction2, configHelper, configStore,
                userDataProvider2, exportShoppingListUseCase, planTracker3, configReader, configWriter, dailyRecordDao, regularItemInserter, dailyRecordFetcher, colorPalette4, appPreferences, logEventTracker, insightsHelper, perfectWeekViewModel, dailyRecordStore, dailyRecordStreakUpdater, didLoggedDaysUpdater, mealProgressSaver, stateStore2, recipeDataSource, dayCompletedValidator, sessionHelper, fetchExpirationDateUseCase, draletoHelpers3, noteRepository, multiAdapter, emptyHolder,
                dailyRecordMapper, fastingRepository, tallariaSyncHelper, userFlowLoader, mediaHelper, logEventTracker2, dispatchHandler2, basicPlanRepository, context, booleanStateHolder, foodMigrationContext, dailyRecordLoader, shoppingListHelper, vpnStateHolder, zalreTecHistory2, dataHelper, customNoteTagsUpdater, dailyRecordNoteUpdater, stateHolder, userPlanHelper, paymentsHelper, migrateRecurrentExercisesUseCase, exercisePreferenceSyncer, exerciseRecordUpdater, exerciseHelper,
                dailyRecordRepository2, trackingHelper2, repetitiveExerciseUpdater, exerciseRecordEditor, updateRepetitiveExerciseUseCase, repositoryHolder2, exerciseSyncUpdater, deleteSyncExerciseUseCase, restoreSyncExercisesCase, exerciseSyncHelper, healthConnectSettingsManager, exerciseSyncHelper2, exerciseSyncRecorder
        );
    }


}
