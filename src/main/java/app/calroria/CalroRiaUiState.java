/*
 * Immutable UI state with two flags, visibility and forced shake, compared, hashed and printed by
 * value. The bitmask constructor and copy$default let callers pass only some flags and keep the
 * rest.
 */
package app.calroria;


public final class CalroRiaUiState {
    public final boolean forceShake;
    public final boolean isVisible;

    /**
     * Bit 0 set hides the state: i = 0 gives isVisible true, i = 1 gives false; forceShake is
     * always false here.
     */
    public CalroRiaUiState(int i) {
        this((i & 1) == 0, false);
    }

    public CalroRiaUiState(boolean z, boolean z2) {
        this.isVisible = z;
        this.forceShake = z2;
    }

    /**
     * Bit 0 of i keeps the old isVisible and bit 2 (value 4) keeps the old forceShake; with i = 5
     * both come from the source, with i = 0 both come from the arguments.
     */
    public static CalroRiaUiState copy$default(CalroRiaUiState calroRiaUiState, boolean z, boolean z2, int i) {
        boolean z3 = calroRiaUiState.isVisible;
        if ((i & 1) != 0) {
            z = z3;
        }
        calroRiaUiState.getClass();
        boolean z4 = calroRiaUiState.forceShake;
        if ((i & 4) != 0) {
            z2 = z4;
        }
        return new CalroRiaUiState(z, z2);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CalroRiaUiState) {
                CalroRiaUiState calroRiaUiState = (CalroRiaUiState) obj;
                if (this.isVisible == calroRiaUiState.isVisible && this.forceShake == calroRiaUiState.forceShake) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // A constant false sits between the two fields, matching the fixed showProteinAlert in
        // toString, so equal states always get equal hashes.
        int m = (Boolean.hashCode(this.isVisible) * 31 + Boolean.hashCode(false)) * 31;
        return Boolean.hashCode(this.forceShake) + m;
    }

    @Override // java.lang.Object
    public final String toString() {
        // The printed label is CalroRiaTypeUIState, not the class name, so search logs for that
        // text.
        StringBuilder sb = new StringBuilder("CalroRiaTypeUIState(isVisible=");
        sb.append(this.isVisible);
        sb.append(", showProteinAlert=");
        sb.append(false);
        sb.append(", forceShake=");
        sb.append(this.forceShake);
        sb.append(")");
        return sb.toString();
    }
}
