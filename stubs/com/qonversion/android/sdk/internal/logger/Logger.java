// Stand-in for com.qonversion.android.sdk.internal.logger.Logger (Qonversion SDK, not served to this
// build): the SDK's debug log sink. BaseUtils.debugConcat writes through it; the app supplies the
// implementation it passes.
package com.qonversion.android.sdk.internal.logger;

public interface Logger {

    /** Writes a debug message. */
    void debug(String message);
}
