package app.progress.ui;

/**
 * Every case, including default, invokes the wrapped action exactly once. caseIndex never changes
 * the behaviour, and any int value is accepted.
 */
public final class IndexedAction implements Jk.a_2 {
    public final int caseIndex;
    public final Jk.a_2 action;

    public IndexedAction(int i, Jk.a_2 function0) {
        this.caseIndex = i;
        this.action = function0;
    }

    @Override
    public final Object invoke() {
        int i = this.caseIndex;
        Jk.a_2 function0 = this.action;
        switch (i) {
            case 0:
                function0.invoke();
                return wk.D_2.a;
            case 1:
                function0.invoke();
                return wk.D_2.a;
            case 2:
                function0.invoke();
                return wk.D_2.a;
            case 3:
                function0.invoke();
                return wk.D_2.a;
            case 4:
                function0.invoke();
                return wk.D_2.a;
            case 5:
                function0.invoke();
                return wk.D_2.a;
            case 6:
                function0.invoke();
                return wk.D_2.a;
            default:
                function0.invoke();
                return wk.D_2.a;
        }
    }
}
