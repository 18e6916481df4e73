/*
 * Wraps a speed-list layout whose root must be a ConstraintLayout. The static bind method looks up
 * each required child in a fixed order and, when all exist, builds an instance through the private
 * constructor. After that, callers can reach only the root and the two plain View fields; the
 * other children are looked up so that bind fails when one is absent. A missing child ends bind
 * with a NullPointerException that names the first absent id.
 */
package sg.weltatra.vds.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class PlayerViewControlSpeedListBinding implements ViewBinding {
  /**
   * Same object as the view given to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View moreBgSpeed;

  @NonNull
  public final View unClickSpeed;

  /**
   * Receives every looked-up view but stores only three, so the layouts and speed text views
   * passed here cannot be reached from the instance.
   */
  private PlayerViewControlSpeedListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutLoopSpeed, @NonNull ConstraintLayout layoutSpeedSeven,
      @NonNull TextView tvSpeed0, @NonNull TextView tvSpeed00, @NonNull TextView tvSpeed05,
      @NonNull TextView tvSpeed075, @NonNull TextView tvSpeed1, @NonNull TextView tvSpeed125,
      @NonNull TextView tvSpeed15, @NonNull TextView tvSpeed2, @NonNull View moreBgSpeed,
      @NonNull View unClickSpeed) {
    this.rootView = rootView;
    this.moreBgSpeed = moreBgSpeed;
    this.unClickSpeed = unClickSpeed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerViewControlSpeedListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each failed lookup records its id and breaks out to the throw below; reaching the return
    // means every lookup succeeded.
    missingId: {
      ConstraintLayout layoutLoopSpeed = rootView.findViewById(R.id.layout_loop_speed);
      if (layoutLoopSpeed == null) {
        id = R.id.layout_loop_speed;
        break missingId;
      }

      // No lookup here: the root itself fills this slot. A root that is not a ConstraintLayout
      // therefore throws ClassCastException at this line, after layout_loop_speed was found but
      // before any text view is checked.
      ConstraintLayout layoutSpeedSeven = (ConstraintLayout) rootView;

      TextView tvSpeed0 = rootView.findViewById(R.id.tv_speed_0);
      if (tvSpeed0 == null) {
        id = R.id.tv_speed_0;
        break missingId;
      }

      TextView tvSpeed00 = rootView.findViewById(R.id.tv_speed_00);
      if (tvSpeed00 == null) {
        id = R.id.tv_speed_00;
        break missingId;
      }

      TextView tvSpeed05 = rootView.findViewById(R.id.tv_speed_05);
      if (tvSpeed05 == null) {
        id = R.id.tv_speed_05;
        break missingId;
      }

      TextView tvSpeed075 = rootView.findViewById(R.id.tv_speed_075);
      if (tvSpeed075 == null) {
        id = R.id.tv_speed_075;
        break missingId;
      }

      TextView tvSpeed1 = rootView.findViewById(R.id.tv_speed_1);
      if (tvSpeed1 == null) {
        id = R.id.tv_speed_1;
        break missingId;
      }

      TextView tvSpeed125 = rootView.findViewById(R.id.tv_speed_125);
      if (tvSpeed125 == null) {
        id = R.id.tv_speed_125;
        break missingId;
      }

      TextView tvSpeed15 = rootView.findViewById(R.id.tv_speed_15);
      if (tvSpeed15 == null) {
        id = R.id.tv_speed_15;
        break missingId;
      }

      TextView tvSpeed2 = rootView.findViewById(R.id.tv_speed_2);
      if (tvSpeed2 == null) {
        id = R.id.tv_speed_2;
        break missingId;
      }

      View moreBgSpeed = rootView.findViewById(R.id.view_more_bg_speed);
      if (moreBgSpeed == null) {
        id = R.id.view_more_bg_speed;
        break missingId;
      }

      View unClickSpeed = rootView.findViewById(R.id.view_un_click_speed);
      if (unClickSpeed == null) {
        id = R.id.view_un_click_speed;
        break missingId;
      }

      return new PlayerViewControlSpeedListBinding((ConstraintLayout) rootView,
          layoutLoopSpeed, layoutSpeedSeven, tvSpeed0, tvSpeed00, tvSpeed05, tvSpeed075, tvSpeed1,
          tvSpeed125, tvSpeed15, tvSpeed2, moreBgSpeed, unClickSpeed);
    }
    // Turns the numeric id into its resource name, in the form package:id/entry. If only
    // tv_speed_05 is absent, the message ends with ":id/tv_speed_05". If several views are
    // missing, only the first in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
