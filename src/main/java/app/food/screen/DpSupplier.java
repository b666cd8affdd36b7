/*
 * Lazily builds a BarIconSpec from a DpProvider's current dp value each time it is invoked, so the
 * value is read at call time, not at construction. The mode field picks a switch branch, and every
 * branch here reads the provider and wraps the value the same way.
 */
package app.food.screen;


import layout.DpProvider;
import units.BarIconSpec;
import kotlin.jvm.functions.Function0;

public final class DpSupplier implements Function0 {
    public final int mode;
    public final DpProvider widthProvider;

    public DpSupplier(DpProvider provider, int i10) {
        this.mode = i10;
        this.widthProvider = provider;
    }

    @Override
    public final Object invoke() {
        // Each call reads getDp afresh, so if the provider's value changes between calls, the next
        // call returns a spec with the new value.
        switch (this.mode) {
            case 0:
                {
                    float dp = this.widthProvider.getDp();
                    return new BarIconSpec(dp);
                }
            case 1:
                {
                    float dp = this.widthProvider.getDp();
                    return new BarIconSpec(dp);
                }
            case 2:
                {
                    float dp = this.widthProvider.getDp();
                    return new BarIconSpec(dp);
                }
            case 3:
                {
                    float dp = this.widthProvider.getDp();
                    return new BarIconSpec(dp);
                }
            default:
                {
                    float dp = this.widthProvider.getDp();
                    return new BarIconSpec(dp);
                }
        }
    }
}
