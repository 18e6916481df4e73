/*
 * Binds the views of the dialog_setting_bottom layout to typed fields, so callers reach them
 * without repeated lookups. Callers either inflate the layout through an inflate overload, and
 * both overloads end in bind, or pass an inflated view straight to bind. bind looks up each
 * required id under the root in a fixed order and stops at the first one that is absent, which
 * becomes a NullPointerException naming that resource. The constructor runs only after all lookups
 * succeed, so a built instance never holds a null view. The root must be a LinearLayout because
 * bind casts it.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;

import sg.weltatra.vds.R;

/**
 * Instances come only from bind, because the constructor is private, and every field is set once
 * to a view found under the root.
 */
public final class DialogSettingBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the iv_add_book_mark_icon lookup. Several fields are named differently from their
   * ids, such as addBookMarkText for tv_add_book_mark and inviteView for view_invite, so go by the
   * constructor assignments when changing the layout.
   */
  @NonNull
  public final ImageView bookMarkIcon;

  @NonNull
  public final ImageView ivCloud;

  @NonNull
  public final TextView tabBototmVipTvBtn;

  @NonNull
  public final TextView addBookMarkText;

  @NonNull
  public final TextView tvBookMark;

  @NonNull
  public final RoundTextView tvClose;

  @NonNull
  public final TextView tvCloud;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final RoundRelativeLayout viewCloud;

  @NonNull
  public final RoundRelativeLayout inviteView;

  @NonNull
  public final RoundRelativeLayout viewVip;

  /**
   * Parameters arrive in the order bind passes them. Many share the TextView type, so reordering
   * them here without changing that call still compiles but attaches the wrong views.
   */
  private DialogSettingBottomBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAddBookMarkIcon, @NonNull ImageView ivCloud,
      @NonNull LayoutAdBannerBinding layoutAd, @NonNull TextView tabBototmVipTvBtn,
      @NonNull TextView tvAddBookMark, @NonNull TextView tvBookMark,
      @NonNull RoundTextView tvClose, @NonNull TextView tvCloud, @NonNull TextView tvHistory,
      @NonNull TextView tvInvite, @NonNull TextView tvVip, @NonNull RoundRelativeLayout viewCloud,
      @NonNull RoundRelativeLayout viewInvite, @NonNull RoundRelativeLayout viewVip) {
    this.rootView = rootView;
    this.bookMarkIcon = ivAddBookMarkIcon;
    this.ivCloud = ivCloud;
    this.tabBototmVipTvBtn = tabBototmVipTvBtn;
    this.addBookMarkText = tvAddBookMark;
    this.tvBookMark = tvBookMark;
    this.tvClose = tvClose;
    this.tvCloud = tvCloud;
    this.tvHistory = tvHistory;
    this.tvInvite = tvInvite;
    this.tvVip = tvVip;
    this.viewCloud = viewCloud;
    this.inviteView = viewInvite;
    this.viewVip = viewVip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, and the view is added by hand afterwards. This keeps root as the
    // inflated layout itself rather than the parent, which bind needs for its LinearLayout cast.
    View root = inflater.inflate(R.layout.dialog_setting_bottom, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingBottomBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Any break leaves this block with id still holding the id that failed. Reaching the return
    // means all fourteen lookups found a view.
    missingId: {
      id = R.id.iv_add_book_mark_icon;
      ImageView ivAddBookMarkIcon = rootView.findViewById(id);
      if (ivAddBookMarkIcon == null) {
        break missingId;
      }

      id = R.id.iv_cloud;
      ImageView ivCloud = rootView.findViewById(id);
      if (ivCloud == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      // The ad include is handed to LayoutAdBannerBinding.bind as soon as it is found, so anything
      // that call throws stops binding before the later ids are checked.
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.tab_bototm_vip_tv_btn;
      TextView tabBototmVipTvBtn = rootView.findViewById(id);
      if (tabBototmVipTvBtn == null) {
        break missingId;
      }

      id = R.id.tv_add_book_mark;
      TextView tvAddBookMark = rootView.findViewById(id);
      if (tvAddBookMark == null) {
        break missingId;
      }

      id = R.id.tv_book_mark;
      TextView tvBookMark = rootView.findViewById(id);
      if (tvBookMark == null) {
        break missingId;
      }

      id = R.id.tv_close;
      RoundTextView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_cloud;
      TextView tvCloud = rootView.findViewById(id);
      if (tvCloud == null) {
        break missingId;
      }

      id = R.id.tv_history;
      TextView tvHistory = rootView.findViewById(id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tv_invite;
      TextView tvInvite = rootView.findViewById(id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      TextView tvVip = rootView.findViewById(id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.view_cloud;
      RoundRelativeLayout viewCloud = rootView.findViewById(id);
      if (viewCloud == null) {
        break missingId;
      }

      id = R.id.view_invite;
      RoundRelativeLayout viewInvite = rootView.findViewById(id);
      if (viewInvite == null) {
        break missingId;
      }

      id = R.id.view_vip;
      RoundRelativeLayout viewVip = rootView.findViewById(id);
      if (viewVip == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type fails here
      // with ClassCastException, even though every lookup succeeded.
      return new DialogSettingBottomBinding((LinearLayout) rootView, ivAddBookMarkIcon, ivCloud,
          binding_layoutAd, tabBototmVipTvBtn, tvAddBookMark, tvBookMark, tvClose, tvCloud,
          tvHistory, tvInvite, tvVip, viewCloud, viewInvite, viewVip);
    }
    // Reached only through a break, so id names the first absent view. For example, if tv_close
    // were missing, id would hold R.id.tv_close, and getResourceName would give its
    // package:id/tv_close form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
