/*
 * Declares the callbacks a dashboard screen calls for user events such as day navigation, meal,
 * exercise and daily record edits, dialogs and tutorial steps, plus a few queries like isEditing
 * and currentDate. Implementations receive typed model objects directly. Only setScale and the
 * Rect overloads of selectOption and selectAlternative have bodies, and they wrap their argument
 * in an Action and hand it to dispatch. An implementer must supply dispatch and every abstract
 * method; those three defaults then work through dispatch with no further code.
 */
package app.actions;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.Exercise;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast;

import app.content.ContentItem;
import app.geometry.Offset2;
import app.plan.banner.CopyFromYesterdayData;
import app.plan.banner.DashboardState;
import app.plan2.MealCheckTarget;
import app.plan2.OptionsRequest;
import app.plan2.TextLoadRequest;

import androidx.compose.ui.geometry.Rect;

import java.util.ArrayList;
import java.util.Date;

public interface DashboardEventHandler {
    void onCopyFromYesterday(CopyFromYesterdayData data);

    void onAccept();

    void onDailyRecordClick(DailyRecord dailyRecord);

    void onPageSelected(int page);

    void onExerciseClick(Exercise exercise);

    void onDailyRecordChecked(DailyRecord dailyRecord, boolean checked);

    void onItemSelected(MealItem mealItem, Meal meal);

    void onBack();

    void onBackPressed();

    boolean isEditing();

    void onCancel();

    void onCloseSheet();

    void onConfirm();

    void onDismiss();

    void onDailyRecordPosition(DailyRecord dailyRecord, int position);

    void onScroll(float offset);

    /**
     * Abstract overload taking an Offset2. The Rect overload further down has a default body, so
     * the argument type decides which behaviour a caller gets.
     */
    void selectOption(Offset2 offset);

    void onDismissDialog();

    void setToggle(boolean enabled);

    void onEnd();

    void onHide();

    void openCamera();

    void openTutorial();

    void onDashboardStateChanged(DashboardState state);

    void onCopyFromYesterdayDismissed(CopyFromYesterdayData data);

    void onDailyRecordEdit(DailyRecord dailyRecord);

    void onOffsetChanged(Offset2 offset);

    void clearSelection();

    void onCounterChanged(Integer value, boolean added);

    void onItemClick();

    void onItemRemoved(MealItem mealItem, Meal meal);

    void openProfile();

    void selectFilter(String filter);

    /**
     * The declared result is a plain Object, so each caller must cast it to whatever the
     * implementation actually returns.
     */
    Object checkMealItem(MealItem mealItem, MealCheckTarget target);

    boolean isTutorialActive();

    void openSettings();

    void onMealOptionSelected(String option, Meal meal);

    void onMealClick(Meal meal);

    void openCalendar();

    void openWaterTracker();

    Date currentDate();

    void openMelbeNex();

    void addExercise();

    void addMeal();

    void addWater();

    void onItemEdited(MealItem mealItem, Meal meal);

    void removeWater();

    void shareDay();

    void refresh();

    void openOptions(OptionsRequest request);

    void startEditMode();

    void finishEditMode();

    void onDateSelected(Date date);

    void onExerciseRemoved(Exercise exercise);

    void showPremiumOffer();

    void onItemLongClick(MealItem mealItem);

    void showNotes();

    void openNutrientDetails();

    void openWeightLog();

    void onDailyRecordRemoved(DailyRecord dailyRecord);

    /**
     * onAction and dispatch both take an Action, but only dispatch is called by the default
     * methods here. Overriding onAction alone does not change what setScale or the Rect overloads
     * do.
     */
    void onAction(Action action);

    /**
     * The entry the Kotlin dispatchers (ActionDispatcher, ForwardingActionDispatcher) override: each
     * action is matched by type there. Added from those overrides.
     */
    void dispatch(Action action);

    /**
     * Defaults below wrap the value into its action and dispatch it, the way ActionDispatcher does;
     * ForwardingActionDispatcher overrides them to reach its own handlers directly.
     */
    default void setScale(float scale) {
        // Wraps the value, for example 1.5f, in a new SetScale and sends it through dispatch.
        // Nothing else happens here.
        dispatch(new SetScale(scale));
    }

    default void selectOption(Rect offset) {
        dispatch(new SelectOption(offset));
    }

    default void selectAlternative(Rect offset) {
        dispatch(new SelectAlternative(offset));
    }

    void openStepsSettings();

    void goToToday();

    void goToNextDay();

    void goToPreviousDay();

    void copyPreviousDay();

    void regeneratePlan();

    void onDailyRecordSaved(DailyRecord dailyRecord);

    /**
     * Overloads the no-argument onItemClick. The two are separate entry points, and each call
     * reaches only the one that matches its arguments.
     */
    void onItemClick(MealItem mealItem);

    void openShoppingList();

    void openRecipes();

    void openAiCamera();

    void openBarcodeScanner();

    void openSearch();

    void openHelp();

    void onTutorialFinished();

    void onTutorialSkipped();

    Object loadText(String text, TextLoadRequest request);

    void onRatingRequested();

    void onScrollToTop();

    void setRange(int left, int right);

    void onFastClick(Fast fast);

    /**
     * Takes a raw ArrayList, the same shape OrderToUpdate carries, so the element type is not
     * checked at compile time.
     */
    void updateOrder(ArrayList items);

    void onContentItemClick(ContentItem item);

    void onScreenResumed();

    void onScreenPaused();
}
