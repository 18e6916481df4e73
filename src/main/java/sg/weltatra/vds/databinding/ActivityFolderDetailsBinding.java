/*
 * Binds the activity_folder_details layout to typed references, exposing several views under field
 * names that differ from their layout ids. inflate builds the tree from the layout resource and
 * passes the root to bind. bind checks thirteen required ids below the root in a fixed order, and
 * the private constructor copies them into public final fields beside the root ConstraintLayout.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;

import sg.weltatra.vds.R;

public final class ActivityFolderDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activityBack;

  @NonNull
  public final ImageView activityClose;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivSequenceOk;

  @NonNull
  public final ImageView ivSift;

  @NonNull
  public final TextView title;

  /**
   * Holds the TextView with id title_s_num. The constructor renames it, so search the layout by
   * that id rather than by this field name.
   */
  @NonNull
  public final TextView tvSelectCount;

  @NonNull
  public final TextView tvClear;

  /**
   * Holds the TextView with id tv_name, not the one with id title, which is the separate title
   * field.
   */
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSift;

  /**
   * A ConstraintLayout Group draws nothing itself; visibility and elevation set on it are applied
   * to the views it references.
   */
  @NonNull
  public final Group viewSelect;

  /**
   * Holds the RoundLinearLayout with id view_sift.
   */
  @NonNull
  public final RoundLinearLayout layoutSiftBar;

  /**
   * Parameter names follow the layout ids. The assignments below map titleSNum, tvName and
   * viewSift onto fields with different names.
   */
  private ActivityFolderDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activityBack, @NonNull ImageView activityClose,
      @NonNull ImageView ivMore, @NonNull ImageView ivSelect, @NonNull ImageView ivSequenceOk,
      @NonNull ImageView ivSift, @NonNull TextView title, @NonNull TextView titleSNum,
      @NonNull TextView tvClear, @NonNull TextView tvName, @NonNull TextView tvSift,
      @NonNull Group viewSelect, @NonNull RoundLinearLayout viewSift) {
    this.rootView = rootView;
    this.activityBack = activityBack;
    this.activityClose = activityClose;
    this.ivMore = ivMore;
    this.ivSelect = ivSelect;
    this.ivSequenceOk = ivSequenceOk;
    this.ivSift = ivSift;
    this.title = title;
    this.tvSelectCount = titleSNum;
    this.tvClear = tvClear;
    this.tvTitle = tvName;
    this.tvSift = tvSift;
    this.viewSelect = viewSelect;
    this.layoutSiftBar = viewSift;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFolderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFolderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root is returned for bind, while a given parent
    // still supplies its LayoutParams.
    View root = inflater.inflate(R.layout.activity_folder_details, parent, false);
    // Attaching by hand requires a non-null parent; with null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFolderDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id set to the failing view, skipping the constructor call.
    // Falling through the block means all thirteen ids resolved.
    missingId: {
      id = R.id.activity_back;
      ImageView activityBack = (ImageView) rootView.findViewById(id);
      if (activityBack == null) {
        break missingId;
      }

      id = R.id.activity_close;
      ImageView activityClose = (ImageView) rootView.findViewById(id);
      if (activityClose == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = (ImageView) rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = (ImageView) rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_sequence_ok;
      ImageView ivSequenceOk = (ImageView) rootView.findViewById(id);
      if (ivSequenceOk == null) {
        break missingId;
      }

      id = R.id.iv_sift;
      ImageView ivSift = (ImageView) rootView.findViewById(id);
      if (ivSift == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_s_num;
      TextView titleSNum = (TextView) rootView.findViewById(id);
      if (titleSNum == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = (TextView) rootView.findViewById(id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sift;
      TextView tvSift = (TextView) rootView.findViewById(id);
      if (tvSift == null) {
        break missingId;
      }

      id = R.id.view_select;
      // The Group is found by findViewById like any view, so a missing or differently typed
      // view_select fails the same way as other ids.
      Group viewSelect = (Group) rootView.findViewById(id);
      if (viewSelect == null) {
        break missingId;
      }

      id = R.id.view_sift;
      RoundLinearLayout viewSift = (RoundLinearLayout) rootView.findViewById(id);
      if (viewSift == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ActivityFolderDetailsBinding((ConstraintLayout) rootView, activityBack,
          activityClose, ivMore, ivSelect, ivSequenceOk, ivSift, title, titleSNum, tvClear, tvName,
          tvSift, viewSelect, viewSift);
    }
    // Only the first missing id is named: if iv_more and view_sift were both absent, the message
    // would cite iv_more. getResourceName throws Resources.NotFoundException for an id with no
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
