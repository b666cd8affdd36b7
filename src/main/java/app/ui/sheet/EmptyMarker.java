package app.ui.sheet;

/**
 * Empty marker interface.
 */
public interface EmptyMarker {
}
