/*
 * Prepares a bottom sheet dialog for edge-to-edge display when it attaches to its window, choosing
 * by variant which owner fragment type to expect and which inset handling and sheet behaviour to
 * install. Variant and owner are fixed at construction and read only in onAttachedToWindow, where
 * every branch first runs the base attach and then passes false to
 * DataUtils.setDecorFitsSystemWindows when a window exists. Most branches clear fitsSystemWindows
 * on the sheet and coordinator views and hang an insets listener on the sheet; several also fetch
 * the sheet's BottomSheetBehavior, hand it to the owner and configure it through the owner's
 * getter.
 */
package app.bottomsheet;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.FamilyPlanBottomSheet;
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.freeTrial.FreeTrialNotificationPermissionFragment;
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.freeTrial.YourFreeTrialExpiredFragment;

import app.callbacks3.CallbackDispatcher;
import androidx.core.content.ContextCompat;
import app.dispatch4.DispatchWrapper;
import app.adapters.DispatchAdapter;
import app.callbacks4.MultiCallback;
import app.insets.InsetsCallback;
import app.listeners.SheetInsetsListener;
import app.meals.RepetitiveMealsFragment;
import app.menu.compose.WeeklyRecordBottomSheet;
import app.notifications.NotificationSettingsSheet;
import shoppinglist.ShoppingListCalendarDialog;
import app.trial.FreeTrialFragment;
import app.sharing.SharingBottomSheet;
import app.utils.DataUtils;

import java.util.WeakHashMap;

public final class BottomSheetDialogWrapper extends BottomSheetDialog {
    /**
     * Selects the branch of onAttachedToWindow; 0 to 12 have their own cases and every other
     * value, negative ones included, takes the default branch.
     */
    public final int variant;
    /**
     * Each branch casts this to one concrete fragment type, so an owner that does not match the
     * variant throws ClassCastException, in most branches only once the view that guards the cast
     * is found.
     */
    public final BottomSheetDialogFragment owner;

    /**
     * The theme goes straight to BottomSheetDialog; owner and variant are only stored here and
     * read when the dialog attaches, so they must already agree at construction.
     */
    public BottomSheetDialogWrapper(BottomSheetDialogFragment owner, Context context, int theme, int variant) {
        super(context, theme);
        this.variant = variant;
        this.owner = owner;
    }

