/*
 * Collects the views of the activity_download_list layout into final fields after checking that
 * each one exists. The inflate overloads inflate the layout unattached, optionally add it to the
 * parent, and delegate to bind. bind looks up twenty-three IDs in a fixed order and stops at the
 * first missing one with a NullPointerException carrying its resource name. The lookups cover
 * image and text views, a ViewPager2, an included tab layout wrapped in LayoutTabVapBinding, and
 * ConstraintLayout helpers such as a Barrier and a Group, which are checked like any other view.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.roundview.RoundLinearLayout;

import sg.weltatra.vds.R;

public final class ActivityDownloadListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activityBack;

  @NonNull
  public final ImageView activityClose;

  @NonNull
  public final ImageView ivAddFolder;

  @NonNull
  public final ImageView ivAddPl;

  @NonNull
  public final ImageView ivAddPrivate;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPrivacyMore;

  @NonNull
  public final ImageView ivPrivate;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivSequenceOk;

  @NonNull
  public final ImageView ivSift;

  /**
   * Plain View under the store_bg ID, typed as View so that any view class at that ID is accepted.
   */
  @NonNull
  public final View storeBg;

  @NonNull
  public final LayoutTabVapBinding tabVap;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleSNum;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvSift;

  @NonNull
  public final TextView tvStorage;

  @NonNull
  public final ViewPager2 viewPagerVap;

  /**
   * Group found under the view_select ID. A ConstraintLayout Group applies its visibility to every
   * view it references, so hiding it hides all of them at once.
   */
  @NonNull
  public final Group selectGroup;

  /**
   * RoundLinearLayout from the flyco roundview library, found under the view_sift ID. As with
   * selectGroup, the field name differs from the ID.
   */
  @NonNull
  public final RoundLinearLayout siftLayout;

  /**
   * Parameters follow the order of the lookups in bind, so adding a view means inserting it at the
   * matching position in both places.
   */
  private ActivityDownloadListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activityBack, @NonNull ImageView activityClose,
      @NonNull Barrier barrierSift, @NonNull ImageView ivAddFolder, @NonNull ImageView ivAddPl,
      @NonNull ImageView ivAddPrivate, @NonNull ImageView ivDelete, @NonNull ImageView ivMore,
      @NonNull ImageView ivPrivacyMore, @NonNull ImageView ivPrivate, @NonNull ImageView ivSelect,
      @NonNull ImageView ivSequenceOk, @NonNull ImageView ivSift, @NonNull View storeBg,
      @NonNull LayoutTabVapBinding tabVap, @NonNull TextView title, @NonNull TextView titleSNum,
      @NonNull TextView tvClear, @NonNull TextView tvSift, @NonNull TextView tvStorage,
      @NonNull ViewPager2 viewPagerVap, @NonNull Group selectGroup,
      @NonNull RoundLinearLayout siftLayout) {
    this.rootView = rootView;
    this.activityBack = activityBack;
    this.activityClose = activityClose;
    this.ivAddFolder = ivAddFolder;
    this.ivAddPl = ivAddPl;
    this.ivAddPrivate = ivAddPrivate;
    this.ivDelete = ivDelete;
    this.ivMore = ivMore;
    this.ivPrivacyMore = ivPrivacyMore;
    this.ivPrivate = ivPrivate;
    this.ivSelect = ivSelect;
    this.ivSequenceOk = ivSequenceOk;
    this.ivSift = ivSift;
    this.storeBg = storeBg;
    this.tabVap = tabVap;
    this.title = title;
    this.titleSNum = titleSNum;
    this.tvClear = tvClear;
    this.tvSift = tvSift;
    this.tvStorage = tvStorage;
    this.viewPagerVap = viewPagerVap;
    this.selectGroup = selectGroup;
    this.siftLayout = siftLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root stays detached and takes no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below so the method returns the inflated root. A true
    // attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_download_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical ID order. When several views are missing, the message names the
    // alphabetically first, for example activity_close before iv_more.
    missingId: {
      id = R.id.activity_back;
      ImageView activityBack = rootView.findViewById(id);
      if (activityBack == null) {
        break missingId;
      }

      id = R.id.activity_close;
      ImageView activityClose = rootView.findViewById(id);
      if (activityClose == null) {
        break missingId;
      }

      // A Barrier is a ConstraintLayout helper rather than a drawn view, yet it is still required
      // here; removing it from the layout makes bind throw.
      id = R.id.barrier_sift;
      Barrier barrierSift = rootView.findViewById(id);
      if (barrierSift == null) {
        break missingId;
      }

      id = R.id.iv_add_folder;
      ImageView ivAddFolder = rootView.findViewById(id);
      if (ivAddFolder == null) {
        break missingId;
      }

      id = R.id.iv_add_pl;
      ImageView ivAddPl = rootView.findViewById(id);
      if (ivAddPl == null) {
        break missingId;
      }

      id = R.id.iv_add_private;
      ImageView ivAddPrivate = rootView.findViewById(id);
      if (ivAddPrivate == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_privacy_more;
      ImageView ivPrivacyMore = rootView.findViewById(id);
      if (ivPrivacyMore == null) {
        break missingId;
      }

      id = R.id.iv_private;
      ImageView ivPrivate = rootView.findViewById(id);
      if (ivPrivate == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_sequence_ok;
      ImageView ivSequenceOk = rootView.findViewById(id);
      if (ivSequenceOk == null) {
        break missingId;
      }

      id = R.id.iv_sift;
      ImageView ivSift = rootView.findViewById(id);
      if (ivSift == null) {
        break missingId;
      }

      id = R.id.store_bg;
      View storeBg = rootView.findViewById(id);
      if (storeBg == null) {
        break missingId;
      }

      id = R.id.tab_vap;
      View tabVap = rootView.findViewById(id);
      if (tabVap == null) {
        break missingId;
      }
      // The nested binding is created only after its null check, so it always receives an existing
      // view.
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

      id = R.id.tv_clear;
      TextView tvClear = rootView.findViewById(id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_sift;
      TextView tvSift = rootView.findViewById(id);
      if (tvSift == null) {
        break missingId;
      }

      id = R.id.tv_storage;
      TextView tvStorage = rootView.findViewById(id);
      if (tvStorage == null) {
        break missingId;
      }

      id = R.id.view_pager_vap;
      ViewPager2 viewPagerVap = rootView.findViewById(id);
      if (viewPagerVap == null) {
        break missingId;
      }

      id = R.id.view_select;
      Group selectGroup = rootView.findViewById(id);
      if (selectGroup == null) {
        break missingId;
      }

      id = R.id.view_sift;
      RoundLinearLayout siftLayout = rootView.findViewById(id);
      if (siftLayout == null) {
        break missingId;
      }

      // Fails with ClassCastException unless the root is a ConstraintLayout.
      return new ActivityDownloadListBinding((ConstraintLayout) rootView, activityBack,
          activityClose, barrierSift, ivAddFolder, ivAddPl, ivAddPrivate, ivDelete, ivMore,
          ivPrivacyMore, ivPrivate, ivSelect, ivSequenceOk, ivSift, storeBg, binding_tabVap, title,
          titleSNum, tvClear, tvSift, tvStorage, viewPagerVap, selectGroup, siftLayout);
    }
    // Turns the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
