/*
 * Action without fields: every instance equals every other and shares one hash, and toString
 * always reports isFromHeader=true.
 */
package app.actions;

public final class OpenExerciseMenu implements Action {
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OpenExerciseMenu)) {
            return false;
        }
        ((OpenExerciseMenu) obj).getClass();
        return true;
    }

    public final int hashCode() {
        return Boolean.hashCode(true);
    }

    public final String toString() {
        return "OpenExerciseMenu(isFromHeader=true)";
    }
}
