/*
 * Empty interface with no members, serving purely as a shared marker type.
 */
package app.mealplan;

public interface UiStateMarker {}
