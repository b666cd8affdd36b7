package app.actions;

/**
 * Marker for one dashboard event (DateSelectAction, OpenFast, PositionChange, NewPage, EndDayAction...).
 * Events are plain values; dispatchers such as ActionDispatcher and DiaryActionDispatcher pick the
 * handler by the event's type. Written from its implementations and DashboardEventHandler.onAction,
 * which name it but define it nowhere.
 */
public interface Action {
}
