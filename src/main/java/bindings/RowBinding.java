package bindings;

import android.view.View;
import android.widget.TextView;

/**
 * Views of ExerciseAdapter's "see all exercises" row (s11e1): the row's root (a ConstraintLayout,
 * ConstraintViewHolder casts it) and its label, which ExerciseAdapter fills with the database
 * language and makes clickable. Built from the looked-up views (see ConstraintViewHolder's
 * SimpleTextBinding constructor).
 */
public final class RowBinding {
    public final View root;
    public final TextView textView;

    public RowBinding(View root, TextView textView) {
        this.root = root;
        this.textView = textView;
    }
}
