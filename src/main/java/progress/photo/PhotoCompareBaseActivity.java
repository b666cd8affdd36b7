package progress.photo;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import adapters.ContextInjector;
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.photo.PhotoCompareShareActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.appcompat.app.AppCompatActivity;

public abstract class PhotoCompareBaseActivity extends AppCompatActivity implements GeneratedComponentManager {
    public SavedStateHandleHolder savedStateHandleHolder;
    /**
     * volatile lets the unlocked first check in componentManager see a fully built instance.
     */
    public volatile ActivityComponentManager componentInstance;
    public final Object lock = new Object();
    public boolean injected = false;

    public PhotoCompareBaseActivity() {
        // The cast allows only PhotoCompareShareActivity as a subclass. Any other subclass throws
        // ClassCastException at construction.
        this.addOnContextAvailableListener(new ContextInjector((PhotoCompareShareActivity)this, 5));
    }

    /**
     * Double-checked locking means at most one ActivityComponentManager is created per activity, even when first
     * calls run concurrently.
     */
    public final ActivityComponentManager componentManager() {
        if (this.componentInstance == null) {
            final Object lock = this.lock;
            synchronized (lock) {
                if (this.componentInstance == null) {
                    this.componentInstance = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentInstance;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The holder is set only when the application implements GeneratedComponentManager. Otherwise it stays null
        // and onDestroy skips it.
        // Hilt 2.60: the manager fetches the retained holder and, when it is invalid, sets this
        // activity's default creation extras on it.
        if (this.getApplication() instanceof GeneratedComponentManager) {
            this.componentManager().initSavedStateHandleHolders();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the holder drops the reference to the creation extras once the activity is
        // destroyed.
        this.componentManager().clearSavedStateHandleHolders();
    }
}
