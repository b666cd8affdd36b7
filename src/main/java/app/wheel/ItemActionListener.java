package app.wheel;

/**
 * Callback for item clear, bind and selection events, each given an int.
 */
public interface ItemActionListener {

    void onItemCleared(int i);

    void onItemBound(WheelView wheelView, int i);

    void onSelectionChanged(int i);
}
