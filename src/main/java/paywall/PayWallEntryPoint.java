package paywall;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Activity-component entry point: PayWallActivity (InjectableActivity id 4) casts its generated component to this before injecting its members.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PayWallEntryPoint {
}
