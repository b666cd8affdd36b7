/*
 * UiText variant carrying one integer resource id. Equality and hash depend only on resId, so
 * instances with the same id are interchangeable as keys or state values. toString prints, for
 * example, Resource(resId=5).
 */
package app.plan2;


public final class ResourceText extends UiText {
    public final int resId;

    public ResourceText(int i) {
        this.resId = i;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResourceText)) {
            return false;
        }
        return this.resId == ((ResourceText) other).resId;
    }

    public int hashCode() {
        return Integer.hashCode(this.resId);
    }

    public String toString() {
        return new StringBuilder("Resource(resId=").append(this.resId).append(")").toString();
    }
}
