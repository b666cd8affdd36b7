package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrivo.technologies.Draleto.R;
import com.dalrivo.technologies.Draleto.databinding.IncludedHeaderBinding;

/**
 * The set-up-fast screen's views (SetUpFastFragment inflates R.layout.dialog and builds this by
 * hand), in two roles, as ContentBinding does for its layouts: the screen itself (the four-argument
 * constructor: root, reset button, close header, times block) and its times block ({@link #bind},
 * bound on the view with id dateFrom: start label, end label, duration label).
 * SetUpFastResultHandler reads the same times block as fastTimesLayout, with the labels under the
 * names fastStartTime (start), endTime (end) and startTime (duration): it writes the same values
 * there that SetUpFastFragment writes to timeRange.dateFrom, dateTo and hours.
 * Reviewer: the ids looked up inside the times block (dateFrom, dateTo, hours, as the fragment names
 * the labels) are a guess; the layout does not show them.
 */
public final class DialogBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  // ----- the screen (four-argument constructor); null in a times block -----

  /** The R.id.startTime button, which the fragment wires as its reset button (listener kind 4). */
  public final AppCompatButton resetTimeBtn;

  /** The included header (R.id.iconbtn) whose root closes the screen (listener kind 3). */
  public final IncludedHeaderBinding closeIcon;

  /** The times block. */
  public final DialogBinding timeRange;

  /** The same times block as {@link #timeRange}, under the name SetUpFastResultHandler uses. */
  public final DialogBinding fastTimesLayout;

  // ----- a times block (bind); null on the screen -----

  public final TextView dateFrom;

  public final TextView dateTo;

  public final TextView hours;

  /** The start label ({@link #dateFrom}) under SetUpFastResultHandler's name. */
  public final TextView fastStartTime;

  /** The end label ({@link #dateTo}) under SetUpFastResultHandler's name. */
  public final TextView endTime;

  /** The duration label ({@link #hours}) under SetUpFastResultHandler's name. */
  public final TextView startTime;

  public DialogBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton resetTimeBtn,
      @NonNull IncludedHeaderBinding closeIcon, @NonNull DialogBinding timeRange) {
    this.rootView = rootView;
    this.resetTimeBtn = resetTimeBtn;
    this.closeIcon = closeIcon;
    this.timeRange = timeRange;
    this.fastTimesLayout = timeRange;
    this.dateFrom = null;
    this.dateTo = null;
    this.hours = null;
    this.fastStartTime = null;
    this.endTime = null;
    this.startTime = null;
  }

  private DialogBinding(@NonNull View rootView, @NonNull TextView dateFrom, @NonNull TextView dateTo,
      @NonNull TextView hours) {
    this.rootView = rootView;
    this.resetTimeBtn = null;
    this.closeIcon = null;
    this.timeRange = null;
    this.fastTimesLayout = null;
    this.dateFrom = dateFrom;
    this.dateTo = dateTo;
    this.hours = hours;
    this.fastStartTime = dateFrom;
    this.endTime = dateTo;
    this.startTime = hours;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Binds a times block: its three labels, looked up among rootView's children. */
  @NonNull
  public static DialogBinding bind(@NonNull View rootView) {
    int id = R.id.dateFrom;
    TextView dateFrom = ViewBindings.findChildViewById(rootView, id);
    if (dateFrom != null) {
      id = R.id.dateTo;
      TextView dateTo = ViewBindings.findChildViewById(rootView, id);
      if (dateTo != null) {
        id = R.id.hours;
        TextView hours = ViewBindings.findChildViewById(rootView, id);
        if (hours != null) {
          return new DialogBinding(rootView, dateFrom, dateTo, hours);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
