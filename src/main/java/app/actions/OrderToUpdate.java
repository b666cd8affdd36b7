/*
 * Action carrying a raw list of items; its equality, hash and text all come from that list.
 */
package app.actions;

import java.util.ArrayList;

import app.format.ObjectAppender;

public final class OrderToUpdate implements Action {

    public final ArrayList items;

    /**
     * items must be non-null, since equals and hashCode call it directly. The list is stored as
     * given, so later changes to it also change this action's equality and hash.
     */
    public OrderToUpdate(ArrayList items) {
        this.items = items;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof OrderToUpdate) {
                if (this.items.equals(((OrderToUpdate) obj).items)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.items.hashCode();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("OrderToUpdate(items=");
        return ObjectAppender.appendObject(sb, this.items, ")");
    }
}
