/*
 * Gives screen code direct references to the controls of the activity_music layout, so they are
 * found once instead of on every use. A caller either calls inflate, which builds
 * R.layout.activity_music and passes its root to bind, or calls bind on a view tree it already
 * has. bind looks up the layout's child ids in a fixed order and calls the private constructor
 * only after all of them are found, so any binding it returns has every field set. If an id is
 * absent, bind throws a NullPointerException that names that id's resource, and no binding is
 * produced.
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

import com.airbnb.lottie.LottieAnimationView;

import sg.weltatra.vds.R;
import sg.weltatra.vds.weiget.OvalImageView;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the one view
 * tree it was built from.
 */
public final class ActivityMusicBinding implements ViewBinding {
  /**
   * Private root of the bound tree, returned by getRoot. bind casts the view it receives to
   * ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activityBack;

  @NonNull
  public final LottieAnimationView animalViewFile;

  @NonNull
  public final LottieAnimationView animalViewLine;

  @NonNull
  public final ImageView imgBg;

  /**
   * Declared as the app's OvalImageView rather than ImageView, so bind casts the found view to
   * that class.
   */
  @NonNull
  public final OvalImageView imgBlur;

  @NonNull
  public final ImageView ivCast;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPlayAddPl;

  @NonNull
  public final ImageView ivPlayCycle;

  @NonNull
  public final ImageView ivPlayNext;

  @NonNull
  public final ImageView ivPlayOpenPl;

  @NonNull
  public final ImageView ivPlayPre;

  @NonNull
  public final ImageView ivPlayTimeDown;

  @NonNull
  public final SeekBar seekBar;

  /**
   * Typed as plain View because bind stores the lookup result without a cast, so any view class
   * works under top_view.
   */
  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvCurTime;

  @NonNull
  public final TextView tvDurationTime;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameSub;

  @NonNull
  public final TextView tvPlayTimeDown;

