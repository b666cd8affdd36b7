/*
 * Returns the userDao's user flow passed through lm.u_2.B with a DispatcherProvider, or on failure
 * an i0_2 holding a FlowFailure.
 */
package app.progress4;

import app.healthconnect2.FlowFailure;
import app.healthconnect2.UserRepository;
import app.lambdas.DispatcherProvider;

import android.util.Log;

import app.flow.i0_2;

public final class UserFlowLoader {
    public final UserRepository repository;

    public UserFlowLoader(UserRepository userRepository) {
        this.repository = userRepository;
    }

    public lm.k_2 loadUserFlow() {
        // Only exceptions thrown while building the flow land here; errors raised after it is
        // returned escape this try.
        try {
            return lm.u_2.B(this.repository.userDao.getUserFlow(), new DispatcherProvider(3, null));
        } catch (Exception e10) {
            Log.e("User_Flow", "fail", e10);
            // Hand back a fallback flow instead of propagating the failure.
            return new i0_2(new FlowFailure(2, null));
        }
    }
}
