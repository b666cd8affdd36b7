package app.mealplan;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Fragment-component entry point: MealPlanBuilderCoreBase casts its generated component to this before injecting its members.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface WeekDaysFragmentComponent {
}
