/*
 * Immutable list entry that holds an id, a title and a no-argument click callback. ShareListLambda
 * draws it through DayMenuKt.SingleIconItem, and value equality covers all three fields.
 */
package app.daymenu;

import kotlin.jvm.functions.Function0;


public final class ShareActionHeaderItem extends ShareItem {
    public final String id;
    public final String title;
    public final Function0 onClick;

    public ShareActionHeaderItem(String id, String title, Function0 onClick) {
        this.id = id;
        this.title = title;
        this.onClick = onClick;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ShareActionHeaderItem)) {
            return false;
        }
        ShareActionHeaderItem other = (ShareActionHeaderItem) o;
        // All three fields must be non-null, since a null id, title or onClick on this instance
        // throws NullPointerException here and in hashCode; onClick is compared through its own
        // equals.
        return this.id.equals(other.id) && this.title.equals(other.title) && this.onClick.equals(other.onClick);
    }

    @Override

    public int hashCode() {
        // Icon resource ids are fixed for this item and take part in the hash as constants
        int result = (((this.id.hashCode() * 31 + this.title.hashCode()) * 31 + Integer.hashCode(2131232892)) * 31 + Integer.hashCode(2131232891)) * 31;
        // Both icon constants add the same amount for every instance, so the hash stays consistent
        // with equals, which ignores them.
        return this.onClick.hashCode() + result;
    }

    @Override
    public String toString() {
        return "ShareActionHeaderItem(id=" + this.id + ", title=" + this.title + ", leftIconResId=2131232892, rightIconResId=2131232891, onClick=" + this.onClick + ")";
    }

}
