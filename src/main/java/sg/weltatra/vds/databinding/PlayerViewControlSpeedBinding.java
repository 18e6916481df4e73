/*
 * Binds the views of the player_view_control_speed layout: text views and RelativeLayout
 * containers for the left, right and top positions, plus Lottie animation views. bind checks the
 * ten required ids in a fixed order and throws a NullPointerException naming the first one that is
 * missing. Otherwise the private constructor stores the views in final fields, several under names
 * that differ from their ids.
 */
package sg.weltatra.vds.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import sg.weltatra.vds.R;

public final class PlayerViewControlSpeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvSpeedLeft;

  @NonNull
  public final TextView tvSpeedRight;

  @NonNull
  public final TextView tvSpeedTop2;

  @NonNull
  public final RelativeLayout seekBackLayout;

  @NonNull
  public final RelativeLayout seekForwardLayout;

  @NonNull
  public final RelativeLayout speedLayout;

  /**
   * Typed as LottieAnimationView, so the element with id view_speed_top_anm must be that class or
   * a subclass, or bind fails with a ClassCastException at its lookup.
   */
  @NonNull
  public final LottieAnimationView speedAnimation;

  /**
   * The mapping from ids to fields is not by name: seekBackLayout holds view_speed_left,
   * seekForwardLayout holds view_speed_right, speedLayout holds view_speed_top and speedAnimation
   * holds view_speed_top_anm, so search by id when tracing one of these fields back to the layout.
   */
  private PlayerViewControlSpeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvSpeedLeft, @NonNull TextView tvSpeedRight, @NonNull TextView tvSpeedTop,
      @NonNull TextView tvSpeedTop2, @NonNull RelativeLayout viewSpeedLeft,
      @NonNull LottieAnimationView viewSpeedLeftAnm, @NonNull RelativeLayout viewSpeedRight,
      @NonNull LottieAnimationView viewSpeedRightAnm, @NonNull RelativeLayout viewSpeedTop,
      @NonNull LottieAnimationView viewSpeedTopAnm) {
    this.rootView = rootView;
    this.tvSpeedLeft = tvSpeedLeft;
    this.tvSpeedRight = tvSpeedRight;
    this.tvSpeedTop2 = tvSpeedTop2;
    this.seekBackLayout = viewSpeedLeft;
    this.seekForwardLayout = viewSpeedRight;
    this.speedLayout = viewSpeedTop;
    this.speedAnimation = viewSpeedTopAnm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerViewControlSpeedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_speed_left;
      TextView tvSpeedLeft = rootView.findViewById(id);
      if (tvSpeedLeft == null) {
        break missingId;
      }

      id = R.id.tv_speed_right;
      TextView tvSpeedRight = rootView.findViewById(id);
      if (tvSpeedRight == null) {
        break missingId;
      }

      id = R.id.tv_speed_top;
      TextView tvSpeedTop = rootView.findViewById(id);
      if (tvSpeedTop == null) {
        break missingId;
      }

      id = R.id.tv_speed_top2;
      TextView tvSpeedTop2 = rootView.findViewById(id);
      if (tvSpeedTop2 == null) {
        break missingId;
      }

      id = R.id.view_speed_left;
      RelativeLayout viewSpeedLeft = rootView.findViewById(id);
      if (viewSpeedLeft == null) {
        break missingId;
      }

      id = R.id.view_speed_left_anm;
      LottieAnimationView viewSpeedLeftAnm = rootView.findViewById(id);
      if (viewSpeedLeftAnm == null) {
        break missingId;
      }

      id = R.id.view_speed_right;
      RelativeLayout viewSpeedRight = rootView.findViewById(id);
      if (viewSpeedRight == null) {
        break missingId;
      }

      id = R.id.view_speed_right_anm;
      LottieAnimationView viewSpeedRightAnm = rootView.findViewById(id);
      if (viewSpeedRightAnm == null) {
        break missingId;
      }

      id = R.id.view_speed_top;
      RelativeLayout viewSpeedTop = rootView.findViewById(id);
      if (viewSpeedTop == null) {
        break missingId;
      }

      id = R.id.view_speed_top_anm;
      LottieAnimationView viewSpeedTopAnm = rootView.findViewById(id);
      if (viewSpeedTopAnm == null) {
        break missingId;
      }

      // Unlike the other views, the root is not looked up but cast, so the outermost layout
      // element must be a ConstraintLayout or this line throws a ClassCastException.
      return new PlayerViewControlSpeedBinding((ConstraintLayout) rootView, tvSpeedLeft,
          tvSpeedRight, tvSpeedTop, tvSpeedTop2, viewSpeedLeft, viewSpeedLeftAnm, viewSpeedRight,
          viewSpeedRightAnm, viewSpeedTop, viewSpeedTopAnm);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null; for
    // example, a layout without view_speed_right_anm yields a message ending in
    // id/view_speed_right_anm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
