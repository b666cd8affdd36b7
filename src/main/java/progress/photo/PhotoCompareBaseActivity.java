package progress.photo;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import Be.ContextInjector;
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.photo.PhotoCompareShareActivity;

public abstract class PhotoCompareBaseActivity extends k.i_2 implements Qj.b_2 {
    public Oj.k_2 savedStateHandleHolder;
    /**
     * volatile lets the unlocked first check in componentManager see a fully built instance.
     */
    public volatile Oj.b_2 componentInstance;
    public final Object lock = new Object();
    public boolean injected = false;

    public PhotoCompareBaseActivity() {
        // The cast allows only PhotoCompareShareActivity as a subclass. Any other subclass throws
        // ClassCastException at construction.
        this.addOnContextAvailableListener(new ContextInjector((PhotoCompareShareActivity)this, 5));
    }

    /**
     * Double-checked locking means at most one Oj.b_2 is created per activity, even when first
     * calls run concurrently.
     */
    public final Oj.b_2 componentManager() {
        if (this.componentInstance == null) {
            final Object lock = this.lock;
            synchronized (lock) {
                if (this.componentInstance == null) {
                    this.componentInstance = new Oj.b_2(this);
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
        return Nj.c_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The holder is set only when the application implements Qj.b_2. Otherwise it stays null
        // and onDestroy skips it.
        if (this.getApplication() instanceof Qj.b_2 && (this.savedStateHandleHolder = this.componentManager().b()).a()) {
            this.savedStateHandleHolder.a = this.getDefaultViewModelCreationExtras();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        final Oj.k_2 savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            // Clearing this field drops the reference to the creation extras once the activity is
            // destroyed.
            savedStateHandleHolder.a = null;
        }
    }
}
