/*
 * Single-method callback that receives an event string through report.
 */
package app.callbacks5;

public interface EventReporter {

    void report(String event);
}
