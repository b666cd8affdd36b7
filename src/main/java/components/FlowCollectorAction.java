package components;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Activity-component entry point: SplashActivity (InjectableActivity id 1) casts its generated component to this before injecting its members.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface FlowCollectorAction {
}
