/*
 * Minimal view holder that uses a SimpleBinding's root as its item view and keeps the binding so
 * bind code can reach its views.
 */
package app.launch;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrivo.technologies.Draleto.databinding.SimpleBinding;

public final class SimpleHolder extends RecyclerView.ViewHolder {
    public final SimpleBinding binding;

    public SimpleHolder(SimpleBinding simpleBinding) {
        super(simpleBinding.getRoot());
        this.binding = simpleBinding;
    }
}
