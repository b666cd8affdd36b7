package app.daymenu;

import kotlin.jvm.functions.Function1;


/**
 * Same shape as ShareActionHeaderItem, with the icon ids fixed as constants. The click handler has
 * type Function1, not a_2.
 */
public final class ShareActionItem extends ShareItem {
    public final String id;
    public final String title;
    public final Function1 onClick;

    public ShareActionItem(String id, String title, Function1 onClick) {
        this.id = id;
        this.title = title;
        this.onClick = onClick;
    }

    /**
     * Only id, title and onClick decide equality. A null in any of them throws here and in
     * hashCode.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ShareActionItem)) {
            return false;
        }
        ShareActionItem other = (ShareActionItem) o;
        return this.id.equals(other.id) && this.title.equals(other.title) && this.onClick.equals(other.onClick);
    }

    @Override

    public int hashCode() {
        // Icon resource ids are fixed for this item and take part in the hash as constants
        int result = (((this.id.hashCode() * 31 + this.title.hashCode()) * 31 + Integer.hashCode(2131232892)) * 31 + Integer.hashCode(2131232891)) * 31;
        return this.onClick.hashCode() + result;
    }

    @Override
    public String toString() {
        return "ShareActionItem(id=" + this.id + ", title=" + this.title + ", leftIconResId=2131232892, rightIconResId=2131232891, onClick=" + this.onClick + ")";
    }

}