    /**
     * Every case repeats the same opening steps and differs in the owner cast, the listener
     * installed and whether the sheet behaviour is configured, so a change to the shared steps has
     * to be made in each case.
     */
    @Override
    public final void onAttachedToWindow() {
        switch (variant) {
            case 0: {
                // The base attach runs before anything else here, so the settings below are the
                // last ones this call applies to the window and views.
                super.onAttachedToWindow();
                Window window = getWindow();
                // getWindow can return null, in which case only the window step is skipped and the
                // view steps still run.
                if (window != null) {
                    DataUtils.setDecorFitsSystemWindows(window, false);
                }
                // findViewById returns null when the dialog's content has no view with this id,
                // and then no listener is installed.
                View bottomSheet = findViewById(2131362993);
                if (bottomSheet != null) {
                    // With fitsSystemWindows off the view applies no default inset padding,
                    // leaving insets to the listener set just below.
                    bottomSheet.setFitsSystemWindows(false);
                    // Throws unless the owner is an InsetsBottomSheet; that pairing with variant 0
                    // is the caller's contract.
                    // The owners of variants 0 and 2 to 4 are the sheets DispatchWrapper kinds 24 to 27
                    // read (TimePickerFragment, EditFastTimeDialog, BlankDialogFragment,
                    // ExtraDialogFragment); those fragments open this dialog with these variants.
                    var owner0 = (TimePickerFragment) owner;
                    // Variants 0, 2, 3, 4 and 5 all use DispatchWrapper and differ only in the
                    // owner type and the int passed with it, 24 here and 25 to 28 in the later
                    // cases.
                    DispatchWrapper dispatch = new DispatchWrapper(owner0, 24);
                    // An apply-insets listener replaces the view's own onApplyWindowInsets
                    // handling, so insets for this view reach only the wrapper.
                    ViewCompat.setOnApplyWindowInsetsListener(bottomSheet, dispatch);
                }
                // The coordinator is looked up through the library's R.id rather than a numeric
                // id, and is likewise kept out of system-window fitting.
                View coordinator = findViewById(R.id.coordinator);
                if (coordinator != null) {
                    coordinator.setFitsSystemWindows(false);
                }
                break;
            }

            case 1: {
                super.onAttachedToWindow();
                Window window = getWindow();
                if (window != null) {
                    DataUtils.setDecorFitsSystemWindows(window, false);
                }

                View bottomSheet = findViewById(2131362993);
                if (bottomSheet != null) {
                    bottomSheet.setFitsSystemWindows(false);
                    // Only variant 1 wraps its owner in DispatchAdapter instead of
                    // DispatchWrapper, and it passes no int.
                    var owner1 = (InjectedSheet) owner;
                    DispatchAdapter dispatchAdapter = new DispatchAdapter(owner1);
                    ViewCompat.setOnApplyWindowInsetsListener(bottomSheet, dispatchAdapter);
                }

                View coordinator = findViewById(R.id.coordinator);
                if (coordinator != null) {
                    coordinator.setFitsSystemWindows(false);
                }
                break;
            }

            case 2: {
                super.onAttachedToWindow();
                Window window = getWindow();
                if (window != null) {
                    DataUtils.setDecorFitsSystemWindows(window, false);
                }

                View bottomSheet = findViewById(2131362993);
                if (bottomSheet != null) {
                    bottomSheet.setFitsSystemWindows(false);
                    var owner2 = (EditFastTimeDialog) owner;
                    // Same pattern as variant 0, with an EditFastTimeDialog owner and the int 25.
                    DispatchWrapper dispatch = new DispatchWrapper(owner2, 25);
                    ViewCompat.setOnApplyWindowInsetsListener(bottomSheet, dispatch);
                }

                View coordinator = findViewById(R.id.coordinator);
                if (coordinator != null) {
                    coordinator.setFitsSystemWindows(false);
                }
                break;
            }

            case 3: {
                super.onAttachedToWindow();
                Window window = getWindow();
                if (window != null) {
                    DataUtils.setDecorFitsSystemWindows(window, false);
                }

                View bottomSheet = findViewById(2131362993);
                if (bottomSheet != null) {
                    bottomSheet.setFitsSystemWindows(false);
                    var owner3 = (BlankDialogFragment) owner;
                    // BlankDialogFragment owner with the int 26.
                    DispatchWrapper dispatch = new DispatchWrapper(owner3, 26);
                    ViewCompat.setOnApplyWindowInsetsListener(bottomSheet, dispatch);
                }

                View coordinator = findViewById(R.id.coordinator);
                if (coordinator != null) {
                    coordinator.setFitsSystemWindows(false);
                }
                break;
            }

            case 4: {
                super.onAttachedToWindow();
                Window window = getWindow();
                if (window != null) {
                    DataUtils.setDecorFitsSystemWindows(window, false);
                }

                View bottomSheet = findViewById(2131362993);
                if (bottomSheet != null) {
                    bottomSheet.setFitsSystemWindows(false);
                    var owner4 = (ExtraDialogFragment) owner;
                    // ExtraDialogFragment owner with the int 27.
                    DispatchWrapper dispatch = new DispatchWrapper(owner4, 27);
                    ViewCompat.setOnApplyWindowInsetsListener(bottomSheet, dispatch);
                }

                View coordinator = findViewById(R.id.coordinator);
                if (coordinator != null) {
                    coordinator.setFitsSystemWindows(false);
                }
                break;
            }

            case 5: {
                super.onAttachedToWindow();
                Window window = getWindow();
                if (window != null) {
                    DataUtils.setDecorFitsSystemWindows(window, false);
                }

                View bottomSheet = findViewById(2131362993);
                if (bottomSheet != null) {
                    bottomSheet.setFitsSystemWindows(false);
                    var owner5 = (RepetitiveMealsFragment) owner;
                    // RepetitiveMealsFragment owner with the int 28, the last of the
                    // DispatchWrapper variants.
                    DispatchWrapper dispatch = new DispatchWrapper(owner5, 28);
                    ViewCompat.setOnApplyWindowInsetsListener(bottomSheet, dispatch);
                }

                View coordinator = findViewById(R.id.coordinator);
                if (coordinator != null) {
                    coordinator.setFitsSystemWindows(false);
                }
                break;
            }

            // Variant 6 leaves the coordinator untouched and builds its listener from the owner,
            // the sheet view itself and the int 17.
            case 6: {
                super.onAttachedToWindow();
                Window window = getWindow();
                if (window != null) {
                    DataUtils.setDecorFitsSystemWindows(window, false);
                }

                View bottomSheet = findViewById(2131362993);
                if (bottomSheet != null) {
                    bottomSheet.setFitsSystemWindows(false);
                    var owner6 = (SharingBottomSheet) owner;
                    com.facebook.login.w_2 listener = new com.facebook.login.w_2(owner6, bottomSheet, 17);
                    ViewCompat.setOnApplyWindowInsetsListener(bottomSheet, listener);
                }
                break;
            }

            // Variant 7 installs a listener that receives no owner, then expands the sheet and
            // sizes it to the screen through a FamilyPlanBottomSheet owner.
            case 7: {
                super.onAttachedToWindow();
                Window window = getWindow();
                if (window != null) {
                    DataUtils.setDecorFitsSystemWindows(window, false);
                }

                View bottomSheetView = findViewById(2131362993);
                if (bottomSheetView != null) {
                    bottomSheetView.setFitsSystemWindows(false);
                    // MultiCallback is given only the int 12, so unlike the variants above this
                    // listener holds no reference to the owner.
                    MultiCallback callback = new MultiCallback(12);
                    ViewCompat.setOnApplyWindowInsetsListener(bottomSheetView, callback);
                }

                View coordinatorParent = findViewById(R.id.coordinator);
                if (coordinatorParent != null) {
                    coordinatorParent.setFitsSystemWindows(false);
                }

                // Configura el BottomSheetBehavior
                FrameLayout bottomSheet = findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    // BottomSheetBehavior.from throws IllegalArgumentException when the view's
                    // layout params are not CoordinatorLayout params holding a
                    // BottomSheetBehavior.
                    var behavior = BottomSheetBehavior.from(bottomSheet);
                    var owner7 = (FamilyPlanBottomSheet) owner;
                    // The behaviour is stored on the owner first because the following steps read
                    // it back through getMBottomSheetBehavior.
                    owner7.setMBottomSheetBehavior(behavior);
                    owner7.getMBottomSheetBehavior().K(BottomSheetBehavior.STATE_EXPANDED);
                    // N0 is set false here and in variants 10, 11, 12 and default; variant 9 alone
                    // sets it true.
                    owner7.getMBottomSheetBehavior().N0 = false;

                    // Each link of the context, resources and metrics chain is null-checked; if
                    // any is null, J is skipped while K and N0 have already been applied.
                    Context context = getContext();
                    DisplayMetrics metrics = null;
                    if (context != null) {
                        Resources resources = context.getResources();
                        if (resources != null) {
                            metrics = resources.getDisplayMetrics();
                        }
                    }

                    if (metrics != null) {
                        int screenHeight = metrics.heightPixels;
                        // J receives the full display height in pixels, not a height measured from
                        // the sheet: on a display 2400 pixels tall it is called with 2400.
                        owner7.getMBottomSheetBehavior().J(screenHeight);
                    }
                }
                break;
            }

            case 8: {
                super.onAttachedToWindow();
                Window window = getWindow();
                if (window != null) {
                    DataUtils.setDecorFitsSystemWindows(window, false);
                }

                View bottomSheetView = findViewById(2131362993);
                if (bottomSheetView != null) {
                    bottomSheetView.setFitsSystemWindows(false);
                    var owner8 = (NotificationSettingsSheet) owner;
                    var dispatchImpl = new CallbackDispatcher(owner8, 19);

                    ViewCompat.setOnApplyWindowInsetsListener(bottomSheetView, dispatchImpl);
                }

                View coordinatorParent = findViewById(R.id.coordinator);
                if (coordinatorParent != null) {
                    coordinatorParent.setFitsSystemWindows(false);
                }
                break;
            }

            // Variant 9 installs no insets listener and never touches the view found by numeric
            // id; it clears fitsSystemWindows on the coordinator only, then expands the sheet
            // without calling J.
            case 9: {
                super.onAttachedToWindow();

                Window window = getWindow();
                if (window != null) {
                    DataUtils.setDecorFitsSystemWindows(window, false);
                }

                View bottomSheetContainer = findViewById(R.id.coordinator);
                if (bottomSheetContainer != null) {
                    bottomSheetContainer.setFitsSystemWindows(false);
                }

                FrameLayout bottomSheet = findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    var behavior = BottomSheetBehavior.from(bottomSheet);
                    var owner9 = (ShoppingListCalendarDialog) owner;
                    owner9.setMBottomSheetBehavior(behavior);
                    owner9.getMBottomSheetBehavior().K(BottomSheetBehavior.STATE_EXPANDED);
                    // True here, unlike every other variant that sets N0.
                    owner9.getMBottomSheetBehavior().N0 = true;
                }

                break;
            }

