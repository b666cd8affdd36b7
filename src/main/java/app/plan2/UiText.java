/*
 * Empty abstract base type; ResourceText is the subclass that carries a resource id.
 */
package app.plan2;

public abstract class UiText {
}
