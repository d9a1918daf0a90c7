/*
 * Inflates the read-news layout and keeps its confirm button, close container, content layout and
 * count, time, title and type text views as final fields. The static inflate method checks each
 * required child in a fixed order and stops at the first one missing, throwing with that id's
 * resource name. Only when every lookup succeeds does it hand the views to the private
 * constructor. Two separator views are required for inflation to succeed but are not stored, so
 * removing either from the layout makes inflate throw.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

public final class ReadNewsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button confirmButton;

  /**
   * Typed as FrameLayout, so the view with this id must be that class; the cast happens during
   * lookup.
   */
  @NonNull
  public final FrameLayout closeContainer;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final TextView countView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView typeView;

  private ReadNewsBinding(@NonNull FrameLayout rootView, @NonNull Button confirmButton,
      @NonNull FrameLayout closeContainer, @NonNull LinearLayoutCompat contentLayout,
      @NonNull TextView countView, @NonNull TextView timeView, @NonNull TextView titleView,
      @NonNull TextView typeView) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.closeContainer = closeContainer;
    this.contentLayout = contentLayout;
    this.countView = countView;
    this.timeView = timeView;
    this.titleView = titleView;
    this.typeView = typeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflated detached from the parent, so the caller must add getRoot to a container.
    View root = inflater.inflate(R.layout.view_read_news, parent, false);
    // id is updated before each lookup so that, after a break, it identifies the missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent, only the first missing
      // one is reported.
      id = R.id.btn_read_news;
      Button btnReadNews = ViewBindings.findChildViewById(root, id);
      if (btnReadNews == null) {
        break missingId;
      }

      id = R.id.fl_read_news_close;
      // The generic lookup casts its result to FrameLayout, so a view of another class here throws
      // ClassCastException.
      FrameLayout flReadNewsClose = ViewBindings.findChildViewById(root, id);
      if (flReadNewsClose == null) {
        break missingId;
      }

      id = R.id.ll_read_news_content;
      LinearLayoutCompat llReadNewsContent = ViewBindings.findChildViewById(root, id);
      if (llReadNewsContent == null) {
        break missingId;
      }

      id = R.id.tv_read_news_count;
      TextView tvReadNewsCount = ViewBindings.findChildViewById(root, id);
      if (tvReadNewsCount == null) {
        break missingId;
      }

      id = R.id.tv_read_news_time;
      TextView tvReadNewsTime = ViewBindings.findChildViewById(root, id);
      if (tvReadNewsTime == null) {
        break missingId;
      }

      id = R.id.tv_read_news_title;
      TextView tvReadNewsTitle = ViewBindings.findChildViewById(root, id);
      if (tvReadNewsTitle == null) {
        break missingId;
      }

      id = R.id.tv_read_news_type;
      TextView tvReadNewsType = ViewBindings.findChildViewById(root, id);
      if (tvReadNewsType == null) {
        break missingId;
      }

      // Both separators must exist, or inflate throws, even though neither is kept in a field.
      id = R.id.v_read_news_bottom_separator;
      View vReadNewsBottomSeparator = ViewBindings.findChildViewById(root, id);
      if (vReadNewsBottomSeparator == null) {
        break missingId;
      }

      id = R.id.v_read_news_top_separator;
      View vReadNewsTopSeparator = ViewBindings.findChildViewById(root, id);
      if (vReadNewsTopSeparator == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout, or this cast throws. The TextView arguments share a
      // type, so their order must match the constructor's, or the fields bind to the wrong views.
      return new ReadNewsBinding((FrameLayout) root, btnReadNews, flReadNewsClose,
          llReadNewsContent, tvReadNewsCount, tvReadNewsTime, tvReadNewsTitle, tvReadNewsType);
    }
    // For example, if only the top separator is absent, the message ends with
    // id/v_read_news_top_separator.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
