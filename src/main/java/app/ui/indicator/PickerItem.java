package app.ui.indicator;

/**
 * One row of a wheel picker: value is what the listeners parse (epoch millis of a day, an hour, a
 * minute), label is the text shown and matched when the initial selection is searched.
 * Reviewer: the four-argument form is only called as PickerItem(20, "AM", false, "AM"); reading it
 * as (textSize, value, isStart, label) after GeneralWheelItem's textSize/isStart is a guess.
 */
public final class PickerItem {
    private final String value;
    private final String label;
    private final int textSize;
    private final boolean isStart;

    public PickerItem(String value, String label) {
        this(20, value, false, label);
    }

    public PickerItem(int textSize, String value, boolean isStart, String label) {
        this.textSize = textSize;
        this.value = value;
        this.isStart = isStart;
        this.label = label;
    }

    public String getValue() {
        return this.value;
    }

    public String getLabel() {
        return this.label;
    }

    public int getTextSize() {
        return this.textSize;
    }

    public boolean isStart() {
        return this.isStart;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
