/*
 * Binds the views of the activity_audio_editor_play layout to final fields: close and play
 * buttons, a SeekBar, name and time TextViews, and a VideoWaveView2. inflate expands the layout
 * and passes the root to bind. bind checks the nine ids in order and constructs the instance only
 * when all are present; otherwise it throws a NullPointerException naming the first missing id.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;
import sg.weltatra.vds.clip.view.VideoWaveView2;

public final class ActivityAudioEditorPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTimeEnd;

  @NonNull
  public final TextView tvTimeStart;

  @NonNull
  public final View viewOption2;

  @NonNull
  public final VideoWaveView2 viewWav;

  private ActivityAudioEditorPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull ImageView btnPlay, @NonNull SeekBar seekBar,
      @NonNull View topView, @NonNull TextView tvName, @NonNull TextView tvTimeEnd,
      @NonNull TextView tvTimeStart, @NonNull View viewOption2, @NonNull VideoWaveView2 viewWav) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPlay = btnPlay;
    this.seekBar = seekBar;
    this.topView = topView;
    this.tvName = tvName;
    this.tvTimeEnd = tvTimeEnd;
    this.tvTimeStart = tvTimeStart;
    this.viewOption2 = viewOption2;
    this.viewWav = viewWav;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioEditorPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioEditorPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params suited to parent
    // without adding it. parent must be non-null when attachToParent is true, since addView is
    // then called on it.
    View root = inflater.inflate(R.layout.activity_audio_editor_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAudioEditorPlayBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id left at that lookup, so only the first missing view is
    // reported even if several are absent.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = (ImageView) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageView btnPlay = (ImageView) rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      // Throws ClassCastException, not the missing-view error, if seek_bar exists but is not a
      // SeekBar.
      SeekBar seekBar = (SeekBar) rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time_end;
      TextView tvTimeEnd = (TextView) rootView.findViewById(id);
      if (tvTimeEnd == null) {
        break missingId;
      }

      id = R.id.tv_time_start;
      TextView tvTimeStart = (TextView) rootView.findViewById(id);
      if (tvTimeStart == null) {
        break missingId;
      }

      id = R.id.view_option2;
      View viewOption2 = rootView.findViewById(id);
      if (viewOption2 == null) {
        break missingId;
      }

      id = R.id.view_wav;
      // The id here is view_wav and the type VideoWaveView2, both distinct from the
      // view_wave/VideoWaveView pair in the editor layout's binding.
      VideoWaveView2 viewWav = (VideoWaveView2) rootView.findViewById(id);
      if (viewWav == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout. This line runs
      // only after all nine lookups have returned non-null.
      return new ActivityAudioEditorPlayBinding((ConstraintLayout) rootView, btnClose, btnPlay,
          seekBar, topView, tvName, tvTimeEnd, tvTimeStart, viewOption2, viewWav);
    }
    // Example: a layout lacking tv_name fails after btn_close, btn_play, seek_bar and top_view are
    // found, and the message names tv_name's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
