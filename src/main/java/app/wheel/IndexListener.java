/*
 * Single-method callback that receives an int index when it changes.
 */
package app.wheel;

public interface IndexListener {
    void onIndexChanged(int i);
}
