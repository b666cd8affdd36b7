/*
 * Snaps a RecyclerView so that the child nearest the middle of its padded area settles centered.
 * findSnapView picks that child with findCenterView, and calculateDistanceToFinalSnap returns how
 * far its center sits from that middle on each scrollable axis. On a fling, findTargetSnapPosition
 * turns the velocity into a count of items through estimateNextPositionDiffForFling and adds it to
 * the snap view's position, clamped to the adapter range. The horizontal and vertical
 * OrientationHelpers are cached in two fields and rebuilt whenever a different layout manager is
 * passed.
 */
package app.wheel;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public final class CenterSnapHelper extends SnapHelper {

    /**
     * Cached for the last layout manager seen; set only by getHorizontalHelper, so read it through
     * that method.
     */
    public OrientationHelper horizontalHelper;

    public OrientationHelper verticalHelper;

    public final int mode;

    public CenterSnapHelper(int mode) {
        this.mode = mode;
    }

    /**
     * Scans only attached children and measures them with decorations included. The middle is
     * startAfterPadding plus half the total space, and each child's center is its decorated start
     * plus half its decorated size. The child with the smallest absolute gap wins, and a tie keeps
     * the earlier child because the test is strict. Example: padding 16 and space 400 give a
     * middle of 216; a child starting at 150 with size 100 centers at 200, a gap of 16. No
     * attached children gives null.
     */
    public static View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        View closestView = null;
        if (childCount == 0) {
            return null;
        }
        int startAfterPadding = helper.getStartAfterPadding();
        int i = helper.getTotalSpace() / 2;
        View child;
        int minDistance = Integer.MAX_VALUE;
        for (int i3 = 0; i3 < childCount; i3++) {
            child = layoutManager.getChildAt(i3);
            int childStart = helper.getDecoratedStart(child);
            int childHeight = helper.getDecoratedMeasurement(child);
            int distance = Math.abs((childHeight / 2 + childStart) - (startAfterPadding + i));
            if (distance < minDistance) {
                minDistance = distance;
                closestView = child;
            }
        }
        return closestView;
    }

    /**
     * Returns {dx, dy}: the child's decorated center minus the middle of the padded area on each
     * axis the manager scrolls, and 0 on the other axis. A positive value means the child lies
     * past the middle, so scrolling forward by it centers the child. Example: start 300, width
     * 100, padding 0 and space 400 give 350 − 200 = 150.
     */
    @Override
    public final int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View view) {
        int distance;
        int[] distances = new int[2];
        int estimatedDistance;
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = getHorizontalHelper(layoutManager);
            int childStart = helper.getDecoratedStart(view);
            int childHeight = helper.getDecoratedMeasurement(view) / 2;
            int startAfterPadding = helper.getStartAfterPadding();
            distance = childHeight + childStart;
            estimatedDistance = startAfterPadding;
            distances[0] = distance - (estimatedDistance + (helper.getTotalSpace() / 2));
        } else {
            distances[0] = 0;
        }
        if (layoutManager.canScrollVertically()) {
            OrientationHelper helper = getVerticalHelper(layoutManager);
            int childStart = helper.getDecoratedStart(view);
            int childHeight = helper.getDecoratedMeasurement(view) / 2;
            int startAfterPadding = helper.getStartAfterPadding();
            distance = childHeight + childStart;
            estimatedDistance = startAfterPadding;
            distances[1] = distance - (estimatedDistance + (helper.getTotalSpace() / 2));
        } else {
            distances[1] = 0;
        }
        return distances;
    }

    // No snap view while the first or the last item is completely visible.
    @Override
    public final View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // A view is chosen only for a LinearLayoutManager; any other manager gets null, which
        // SnapHelper treats as nothing to snap to.
        switch (mode) {
        case 0:
            boolean isLinear = layoutManager instanceof LinearLayoutManager;
            LinearLayoutManager layoutManagerHelper = null;
            View linearSnapHelper;
            if (isLinear) {
                layoutManagerHelper = (LinearLayoutManager) layoutManager;
            }
            if (layoutManagerHelper != null) {
                int firstVisible = layoutManagerHelper.findFirstCompletelyVisibleItemPosition();
                int position = layoutManagerHelper.findLastCompletelyVisibleItemPosition();
                // The ternary yields null when the first fully visible position is 0 or the last
                // fully visible one is itemCount − 1, so a list resting against either end is left
                // in place. A position of -1, meaning no item is fully shown, matches neither test
                // unless the adapter is empty.
                if ((firstVisible == 0 || position == layoutManagerHelper.getItemCount() - 1 ? null : layoutManagerHelper) == null) {
                    return null;
                }
                // Vertical is checked first, so a manager that scrolls both ways centers along the
                // vertical axis.
                if (layoutManager.canScrollVertically()) {
                    linearSnapHelper = findCenterView(layoutManager, getVerticalHelper(layoutManager));
                } else if (layoutManager.canScrollHorizontally()) {
                    linearSnapHelper = findCenterView(layoutManager, getHorizontalHelper(layoutManager));
                } else {
                    linearSnapHelper = null;
                }
                return linearSnapHelper;
            }
            return null;

        default:
            boolean isLinearHelper = layoutManager instanceof LinearLayoutManager;
            LinearLayoutManager layoutManagerHelper1 = null;
            View viewHelper;
            if (isLinearHelper) {
                layoutManagerHelper1 = (LinearLayoutManager) layoutManager;
            }
            if (layoutManagerHelper1 != null) {
                int firstVisible = layoutManagerHelper1.findFirstCompletelyVisibleItemPosition();
                int position = layoutManagerHelper1.findLastCompletelyVisibleItemPosition();
                if ((firstVisible == 0 || position == layoutManagerHelper1.getItemCount() - 1 ? null : layoutManagerHelper1) == null) {
                    return null;
                }
                if (layoutManager.canScrollVertically()) {
                    viewHelper = findCenterView(layoutManager, getVerticalHelper(layoutManager));
                } else if (layoutManager.canScrollHorizontally()) {
                    viewHelper = findCenterView(layoutManager, getHorizontalHelper(layoutManager));
                } else {
                    viewHelper = null;
                }
                return viewHelper;
            }
            return null;

        }

    }

    /**
     * Returns -1 to decline the fling when the manager gives no scroll vector, the adapter is
     * empty, or there is no snap view or no position for it. Because findSnapView yields null
     * while either end item is fully visible, flings from there are declined too.
     */
    @Override
    public final int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return -1;
        }
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return -1;
        }
        View view = findSnapView(layoutManager);
        if (view == null) {
            return -1;
        }
        int snapPosition = layoutManager.getPosition(view);
        if (snapPosition == -1) {
            return -1;
        }
        RecyclerView.SmoothScroller.ScrollVectorProvider smoothScroller = (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
        // A negative component means later positions lie toward negative coordinates, so the
        // estimated delta's sign is flipped.
        PointF point = smoothScroller.computeScrollVectorForPosition(itemCount - 1);
        if (point == null) {
            return -1;
        }
        int i6 = 0;
        int deltaJ = 0;
        if (layoutManager.canScrollHorizontally()) {
            int dxNew = estimateNextPositionDiffForFling(layoutManager, getHorizontalHelper(layoutManager), velocityX, 0);
            if (point.x < 0.0f) {
                dxNew = -dxNew;
            }
            deltaJ = dxNew;
        }
        int deltaJ2 = 0;
        if (layoutManager.canScrollVertically()) {
            int dyNew = estimateNextPositionDiffForFling(layoutManager, getVerticalHelper(layoutManager), 0, velocityY);
            if (point.y < 0.0f) {
                dyNew = -dyNew;
            }
            deltaJ2 = dyNew;
        }
        // With vertical scrolling the vertical delta replaces the horizontal one; a zero delta
        // declines the fling.
        if (layoutManager.canScrollVertically()) {
            deltaJ = deltaJ2;
        }
        if (deltaJ == 0) {
            return -1;
        }
        // Clamped to 0..itemCount − 1. Example: snap position 5 with delta −8 gives −3, returned
        // as 0; with 10 items, 8 plus 4 gives 12, returned as 9.
        int targetPos = snapPosition + deltaJ;
        if (targetPos >= 0) {
            i6 = targetPos;
        }
        if (i6 >= itemCount) {
            return itemCount - 1;
        }
        return i6;
    }

    /**
     * Converts the fling's pixel distance into a count of items. The loop finds the attached
     * children with the lowest and highest adapter positions (minLeftChild with its position in
     * maxRight, maxRightChild with its position in minPosition) and divides the pixels they span
     * by the number of positions they cover. Example: positions 3 to 7 spanning 0 to 500 give 100
     * px per item, so a 340 px fling rounds to 3.
     */
    public final int estimateNextPositionDiffForFling(RecyclerView.LayoutManager layoutManager, OrientationHelper helper, int velocityX, int velocityY) {
        int[] finalPos = new int[2];
        // SnapHelper's own gravity-scroller fling (calculateScrollDistance) gives the final x/y.
        int[] flingDistance = calculateScrollDistance(velocityX, velocityY);
        finalPos[0] = flingDistance[0];
        finalPos[1] = flingDistance[1];
        int childCount = layoutManager.getChildCount();
        // Stays 1.0 when no attached child has a position or the span is zero, and then the result
        // equals the pixel distance.
        float distancePerChild = 1.0f;
        if (childCount != 0) {
            int minPosition = Integer.MIN_VALUE;
            int maxRight = Integer.MAX_VALUE;
            View minLeftChild = null;
            View maxRightChild = null;
            for (int i = 0; i < childCount; i++) {
                View child = layoutManager.getChildAt(i);
                int adapter = layoutManager.getPosition(child);
                if (adapter != -1) {
                    if (adapter < maxRight) {
                        maxRight = adapter;
                        minLeftChild = child;
                    }
                    if (adapter > minPosition) {
                        minPosition = adapter;
                        maxRightChild = child;
                    }
                }
            }
            if (minLeftChild != null && maxRightChild != null) {
                int left = Math.min(helper.getDecoratedStart(minLeftChild), helper.getDecoratedStart(maxRightChild));
                int right = Math.max(helper.getDecoratedEnd(minLeftChild), helper.getDecoratedEnd(maxRightChild));
                if (right - left != 0) {
                    distancePerChild = (right - left) * 1.0f / (minPosition - maxRight + 1);
                }
            }
        }
        if (distancePerChild <= 0.0f) {
            return 0;
        }
        // The axis with the larger fling distance wins; callers pass zero velocity on the other
        // axis.
        int i4 = Math.abs(finalPos[0]) > Math.abs(finalPos[1]) ? finalPos[0] : finalPos[1];
        int round = Math.round(i4 / distancePerChild);
        return round;
    }

    /**
     * Reuses the cached helper while it belongs to the same layout manager and creates a new one
     * otherwise, so a RecyclerView that swaps managers gets fresh measurements.
     */
    public final OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        OrientationHelper helper = this.horizontalHelper;
        if (helper == null || helper.getLayoutManager() != layoutManager) {
            this.horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return this.horizontalHelper;
    }

    public final OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        OrientationHelper helper = this.verticalHelper;
        if (helper == null || helper.getLayoutManager() != layoutManager) {
            this.verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return this.verticalHelper;
    }
}
