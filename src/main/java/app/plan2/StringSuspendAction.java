package app.plan2;

/**
 * Suspending callback taking one string. The result may be the suspension marker.
 */
public interface StringSuspendAction {
    Object submit(String str, Ak.f_2 continuation);
}
