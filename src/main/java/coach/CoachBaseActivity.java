package coach;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachActivity;

import adapters.ContextInjector;

public abstract class CoachBaseActivity extends k.i_2 implements Qj.b_2 {
    public volatile Oj.b_2 componentInstance;
    public final Object lock = new Object();
    public boolean injected = false;
    public Oj.k_2 savedComponentHolder;

    public CoachBaseActivity() {
        // Registered in the constructor, so it is in place before the context becomes available
        // during creation.
        addOnContextAvailableListener(new ContextInjector((DraletoCoachActivity) this, 25));
    }

    public final Oj.b_2 componentManager() {
        // Double-checked locking with the volatile field and the lock creates at most one
        // component instance.
        if (componentInstance == null) {
            synchronized (lock) {
                if (componentInstance == null) {
                    componentInstance = new Oj.b_2(this);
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
        // Wraps the platform default factory instead of replacing it.
        return Nj.c_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Setup runs only when the application implements the same interface as this activity.
        if (getApplication() instanceof Qj.b_2) {
            Oj.k_2 vmStoreOwner = componentManager().b();
            savedComponentHolder = vmStoreOwner;
            if (vmStoreOwner.a()) {
                savedComponentHolder.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the stored extras so the holder does not keep them past this activity.
        if (savedComponentHolder != null) savedComponentHolder.a = null;
    }
}