            // Variants 10 to 12 also recolour the status bar, only when the window exists; variant
            // 10 uses a different colour resource from 11 and 12.
            case 10: {
                super.onAttachedToWindow();
                Window window = getWindow();
                if (window != null) {
                    DataUtils.setDecorFitsSystemWindows(window, false);
                    window.setStatusBarColor(ContextCompat.getColor(getContext(), 2131099784));
                }

                View bottomSheetView = findViewById(2131362993);
                // Unlike the other branches, this cast runs before any null check, so a wrong
                // owner type throws even when neither sheet view is found.
                var owner10 = (FreeTrialFragment) owner;
                if (bottomSheetView != null) {
                    bottomSheetView.setFitsSystemWindows(false);

                    // SheetInsetsListener is built from the FreeTrialFragment owner.
                    var listener = new SheetInsetsListener(owner10);
                    ViewCompat.setOnApplyWindowInsetsListener(bottomSheetView, listener);
                }

                View coordinatorParent = findViewById(R.id.coordinator);
                if (coordinatorParent != null) {
                    coordinatorParent.setFitsSystemWindows(false);
                }

                // Configura el BottomSheetBehavior
                FrameLayout bottomSheetLayout = findViewById(R.id.design_bottom_sheet);
                if (bottomSheetLayout != null) {
                    // From here on the steps match variant 7, with a FreeTrialFragment owner.
                    owner10.setMBottomSheetBehavior(BottomSheetBehavior.from(bottomSheetLayout));
                    owner10.getMBottomSheetBehavior().K(BottomSheetBehavior.STATE_EXPANDED);
                    owner10.getMBottomSheetBehavior().N0 = false;

                    Context context = getContext();
                    DisplayMetrics metrics = null;
                    if (context != null) {
                        Resources resources = context.getResources();
                        if (resources != null) {
                            metrics = resources.getDisplayMetrics();
                        }
                    }

                    if (metrics != null) {
                        int screenHeight = metrics.heightPixels;
                        owner10.getMBottomSheetBehavior().J(screenHeight);
                    }
                }
                break;
            }

