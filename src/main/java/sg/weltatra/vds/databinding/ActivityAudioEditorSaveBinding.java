/*
 * Binds the views of the activity_audio_editor_save layout to final fields. These include file
 * name and format inputs, a delete-original row, a SeekBar with its label, and the view_save_ing
 * and view_save_ok ConstraintLayout panels with their buttons. inflate expands the layout and
 * hands its root to bind. bind requires 28 ids in a fixed order, binds the included layout_ad view
 * through LayoutAdBannerBinding.bind, and only then builds the instance through the private
 * constructor. A missing id stops the bind with a NullPointerException naming the first one
 * absent.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundRelativeLayout;

import sg.weltatra.vds.R;

public final class ActivityAudioEditorSaveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activityBack;

  @NonNull
  public final LinearLayout btnCheckDelete;

  /**
   * Here btn_save is a LinearLayout, while the editor layout's binding casts the same id name to a
   * TextView. Each binding casts according to its own layout's XML.
   */
  @NonNull
  public final LinearLayout btnSave;

  @NonNull
  public final Button btnSaveOkClose;

  @NonNull
  public final Button btnSaveOkPlay;

  @NonNull
  public final TextView btnSaveStr;

  @NonNull
  public final EditText edtFileFormat;

  @NonNull
  public final EditText edtFileName;

  @NonNull
  public final ImageView imgDeleteOriginalFile;

  @NonNull
  public final SeekBar seekBarOut;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvDeleteOriginalFile;

  @NonNull
  public final TextView tvFileFormat;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvSaveAudio;

  @NonNull
  public final TextView tvSaveAudioSub;

  @NonNull
  public final TextView tvSeekBar;

  @NonNull
  public final View viewCenter;

  @NonNull
  public final ConstraintLayout viewSaveIng;

  @NonNull
  public final ConstraintLayout viewSaveOk;

  @NonNull
  public final TextView viewSaveOkSaved;

  /**
   * Receives the results of all 28 lookups, with layout_ad already wrapped in its own binding. It
   * can be called only from bind.
   */
  private ActivityAudioEditorSaveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activityBack, @NonNull LinearLayout btnCheckDelete,
      @NonNull LinearLayout btnSave, @NonNull Button btnSaveOkClose, @NonNull Button btnSaveOkPlay,
      @NonNull TextView btnSaveStr, @NonNull EditText edtFileFormat,
      @NonNull RoundRelativeLayout edtFileL, @NonNull EditText edtFileName,
      @NonNull ImageView imgDeleteOriginalFile, @NonNull ImageView imgEditName,
      @NonNull LayoutAdBannerBinding layoutAd, @NonNull RoundRelativeLayout rlFileName,
      @NonNull SeekBar seekBarOut, @NonNull TextView title, @NonNull View topView,
      @NonNull TextView tvDeleteOriginalFile, @NonNull TextView tvFileFormat,
      @NonNull TextView tvFileName, @NonNull TextView tvFileSize, @NonNull TextView tvSaveAudio,
      @NonNull TextView tvSaveAudioSub, @NonNull TextView tvSeekBar, @NonNull View viewCenter,
      @NonNull ConstraintLayout viewSaveIng, @NonNull ConstraintLayout viewSaveOk,
      @NonNull TextView viewSaveOkSaved, @NonNull RelativeLayout viewTitle) {
    this.rootView = rootView;
    this.activityBack = activityBack;
    this.btnCheckDelete = btnCheckDelete;
    this.btnSave = btnSave;
    this.btnSaveOkClose = btnSaveOkClose;
    this.btnSaveOkPlay = btnSaveOkPlay;
    this.btnSaveStr = btnSaveStr;
    this.edtFileFormat = edtFileFormat;
    this.edtFileName = edtFileName;
    this.imgDeleteOriginalFile = imgDeleteOriginalFile;
    this.seekBarOut = seekBarOut;
    this.topView = topView;
    this.tvDeleteOriginalFile = tvDeleteOriginalFile;
    this.tvFileFormat = tvFileFormat;
    this.tvFileName = tvFileName;
    this.tvSaveAudio = tvSaveAudio;
    this.tvSaveAudioSub = tvSaveAudioSub;
    this.tvSeekBar = tvSeekBar;
    this.viewCenter = viewCenter;
    this.viewSaveIng = viewSaveIng;
    this.viewSaveOk = viewSaveOk;
    this.viewSaveOkSaved = viewSaveOkSaved;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioEditorSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioEditorSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root layout params matching the
    // parent's type. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_audio_editor_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAudioEditorSaveBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Every null lookup breaks out of this block with id set to that lookup's id. The return at
    // the end is reached only when all 28 lookups and the nested bind succeed.
    missingId: {
      id = R.id.activity_back;
      ImageView activityBack = (ImageView) rootView.findViewById(id);
      if (activityBack == null) {
        break missingId;
      }

      id = R.id.btn_check_delete;
      // btn_check_delete is cast to LinearLayout, so the layout must declare a LinearLayout or
      // subclass there. Any other type raises ClassCastException rather than the missing-view
      // message.
      LinearLayout btnCheckDelete = (LinearLayout) rootView.findViewById(id);
      if (btnCheckDelete == null) {
        break missingId;
      }

      id = R.id.btn_save;
      LinearLayout btnSave = (LinearLayout) rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_save_ok_close;
      Button btnSaveOkClose = (Button) rootView.findViewById(id);
      if (btnSaveOkClose == null) {
        break missingId;
      }

      id = R.id.btn_save_ok_play;
      Button btnSaveOkPlay = (Button) rootView.findViewById(id);
      if (btnSaveOkPlay == null) {
        break missingId;
      }

      id = R.id.btn_save_str;
      TextView btnSaveStr = (TextView) rootView.findViewById(id);
      if (btnSaveStr == null) {
        break missingId;
      }

      id = R.id.edt_file_format;
      EditText edtFileFormat = (EditText) rootView.findViewById(id);
      if (edtFileFormat == null) {
        break missingId;
      }

      id = R.id.edt_file_l;
      // RoundRelativeLayout comes from the com.flyco.roundview library. The cast requires that
      // class or a subclass in the XML at edt_file_l.
      RoundRelativeLayout edtFileL = (RoundRelativeLayout) rootView.findViewById(id);
      if (edtFileL == null) {
        break missingId;
      }

      id = R.id.edt_file_name;
      EditText edtFileName = (EditText) rootView.findViewById(id);
      if (edtFileName == null) {
        break missingId;
      }

      id = R.id.img_delete_original_file;
      ImageView imgDeleteOriginalFile = (ImageView) rootView.findViewById(id);
      if (imgDeleteOriginalFile == null) {
        break missingId;
      }

      id = R.id.img_edit_name;
      ImageView imgEditName = (ImageView) rootView.findViewById(id);
      if (imgEditName == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      // layout_ad is looked up as a plain View because its contents are bound separately below.
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      // The included layout is bound here, before rl_file_name and the later ids are looked up.
      // Any exception raised inside LayoutAdBannerBinding.bind therefore propagates from this line
      // ahead of those checks.
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.rl_file_name;
      RoundRelativeLayout rlFileName = (RoundRelativeLayout) rootView.findViewById(id);
      if (rlFileName == null) {
        break missingId;
      }

      id = R.id.seek_bar_out;
      SeekBar seekBarOut = (SeekBar) rootView.findViewById(id);
      if (seekBarOut == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_delete_original_file;
      TextView tvDeleteOriginalFile = (TextView) rootView.findViewById(id);
      if (tvDeleteOriginalFile == null) {
        break missingId;
      }

      id = R.id.tv_file_format;
      TextView tvFileFormat = (TextView) rootView.findViewById(id);
      if (tvFileFormat == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = (TextView) rootView.findViewById(id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = (TextView) rootView.findViewById(id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_save_audio;
      TextView tvSaveAudio = (TextView) rootView.findViewById(id);
      if (tvSaveAudio == null) {
        break missingId;
      }

      id = R.id.tv_save_audio_sub;
      TextView tvSaveAudioSub = (TextView) rootView.findViewById(id);
      if (tvSaveAudioSub == null) {
        break missingId;
      }

      id = R.id.tv_seek_bar;
      TextView tvSeekBar = (TextView) rootView.findViewById(id);
      if (tvSeekBar == null) {
        break missingId;
      }

      id = R.id.view_center;
      View viewCenter = rootView.findViewById(id);
      if (viewCenter == null) {
        break missingId;
      }

      id = R.id.view_save_ing;
      // view_save_ing and view_save_ok must both be ConstraintLayouts. Each cast is checked on its
      // own, apart from the root cast at the end.
      ConstraintLayout viewSaveIng = (ConstraintLayout) rootView.findViewById(id);
      if (viewSaveIng == null) {
        break missingId;
      }

      id = R.id.view_save_ok;
      ConstraintLayout viewSaveOk = (ConstraintLayout) rootView.findViewById(id);
      if (viewSaveOk == null) {
        break missingId;
      }

      id = R.id.view_save_ok_saved;
      TextView viewSaveOkSaved = (TextView) rootView.findViewById(id);
      if (viewSaveOkSaved == null) {
        break missingId;
      }

      id = R.id.view_title;
      RelativeLayout viewTitle = (RelativeLayout) rootView.findViewById(id);
      if (viewTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout. This call runs
      // only after all 28 lookups and the nested bind have succeeded.
      return new ActivityAudioEditorSaveBinding((ConstraintLayout) rootView, activityBack,
          btnCheckDelete, btnSave, btnSaveOkClose, btnSaveOkPlay, btnSaveStr, edtFileFormat,
          edtFileL, edtFileName, imgDeleteOriginalFile, imgEditName, binding_layoutAd, rlFileName,
          seekBarOut, title, topView, tvDeleteOriginalFile, tvFileFormat, tvFileName, tvFileSize,
          tvSaveAudio, tvSaveAudioSub, tvSeekBar, viewCenter, viewSaveIng, viewSaveOk,
          viewSaveOkSaved, viewTitle);
    }
    // Example: if view_title, the last id, is missing, the 27 earlier lookups and the nested bind
    // succeed first and id holds R.id.view_title. The message then names its resource as
    // package:id/view_title. getResourceName throws Resources.NotFoundException instead if the id
    // is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
