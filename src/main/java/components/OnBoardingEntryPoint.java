package components;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Activity-component entry point: OnBoardingActivity (InjectableActivity id 0) casts its generated component to this before injecting its members.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface OnBoardingEntryPoint {
}
