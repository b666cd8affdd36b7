/*
 * Base coach activity that creates its dependency-injection component manager lazily and uses that
 * one manager for component lookup, for saved-state holder setup in onCreate and for teardown in
 * onDestroy. The default view-model factory is the platform default passed through Hilt's activity
 * factory.
 */
package coach;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachActivity;

import adapters.ContextInjector;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.appcompat.app.AppCompatActivity;

public abstract class CoachBaseActivity extends AppCompatActivity implements GeneratedComponentManager {
    /**
     * Volatile, so a manager published by one thread under the lock is seen fully built by threads
     * that read it without the lock.
     */
    public volatile ActivityComponentManager componentInstance;
    public final Object lock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder savedComponentHolder;

    public CoachBaseActivity() {
        // The listener is registered in the constructor so it is in place before the context
        // becomes available; the cast throws ClassCastException if the subclass is not a
        // DraletoCoachActivity.
        addOnContextAvailableListener(new ContextInjector((DraletoCoachActivity) this, 25));
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked: the unlocked null test avoids locking once the manager exists, and the
        // second test under the lock stops two threads from each building a manager.
        if (componentInstance == null) {
            synchronized (lock) {
                if (componentInstance == null) {
                    componentInstance = new ActivityComponentManager(this);
                }
            }
        }
        return componentInstance;
    }

    @Override public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getApplication() instanceof GeneratedComponentManager) {
            // Hilt 2.60: the manager fetches the retained holder and, when it is invalid, sets
            // this activity's default creation extras on it.
            componentManager().initSavedStateHandleHolders();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        componentManager().clearSavedStateHandleHolders();
    }
}
