package app.mealplan;

public final class IndexedFlow2 implements lm.k_2 {
    public final lm.z0_2 upstream;
    /**
     * Selects the mode passed to RecordFlowCollector: 0 gives 1, 1 gives 7, 2 gives 17.
     */
    public final int kind;

    public IndexedFlow2(lm.z0_2 upstream, int kind) {
        this.kind=kind;
        this.upstream=upstream;
    }

    @Override
    public final Object collect(lm.l flowCollector, Ak.f_2 continuation2) {
        // Every branch reports suspension after handing its collector to the upstream flow.
        switch (kind) {
            case 0:
        this.upstream.collect(new RecordFlowCollector(flowCollector, 1), continuation2);
        return Bk.a_2.COROUTINE_SUSPENDED;
            case 1:
                this.upstream.collect(new RecordFlowCollector(flowCollector, 7), continuation2);
                return Bk.a_2.COROUTINE_SUSPENDED;
            case 2:
                this.upstream.collect(new RecordFlowCollector(flowCollector, 17), continuation2);
                return Bk.a_2.COROUTINE_SUSPENDED;
            // Any kind other than 0, 1 or 2, negatives included, maps to 18.
            default:
                this.upstream.collect(new RecordFlowCollector(flowCollector, 18), continuation2);
                return Bk.a_2.COROUTINE_SUSPENDED;

        }
    }
}
