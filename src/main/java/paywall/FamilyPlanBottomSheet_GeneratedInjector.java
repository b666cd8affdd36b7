package paywall;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Fragment-component entry point: FamilyPlanBottomSheetBase casts its generated component to this before injecting its members.
 */
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FamilyPlanBottomSheet_GeneratedInjector {
}
