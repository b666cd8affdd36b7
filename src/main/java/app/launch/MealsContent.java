/*
 * Composable content for the meals section, with two modes chosen at construction. Mode 0 observes
 * the view model's expanded and loading LiveData and remembers whether the holder's selected meal
 * type is among the diet's types. It then picks dark or light theme colours and renders a
 * SurfaceCard whose content lambda gets the adapter, holder, both observed states and the
 * remembered state. Any other mode wraps a new mode-0 instance in ColorPreview, so both modes
 * share one content path. MealSelectedEffect, relaunched whenever the expanded value changes,
 * rewrites the remembered state.
 */
package app.launch;

import adapters.MealProportionsAdapter;
import foundation.FoundationHelpers;
import java.util.Iterator;
import livedata.LiveDataStates;
import androidx.compose.material3.SliderColors;
import app.chart.SliderComposable;
import app.chart.SurfaceCard;
import modifier.ModifierCompanion;
import app.sync.lambdas.ObvaBexViewModel;
import androidx.compose.runtime.State;
import statehelpers.HashUtils;
import app.healthconnect.DarkThemeColors;
import app.healthconnect.LightThemeColors;
import app.healthconnect.ResourceProvider;
import app.ui.compose2.UiActionLambda2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.EffectsKt;

public final class MealsContent implements Function2 {
    /**
     * 0 renders the section directly; any other value renders it inside ColorPreview.
     */
    public final int mode;
    public final MealProportionsAdapter $viewModel;
    public final MealTypeViewHolder $state;

    public MealsContent(MealProportionsAdapter launchHost, MealTypeViewHolder mealTypeViewHolder, int i10) {
        this.mode = i10;
        this.$viewModel = launchHost;
        this.$state = mealTypeViewHolder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    Composer composerImpl;
                    // Skip when nothing changed and the composer allows skipping
                    if ((((Number) obj2).intValue() & 11) == 2 && (composerImpl = (Composer) composer).getSkipping()) {
                        composerImpl.skipToGroupEnd();
                    } else {
                        MealProportionsAdapter launchHost = this.$viewModel;
                        ObvaBexViewModel obvaBexViewModel = launchHost.viewModel;
                        // observeAsState turns each LiveData into composition state, so a newly
                        // posted value recomposes this block.
                        State expandedState = LiveDataStates.observeAsState(obvaBexViewModel.isExpanded, composer);
                        MutableState loadingState = LiveDataStates.observeAsState(obvaBexViewModel.isLoading, composer);
                        Composer composerImpl2 = (Composer) composer;
                        // The remembered selection state lives in this replaceable group. The
                        // initial diet lookup runs only when nothing is stored yet, so later
                        // changes reach the state only through MealSelectedEffect.
                        composerImpl2.startReplaceableGroup(656243003);
                        Object objRememberedValue = composerImpl2.rememberedValue();
                        Object empty = Composer.Companion.getEmpty();
                        MealTypeViewHolder mealTypeViewHolder = this.$state;
                        if (objRememberedValue == empty) {
                            // Same search as in MealSelectedEffect: find the first diet meal type
                            // equal to selectedMealType. A null selection finds nothing, so the
                            // state starts as false.
                            Iterator<Integer> it = launchHost.user.getDiet().getSelectedMealTypes().iterator();
                            Object next = null;
                            while (true) {
                                if (it.hasNext()) {
                                    Object next2 = it.next();
                                    int iIntValue = ((Number) next2).intValue();
                                    Integer num = mealTypeViewHolder.selectedMealType;
                                    if (num != null && iIntValue == num.intValue()) {
                                        next = next2;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            objRememberedValue = HashUtils.rememberState(next != null, composerImpl2);
                        }
                        MutableState mutableState = (MutableState) objRememberedValue;
                        composerImpl2.endReplaceGroup();
                        ResourceProvider themeColors;
                        if (FoundationHelpers.isDarkTheme(composerImpl2)) {
                            themeColors = DarkThemeColors.INSTANCE;
                        } else {
                            themeColors = LightThemeColors.INSTANCE;
                        }
                        Boolean expanded = (Boolean) expandedState.getValue();
                        // Keying on the expanded value relaunches MealSelectedEffect each time
                        // that value changes, which checks the selection against the diet again
                        // and updates the remembered state.
                        EffectsKt.LaunchedEffect(expanded, new MealSelectedEffect(mealTypeViewHolder, launchHost, mutableState, null), composerImpl2, 0);
                        ModifierCompanion companion = ModifierCompanion.INSTANCE;
                        boolean zBooleanValue = (Boolean) mutableState.getValue();
                        // iconColor comes from the dark palette in both themes, while the
                        // container and on-container colours follow whichever palette was chosen
                        // above.
                        long iconColor = DarkThemeColors.INSTANCE.getIconColor();
                        long container = themeColors.getContainer();
                        SliderColors sliderColors = SliderComposable.sliderColors(iconColor, themeColors.getOnContainer(), iconColor, container, themeColors.getContainer(), themeColors.getContainer(), composerImpl2, 64908);
                        // The remembered boolean goes first, and the content lambda captures the
                        // adapter, holder, expanded state, loading state and remembered state, so
                        // it reads the same values this block does.
                        SurfaceCard.Surface(zBooleanValue,
                                new UiActionLambda2((Object) launchHost, (Object) this.$state, (Object) expandedState, (Object) loadingState, (Object) mutableState, 16),
                                companion, true, sliderColors, composerImpl2, 24960, 72);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer2 = (Composer) obj;
                    Composer composerImpl3;
                    if ((((Number) obj2).intValue() & 11) == 2 && (composerImpl3 = (Composer) composer2).getSkipping()) {
                        composerImpl3.skipToGroupEnd();
                    } else {
                        // The composable lambda is remembered under a fixed key and wraps a mode-0
                        // MealsContent with the same adapter and holder; false is passed as
                        // ColorPreview's first argument.
                        ui.theme.ColorPreviewKt.ColorPreview(false, (kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(1118329656, true, new MealsContent(this.$viewModel, this.$state, 0), composer2, 54), composer2, 48);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
