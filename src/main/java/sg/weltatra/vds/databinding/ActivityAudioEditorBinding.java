/*
 * Binds the views of the activity_audio_editor layout to typed final fields, so callers can reach
 * them without repeated lookups. inflate expands the layout, optionally adds it to a parent, and
 * hands the root to bind. bind also serves as the entry point when the view hierarchy already
 * exists. It looks up each of the 22 required ids in a fixed order and builds the instance through
 * the private constructor. A missing id aborts the whole bind with a NullPointerException naming
 * that id, so an instance never holds a null field, and the object keeps no state beyond these
 * references.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;
import sg.weltatra.vds.clip.view.VideoWaveView;

public final class ActivityAudioEditorBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the passed view to ConstraintLayout, so a layout whose
   * top element is another type fails there with ClassCastException. getRoot returns this
   * reference unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClipEndAdd;

  @NonNull
  public final ImageView btnClipEndReduce;

  @NonNull
  public final ImageView btnClipStartAdd;

  @NonNull
  public final ImageView btnClipStartReduce;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnCloseLoading;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final ImageView btnToEnd;

  @NonNull
  public final ImageView btnToStart;

  @NonNull
  public final ImageView btnZoomB;

  @NonNull
  public final ImageView btnZoomS;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvClipDur;

  @NonNull
  public final TextView tvClipEnd;

  @NonNull
  public final TextView tvClipStart;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final View viewLoading;

  @NonNull
  public final View viewOption;

  @NonNull
  public final View viewOption2;

  @NonNull
  public final View viewPlayer;

  @NonNull
  public final VideoWaveView viewWave;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. It stores the
   * references and does no checking of its own.
   */
  private ActivityAudioEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClipEndAdd, @NonNull ImageView btnClipEndReduce,
      @NonNull ImageView btnClipStartAdd, @NonNull ImageView btnClipStartReduce,
      @NonNull ImageView btnClose, @NonNull ImageView btnCloseLoading, @NonNull ImageView btnPlay,
      @NonNull TextView btnSave, @NonNull ImageView btnToEnd, @NonNull ImageView btnToStart,
      @NonNull ImageView btnZoomB, @NonNull ImageView btnZoomS, @NonNull View topView,
      @NonNull TextView tvClipDur, @NonNull TextView tvClipEnd, @NonNull TextView tvClipStart,
      @NonNull TextView tvLoading, @NonNull View viewLoading, @NonNull View viewOption,
      @NonNull View viewOption2, @NonNull View viewPlayer, @NonNull VideoWaveView viewWave) {
    this.rootView = rootView;
    this.btnClipEndAdd = btnClipEndAdd;
    this.btnClipEndReduce = btnClipEndReduce;
    this.btnClipStartAdd = btnClipStartAdd;
    this.btnClipStartReduce = btnClipStartReduce;
    this.btnClose = btnClose;
    this.btnCloseLoading = btnCloseLoading;
    this.btnPlay = btnPlay;
    this.btnSave = btnSave;
    this.btnToEnd = btnToEnd;
    this.btnToStart = btnToStart;
    this.btnZoomB = btnZoomB;
    this.btnZoomS = btnZoomS;
    this.topView = topView;
    this.tvClipDur = tvClipDur;
    this.tvClipEnd = tvClipEnd;
    this.tvClipStart = tvClipStart;
    this.tvLoading = tvLoading;
    this.viewLoading = viewLoading;
    this.viewOption = viewOption;
    this.viewOption2 = viewOption2;
    this.viewPlayer = viewPlayer;
    this.viewWave = viewWave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot build layout params for the root, so the root's
    // layout_* attributes from the XML are not applied until a container gives it params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets LayoutInflater build layout params
    // that match the parent's type, while the adding is left to the step below. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_audio_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing view throws after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAudioEditorBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Labeled block: each lookup that returns null breaks out to the error path with id still set
    // to the failing lookup. The constructor call at the end is reached only when all 22 lookups
    // succeed.
    missingId: {
      id = R.id.btn_clip_end_add;
      // findViewById searches rootView and its descendants. The cast throws ClassCastException if
      // the view with this id is not an ImageView, which is a separate failure from a missing id.
      ImageView btnClipEndAdd = (ImageView) rootView.findViewById(id);
      if (btnClipEndAdd == null) {
        break missingId;
      }

      id = R.id.btn_clip_end_reduce;
      ImageView btnClipEndReduce = (ImageView) rootView.findViewById(id);
      if (btnClipEndReduce == null) {
        break missingId;
      }

      id = R.id.btn_clip_start_add;
      ImageView btnClipStartAdd = (ImageView) rootView.findViewById(id);
      if (btnClipStartAdd == null) {
        break missingId;
      }

      id = R.id.btn_clip_start_reduce;
      ImageView btnClipStartReduce = (ImageView) rootView.findViewById(id);
      if (btnClipStartReduce == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = (ImageView) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_close_loading;
      ImageView btnCloseLoading = (ImageView) rootView.findViewById(id);
      if (btnCloseLoading == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageView btnPlay = (ImageView) rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_save;
      // btn_save is a TextView in this layout, unlike the other btn_ ids here, which are
      // ImageViews. Changing its type in the XML requires changing both this cast and the field.
      TextView btnSave = (TextView) rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_to_end;
      ImageView btnToEnd = (ImageView) rootView.findViewById(id);
      if (btnToEnd == null) {
        break missingId;
      }

      id = R.id.btn_to_start;
      ImageView btnToStart = (ImageView) rootView.findViewById(id);
      if (btnToStart == null) {
        break missingId;
      }

      id = R.id.btn_zoom_b;
      ImageView btnZoomB = (ImageView) rootView.findViewById(id);
      if (btnZoomB == null) {
        break missingId;
      }

      id = R.id.btn_zoom_s;
      ImageView btnZoomS = (ImageView) rootView.findViewById(id);
      if (btnZoomS == null) {
        break missingId;
      }

      id = R.id.top_view;
      // Kept as a plain View, so any widget type at top_view is accepted without a cast.
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_clip_dur;
      TextView tvClipDur = (TextView) rootView.findViewById(id);
      if (tvClipDur == null) {
        break missingId;
      }

      id = R.id.tv_clip_end;
      TextView tvClipEnd = (TextView) rootView.findViewById(id);
      if (tvClipEnd == null) {
        break missingId;
      }

      id = R.id.tv_clip_start;
      TextView tvClipStart = (TextView) rootView.findViewById(id);
      if (tvClipStart == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = (TextView) rootView.findViewById(id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.view_loading;
      View viewLoading = rootView.findViewById(id);
      if (viewLoading == null) {
        break missingId;
      }

      id = R.id.view_option;
      View viewOption = rootView.findViewById(id);
      if (viewOption == null) {
        break missingId;
      }

      id = R.id.view_option2;
      View viewOption2 = rootView.findViewById(id);
      if (viewOption2 == null) {
        break missingId;
      }

      id = R.id.view_player;
      View viewPlayer = rootView.findViewById(id);
      if (viewPlayer == null) {
        break missingId;
      }

      id = R.id.view_wave;
      // Cast to the app's VideoWaveView, so the layout must declare that class or a subclass at
      // view_wave.
      VideoWaveView viewWave = (VideoWaveView) rootView.findViewById(id);
      if (viewWave == null) {
        break missingId;
      }

      // Reached only with every reference non-null. The root cast fails if the layout's top-level
      // element is not a ConstraintLayout.
      return new ActivityAudioEditorBinding((ConstraintLayout) rootView, btnClipEndAdd,
          btnClipEndReduce, btnClipStartAdd, btnClipStartReduce, btnClose, btnCloseLoading, btnPlay,
          btnSave, btnToEnd, btnToStart, btnZoomB, btnZoomS, topView, tvClipDur, tvClipEnd,
          tvClipStart, tvLoading, viewLoading, viewOption, viewOption2, viewPlayer, viewWave);
    }
    // Example: if btn_close_loading is absent, the five earlier lookups succeed and id holds
    // R.id.btn_close_loading. The message then ends with its full resource name in
    // package:type/entry form. getResourceName throws Resources.NotFoundException instead if id is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
