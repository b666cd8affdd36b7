/*
 * Dot indicator built on PickerWheel. Its constructor chooses one of three background drawables by
 * variant: 1, 2, or any other value. It adds a plain View with that background at child index 0,
 * so the view is drawn before the wheel's own children. It also installs a WheelPickerAdapter
 * whose items start as an empty list. getRoundedInt returns the variant unchanged.
 */
package app.ui.indicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import kotlin.collections.EmptyList;
import androidx.core.content.ContextCompat;

public final class CarouselDotsView extends wheel.PickerWheel {
    public final WheelPickerAdapter adapter;
    public final View dotView;
    public final int variant;

    public CarouselDotsView(Context context, int variant) {
        super(context, null);
        Drawable background;
        this.variant = variant;
        View v = new View(context);
        // Variant 0, 3 or any other value falls through to the last drawable.
        if (variant == 1) {
            background = ContextCompat.getDrawable(context, 2131231943);
        } else if (variant == 2) {
            background = ContextCompat.getDrawable(context, 2131231944);
        } else {
            background = ContextCompat.getDrawable(context, 2131231942);
        }
        v.setBackground(background);
        this.dotView = v;
        WheelPickerAdapter wheelAdapter = new WheelPickerAdapter();
        // Items are set to the empty list before the adapter is attached, so the first layout
        // shows no items.
        wheelAdapter.items = EmptyList.INSTANCE;
        this.adapter = wheelAdapter;
        setAdapter(wheelAdapter);
        addView(v, 0);
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // Only FrameLayout params are adjusted; any other params type keeps the defaults from
        // addView.
        android.widget.FrameLayout.LayoutParams layoutParams2 = layoutParams instanceof android.widget.FrameLayout.LayoutParams ? (android.widget.FrameLayout.LayoutParams) layoutParams : null;
        if (layoutParams2 != null) {
            // -1 is MATCH_PARENT, and gravity 16 is Gravity.CENTER_VERTICAL; the height comes from
            // a dimension resource.
            layoutParams2.width = -1;
            layoutParams2.height = context.getResources().getDimensionPixelSize(2131165312);
            layoutParams2.gravity = 16;
        }
    }

    public final WheelPickerAdapter getAdapter() {
        return this.adapter;
    }

    public final int getRoundedInt() {
        return this.variant;
    }
}
