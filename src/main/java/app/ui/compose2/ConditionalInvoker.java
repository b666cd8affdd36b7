package app.ui.compose2;

/**
 * Kotlin lambda wrapping: `{ isActive -> if (!skip) callback.invoke(item, isActive) }`
 */
public final class ConditionalInvoker implements Jk.k_2 {
    public final boolean skip;
    public final Jk.n_2 callback;
    public final EditPlanItem item;

    public ConditionalInvoker(boolean skip, Jk.n_2 callback, EditPlanItem item) {
        this.skip = skip;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final Object invoke(Object isActive) {
        // Unboxing throws if isActive is null or not a Boolean.
        boolean active = (boolean) isActive;
        // When skip is true, the toggle is dropped and callback never runs.
        if (!skip) {
            callback.invoke(item, active);
        }
        return wk.D_2.a;
    }
}
