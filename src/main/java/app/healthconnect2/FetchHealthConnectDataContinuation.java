/*
 * Resume frame for HealthConnectSync.fetchHealthConnectData: invokeSuspend records the outcome of
 * each awaited step and re-enters the method with null for both leading arguments, so the dates,
 * lists, user, flags, crash reporter and analytics handle it still needs travel in the fields
 * here.
 */
package app.healthconnect2;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;

import java.util.Date;
import java.util.List;

import app.tasks.failure.CrashReporter;
import kotlin.coroutines.jvm.internal.ContinuationImpl;


public final class FetchHealthConnectDataContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public List list1;
    public Date endDate;
    public Date startDate;
    public Object value1;
    public CrashReporter crashReporter;
    public boolean flag1;
    public FirebaseAnalytics analytics;
    public List list2;
    public User user;
    public boolean flag2;
    public HealthConnectSync healthSync;
    public final HealthConnectSync outer;

    public FetchHealthConnectDataContinuation(HealthConnectSync outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets bit 31 without touching the step number held in the lower bits.
        label |= 0x80000000;
        return outer.fetchHealthConnectData(null, null, this);
    }
}
