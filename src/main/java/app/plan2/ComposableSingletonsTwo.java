package app.plan2;

public abstract class ComposableSingletonsTwo {
    /**
     * Built once at class load around BarEntry2's first and second entries, each under a fixed
     * key.
     */
    public static final b1.d_2 firstContent = new b1.d_2(-1255358384, BarEntry2.first, false);
    public static final b1.d_2 secondContent = new b1.d_2(1824748776, BarEntry2.second, false);
}
