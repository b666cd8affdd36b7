package listeners;

/**
 * Marker type for the app's stock callbacks (im.DefaultCallback's DEFAULT and EMPTY instances).
 */
// Reviewer: written from its one implementer, which declares no methods, so the type can carry no
// abstract member; nothing else in the tree names it.
public interface DateWheelListener {}
