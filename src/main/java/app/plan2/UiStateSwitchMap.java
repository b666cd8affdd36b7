package app.plan2;

import state.UiState;

// Ordinal lookup table for switch statements over UiState.
public abstract class UiStateSwitchMap {
    public static final int[] $SwitchMap$state$UiState;

    static {
        // Only index 0 is set, to case 1. Every other ordinal stays 0 and takes the default
        // branch.
        int[] is = new int[UiState.values().length];
        try {
            UiState idle = UiState.IDLE;
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$state$UiState = is;
    }
}
