/*
 * Binds one row of the item_message layout: a dot card, a group layout, an arrow icon and several
 * text views for titles, contents, times, a name and a url. inflate creates the row detached and
 * calls bind. bind checks twelve ids in a fixed order, and some it requires are passed to the
 * constructor without being kept in fields. A missing id stops the search and is reported by name
 * in a NullPointerException.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class ItemMessageBinding implements ViewBinding {
  /**
   * The cast in bind requires the row root to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvDot;

  /**
   * Found under the id group_view2, not group_view.
   */
  @NonNull
  public final ConstraintLayout groupView;

  /**
   * arrowIcon comes from iv_arrow, and content1Text below comes from tv_content1.
   */
  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView content1Text;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvTime1;

  @NonNull
  public final TextView tvTime2;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvUrl;

  private ItemMessageBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvDot,
      @NonNull ConstraintLayout groupView, @NonNull ImageView ivArrow, @NonNull ImageView ivIcon1,
      @NonNull ImageView ivIcon2, @NonNull TextView tvContent1, @NonNull TextView tvContent2,
      @NonNull TextView tvName2, @NonNull TextView tvTime1, @NonNull TextView tvTime2,
      @NonNull TextView tvTitle1, @NonNull TextView tvUrl) {
    this.rootView = rootView;
    this.cvDot = cvDot;
    this.groupView = groupView;
    this.arrowIcon = ivArrow;
    this.content1Text = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvName2 = tvName2;
    this.tvTime1 = tvTime1;
    this.tvTime2 = tvTime2;
    this.tvTitle1 = tvTitle1;
    this.tvUrl = tvUrl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate. The root is added to parent only when attachToParent is true, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      CardView cvDot;
      id = R.id.cv_dot;
      cvDot = rootView.findViewById(id);
      if (cvDot == null) {
        break missingId;
      }

      ConstraintLayout groupView;
      // The lookup order fixes which id is reported: with cv_dot present and group_view2 missing,
      // the error names group_view2 and none of the ten ids after it are searched.
      id = R.id.group_view2;
      groupView = rootView.findViewById(id);
      if (groupView == null) {
        break missingId;
      }

      ImageView ivArrow;
      id = R.id.iv_arrow;
      ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      ImageView ivIcon1;
      // iv_icon1 and iv_icon2 must both exist for bind to succeed, although the constructor keeps
      // no field for either.
      id = R.id.iv_icon1;
      ivIcon1 = rootView.findViewById(id);
      if (ivIcon1 == null) {
        break missingId;
      }

      ImageView ivIcon2;
      id = R.id.iv_icon2;
      ivIcon2 = rootView.findViewById(id);
      if (ivIcon2 == null) {
        break missingId;
      }

      TextView tvContent1;
      id = R.id.tv_content1;
      tvContent1 = rootView.findViewById(id);
      if (tvContent1 == null) {
        break missingId;
      }

      TextView tvContent2;
      id = R.id.tv_content2;
      tvContent2 = rootView.findViewById(id);
      if (tvContent2 == null) {
        break missingId;
      }

      TextView tvName2;
      id = R.id.tv_name2;
      tvName2 = rootView.findViewById(id);
      if (tvName2 == null) {
        break missingId;
      }

      TextView tvTime1;
      id = R.id.tv_time1;
      tvTime1 = rootView.findViewById(id);
      if (tvTime1 == null) {
        break missingId;
      }

      TextView tvTime2;
      id = R.id.tv_time2;
      tvTime2 = rootView.findViewById(id);
      if (tvTime2 == null) {
        break missingId;
      }

      TextView tvTitle1;
      id = R.id.tv_title1;
      tvTitle1 = rootView.findViewById(id);
      if (tvTitle1 == null) {
        break missingId;
      }

      TextView tvUrl;
      id = R.id.tv_url;
      tvUrl = rootView.findViewById(id);
      if (tvUrl == null) {
        break missingId;
      }

      // Runs only once every one of the twelve lookups returned a view.
      return new ItemMessageBinding((ConstraintLayout) rootView, cvDot, groupView, ivArrow, ivIcon1,
          ivIcon2, tvContent1, tvContent2, tvName2, tvTime1, tvTime2, tvTitle1, tvUrl);
    }
    // id still holds the failed lookup, and its resource name becomes the suffix of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
