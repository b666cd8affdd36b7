package app.compare.foods;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Fragment-component entry point: HiltFragmentBase casts its generated component to this before injecting its members.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CompareFoodFragment_GeneratedInjector {
}
