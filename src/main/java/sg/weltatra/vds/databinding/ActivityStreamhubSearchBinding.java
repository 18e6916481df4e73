/*
 * Gives typed access to the views of the activity_streamhub_search layout. The inflate overloads
 * create the tree, optionally add it to a parent, and call bind. bind looks up every required id
 * in a fixed order, wraps the included ad layout in its own binding, and throws a
 * NullPointerException naming the first id it cannot find. Several public fields carry names
 * unlike their layout ids, so check the id side before renaming either.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.roundview.RoundRelativeLayout;

import sg.weltatra.vds.R;
import sg.weltatra.vds.weiget.ViewPager2Container;
import sg.weltatra.vds.weiget.smarttablayout.SmartTabLayout;

/**
 * Built only through bind or inflate, since the constructor is private.
 */
public final class ActivityStreamhubSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activityBack;

  @NonNull
  public final EditText etSearch;

  /**
   * A ConstraintLayout Group from group_content; changing its visibility applies to every view it
   * references.
   */
  @NonNull
  public final Group groupContent;

  /**
   * Group filled from R.id.group_history, so it controls its referenced views rather than holding
   * children of its own.
   */
  @NonNull
  public final Group layoutHistory;

  /**
   * Filled from R.id.iv_delete.
   */
  @NonNull
  public final ImageView clearInput;

  @NonNull
  public final ImageView ivHistoryDelete;

  /**
   * Filled from R.id.iv_sift.
   */
  @NonNull
  public final ImageView filter;

  @NonNull
  public final View line;

  /**
   * Filled from R.id.rv_history_tag.
   */
  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final SmartTabLayout tabType;

  @NonNull
  public final TextView tvHistoryTitle;

  /**
   * Filled from R.id.vp_content, not from view_pager_container, which is looked up separately as a
   * ViewPager2Container.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Argument order has to match the call at the end of bind, and parameters keep id-based names
   * while the fields use others. Two same-typed arguments swapped there still compile but bind the
   * wrong views.
   */
  private ActivityStreamhubSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activityBack, @NonNull EditText edtSearch, @NonNull Group groupContent,
      @NonNull Group groupHistory, @NonNull ImageView ivDelete, @NonNull ImageView ivHistoryDelete,
      @NonNull ImageView ivIcon, @NonNull ImageView ivSift, @NonNull LayoutAdBannerBinding layoutAd,
      @NonNull View line, @NonNull RoundRelativeLayout rlBar, @NonNull RecyclerView rvHistoryTag,
      @NonNull SmartTabLayout tabType, @NonNull TextView tvHistoryTitle,
      @NonNull ViewPager2Container viewPagerContainer, @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.activityBack = activityBack;
    this.etSearch = edtSearch;
    this.groupContent = groupContent;
    this.layoutHistory = groupHistory;
    this.clearInput = ivDelete;
    this.ivHistoryDelete = ivHistoryDelete;
    this.filter = ivSift;
    this.line = line;
    this.rvHistory = rvHistoryTag;
    this.tabType = tabType;
    this.tvHistoryTitle = tvHistoryTitle;
    this.viewPager = vpContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStreamhubSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStreamhubSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind sees the root itself; parent only supplies layout params,
    // and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_streamhub_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a missing id throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityStreamhubSearchBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id still naming that view, and control falls
    // through to the exception.
    missingId: {
      id = R.id.activity_back;
      ImageView activityBack = rootView.findViewById(id);
      if (activityBack == null) {
        break missingId;
      }

      // The id is used exactly as written and differs from the field name etSearch. Renaming
      // either side alone breaks the lookup.
      id = R.id.edt_s;
      EditText edtSearch = rootView.findViewById(id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.group_content;
      Group groupContent = rootView.findViewById(id);
      if (groupContent == null) {
        break missingId;
      }

      id = R.id.group_history;
      Group groupHistory = rootView.findViewById(id);
      if (groupHistory == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_history_delete;
      ImageView ivHistoryDelete = rootView.findViewById(id);
      if (ivHistoryDelete == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_sift;
      ImageView ivSift = rootView.findViewById(id);
      if (ivSift == null) {
        break missingId;
      }

      // The ad include is found as a plain View and wrapped by its own binding right away, ahead
      // of the remaining lookups.
      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rl_bar;
      RoundRelativeLayout rlBar = rootView.findViewById(id);
      if (rlBar == null) {
        break missingId;
      }

      id = R.id.rv_history_tag;
      RecyclerView rvHistoryTag = rootView.findViewById(id);
      if (rvHistoryTag == null) {
        break missingId;
      }

      id = R.id.tab_type;
      SmartTabLayout tabType = rootView.findViewById(id);
      if (tabType == null) {
        break missingId;
      }

      id = R.id.tv_history_title;
      TextView tvHistoryTitle = rootView.findViewById(id);
      if (tvHistoryTitle == null) {
        break missingId;
      }

      id = R.id.view_pager_container;
      // Both this container and vp_content must exist; a missing container stops binding before
      // vp_content is checked.
      ViewPager2Container viewPagerContainer = rootView.findViewById(id);
      if (viewPagerContainer == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager2 vpContent = rootView.findViewById(id);
      if (vpContent == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, and it runs only after every
      // lookup has succeeded.
      return new ActivityStreamhubSearchBinding((ConstraintLayout) rootView, activityBack,
          edtSearch, groupContent, groupHistory, ivDelete, ivHistoryDelete, ivIcon, ivSift,
          binding_layoutAd, line, rlBar, rvHistoryTag, tabType, tvHistoryTitle,
          viewPagerContainer, vpContent);
    }
    // Only the first missing id is reported, as its full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
