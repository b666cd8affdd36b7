/*
 * Builds a table from each JobStatus ordinal to 1, 2 or 3 for DONE, PENDING and ERROR. Every other
 * constant stays 0, and a constant missing at run time is skipped through the caught
 * NoSuchFieldError.
 */
package coach;

import com.dalrivo.technologies.Draleto.refactor.data.remote.services.JobStatus;

public abstract class JobStatusSwitchMap {
    public static final int[] $SwitchMap$com$nutrition$technologies$Draleto$refactor$data$remote$services$JobStatus;

    static {
        int[] is = new int[JobStatus.values().length];
        try {
            is[JobStatus.DONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JobStatus.PENDING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[JobStatus.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$nutrition$technologies$Draleto$refactor$data$remote$services$JobStatus = is;
    }
}
