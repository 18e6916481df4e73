/*
 * Binds the activity_cast_control layout: playback buttons, a progress SeekBar, a VerticalSeekBar
 * for volume, status and name texts, and an included file-list layout. inflate produces the tree
 * and hands its root to bind. bind finds every required id in a fixed order and fails fast with
 * the first id it cannot find. Several public fields have names that differ from their view ids,
 * so matching layout ids to fields means following the constructor's assignments, not the names.
 * The holder is built only when every lookup has succeeded.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;

import sg.weltatra.vds.R;
import sg.weltatra.vds.weiget.VerticalSeekBar;

public final class ActivityCastControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView backPlay;

  @NonNull
  public final TextView btnChangeDev;

  @NonNull
  public final LinearLayout btnExit;

  @NonNull
  public final ImageView ivCastBg;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPlayList;

  @NonNull
  public final ImageView ivPlayNext;

  @NonNull
  public final ImageView ivPlayPre;

  /**
   * Holds the view with id iv_volume, passed in as ivVolume.
   */
  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final LinearLayout llVolume;

  /**
   * Holds the SeekBar with id seek_bar.
   */
  @NonNull
  public final SeekBar sbProgress;

  /**
   * Holds the VerticalSeekBar with id seek_bar_volume.
   */
  @NonNull
  public final VerticalSeekBar sbVolume;

  /**
   * Holds the text view with id tv_cast_status.
   */
  @NonNull
  public final TextView tvStatus;

  /**
   * Holds the text view with id tv_devices_name.
   */
  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final RoundTextView tvRetry;

  @NonNull
  public final TextView type;

  /**
   * Binding for the included view_file_list subtree, created by
   * PlayerViewControlFileListBinding.bind inside bind.
   */
  @NonNull
  public final PlayerViewControlFileListBinding layoutPlayList;

  /**
   * Holds the LinearLayout with id ll_play_control.
   */
  @NonNull
  public final LinearLayout layoutControl;

  /**
   * Parameters follow the lookup order in bind and are named after their ids. The assignments
   * below map them onto the public field names, which differ for several views.
   */
  private ActivityCastControlBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull TextView backPlay, @NonNull TextView btnChangeDev, @NonNull LinearLayout btnExit,
      @NonNull ImageView ivCastBg, @NonNull ImageView ivPlay, @NonNull ImageView ivPlayList,
      @NonNull ImageView ivPlayNext, @NonNull ImageView ivPlayPre, @NonNull ImageView ivVolume,
      @NonNull LinearLayout llBtn, @NonNull LinearLayout llPlayControl,
      @NonNull LinearLayout llVolume, @NonNull ConstraintLayout rootLayout,
      @NonNull SeekBar seekBar, @NonNull VerticalSeekBar seekBarVolume,
      @NonNull TextView tvCastStatus, @NonNull TextView tvDevicesName,
      @NonNull TextView tvDuration, @NonNull TextView tvExit, @NonNull TextView tvName,
      @NonNull TextView tvPosition, @NonNull RoundTextView tvRetry, @NonNull TextView type,
      @NonNull PlayerViewControlFileListBinding viewFileList, @NonNull LinearLayout viewName) {
    this.rootView = rootView;
    this.back = back;
    this.backPlay = backPlay;
    this.btnChangeDev = btnChangeDev;
    this.btnExit = btnExit;
    this.ivCastBg = ivCastBg;
    this.ivPlay = ivPlay;
    this.ivPlayList = ivPlayList;
    this.ivPlayNext = ivPlayNext;
    this.ivPlayPre = ivPlayPre;
    this.ivVoice = ivVolume;
    this.llVolume = llVolume;
    this.sbProgress = seekBar;
    this.sbVolume = seekBarVolume;
    this.tvStatus = tvCastStatus;
    this.tvDeviceName = tvDevicesName;
    this.tvDuration = tvDuration;
    this.tvExit = tvExit;
    this.tvName = tvName;
    this.tvPosition = tvPosition;
    this.tvRetry = tvRetry;
    this.type = type;
    this.layoutPlayList = viewFileList;
    this.layoutControl = llPlayControl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCastControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCastControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root rather than the parent, which
    // bind needs as its search origin. When requested, attaching is then done through addView.
    View root = inflater.inflate(R.layout.activity_cast_control, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCastControlBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that returns null jumps past the return to the throw below, with id left at the
    // failing id. For example, if seek_bar is absent, the exception names seek_bar even though
    // ll_volume and the earlier views were found.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_play;
      TextView backPlay = rootView.findViewById(id);
      if (backPlay == null) {
        break missingId;
      }

      id = R.id.btn_change_dev;
      TextView btnChangeDev = rootView.findViewById(id);
      if (btnChangeDev == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      LinearLayout btnExit = rootView.findViewById(id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.iv_cast_bg;
      ImageView ivCastBg = rootView.findViewById(id);
      if (ivCastBg == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_play_list;
      ImageView ivPlayList = rootView.findViewById(id);
      if (ivPlayList == null) {
        break missingId;
      }

      id = R.id.iv_play_next;
      ImageView ivPlayNext = rootView.findViewById(id);
      if (ivPlayNext == null) {
        break missingId;
      }

      id = R.id.iv_play_pre;
      ImageView ivPlayPre = rootView.findViewById(id);
      if (ivPlayPre == null) {
        break missingId;
      }

      id = R.id.iv_volume;
      ImageView ivVolume = rootView.findViewById(id);
      if (ivVolume == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = rootView.findViewById(id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.ll_play_control;
      LinearLayout llPlayControl = rootView.findViewById(id);
      if (llPlayControl == null) {
        break missingId;
      }

      id = R.id.ll_volume;
      LinearLayout llVolume = rootView.findViewById(id);
      if (llVolume == null) {
        break missingId;
      }

      // This cast runs partway through the lookups, so a root that is not a ConstraintLayout fails
      // here with ClassCastException before later ids are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.seek_bar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seek_bar_volume;
      VerticalSeekBar seekBarVolume = rootView.findViewById(id);
      if (seekBarVolume == null) {
        break missingId;
      }

      id = R.id.tv_cast_status;
      TextView tvCastStatus = rootView.findViewById(id);
      if (tvCastStatus == null) {
        break missingId;
      }

      id = R.id.tv_devices_name;
      TextView tvDevicesName = rootView.findViewById(id);
      if (tvDevicesName == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      TextView tvExit = rootView.findViewById(id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = rootView.findViewById(id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      RoundTextView tvRetry = rootView.findViewById(id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      id = R.id.view_file_list;
      View viewFileList = rootView.findViewById(id);
      if (viewFileList == null) {
        break missingId;
      }
      // The included layout's root is wrapped right after it is found, before view_name is looked
      // up.
      PlayerViewControlFileListBinding binding_viewFileList = PlayerViewControlFileListBinding.bind(viewFileList);

      id = R.id.view_name;
      LinearLayout viewName = rootView.findViewById(id);
      if (viewName == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly. Many parameters share
      // types such as TextView or LinearLayout, so a swap would still compile and bind the wrong
      // views.
      return new ActivityCastControlBinding((ConstraintLayout) rootView, back, backPlay,
          btnChangeDev, btnExit, ivCastBg, ivPlay, ivPlayList, ivPlayNext, ivPlayPre, ivVolume,
          llBtn, llPlayControl, llVolume, rootLayout, seekBar, seekBarVolume, tvCastStatus,
          tvDevicesName, tvDuration, tvExit, tvName, tvPosition, tvRetry, type, binding_viewFileList,
          viewName);
    }
    // getResourceName gives the full package:id/entry name of the id that failed, which goes into
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
