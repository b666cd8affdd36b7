/*
 * Composable row content for one exercise in a list, with two bodies chosen by $r8$classId. Id 0
 * treats $exercise as a SingleExercise and shows its name, rounded calories with the unit text,
 * rounded duration and a category icon. Any other id treats it as a DefaultExercise and shows
 * fixed title and duration strings, the label of its activity level, the calories and a fixed
 * icon. Each body skips when Compose reports unchanged inputs, then caches a resource id in a
 * replace group and wires the click to an ExerciseClickAction over onExerciseClick and $exercise.
 */
package app.nutrition.ui;

import activitylevel.ExerciseConstants;

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.DefaultExercise;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.Exercise;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SingleExercise;

import id.ExerciseConstantsCompanion;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

public final class ExerciseItemLambda implements Function2 {
    /**
     * Picks the body in invoke; it must match the runtime type of $exercise, since each branch
     * casts it and throws ClassCastException on a mismatch.
     */
    public final int $r8$classId;
    public final Exercise $exercise;
    public final Function1 $onExerciseClick;
    /**
     * Appended after a space to the rounded calorie count, e.g. 152.6 burned with "kcal" gives
     * "153 kcal".
     */
    public final String $unitText;

    public ExerciseItemLambda(Exercise exercise, String unitText, Function1 onExerciseClick, int classId) {
        this.$r8$classId = classId;
        this.$exercise = exercise;
        this.$unitText = unitText;
        this.$onExerciseClick = onExerciseClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        Function1 onExerciseClick = this.$onExerciseClick;
        String unitText = this.$unitText;
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 11) == 2) {
                    Composer composerImpl = (Composer) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return unit;
                    }
                }
                SingleExercise singleExercise = (SingleExercise) this.$exercise;
                String categoryKey = am.w_2.a1(singleExercise.getCategory(), "-", true, "_");
                String uniqueID = singleExercise.getUniqueID();
                Composer composerImpl2 = (Composer) composer;
                // Start and end of this replace group must stay paired so the remembered slot sits
                // at the same position on every recomposition.
                composerImpl2.startReplaceGroup(1921422063);
                // The cached icon is keyed on uniqueID alone, so the lookup reruns only on first
                // composition or when that id differs from the last one.
                boolean idChanged = composerImpl2.changed(uniqueID);
                Object rememberedIcon = composerImpl2.rememberedValue();
                Object emptySlot = androidx.compose.runtime.Composer.Companion.getEmpty();
                // Icon of the exercise category, remembered per exercise
                if (idChanged || rememberedIcon == emptySlot) {
                    BaseBottomSheetFragment.Companion.getClass();
                    // A categoryKey absent from byCategory yields null, which selects the fallback
                    // drawable below.
                    BaseBottomSheetFragment category = (BaseBottomSheetFragment) BaseBottomSheetFragment.byCategory.get(categoryKey);
                    rememberedIcon = Integer.valueOf(category != null ? category.iconRes : 2131232232);
                    composerImpl2.updateRememberedValue(rememberedIcon);
                }
                int iconRes = ((Number) rememberedIcon).intValue();
                composerImpl2.endReplaceGroup();
                singleExercise.getRepetitiveExercisePreferenceUID();
                // Duration is rounded with roundToInt before its minutes suffix is added;
                // ExerciseClickAction gets 2 as its third argument here and 4 in the other branch.
                com.bumptech.glide.c_2.k(singleExercise.getName(), "", MathKt.roundToInt(this.$exercise.getBurnedCaloriesWithSelectedMetric()) + " " + unitText, Y6.a_2.i(MathKt.roundToInt(singleExercise.getDuration()), " min"), iconRes, null, new ExerciseClickAction(onExerciseClick, this.$exercise, 2), composerImpl2, 390, 64);
                return unit;
            default:
                Composer composer2 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 11) == 2) {
                    Composer composerImpl3 = (Composer) composer2;
                    if (composerImpl3.getSkipping()) {
                        composerImpl3.skipToGroupEnd();
                        return unit;
                    }
                }
                DefaultExercise defaultExercise = (DefaultExercise) this.$exercise;
                int physicalActivityLevel = defaultExercise.getPhysicalActivityLevel();
                Composer composerImpl4 = (Composer) composer2;
                composerImpl4.startReplaceGroup(1921520678);
                // Keyed on the activity level, so the label search reruns only on first
                // composition or when the level changes.
                boolean levelChanged = composerImpl4.changed(physicalActivityLevel);
                Object rememberedLabel = composerImpl4.rememberedValue();
                Object emptySlot2 = androidx.compose.runtime.Composer.Companion.getEmpty();
                // Label of the matching activity level, remembered per level
                if (levelChanged || rememberedLabel == emptySlot2) {
                    // Linear search over ExerciseConstants.entries for the first entry whose level
                    // equals the exercise's level; with duplicate levels the earliest entry wins,
                    // and no match leaves candidate null.
                    Iterator iterator = ExerciseConstants.entries.iterator();
                    Object candidate;
                    do {
                        if (!iterator.hasNext()) {
                            candidate = null;
                            break;
                        }
                        candidate = iterator.next();
                    } while (((ExerciseConstants) candidate).level != defaultExercise.getPhysicalActivityLevel());
                    ExerciseConstants exerciseConstants = (ExerciseConstants) candidate;
                    int labelRes;
                    if (exerciseConstants != null) {
                        labelRes = exerciseConstants.labelRes;
                    } else {
                        ExerciseConstantsCompanion companion = ExerciseConstants.Companion;
                        // Fallback label used when no entry has this level.
                        labelRes = 2132018494;
                    }
                    // Stored boxed as an Integer and read back through Number.intValue after the
                    // check.
                    rememberedLabel = labelRes;
                    composerImpl4.updateRememberedValue(rememberedLabel);
                }
                int labelResId = ((Number) rememberedLabel).intValue();
                composerImpl4.endReplaceGroup();
                // Title and duration text come from fixed string resources, so only the level
                // label and calories vary between DefaultExercise rows.
                com.bumptech.glide.c_2.k(StringResources_androidKt.stringResource(2132018452, composer2, 0), StringResources_androidKt.stringResource(labelResId, composer2, 0), MathKt.roundToInt(this.$exercise.getBurnedCaloriesWithSelectedMetric()) + " " + unitText, StringResources_androidKt.stringResource(2132022533, composer2, 0), 2131232068, null, new ExerciseClickAction(onExerciseClick, this.$exercise, 4), composerImpl4, 6, 64);
                return unit;
        }
    }
}
