package widgets;

import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Singleton-component entry point: WeeklyCaloriesConsumedWidget casts AppUtils.getHiltComponent(context) to this.
 */
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface WeeklyEntryPoint {
}