  private ActivityMusicBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView activityBack,
      @NonNull LottieAnimationView animalViewFile, @NonNull LottieAnimationView animalViewLine,
      @NonNull ImageView imgBg, @NonNull OvalImageView imgBlur, @NonNull ImageView ivCast,
      @NonNull ImageView ivIcon, @NonNull ImageView ivMore, @NonNull ImageView ivPlay,
      @NonNull ImageView ivPlayAddPl, @NonNull ImageView ivPlayCycle, @NonNull ImageView ivPlayNext,
      @NonNull ImageView ivPlayOpenPl, @NonNull ImageView ivPlayPre,
      @NonNull ImageView ivPlayTimeDown, @NonNull SeekBar seekBar, @NonNull View topView,
      @NonNull TextView tvCurTime, @NonNull TextView tvDurationTime, @NonNull TextView tvName,
      @NonNull TextView tvNameSub, @NonNull TextView tvPlayTimeDown) {
    this.rootView = rootView;
    this.activityBack = activityBack;
    this.animalViewFile = animalViewFile;
    this.animalViewLine = animalViewLine;
    this.imgBg = imgBg;
    this.imgBlur = imgBlur;
    this.ivCast = ivCast;
    this.ivIcon = ivIcon;
    this.ivMore = ivMore;
    this.ivPlay = ivPlay;
    this.ivPlayAddPl = ivPlayAddPl;
    this.ivPlayCycle = ivPlayCycle;
    this.ivPlayNext = ivPlayNext;
    this.ivPlayOpenPl = ivPlayOpenPl;
    this.ivPlayPre = ivPlayPre;
    this.ivPlayTimeDown = ivPlayTimeDown;
    this.seekBar = seekBar;
    this.topView = topView;
    this.tvCurTime = tvCurTime;
    this.tvDurationTime = tvDurationTime;
    this.tvName = tvName;
    this.tvNameSub = tvNameSub;
    this.tvPlayTimeDown = tvPlayTimeDown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build LayoutParams for the root from that parent, and
   * attachToParent decides whether the root is also added to it. When attachToParent is true, the
   * parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ActivityMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. bind needs that root to search for the child ids and to cast it to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_music, parent, false);
    // Adding the view by hand reaches the same end state as inflating with attachToRoot true, and
    // the returned view is still the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that failed and the exception
    // can name it.
    int id;
    // The labeled block takes the place of early returns. Each failed lookup breaks out of it,
    // skips the constructor call and falls through to the throw below. Lookups run in the order
    // written, so if both activity_back and seekBar are missing, only activity_back is reported.
    missingId: {
      id = R.id.activity_back;
      ImageView activityBack = (ImageView) rootView.findViewById(id);
      if (activityBack == null) {
        break missingId;
      }

      id = R.id.animal_view_file;
      LottieAnimationView animalViewFile = (LottieAnimationView) rootView.findViewById(id);
      if (animalViewFile == null) {
        break missingId;
      }

      id = R.id.animal_view_line;
      LottieAnimationView animalViewLine = (LottieAnimationView) rootView.findViewById(id);
      if (animalViewLine == null) {
        break missingId;
      }

      id = R.id.img_bg;
      ImageView imgBg = (ImageView) rootView.findViewById(id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.img_blur;
      // If a view with this id exists but is not an OvalImageView, this line fails with
      // ClassCastException, not with the missing-id exception.
      OvalImageView imgBlur = (OvalImageView) rootView.findViewById(id);
      if (imgBlur == null) {
        break missingId;
      }

      id = R.id.iv_cast;
      ImageView ivCast = (ImageView) rootView.findViewById(id);
      if (ivCast == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = (ImageView) rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = (ImageView) rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_play_add_pl;
      ImageView ivPlayAddPl = (ImageView) rootView.findViewById(id);
      if (ivPlayAddPl == null) {
        break missingId;
      }

      id = R.id.iv_play_cycle;
      ImageView ivPlayCycle = (ImageView) rootView.findViewById(id);
      if (ivPlayCycle == null) {
        break missingId;
      }

      id = R.id.iv_play_next;
      ImageView ivPlayNext = (ImageView) rootView.findViewById(id);
      if (ivPlayNext == null) {
        break missingId;
      }

      id = R.id.iv_play_open_pl;
      ImageView ivPlayOpenPl = (ImageView) rootView.findViewById(id);
      if (ivPlayOpenPl == null) {
        break missingId;
      }

      id = R.id.iv_play_pre;
      ImageView ivPlayPre = (ImageView) rootView.findViewById(id);
      if (ivPlayPre == null) {
        break missingId;
      }

      id = R.id.iv_play_time_down;
      ImageView ivPlayTimeDown = (ImageView) rootView.findViewById(id);
      if (ivPlayTimeDown == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = (SeekBar) rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_cur_time;
      TextView tvCurTime = (TextView) rootView.findViewById(id);
      if (tvCurTime == null) {
        break missingId;
      }

      id = R.id.tv_duration_time;
      TextView tvDurationTime = (TextView) rootView.findViewById(id);
      if (tvDurationTime == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_sub;
      TextView tvNameSub = (TextView) rootView.findViewById(id);
      if (tvNameSub == null) {
        break missingId;
      }

      id = R.id.tv_play_time_down;
      TextView tvPlayTimeDown = (TextView) rootView.findViewById(id);
      if (tvPlayTimeDown == null) {
        break missingId;
      }

      // The arguments must stay in the constructor's parameter order. Many of them share a type,
      // such as the eleven ImageViews, so a swap would still compile but would bind the wrong
      // control.
      return new ActivityMusicBinding((ConstraintLayout) rootView, activityBack, animalViewFile,
          animalViewLine, imgBg, imgBlur, ivCast, ivIcon, ivMore, ivPlay, ivPlayAddPl, ivPlayCycle,
          ivPlayNext, ivPlayOpenPl, ivPlayPre, ivPlayTimeDown, seekBar, topView, tvCurTime,
          tvDurationTime, tvName, tvNameSub, tvPlayTimeDown);
    }
    // getResourceName turns the numeric id into package:type/entry form, so the message ends in
    // something like id/seekBar.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view never yields a null or partial binding. The caller gets a complete binding or
    // this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
