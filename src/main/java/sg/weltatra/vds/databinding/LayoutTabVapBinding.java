package sg.weltatra.vds.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;

import sg.weltatra.vds.R;

/**
 * Binds the tab bar. The root must be a ConstraintLayout holding tab_audio, tab_picture, tab_song
 * (shown only where a screen shows it) and tab_video, all RoundTextViews.
 */
public final class LayoutTabVapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundTextView tabAudio;

  @NonNull
  public final RoundTextView tabPicture;

  @NonNull
  public final RoundTextView tabSong;

  @NonNull
  public final RoundTextView tabVideo;

  /**
   * All the tabs share a type, so a swapped argument compiles and binds the wrong tab. The order
   * must match the call in bind.
   */
  private LayoutTabVapBinding(@NonNull ConstraintLayout rootView, @NonNull RoundTextView tabAudio,
      @NonNull RoundTextView tabPicture, @NonNull RoundTextView tabSong, @NonNull RoundTextView tabVideo) {
    this.rootView = rootView;
    this.tabAudio = tabAudio;
    this.tabPicture = tabPicture;
    this.tabSong = tabSong;
    this.tabVideo = tabVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabVapBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.tab_audio;
      RoundTextView tabAudio = rootView.findViewById(id);
      if (tabAudio == null) {
        break missingId;
      }

      id = R.id.tab_picture;
      RoundTextView tabPicture = rootView.findViewById(id);
      if (tabPicture == null) {
        break missingId;
      }

      id = R.id.tab_song;
      RoundTextView tabSong = rootView.findViewById(id);
      if (tabSong == null) {
        break missingId;
      }

      id = R.id.tab_video;
      RoundTextView tabVideo = rootView.findViewById(id);
      if (tabVideo == null) {
        break missingId;
      }

      // The root cast is unchecked. A root that is not a ConstraintLayout throws
      // ClassCastException, but only after all the tabs were found.
      return new LayoutTabVapBinding((ConstraintLayout) rootView, tabAudio, tabPicture, tabSong, tabVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
