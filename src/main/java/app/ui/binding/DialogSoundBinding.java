/*
 * Inflates the dialog_sound layout, finds its four required child views by ID and keeps them in
 * public final fields, with the LinearLayoutCompat root held privately and returned by getRoot.
 * The constructor is private, so inflate is the only way to get an instance, and it either returns
 * a binding with all five views set or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hivetaxi.driver.ostkovrov.R;

/**
 * View binding for the dialog_sound layout: container, progress indicator, sound list and title.
 */
public final class DialogSoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout flDialogSoundContainer;

  @NonNull
  public final ProgressBar pbDialogSound;

  @NonNull
  public final RecyclerView rvDialogSound;

  @NonNull
  public final TextView tvDialogSoundTitle;

  private DialogSoundBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout flDialogSoundContainer, @NonNull ProgressBar pbDialogSound,
      @NonNull RecyclerView rvDialogSound, @NonNull TextView tvDialogSoundTitle) {
    this.rootView = rootView;
    this.flDialogSoundContainer = flDialogSoundContainer;
    this.pbDialogSound = pbDialogSound;
    this.rvDialogSound = rvDialogSound;
    this.tvDialogSoundTitle = tvDialogSoundTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so the new tree is not added to parent; a non-null parent only
    // supplies layout parameters for the root, and the caller attaches getRoot() where it needs
    // it.
    View root = inflater.inflate(R.layout.dialog_sound, parent, false);

    int id;
    // Each step stores its ID in id before searching, so a break leaves id holding the first view
    // that was not found, and the later lookups are skipped; for example, if both pb_dialog_sound
    // and tv_dialog_sound_title are absent, the message names pb_dialog_sound.
    missingId: {
      id = R.id.fl_dialog_sound_container;
      FrameLayout flDialogSoundContainer = ViewBindings.findChildViewById(root, id);
      if (flDialogSoundContainer == null) {
        break missingId;
      }

      id = R.id.pb_dialog_sound;
      ProgressBar pbDialogSound = ViewBindings.findChildViewById(root, id);
      if (pbDialogSound == null) {
        break missingId;
      }

      id = R.id.rv_dialog_sound;
      RecyclerView rvDialogSound = ViewBindings.findChildViewById(root, id);
      if (rvDialogSound == null) {
        break missingId;
      }

      id = R.id.tv_dialog_sound_title;
      TextView tvDialogSoundTitle = ViewBindings.findChildViewById(root, id);
      if (tvDialogSoundTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayoutCompat; any other root type
      // fails here with ClassCastException rather than with the missing-ID message.
      return new DialogSoundBinding((LinearLayoutCompat) root, flDialogSoundContainer,
          pbDialogSound, rvDialogSound, tvDialogSoundTitle);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