            case 11: {
                super.onAttachedToWindow();

                Window window = getWindow();
                if (window != null) {
                    DataUtils.setDecorFitsSystemWindows(window, false);
                    window.setStatusBarColor(ContextCompat.getColor(getContext(), 2131100541));
                }

                View bottomSheetView = findViewById(2131362993);
                if (bottomSheetView != null) {
                    bottomSheetView.setFitsSystemWindows(false);
                    // InsetsCallback is given only the int 5 and no owner.
                    InsetsCallback listener = new InsetsCallback(5);
                    ViewCompat.setOnApplyWindowInsetsListener(bottomSheetView, listener);
                }

                View coordinatorParent = findViewById(R.id.coordinator);
                if (coordinatorParent != null) {
                    coordinatorParent.setFitsSystemWindows(false);
                }

                FrameLayout bottomSheetLayout = findViewById(R.id.design_bottom_sheet);
                if (bottomSheetLayout != null) {
                    var behavior = BottomSheetBehavior.from(bottomSheetLayout);
                    // The owner is cast only inside this block, so a mismatched owner throws only
                    // when the sheet layout exists.
                    var owner11 = (FreeTrialNotificationPermissionFragment) owner;
                    owner11.setMBottomSheetBehavior(behavior);
                    owner11.getMBottomSheetBehavior().K(BottomSheetBehavior.STATE_EXPANDED);
                    owner11.getMBottomSheetBehavior().N0 = false;

                    Context context = getContext();
                    DisplayMetrics metrics = null;
                    if (context != null) {
                        Resources resources = context.getResources();
                        if (resources != null) {
                            metrics = resources.getDisplayMetrics();
                        }
                    }

                    if (metrics != null) {
                        int screenHeight = metrics.heightPixels;
                        owner11.getMBottomSheetBehavior().J(screenHeight);
                    }
                }
                break;
            }

