/*
 * Action wrapping one int position, with value equality on it. The hash is the position itself, so
 * 7 hashes to 7.
 */
package app.actions;

import app.strings.StringBuilders;

public final class PositionChange implements Action {

    public final int position;

    public PositionChange(int position) {
        this.position = position;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PositionChange)) {
            return false;
        }
        return this.position == ((PositionChange) obj).position;
    }

    public final int hashCode() {
        return Integer.hashCode(this.position);
    }

    public final String toString() {
        // The text label reads DashboardPositionChange rather than the class name, and that is the
        // name logs will show.
        StringBuilder sb = new StringBuilder("DashboardPositionChange(position=");
        return StringBuilders.appendInt(sb, this.position, ")");
    }
}
