/*
 * Immutable value that pairs a paragraph index with a top coordinate, with equality and hashing
 * over both fields.
 */
package app.recipe.ui;

public final class ParagraphNumber {
    public final int index;
    public final float top;

    public ParagraphNumber(int i, float f) {
        this.index = i;
        this.top = f;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParagraphNumber)) {
            return false;
        }
        ParagraphNumber paragraphNumber = (ParagraphNumber) obj;
        if (this.index != paragraphNumber.index) {
            return false;
        }
        // Float.compare rather than == treats NaN as equal to NaN and separates 0.0f from -0.0f,
        // which keeps equals consistent with Float.hashCode.
        return Float.compare(this.top, paragraphNumber.top) == 0;
    }

    public final int hashCode() {
        return Float.hashCode(this.top) + (Integer.hashCode(this.index) * 31);
    }

    public final String toString() {
        return "ParagraphNumber(index=" + this.index + ", top=" + this.top + ")";
    }
}
