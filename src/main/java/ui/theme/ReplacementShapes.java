package ui.theme;

import app.shape.BrushFactory;

/**
 * Pair of brush factories compared by value. Both fields must be non-null, because equals and
 * hashCode call methods on them.
 */
public final class ReplacementShapes {
    public final BrushFactory component;
    public final BrushFactory surface;

    public ReplacementShapes(BrushFactory brushFactoryComponent, BrushFactory brushFactorySurface) {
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
