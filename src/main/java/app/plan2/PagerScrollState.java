/*
 * Immutable value describing scroll position: the first visible item and its offset, whether the
 * pager is scrolling, the settled page and a collapse anchor index. equals, hashCode and toString
 * cover all five fields, so two instances are equal exactly when every field matches.
 */
package app.plan2;


public final class PagerScrollState {
    public final int firstVisibleItem;
    public final int firstVisibleOffset;
    public final boolean isPagerScrolling;
    public final int settledPage;
    public final int collapseAnchorIndex;

    /**
     * Parameter order differs from field order: i3 is settledPage, i4 is collapseAnchorIndex, and
     * the boolean comes last.
     */
    public PagerScrollState(int i, int i2, int i3, int i4, boolean z) {
        this.firstVisibleItem = i;
        this.firstVisibleOffset = i2;
        this.isPagerScrolling = z;
        this.settledPage = i3;
        this.collapseAnchorIndex = i4;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PagerScrollState)) {
            return false;
        }
        PagerScrollState pagerScrollState = (PagerScrollState) other;
        return this.firstVisibleItem == pagerScrollState.firstVisibleItem && this.firstVisibleOffset == pagerScrollState.firstVisibleOffset && this.isPagerScrolling == pagerScrollState.isPagerScrolling && this.settledPage == pagerScrollState.settledPage && this.collapseAnchorIndex == pagerScrollState.collapseAnchorIndex;
    }

    /**
     * Folds the fields with multiplier 31 in the order item, offset, scrolling, settled page,
     * anchor. For example, all zeros with false give 1237 * 31 * 31 = 1188757, since
     * Boolean.hashCode(false) is 1237.
     */
    public int hashCode() {
        int iHashCode = Integer.hashCode(this.firstVisibleItem) * 31;
        int iG = (iHashCode + Integer.hashCode(this.firstVisibleOffset)) * 31;
        int iG2 = (iG + Boolean.hashCode(this.isPagerScrolling)) * 31;
        return Integer.hashCode(this.collapseAnchorIndex) + (iG2 + Integer.hashCode(this.settledPage)) * 31;
    }

    public String toString() {
        // Output is labeled ScrollState, for example ScrollState(firstVisibleItem=0,
        // firstVisibleOffset=0, isPagerScrolling=false, settledPage=0, collapseAnchorIndex=0).
        StringBuilder sb2 = new StringBuilder("ScrollState(firstVisibleItem=");
        sb2.append(this.firstVisibleItem);
        sb2.append(", firstVisibleOffset=");
        sb2.append(this.firstVisibleOffset);
        sb2.append(", isPagerScrolling=");
        sb2.append(this.isPagerScrolling);
        sb2.append(", settledPage=");
        sb2.append(this.settledPage);
        sb2.append(", collapseAnchorIndex=");
        return sb2.append(this.collapseAnchorIndex).append(")").toString();
    }
}
