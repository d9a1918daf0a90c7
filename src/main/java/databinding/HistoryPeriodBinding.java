/*
 * Binds the history period layout. inflate() inflates it, looks up the day, week and month rows by
 * id in that order, and hands them with the root to the private constructor; getRoot() returns
 * that root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * Holds the three period rows (day, week, month) of R.layout.view_history_period.
 */
public final class HistoryPeriodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dayView;

  @NonNull
  public final TextView weekView;

  @NonNull
  public final TextView monthView;

  private HistoryPeriodBinding(@NonNull LinearLayout rootView, @NonNull TextView dayView,
      @NonNull TextView weekView, @NonNull TextView monthView) {
    this.rootView = rootView;
    this.dayView = dayView;
    this.weekView = weekView;
    this.monthView = monthView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, and parent may be null. A missing row throws a
   * NullPointerException with its resource name.
   */
  @NonNull
  public static HistoryPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.view_history_period, parent, false);
    // id keeps the last id looked up, so after a break it names the row that was missing.
    int id;
    // break missingId leaves this labelled block and skips the return, landing on the exception
    // below.
    missingId: {
      id = R.id.tv_history_period_day;
      TextView day = ViewBindings.findChildViewById(root, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.tv_history_period_week;
      TextView week = ViewBindings.findChildViewById(root, id);
      if (week == null) {
        break missingId;
      }

      id = R.id.tv_history_period_month;
      TextView month = ViewBindings.findChildViewById(root, id);
      if (month == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new HistoryPeriodBinding((LinearLayout) root, day, week, month);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
