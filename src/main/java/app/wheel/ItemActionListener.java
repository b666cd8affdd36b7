package app.wheel;

/**
 * Callback for item clear and selection events, each given an int (onItemSelected also names
 * the wheel; the implementers override that name).
 */
public interface ItemActionListener {

    void onItemCleared(int i);

    void onItemSelected(WheelView wheelView, int i);

    void onSelectionChanged(int i);
}
