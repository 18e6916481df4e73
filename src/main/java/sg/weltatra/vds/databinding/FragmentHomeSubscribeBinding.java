/*
 * Binds the views of the fragment_home_subscribe layout to typed fields, so callers can reach them
 * without their own lookups. A caller gets an instance from inflate, which builds the view tree
 * and hands its root to bind, or calls bind directly on a tree it already has. bind looks up each
 * required ID in a fixed order and fails on the first one that is absent, so an instance is only
 * built once every lookup has succeeded. The two included layouts are wrapped in their own binding
 * objects, reachable through layoutError and layoutLoading.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

/**
 * Holds only references to views found at bind time, and every field is final, so a binding always
 * points at the tree it was built from.
 */
public final class FragmentHomeSubscribeBinding implements ViewBinding {
  /**
   * The layout's top view, typed as FrameLayout because bind casts the passed root to it; getRoot
   * returns this same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frmChannel;

  /**
   * Binding of the included error layout, built by LayoutYtbErrorBinding.bind on the view with ID
   * layout_error rather than holding that raw view.
   */
  @NonNull
  public final LayoutYtbErrorBinding layoutError;

  /**
   * Same as layoutError, for the view with ID layout_loading.
   */
  @NonNull
  public final LayoutYtbLoadingBinding layoutLoading;

  @NonNull
  public final ConstraintLayout layoutLogin;

  @NonNull
  public final RelativeLayout rlSkeleton;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvDesc3;

  @NonNull
  public final TextView tvDesc4;

  @NonNull
  public final TextView tvHomeSubscribeSignIn;

  /**
   * Typed as plain View, so any widget type placed under this ID will bind, and callers get only
   * View methods.
   */
  @NonNull
  public final View tvHomeSubscribeSignInBtn;

  @NonNull
  public final TextView tvHomeSubscribeSignInTip;

  @NonNull
  public final View webLoginTipBg;

  @NonNull
  public final TextView webLoginTipDesc;

  @NonNull
  public final Group webLoginTipGp;

  @NonNull
  public final TextView webLoginTipTitle;

  @NonNull
  public final ImageView webViewBack;

  @NonNull
  public final ConstraintLayout webViewContent;

  @NonNull
  public final FrameLayout webViewLogin;

