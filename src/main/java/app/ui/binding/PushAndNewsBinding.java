/*
 * Inflates the news-list layout and keeps its toolbar and list as final fields. The static inflate
 * method either returns a binding with both views or throws, naming the first required id it could
 * not find. The root is inflated without attaching, and the caller places it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class PushAndNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Toolbar newsToolbar;

  @NonNull
  public final RecyclerView newsList;

  private PushAndNewsBinding(@NonNull LinearLayoutCompat rootView, @NonNull Toolbar newsToolbar,
      @NonNull RecyclerView newsList) {
    this.rootView = rootView;
    this.newsToolbar = newsToolbar;
    this.newsList = newsList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PushAndNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false; a non-null parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.view_push_and_news, parent, false);
    int id;
    missingId: {
      // The toolbar is checked first, so if both views are absent, the message names the toolbar
      // id.
      id = R.id.news_toolbar;
      Toolbar newsToolbar = ViewBindings.findChildViewById(root, id);
      if (newsToolbar == null) {
        break missingId;
      }

      id = R.id.rv_news;
      RecyclerView rvNews = ViewBindings.findChildViewById(root, id);
      if (rvNews == null) {
        break missingId;
      }

      // The layout root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new PushAndNewsBinding((LinearLayoutCompat) root, newsToolbar, rvNews);
    }
    // For example, if only rv_news is absent, id still holds it here and the message ends with
    // id/rv_news.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
