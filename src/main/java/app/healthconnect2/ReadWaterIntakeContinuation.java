package app.healthconnect2;

import androidx.health.connect.client.records.ExerciseSessionRecord;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadWaterIntakeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    /**
     * writer, value1 and flag survive suspension, because readWaterIntake is re-entered with null,
     * null and false.
     */
    // A3.T_2 was ExerciseSessionRecord (see HealthConnectDataTypes).
    public ExerciseSessionRecord writer;
    public Object value1;
    public boolean flag;
    public final HealthConnectSync outer;

    public ReadWaterIntakeContinuation(HealthConnectSync outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return outer.readWaterIntake(null, null, false, this);
    }
}
