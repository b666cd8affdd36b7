package app.di;

import android.app.Activity;

/**
 * The activity component as InjectableActivity casts it: componentContext is the singleton
 * component its activities are injected from.
 */
public abstract class Logger2 {
    public final AppSingletonComponent componentContext;
    /** The same singleton component, under the name NumberOfMealsActivity reads it by. */
    public final AppSingletonComponent singletonComponent;
    public final Activity activity;

    Logger2(AppSingletonComponent singletonComponent, Activity activity) {
        this.componentContext = singletonComponent;
        this.singletonComponent = singletonComponent;
        this.activity = activity;
    }
}
