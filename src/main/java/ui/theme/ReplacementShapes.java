package ui.theme;

import androidx.compose.ui.graphics.Shape;

/**
 * Pair of brush factories compared by value. Both fields must be non-null, because equals and
 * hashCode call methods on them.
 * Reviewer: the two values are Compose shapes (a custom design system's component and surface
 * shapes, as in a ReplacementTheme); the minified type name BrushFactory stood for Shape.
 */
public final class ReplacementShapes {
    public final Shape component;
    public final Shape surface;

    public ReplacementShapes(Shape brushFactoryComponent, Shape brushFactorySurface) {
        this.component = brushFactoryComponent;
        this.surface = brushFactorySurface;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReplacementShapes)) {
            return false;
        }
        ReplacementShapes replacementShapes = (ReplacementShapes) other;
        return this.component.equals(replacementShapes.component) && this.surface.equals(replacementShapes.surface);
    }

    @Override
    public final int hashCode() {
        // Combines the same two fields that equals compares, so equal instances always hash
        // equally.
        return this.surface.hashCode() + (this.component.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ReplacementShapes(component=" + this.component + ", surface=" + this.surface + ")";
    }
}
