/*
 * Binds the activity_draft_select_file layout to typed references. inflate builds the tree from
 * the layout resource and passes its root to bind. bind checks each required id in a fixed order
 * and throws a NullPointerException naming the first id it cannot find. It also resolves a nested
 * section with id layout_ad as a plain View and hands it to LayoutAdBannerBinding.bind. The object
 * keeps the root ConstraintLayout and the views exposed as public final fields.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;
import sg.weltatra.vds.weiget.NoScrollViewPager;

public final class ActivityDraftSelectFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activityBack;

  @NonNull
  public final RelativeLayout frmSysfile;

  @NonNull
  public final TextView tabFolder;

  @NonNull
  public final TextView tabList;

  @NonNull
  public final LinearLayout tabTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleR;

  @NonNull
  public final View topView;

  @NonNull
  public final NoScrollViewPager vpPager;

  /**
   * Arguments arrive in bind's lookup order, each already checked non-null.
   */
  private ActivityDraftSelectFileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView activityBack,
      @NonNull RelativeLayout frmSysfile, @NonNull LayoutAdBannerBinding layoutAd,
      @NonNull TextView tabFolder, @NonNull TextView tabList, @NonNull LinearLayout tabTitle,
      @NonNull TextView title, @NonNull TextView titleR, @NonNull View topView,
      @NonNull RelativeLayout viewTitle, @NonNull NoScrollViewPager vpPager) {
    this.rootView = rootView;
    this.activityBack = activityBack;
    this.frmSysfile = frmSysfile;
    this.tabFolder = tabFolder;
    this.tabList = tabList;
    this.tabTitle = tabTitle;
    this.title = title;
    this.titleR = titleR;
    this.topView = topView;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDraftSelectFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is returned detached and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDraftSelectFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not the parent, is returned to bind. The
    // parent still supplies LayoutParams when it is given.
    View root = inflater.inflate(R.layout.activity_draft_select_file, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDraftSelectFileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out here with id naming the view that failed, which skips the
    // constructor call below.
    missingId: {
      id = R.id.activity_back;
      ImageView activityBack = (ImageView) rootView.findViewById(id);
      if (activityBack == null) {
        break missingId;
      }

      id = R.id.frm_sysfile;
      RelativeLayout frmSysfile = (RelativeLayout) rootView.findViewById(id);
      if (frmSysfile == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      // layout_ad is fetched as a plain View because its class is set by the included layout. Only
      // its presence is checked at this level.
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups. An exception from
      // LayoutAdBannerBinding.bind therefore propagates ahead of any later missing id and is not
      // turned into this method's missing-view message.
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.tab_folder;
      TextView tabFolder = (TextView) rootView.findViewById(id);
      if (tabFolder == null) {
        break missingId;
      }

      id = R.id.tab_list;
      TextView tabList = (TextView) rootView.findViewById(id);
      if (tabList == null) {
        break missingId;
      }

      id = R.id.tab_title;
      LinearLayout tabTitle = (LinearLayout) rootView.findViewById(id);
      if (tabTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_r;
      TextView titleR = (TextView) rootView.findViewById(id);
      if (titleR == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.view_title;
      RelativeLayout viewTitle = (RelativeLayout) rootView.findViewById(id);
      if (viewTitle == null) {
        break missingId;
      }

      id = R.id.vp_pager;
      NoScrollViewPager vpPager = (NoScrollViewPager) rootView.findViewById(id);
      if (vpPager == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Any other root class throws ClassCastException
      // after all ids have been found.
      return new ActivityDraftSelectFileBinding((ConstraintLayout) rootView, activityBack,
          frmSysfile, binding_layoutAd, tabFolder, tabList, tabTitle, title, titleR, topView,
          viewTitle, vpPager);
    }
    // Only the first missing id in lookup order is reported: with title and vp_pager both absent,
    // the message names title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
