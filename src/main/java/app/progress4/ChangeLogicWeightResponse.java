/*
 * Immutable value pairing an int caloriesToAdd with a boolean caloriesUpdated; equals, hashCode
 * and toString all use both fields, so equal pairs match as hash keys.
 */
package app.progress4;

public final class ChangeLogicWeightResponse {
    public final int caloriesToAdd;
    public final boolean caloriesUpdated;

    public ChangeLogicWeightResponse(int i, boolean z) {
        this.caloriesToAdd = i;
        this.caloriesUpdated = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChangeLogicWeightResponse)) {
            return false;
        }
        ChangeLogicWeightResponse changeLogicWeightResponse = (ChangeLogicWeightResponse) obj;
        return this.caloriesToAdd == changeLogicWeightResponse.caloriesToAdd && this.caloriesUpdated == changeLogicWeightResponse.caloriesUpdated;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so caloriesToAdd 10 with true
        // hashes to 10 * 31 + 1231 = 1541.
        return Boolean.hashCode(this.caloriesUpdated) + (Integer.hashCode(this.caloriesToAdd) * 31);
    }

    @Override
    public final String toString() {
        return "ChangeLogicWeightResponse(caloriesToAdd=" + this.caloriesToAdd + ", caloriesUpdated=" + this.caloriesUpdated + ")";
    }
}
