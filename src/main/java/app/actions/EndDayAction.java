/*
 * Immutable action carrying one flag, isFromTutorial, with value equality: two instances holding
 * the same flag compare equal and hash alike.
 */
package app.actions;

public final class EndDayAction implements Action {

    public final boolean isFromTutorial;

    public EndDayAction(boolean isFromTutorial) {
        this.isFromTutorial = isFromTutorial;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EndDayAction)) {
            return false;
        }
        return this.isFromTutorial == ((EndDayAction) obj).isFromTutorial;
    }

    public final int hashCode() {
        // Kept in step with equals, since both depend only on the flag. Only two distinct hash
        // values exist.
        return Boolean.hashCode(this.isFromTutorial);
    }

    public final String toString() {
        return "EndDayAction(isFromTutorial=" + this.isFromTutorial + ")";
    }
}
