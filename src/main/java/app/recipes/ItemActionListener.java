/*
 * Two callbacks reporting an item's idx string: selected, or cleared.
 */
package app.recipes;

public interface ItemActionListener {
    void onItemSelected(String idx);

    void onItemCleared(String idx);
}
