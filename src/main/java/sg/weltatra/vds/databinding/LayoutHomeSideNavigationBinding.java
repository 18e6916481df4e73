/*
 * Binds the home side-navigation layout: bind looks up a fixed list of child IDs under a
 * LinearLayout root and keeps the views it finds in public final fields, so callers reach them
 * without further lookups. Only bind builds an instance, since the constructor is private. It
 * either returns a fully filled binding or throws on the first ID it cannot find. getRoot returns
 * the same root view that bind was given.
 */
package sg.weltatra.vds.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;

import sg.weltatra.vds.R;

/**
 * Holds references only: every field is final and set once in the constructor. A binding therefore
 * stays tied to the view tree passed to bind, and must be built again for a newly inflated tree.
 */
public final class LayoutHomeSideNavigationBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; rootLayout holds the same object, and this
   * field is what getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnVipGo;

  /**
   * A ConstraintLayout Group: setting its visibility also sets the visibility of every view it
   * references, so one call shows or hides that whole set.
   */
  @NonNull
  public final Group groupVip;

  @NonNull
  public final Group groupVip2;

  @NonNull
  public final ImageView ivHomeSideCloud;

  /**
   * Filled by casting the root, not by an ID lookup, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout shareEmail;

  @NonNull
  public final LinearLayout shareFacebook;

  @NonNull
  public final LinearLayout shareInsFeed;

  @NonNull
  public final LinearLayout shareInstegramChats;

  @NonNull
  public final LinearLayout shareMessage;

  @NonNull
  public final LinearLayout shareTwitter;

  /**
   * Declared as plain View, so any view class with this ID binds; only View methods are available
   * on it without a cast.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final TextView tvHomeShare;

  @NonNull
  public final TextView tvHomeSideAudioEditing;

  @NonNull
  public final TextView tvHomeSideCloud;

  @NonNull
  public final TextView tvHomeSideDefaultDownSetting;

  @NonNull
  public final TextView tvHomeSideInvite;

  @NonNull
  public final TextView tvHomeSideLogOut;

  @NonNull
  public final TextView tvHomeSideSetting;

  @NonNull
  public final TextView tvHomeSideVer;

  @NonNull
  public final TextView tvVipName;

  @NonNull
  public final TextView tvVipName2;

  @NonNull
  public final TextView tvVipName3;

  @NonNull
  public final TextView tvVipNameIco;

  @NonNull
  public final TextView tvVipToPro;

  @NonNull
  public final TextView tvVipToPro2;

  /**
   * RoundLinearLayout is from the flyco roundview library. The view with this ID must be that
   * class or a subclass, or the typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final RoundLinearLayout viewSideAudioEditing;

  @NonNull
  public final RoundLinearLayout viewSideCloud;

  @NonNull
  public final RoundLinearLayout viewSideInvite;

  @NonNull
  public final RoundLinearLayout viewSideLogOut;

  /**
   * The view with this ID must be a ConstraintLayout or a subclass for the lookup in bind to
   * succeed.
   */
  @NonNull
  public final ConstraintLayout viewVip;

  @NonNull
  public final View viewVipCenter;

  /**
   * Views are taken by position, and many parameters share a type, such as the TextViews. Swapping
   * two of them still compiles and puts a view in the wrong field, so this parameter list and the
   * call in bind must stay in step. No null checks run here, because bind passes only views it has
   * already checked.
   */
  private LayoutHomeSideNavigationBinding(@NonNull LinearLayout rootView, @NonNull Button btnVipGo,
      @NonNull Group groupVip, @NonNull Group groupVip2, @NonNull ImageView icon,
      @NonNull ImageView ivHomeSideCloud, @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout shareEmail, @NonNull LinearLayout shareFacebook,
      @NonNull LinearLayout shareInsFeed, @NonNull LinearLayout shareInstegramChats,
      @NonNull LinearLayout shareMessage, @NonNull LinearLayout shareTwitter,
      @NonNull View statusBarView, @NonNull TextView tvHomeShare,
      @NonNull TextView tvHomeSideAudioEditing, @NonNull TextView tvHomeSideCloud,
      @NonNull TextView tvHomeSideDefaultDownSetting, @NonNull TextView tvHomeSideInvite,
      @NonNull TextView tvHomeSideLogOut, @NonNull TextView tvHomeSideSetting,
      @NonNull TextView tvHomeSideVer, @NonNull TextView tvTip, @NonNull TextView tvVipName,
      @NonNull TextView tvVipName2, @NonNull TextView tvVipName3, @NonNull TextView tvVipNameIco,
      @NonNull TextView tvVipToPro, @NonNull TextView tvVipToPro2,
      @NonNull RoundLinearLayout viewSideAudioEditing, @NonNull RoundLinearLayout viewSideCloud,
      @NonNull RoundLinearLayout viewSideDefaultDownSetting,
      @NonNull RoundLinearLayout viewSideInvite, @NonNull RoundLinearLayout viewSideLogOut,
      @NonNull ConstraintLayout viewVip, @NonNull View viewVipCenter,
      @NonNull LinearLayout viewWebsite) {
    this.rootView = rootView;
    this.btnVipGo = btnVipGo;
    this.groupVip = groupVip;
    this.groupVip2 = groupVip2;
    this.ivHomeSideCloud = ivHomeSideCloud;
    this.rootLayout = rootLayout;
    this.shareEmail = shareEmail;
    this.shareFacebook = shareFacebook;
    this.shareInsFeed = shareInsFeed;
    this.shareInstegramChats = shareInstegramChats;
    this.shareMessage = shareMessage;
    this.shareTwitter = shareTwitter;
    this.statusBarView = statusBarView;
    this.tvHomeShare = tvHomeShare;
    this.tvHomeSideAudioEditing = tvHomeSideAudioEditing;
    this.tvHomeSideCloud = tvHomeSideCloud;
    this.tvHomeSideDefaultDownSetting = tvHomeSideDefaultDownSetting;
    this.tvHomeSideInvite = tvHomeSideInvite;
    this.tvHomeSideLogOut = tvHomeSideLogOut;
    this.tvHomeSideSetting = tvHomeSideSetting;
    this.tvHomeSideVer = tvHomeSideVer;
    this.tvVipName = tvVipName;
    this.tvVipName2 = tvVipName2;
    this.tvVipName3 = tvVipName3;
    this.tvVipNameIco = tvVipNameIco;
    this.tvVipToPro = tvVipToPro;
    this.tvVipToPro2 = tvVipToPro2;
    this.viewSideAudioEditing = viewSideAudioEditing;
    this.viewSideCloud = viewSideCloud;
    this.viewSideInvite = viewSideInvite;
    this.viewSideLogOut = viewSideLogOut;
    this.viewVip = viewVip;
    this.viewVipCenter = viewVipCenter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Expects a view inflated from the matching layout: every ID below must be present under
   * rootView with the declared class, and rootView itself must be a LinearLayout. On success it
   * returns a new binding; otherwise it throws and returns nothing.
   */
  @NonNull
  public static LayoutHomeSideNavigationBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported below.
    int id;
    // The labeled block lets every failed lookup share one error path: each break jumps past the
    // return to the lines after the block, with id still holding the ID that was not found.
    missingId: {
      id = R.id.btn_vip_go;
      // findViewById checks the view itself and then its descendants, and returns null when
      // nothing has the ID. Assigning its generic result to Button casts it, so a view of another
      // class with this ID throws ClassCastException here instead of reaching the null check.
      Button btnVipGo = rootView.findViewById(id);
      if (btnVipGo == null) {
        break missingId;
      }

      id = R.id.group_vip;
      Group groupVip = rootView.findViewById(id);
      if (groupVip == null) {
        break missingId;
      }

      id = R.id.group_vip2;
      Group groupVip2 = rootView.findViewById(id);
      if (groupVip2 == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_home_side_cloud;
      ImageView ivHomeSideCloud = rootView.findViewById(id);
      if (ivHomeSideCloud == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a LinearLayout throws
      // ClassCastException here, after the five lookups above have succeeded and before the share
      // views are checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.share_email;
      LinearLayout shareEmail = rootView.findViewById(id);
      if (shareEmail == null) {
        break missingId;
      }

      id = R.id.share_facebook;
      LinearLayout shareFacebook = rootView.findViewById(id);
      if (shareFacebook == null) {
        break missingId;
      }

      id = R.id.share_ins_feed;
      LinearLayout shareInsFeed = rootView.findViewById(id);
      if (shareInsFeed == null) {
        break missingId;
      }

      id = R.id.share_instegram_chats;
      LinearLayout shareInstegramChats = rootView.findViewById(id);
      if (shareInstegramChats == null) {
        break missingId;
      }

      id = R.id.share_message;
      LinearLayout shareMessage = rootView.findViewById(id);
      if (shareMessage == null) {
        break missingId;
      }

      id = R.id.share_twitter;
      LinearLayout shareTwitter = rootView.findViewById(id);
      if (shareTwitter == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      View statusBarView = rootView.findViewById(id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tv_home_share;
      TextView tvHomeShare = rootView.findViewById(id);
      if (tvHomeShare == null) {
        break missingId;
      }

      id = R.id.tv_home_side_audio_editing;
      TextView tvHomeSideAudioEditing = rootView.findViewById(id);
      if (tvHomeSideAudioEditing == null) {
        break missingId;
      }

      id = R.id.tv_home_side_cloud;
      TextView tvHomeSideCloud = rootView.findViewById(id);
      if (tvHomeSideCloud == null) {
        break missingId;
      }

      id = R.id.tv_home_side_default_down_setting;
      TextView tvHomeSideDefaultDownSetting = rootView.findViewById(id);
      if (tvHomeSideDefaultDownSetting == null) {
        break missingId;
      }

      id = R.id.tv_home_side_invite;
      TextView tvHomeSideInvite = rootView.findViewById(id);
      if (tvHomeSideInvite == null) {
        break missingId;
      }

      id = R.id.tv_home_side_log_out;
      TextView tvHomeSideLogOut = rootView.findViewById(id);
      if (tvHomeSideLogOut == null) {
        break missingId;
      }

      id = R.id.tv_home_side_setting;
      TextView tvHomeSideSetting = rootView.findViewById(id);
      if (tvHomeSideSetting == null) {
        break missingId;
      }

      id = R.id.tv_home_side_ver;
      TextView tvHomeSideVer = rootView.findViewById(id);
      if (tvHomeSideVer == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_vip_name;
      TextView tvVipName = rootView.findViewById(id);
      if (tvVipName == null) {
        break missingId;
      }

      id = R.id.tv_vip_name_2;
      TextView tvVipName2 = rootView.findViewById(id);
      if (tvVipName2 == null) {
        break missingId;
      }

      id = R.id.tv_vip_name_3;
      TextView tvVipName3 = rootView.findViewById(id);
      if (tvVipName3 == null) {
        break missingId;
      }

      id = R.id.tv_vip_name_ico;
      TextView tvVipNameIco = rootView.findViewById(id);
      if (tvVipNameIco == null) {
        break missingId;
      }

      id = R.id.tv_vip_to_pro;
      TextView tvVipToPro = rootView.findViewById(id);
      if (tvVipToPro == null) {
        break missingId;
      }

      id = R.id.tv_vip_to_pro_2;
      TextView tvVipToPro2 = rootView.findViewById(id);
      if (tvVipToPro2 == null) {
        break missingId;
      }

      id = R.id.view_side_audio_editing;
      RoundLinearLayout viewSideAudioEditing = rootView.findViewById(id);
      if (viewSideAudioEditing == null) {
        break missingId;
      }

      id = R.id.view_side_cloud;
      RoundLinearLayout viewSideCloud = rootView.findViewById(id);
      if (viewSideCloud == null) {
        break missingId;
      }

      id = R.id.view_side_default_down_setting;
      RoundLinearLayout viewSideDefaultDownSetting = rootView.findViewById(id);
      if (viewSideDefaultDownSetting == null) {
        break missingId;
      }

      id = R.id.view_side_invite;
      RoundLinearLayout viewSideInvite = rootView.findViewById(id);
      if (viewSideInvite == null) {
        break missingId;
      }

      id = R.id.view_side_log_out;
      RoundLinearLayout viewSideLogOut = rootView.findViewById(id);
      if (viewSideLogOut == null) {
        break missingId;
      }

      id = R.id.view_vip;
      ConstraintLayout viewVip = rootView.findViewById(id);
      if (viewVip == null) {
        break missingId;
      }

      id = R.id.view_vip_center;
      View viewVipCenter = rootView.findViewById(id);
      if (viewVipCenter == null) {
        break missingId;
      }

      id = R.id.view_website;
      LinearLayout viewWebsite = rootView.findViewById(id);
      if (viewWebsite == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the root is cast again, so rootView and
      // rootLayout get the same object.
      return new LayoutHomeSideNavigationBinding((LinearLayout) rootView, btnVipGo, groupVip,
          groupVip2, icon, ivHomeSideCloud, rootLayout, shareEmail, shareFacebook, shareInsFeed,
          shareInstegramChats, shareMessage, shareTwitter, statusBarView, tvHomeShare,
          tvHomeSideAudioEditing, tvHomeSideCloud, tvHomeSideDefaultDownSetting, tvHomeSideInvite,
          tvHomeSideLogOut, tvHomeSideSetting, tvHomeSideVer, tvTip, tvVipName, tvVipName2,
          tvVipName3, tvVipNameIco, tvVipToPro, tvVipToPro2, viewSideAudioEditing, viewSideCloud,
          viewSideDefaultDownSetting, viewSideInvite, viewSideLogOut, viewVip, viewVipCenter,
          viewWebsite);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name. Example: if
    // btn_vip_go and group_vip are found but group_vip2 is not, id is left at R.id.group_vip2 and
    // the remaining lookups are skipped. The message then ends in id/group_vip2.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never get a partly filled binding. Any later
    // IDs that are also missing go unreported until this one is present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
