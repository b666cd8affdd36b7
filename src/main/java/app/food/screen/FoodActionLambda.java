/*
 * A no-argument click callback over a FoodUiState: kind 0 removes the food from the plan, any
 * other kind adds it, and neither acts while the state reports loading.
 */
package app.food.screen;

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.FoodUiState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;


public final class FoodActionLambda implements Function0 {
    public final int kind;
    public final FoodUiState state;

    public FoodActionLambda(FoodUiState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0:
                // Loading is read when the click happens, so a tap made while loading is dropped,
                // not queued.
                if (!this.state.isLoading()) {
                    this.state.getOnClickRemoveFoodFromPlan().invoke();
                }

                return Unit.INSTANCE;
            default:
                if (!this.state.isLoading()) {
                    this.state.getOnClickAddFood().invoke();
                }

                return Unit.INSTANCE;
        }
    }
}