  /**
   * Only assigns; it checks nothing and relies on bind to have rejected any null view before
   * calling it.
   */
  private FragmentHomeSubscribeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frmChannel, @NonNull ImageView imgDesc1, @NonNull ImageView imgDesc2,
      @NonNull ImageView imgDesc3, @NonNull ImageView imgDesc4,
      @NonNull ImageView ivHomeSubscribeSignInBg, @NonNull LayoutYtbErrorBinding layoutError,
      @NonNull LayoutYtbLoadingBinding layoutLoading, @NonNull ConstraintLayout layoutLogin,
      @NonNull RelativeLayout rlSkeleton, @NonNull ImageView signBtnIc, @NonNull TextView tvDesc1,
      @NonNull TextView tvDesc2, @NonNull TextView tvDesc3, @NonNull TextView tvDesc4,
      @NonNull TextView tvHomeSubscribeSignIn, @NonNull View tvHomeSubscribeSignInBtn,
      @NonNull TextView tvHomeSubscribeSignInTip, @NonNull View webLoginTipBg,
      @NonNull TextView webLoginTipDesc, @NonNull Group webLoginTipGp,
      @NonNull TextView webLoginTipTitle, @NonNull ImageView webViewBack,
      @NonNull ConstraintLayout webViewContent, @NonNull FrameLayout webViewLogin) {
    this.rootView = rootView;
    this.frmChannel = frmChannel;
    this.layoutError = layoutError;
    this.layoutLoading = layoutLoading;
    this.layoutLogin = layoutLogin;
    this.rlSkeleton = rlSkeleton;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvDesc3 = tvDesc3;
    this.tvDesc4 = tvDesc4;
    this.tvHomeSubscribeSignIn = tvHomeSubscribeSignIn;
    this.tvHomeSubscribeSignInBtn = tvHomeSubscribeSignInBtn;
    this.tvHomeSubscribeSignInTip = tvHomeSubscribeSignInTip;
    this.webLoginTipBg = webLoginTipBg;
    this.webLoginTipDesc = webLoginTipDesc;
    this.webLoginTipGp = webLoginTipGp;
    this.webLoginTipTitle = webLoginTipTitle;
    this.webViewBack = webViewBack;
    this.webViewContent = webViewContent;
    this.webViewLogin = webViewLogin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the new root itself rather than the
    // parent; parent is still passed so the root's layout parameters are resolved against it.
    View root = inflater.inflate(R.layout.fragment_home_subscribe, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing ID still throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeSubscribeBinding bind(@NonNull View rootView) {
    // Holds the ID being checked, so after a break it names the view that was not found.
    int id;
    // Each lookup breaks out of this block on null, and only falling through to the return yields
    // a binding, so the code after the block runs only on failure.
    missingId: {
      id = R.id.frm_channel;
      FrameLayout frmChannel = rootView.findViewById(id);
      if (frmChannel == null) {
        break missingId;
      }

      id = R.id.img_desc1;
      ImageView imgDesc1 = rootView.findViewById(id);
      if (imgDesc1 == null) {
        break missingId;
      }

      id = R.id.img_desc2;
      ImageView imgDesc2 = rootView.findViewById(id);
      if (imgDesc2 == null) {
        break missingId;
      }

      id = R.id.img_desc3;
      ImageView imgDesc3 = rootView.findViewById(id);
      if (imgDesc3 == null) {
        break missingId;
      }

      id = R.id.img_desc4;
      ImageView imgDesc4 = rootView.findViewById(id);
      if (imgDesc4 == null) {
        break missingId;
      }

      id = R.id.iv_home_subscribe_sign_in_bg;
      ImageView ivHomeSubscribeSignInBg = rootView.findViewById(id);
      if (ivHomeSubscribeSignInBg == null) {
        break missingId;
      }

      id = R.id.layout_error;
      View layoutError = rootView.findViewById(id);
      if (layoutError == null) {
        break missingId;
      }
      // The included layout is bound as soon as its root is found, before later IDs are checked.
      LayoutYtbErrorBinding binding_layoutError = LayoutYtbErrorBinding.bind(layoutError);

      id = R.id.layout_loading;
      View layoutLoading = rootView.findViewById(id);
      if (layoutLoading == null) {
        break missingId;
      }
      LayoutYtbLoadingBinding binding_layoutLoading = LayoutYtbLoadingBinding.bind(layoutLoading);

      id = R.id.layout_login;
      ConstraintLayout layoutLogin = rootView.findViewById(id);
      if (layoutLogin == null) {
        break missingId;
      }

      id = R.id.rl_skeleton;
      RelativeLayout rlSkeleton = rootView.findViewById(id);
      if (rlSkeleton == null) {
        break missingId;
      }

      id = R.id.sign_btn_ic;
      ImageView signBtnIc = rootView.findViewById(id);
      if (signBtnIc == null) {
        break missingId;
      }

      id = R.id.tv_desc1;
      TextView tvDesc1 = rootView.findViewById(id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tv_desc2;
      TextView tvDesc2 = rootView.findViewById(id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.tv_desc3;
      TextView tvDesc3 = rootView.findViewById(id);
      if (tvDesc3 == null) {
        break missingId;
      }

      id = R.id.tv_desc4;
      TextView tvDesc4 = rootView.findViewById(id);
      if (tvDesc4 == null) {
        break missingId;
      }

      id = R.id.tv_home_subscribe_sign_in;
      TextView tvHomeSubscribeSignIn = rootView.findViewById(id);
      if (tvHomeSubscribeSignIn == null) {
        break missingId;
      }

      id = R.id.tv_home_subscribe_sign_in_btn;
      View tvHomeSubscribeSignInBtn = rootView.findViewById(id);
      if (tvHomeSubscribeSignInBtn == null) {
        break missingId;
      }

      id = R.id.tv_home_subscribe_sign_in_tip;
      TextView tvHomeSubscribeSignInTip = rootView.findViewById(id);
      if (tvHomeSubscribeSignInTip == null) {
        break missingId;
      }

      id = R.id.web_login_tip_bg;
      View webLoginTipBg = rootView.findViewById(id);
      if (webLoginTipBg == null) {
        break missingId;
      }

      id = R.id.web_login_tip_desc;
      TextView webLoginTipDesc = rootView.findViewById(id);
      if (webLoginTipDesc == null) {
        break missingId;
      }

      id = R.id.web_login_tip_gp;
      Group webLoginTipGp = rootView.findViewById(id);
      if (webLoginTipGp == null) {
        break missingId;
      }

      id = R.id.web_login_tip_title;
      TextView webLoginTipTitle = rootView.findViewById(id);
      if (webLoginTipTitle == null) {
        break missingId;
      }

      id = R.id.web_view_back;
      ImageView webViewBack = rootView.findViewById(id);
      if (webViewBack == null) {
        break missingId;
      }

      id = R.id.web_view_content;
      ConstraintLayout webViewContent = rootView.findViewById(id);
      if (webViewContent == null) {
        break missingId;
      }

      id = R.id.web_view_login;
      FrameLayout webViewLogin = rootView.findViewById(id);
      if (webViewLogin == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root view raises
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentHomeSubscribeBinding((FrameLayout) rootView, frmChannel, imgDesc1,
          imgDesc2, imgDesc3, imgDesc4, ivHomeSubscribeSignInBg, binding_layoutError,
          binding_layoutLoading, layoutLogin, rlSkeleton, signBtnIc, tvDesc1, tvDesc2, tvDesc3,
          tvDesc4, tvHomeSubscribeSignIn, tvHomeSubscribeSignInBtn, tvHomeSubscribeSignInTip,
          webLoginTipBg, webLoginTipDesc, webLoginTipGp, webLoginTipTitle, webViewBack,
          webViewContent, webViewLogin);
    }
    // Turns the failing numeric ID into its resource name in package:id/entry form; for example, a
    // missing frm_channel is reported by that entry name, so the message shows which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookup failure is raised as a NullPointerException carrying that name, and it reports only
    // the first missing ID in lookup order, not all of them.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
