package app.common;

import android.os.Bundle;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem;

import java.io.Serializable;

/**
 * The API 33 side of the callers' version checks for serializable arguments, like
 * app.food.detail.BundleUtils: the class-checked getSerializable exists only from API 33, so older
 * platforms must not reach these methods (they read the untyped getSerializable with a cast).
 * Returns null when the key is absent or holds another type; the key is the one the caller's
 * pre-33 branch reads.
 */
public abstract class SerializableArgs {

    /** The item the recurring-item sheet opens with ("REGULAR_ITEM_SELECTED"). */
    public static Serializable getRegularItem(Bundle bundle) {
        return bundle.getSerializable("REGULAR_ITEM_SELECTED", RegularItem.class);
    }
}
