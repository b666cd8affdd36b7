package healthconnect;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Activity-component entry point: HealthConnectActivity casts its generated component to this before injecting its members.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface HealthComponentHolder {
}
