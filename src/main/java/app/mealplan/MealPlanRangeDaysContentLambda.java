/*
 * Compose content for MealPlanBuilderSelectedRangeDaysFragment in two layers chosen by mode: any
 * nonzero mode wraps the screen in ColorPreview, and mode 0 draws the meal plan builder inside
 * that wrapper.
 */
package app.mealplan;

import app.calendar.compose.MealCalendarScreens;

import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderSelectedRangeDaysFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class MealPlanRangeDaysContentLambda implements Function2 {
    /**
     * Only 0 is special; every other value takes the wrapper branch.
     */
    public final int mode;
    public final MealPlanBuilderSelectedRangeDaysFragment fragment;

    public MealPlanRangeDaysContentLambda(MealPlanBuilderSelectedRangeDaysFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (mode) {
            case 0: {
                Composer composer2 = (Composer) composer;
                // Skip the group when nothing changed and the composer allows skipping
                if (((((Number) changed).intValue() & 11) == 2 && ((Composer) composer2).getSkipping())) {
                    ((Composer) composer2).skipToGroupEnd();
                } else {
                    // The three view models are read from the fragment again on every
                    // recomposition that isn't skipped.
                    MealCalendarScreens.showMealPlanBuilder(fragment.getViewModel(), fragment.getMMenuSharedViewModels(), fragment.getMPlanViewmodel(), composer2, 584);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) composer;
                // Same skip test as mode 0; when it skips, the wrapper returns before building the
                // inner lambda.
                if (((((Number) changed).intValue() & 11) == 2 && ((Composer) composer2).getSkipping())) {
                    ((Composer) composer2).skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // The inner content is a new instance of this class with mode 0, which
                // rememberComposableLambda keeps across recompositions, so the wrapper draws the
                // builder screen and does not call itself.
                ui.theme.ColorPreviewKt.ColorPreview(
                        false,
                        (kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(
                                -39724004,
                                true,
                                new MealPlanRangeDaysContentLambda(fragment, 0),
                                composer2,
                                54
                        ),
                        composer2,
                        48
                );
                return Unit.INSTANCE;
            }
        }
    }
}