            case 12: {
                super.onAttachedToWindow();

                Window window = getWindow();
                if (window != null) {
                    DataUtils.setDecorFitsSystemWindows(window, false);
                    window.setStatusBarColor(ContextCompat.getColor(getContext(), 2131100541));
                }

                View bottomSheetView = findViewById(2131362993);
                if (bottomSheetView != null) {
                    bottomSheetView.setFitsSystemWindows(false);

                    // Variant 12 differs from 11 only in this int, 6, and in the owner type cast
                    // below.
                    InsetsCallback listener = new InsetsCallback(6);
                    ViewCompat.setOnApplyWindowInsetsListener(bottomSheetView, listener);
                }

                View coordinatorParent = findViewById(R.id.coordinator);
                if (coordinatorParent != null) {
                    coordinatorParent.setFitsSystemWindows(false);
                }

                FrameLayout bottomSheetLayout = findViewById(R.id.design_bottom_sheet);
                if (bottomSheetLayout != null) {
                    var behavior = BottomSheetBehavior.from(bottomSheetLayout);
                    var owner12 = (YourFreeTrialExpiredFragment) owner;
                    owner12.setMBottomSheetBehavior(behavior);
                    owner12.getMBottomSheetBehavior().K(BottomSheetBehavior.STATE_EXPANDED);
                    owner12.getMBottomSheetBehavior().N0 = false;

                    Context context = getContext();
                    DisplayMetrics metrics = null;
                    if (context != null) {
                        Resources resources = context.getResources();
                        if (resources != null) {
                            metrics = resources.getDisplayMetrics();
                        }
                    }

                    if (metrics != null) {
                        int screenHeight = metrics.heightPixels;
                        owner12.getMBottomSheetBehavior().J(screenHeight);
                    }
                }
                break;
            }

            // Reached for every variant outside 0 to 12; it installs no insets listener and ends
            // the switch without a break.
            default: {
                super.onAttachedToWindow();

                Window window = getWindow();
                if (window != null) {
                    DataUtils.setDecorFitsSystemWindows(window, false);
                }

                View bottomSheetView = findViewById(2131362993);
                if (bottomSheetView != null) {
                    bottomSheetView.setFitsSystemWindows(false);
                }

                View coordinatorParent = findViewById(R.id.coordinator);
                if (coordinatorParent != null) {
                    coordinatorParent.setFitsSystemWindows(false);
                }

                // Configura el BottomSheetBehavior
                FrameLayout bottomSheet = findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    var behavior = BottomSheetBehavior.from(bottomSheet);
                    // Any unrecognised variant therefore needs a WeeklyRecordBottomSheet owner
                    // whenever the sheet layout exists.
                    var owner13 = (WeeklyRecordBottomSheet) owner;
                    owner13.setMBottomSheetBehavior(behavior);
                    owner13.getMBottomSheetBehavior().K(BottomSheetBehavior.STATE_EXPANDED);
                    owner13.getMBottomSheetBehavior().N0 = false;

                    Context context = getContext();
                    DisplayMetrics metrics = null;
                    if (context != null) {
                        Resources resources = context.getResources();
                        if (resources != null) {
                            metrics = resources.getDisplayMetrics();
                        }
                    }

                    if (metrics != null) {
                        int screenHeight = metrics.heightPixels;
                        owner13.getMBottomSheetBehavior().J(screenHeight);
                    }
                }
            }
        }
    }
}
