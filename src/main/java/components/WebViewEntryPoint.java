package components;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Activity-component entry point: WebViewActivity (InjectableActivity id 2) casts its generated component to this before injecting its members.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface WebViewEntryPoint {
}
