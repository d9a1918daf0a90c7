/*
 * Binds an existing news-item card view, finding its content layout and its date and title text
 * views and keeping them as final fields. bind does no inflation, so the caller supplies a view
 * whose root is a CardView. A missing child makes bind throw, naming the first absent id in lookup
 * order: content, then date, then title.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

public final class NewsItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView titleView;

  private NewsItemBinding(@NonNull CardView rootView, @NonNull LinearLayoutCompat contentLayout,
      @NonNull TextView dateView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.dateView = dateView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemBinding bind(@NonNull View rootView) {
    // After a break, id names the view that was missing, for use in the message below.
    int id;
    missingId: {
      id = R.id.ll_item_news_content;
      // The lookup searches the children of rootView, so an id on the root itself would not be
      // found here.
      LinearLayoutCompat llItemNewsContent = ViewBindings.findChildViewById(rootView, id);
      if (llItemNewsContent == null) {
        break missingId;
      }

      id = R.id.tv_item_news_date;
      TextView tvItemNewsDate = ViewBindings.findChildViewById(rootView, id);
      if (tvItemNewsDate == null) {
        break missingId;
      }

      id = R.id.tv_item_news_title;
      TextView tvItemNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemNewsTitle == null) {
        break missingId;
      }

      // rootView must be a CardView, or this cast throws ClassCastException.
      return new NewsItemBinding((CardView) rootView, llItemNewsContent, tvItemNewsDate,
          tvItemNewsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public CardView getCardRoot() {
    return rootView;
  }
}
