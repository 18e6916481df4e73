/*
 * Holds the views of the activity_download_add layout, found once by ID so callers can use the
 * fields directly. inflate builds the layout detached, attaches it to the parent only on request,
 * and passes the root to bind. bind checks each required ID in turn and throws a
 * NullPointerException naming the first one missing. The tab_vap entry is an included layout that
 * bind wraps in a LayoutTabVapBinding, alongside a ViewPager2 from the same layout.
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
import androidx.viewpager2.widget.ViewPager2;

import sg.weltatra.vds.R;

public final class ActivityDownloadAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activityBack;

  /**
   * Plain view found under the v_bg_bottom_btn ID. The field name differs from the ID, so search
   * the layout by that ID when changing it.
   */
  @NonNull
  public final View bottomBtnBg;

  @NonNull
  public final ImageView ivSelect;

  /**
   * Nested binding for the included tab layout, created from the view with the tab_vap ID.
   */
  @NonNull
  public final LayoutTabVapBinding tabVap;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleSNum;

  @NonNull
  public final TextView tvChoiceNum;

  @NonNull
  public final TextView tvIntoPrivate;

  @NonNull
  public final ViewPager2 viewPagerVap;

  /**
   * The constructor takes bottomBtnBg after the text views, unlike the field order. The arguments
   * in bind must follow this parameter list, not the field list.
   */
  private ActivityDownloadAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activityBack, @NonNull ImageView ivSelect,
      @NonNull LayoutTabVapBinding tabVap, @NonNull TextView title, @NonNull TextView titleSNum,
      @NonNull TextView tvChoiceNum, @NonNull TextView tvIntoPrivate, @NonNull View bottomBtnBg,
      @NonNull ViewPager2 viewPagerVap) {
    this.rootView = rootView;
    this.activityBack = activityBack;
    this.bottomBtnBg = bottomBtnBg;
    this.ivSelect = ivSelect;
    this.tabVap = tabVap;
    this.title = title;
    this.titleSNum = titleSNum;
    this.tvChoiceNum = tvChoiceNum;
    this.tvIntoPrivate = tvIntoPrivate;
    this.viewPagerVap = viewPagerVap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so that the returned view is the inflated root. With
    // attachToParent true, a null parent throws.
    View root = inflater.inflate(R.layout.activity_download_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadAddBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id set to the missing ID, which the code
    // after the block reports.
    missingId: {
      id = R.id.activity_back;
      ImageView activityBack = rootView.findViewById(id);
      if (activityBack == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tab_vap;
      View tabVap = rootView.findViewById(id);
      if (tabVap == null) {
        break missingId;
      }
      LayoutTabVapBinding binding_tabVap = LayoutTabVapBinding.bind(tabVap);

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_s_num;
      TextView titleSNum = rootView.findViewById(id);
      if (titleSNum == null) {
        break missingId;
      }

      id = R.id.tv_choice_num;
      TextView tvChoiceNum = rootView.findViewById(id);
      if (tvChoiceNum == null) {
        break missingId;
      }

      id = R.id.tv_into_private;
      TextView tvIntoPrivate = rootView.findViewById(id);
      if (tvIntoPrivate == null) {
        break missingId;
      }

      id = R.id.v_bg_bottom_btn;
      View vBgBottom = rootView.findViewById(id);
      if (vBgBottom == null) {
        break missingId;
      }

      id = R.id.view_pager_vap;
      ViewPager2 viewPagerVap = rootView.findViewById(id);
      if (viewPagerVap == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other type fails with
      // ClassCastException.
      return new ActivityDownloadAddBinding((ConstraintLayout) rootView, activityBack, ivSelect,
          binding_tabVap, title, titleSNum, tvChoiceNum, tvIntoPrivate, vBgBottom, viewPagerVap);
    }
    // Converts the ID into its resource name for the message. For example, when only the pager is
    // absent, the text "Missing required view with ID: " is followed by the name for
    // view_pager_vap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
