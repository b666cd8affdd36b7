/*
 * Click action that flips one expansion flag of a CreateFoodUIState snapshot. kind selects the
 * section: 0 is food details, 1 is nutrition, and any other value is micronutrients. Each call
 * first reports the section key and the new value to onChange. It then passes onStateUpdate a copy
 * of the snapshot in which only that flag is inverted.
 */
package app.nutrition.createfood;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FilterToggleAction implements Function0 {
    /**
     * Chooses the switch branch in invoke; only 0 and 1 are matched exactly, and every other value
     * falls into the micronutrients branch.
     */
    public final int kind;
    public final Function2 $onChange;
    /**
     * Fixed snapshot captured at construction. Repeated calls on one instance therefore compute
     * the same flipped value, because the flip is relative to this snapshot and not to any newer
     * state.
     */
    public final CreateFoodUIState $state;
    public final Function1 $onStateUpdate;

    public FilterToggleAction(Function2 onChange, CreateFoodUIState state, Function1 onStateUpdate, int kind) {
        this.kind = kind;
        this.$onChange = onChange;
        this.$state = state;
        this.$onStateUpdate = onStateUpdate;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    CreateFoodUIState state = this.$state;
                    boolean expanded = state.foodDetailsExpanded;
                    Boolean toggled = !expanded;
                    // The new value goes out boxed as a Boolean, paired with the section's string
                    // key, before the updated state is built.
                    $onChange.invoke("foodDetails", toggled);
                    // The explicit !expanded sits in the flag's own argument slot. The first
                    // trailing mask, -257, has every bit set except 256, which tells copy$default
                    // to take that single argument and keep every other field of state. The second
                    // mask is the same 4095 in all branches.
                    CreateFoodUIState updated = CreateFoodUIState.copy$default(state, null, false, false, null, false,
                            false, !expanded, false, false, false, false, false, false, null, false, false, null, null,
                            null, null, false, false, null, null, null, null, null, null, null, false, null, null, null,
                            null, null, -257, 4095);
                    $onStateUpdate.invoke(updated);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    CreateFoodUIState state = this.$state;
                    boolean expanded = state.nutritionExpanded;
                    Boolean toggled = !expanded;
                    $onChange.invoke("nutrition", toggled);
                    // The value moves one slot to the right of the food-details case, and the mask
                    // becomes -513, with only bit 512 cleared, so only the nutrition flag changes.
                    CreateFoodUIState updated = CreateFoodUIState.copy$default(state, null, false, false, null, false,
                            false, false, !expanded, false, false, false, false, false, null, false, false, null, null,
                            null, null, false, false, null, null, null, null, null, null, null, false, null, null, null,
                            null, null, -513, 4095);
                    $onStateUpdate.invoke(updated);
                    return Unit.INSTANCE;
                }
            default:
                {
                    CreateFoodUIState state = this.$state;
                    boolean expanded = state.micronutrientsExpanded;
                    Boolean toggled = !expanded;
                    $onChange.invoke("micronutrients", toggled);
                    // One slot further again, with mask -1025 (only bit 1024 cleared), so only the
                    // micronutrients flag is replaced.
                    CreateFoodUIState updated = CreateFoodUIState.copy$default(state, null, false, false, null, false,
                            false, false, false, !expanded, false, false, false, false, null, false, false, null, null,
                            null, null, false, false, null, null, null, null, null, null, null, false, null, null, null,
                            null, null, -1025, 4095);
                    $onStateUpdate.invoke(updated);
                    return Unit.INSTANCE;
                }
        }
    }
}
