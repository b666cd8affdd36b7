/*
 * Builds an edited copy of the create-food UI state from one nutrient item and hands it to a
 * callback when invoked with no arguments. The item's size and its unit's id are written into the
 * copy next to a true flag, and the other positional values are fixed constants. The call returns
 * Unit, so it can be handed over wherever a no-argument action is expected.
 */
package app.nutrition.createfood;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Passes a copy of the state carrying the item's value and unit to the callback.
 */
public final class NutrientClickAction implements Function0 {
    /**
     * Selects a switch branch in invoke. The nutrient section passes 0 for vitamins and 1 for
     * minerals, but every branch builds the same copy, so the value does not change the result.
     */
    public final int index;
    public final Function1 onResult;
    public final CreateFoodUIState state;
    public final CreateFoodNutrientItem item;

    public NutrientClickAction(Function1 onResult, CreateFoodUIState state, CreateFoodNutrientItem item, int index) {
        this.index = index;
        this.onResult = onResult;
        this.state = state;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        // Each branch reads the unit id before copying, so an item whose unit is null fails here
        // before the callback runs. For example, index 1 with size "12" yields a copy carrying
        // "12" and that unit's id.
        CreateFoodUIState stateWith = switch (index) {
            case 0 -> {
                String textFieldValue = item.unit.getId();
                yield CreateFoodUIState.copy(state, null, false, false, null,
                        false, false, false, false, false, false, false, false, false,
                        null, false, true, item.size, textFieldValue,
                        null, null, false, false, null, null, null, null, null, null, null, false, null, null, null, null, null, -1835009, 4095);
            }
            case 1 -> {
                String textFieldValue = item.unit.getId();
                yield CreateFoodUIState.copy(state, null, false, false, null,
                        false, false, false, false, false, false, false, false, false,
                        null, false, true, item.size, textFieldValue,
                        null, null, false, false, null, null, null, null, null, null, null, false, null, null, null, null, null, -1835009, 4095);
            }
            default -> {
                String textFieldValue = item.unit.getId();
                yield CreateFoodUIState.copy(state, null, false, false, null,
                        false, false, false, false, false, false, false, false, false,
                        null, false, true, item.size, textFieldValue,
                        null, null, false, false, null, null, null, null, null, null, null, false, null, null, null, null, null, -1835009, 4095);
            }
        };
        // The callback gets the new copy and the held state is left as it was, so clicking again
        // starts from the same original state.
        onResult.invoke(stateWith);
        return Unit.INSTANCE;
    }
}
