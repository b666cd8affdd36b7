/*
 * Action holding a page index together with a day offset, with value equality over both fields.
 */
package app.actions;

import app.strings.StringBuilders;

public final class NewPage implements Action {

    public final int daysDiff;

    public final int page;

    public NewPage(int daysDiff, int page) {
        this.daysDiff = daysDiff;
        this.page = page;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NewPage)) {
            return false;
        }
        NewPage newPage = (NewPage) obj;
        return this.daysDiff == newPage.daysDiff && this.page == newPage.page;
    }

    public final int hashCode() {
        // Standard 31-multiplier combine: daysDiff 2 and page 3 give 3 + 2 * 31 = 65.
        return Integer.hashCode(this.page) + (Integer.hashCode(this.daysDiff) * 31);
    }

    public final String toString() {
        // Builds text of the form NewPage(daysDiff=2, page=3).
        StringBuilder sb = new StringBuilder("NewPage(daysDiff=");
        sb.append(this.daysDiff);
        sb.append(", page=");
        return StringBuilders.appendInt(sb, this.page, ")");
    }
}
