/*
 * Resolves every view that the dialog_bottom_more layout must contain and holds them as typed
 * final fields for callers. Both inflate overloads turn the layout resource into a detached root
 * view, optionally add it to a parent, and pass it to bind. bind looks the IDs up one after
 * another in a fixed sequence and casts each hit to the declared type. It hands the whole set to
 * the private constructor only when no lookup came back null. The first null lookup ends the
 * sequence with a NullPointerException naming that ID, so a partly filled binding is never
 * returned, and getRoot then gives the RoundLinearLayout at the top of the tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;

import sg.weltatra.vds.R;
import sg.weltatra.vds.weiget.OvalImageView;

/**
 * Implements the androidx ViewBinding contract, whose one method is getRoot. Instances come only
 * from bind, directly or through inflate, because the constructor is private.
 */
public final class DialogBottomMoreBinding implements ViewBinding {
  /**
   * Set from the View given to bind after a cast, so the layout's top element must be a
   * RoundLinearLayout or a subclass. Otherwise bind ends in ClassCastException, and only after
   * every child lookup has succeeded.
   */
  private final RoundLinearLayout rootView;

  /**
   * bind casts the view at cl_top_open_share to LinearLayout, so the layout may use LinearLayout
   * or any subclass of it at that ID.
   */
  public final LinearLayout clTopOpenShare;

  /**
   * Must be an sg.weltatra.vds.weiget.OvalImageView in the layout. A plain ImageView at iv_cover
   * fails the cast in bind.
   */
  public final OvalImageView ivCover;

  /**
   * Cast to ImageView in bind, so any ImageView subclass at iv_move_privacy is accepted. A view of
   * another type throws ClassCastException at the cast itself.
   */
  public final ImageView ivMovePrivacy;

  /**
   * Same rule as ivMovePrivacy: iv_upload_drop_box must resolve to an ImageView or a subclass.
   */
  public final ImageView ivUploadDropBox;

  /**
   * The layout must declare the flyco RoundRelativeLayout, or a subclass, at lay_cloud. A plain
   * RelativeLayout there fails the cast.
   */
  public final RoundRelativeLayout layCloud;

  /**
   * Declared as plain View, and bind stores the lookup result without any cast. The element at
   * line_move_to_audio can therefore be any view type, and only its absence makes bind fail. The
   * other line fields below follow the same rule.
   */
  public final View lineMoveToAudio;

  public final View lineMutePlay;

  public final View lineOpenOther;

  public final View lineSavePlayList;

  public final View lineSequence;

  public final View lineUseWallpaper;

  /**
   * Like every TextView field here, this accepts any TextView subclass at its ID, because bind
   * casts only to TextView.
   */
  public final TextView tvAudioEdit;

  /**
   * Narrower than the other text fields: a plain TextView at tv_close throws ClassCastException at
   * the cast, before the null check is reached.
   */
  public final RoundTextView tvClose;

  public final TextView tvDelete;

  public final TextView tvDetails;

  public final TextView tvExportAudio;

  public final TextView tvGoWebSite;

  public final TextView tvMovePrivacy;

  public final TextView tvMoveToAudio;

  public final TextView tvMutePlay;

  public final TextView tvOpenOther;

  /**
   * Bound from its own ID, tv_open_other_top, separately from tvOpenOther. Both IDs must be
   * present.
   */
  public final TextView tvOpenOtherTop;

  public final TextView tvOutPrivacy;

  public final TextView tvPicInfo;

  public final TextView tvPicName;

  public final TextView tvPlayNext;

  public final TextView tvRename;

  public final TextView tvSavePlayList;

  public final TextView tvSequence;

  public final TextView tvShare;

  public final TextView tvUploadDropBox;

  public final TextView tvUseWallpaper;

  /**
   * Each container field must match the class the layout declares for its ID, or a subclass of it.
   * Each cast names one concrete flyco class, either RoundRelativeLayout or RoundLinearLayout.
   */
  public final RoundRelativeLayout viewAudioEdit;

  /**
   * RoundLinearLayout, unlike the RoundRelativeLayout containers around it, so view_cloud must be
   * declared with that class.
   */
  public final RoundLinearLayout viewCloud;

  public final RoundRelativeLayout viewDetails;

  public final RoundRelativeLayout viewExportAudio;

  public final RoundRelativeLayout viewMovePrivacy;

  public final RoundRelativeLayout viewMoveToAudio;

  public final RoundRelativeLayout viewMutePlay;

  public final RoundLinearLayout viewNext;

  public final RoundRelativeLayout viewOpenOther;

  public final RoundLinearLayout viewOpenOtherApp;

  public final RoundRelativeLayout viewOutPrivacy;

  /**
   * The only androidx ConstraintLayout field. view_pic must be a ConstraintLayout or a subclass.
   */
  public final ConstraintLayout viewPic;

  public final RoundRelativeLayout viewSavePlayList;

  public final RoundRelativeLayout viewSequence;

  public final RoundLinearLayout viewShare;

  public final RoundRelativeLayout viewUseWallpaper;

  /**
   * view_video_only is the last ID bind tries. Its success is what lets the constructor run.
   */
  public final LinearLayout viewVideoOnly;

  /**
   * Takes every found view by position, in the order bind passes them. Many parameters share the
   * type TextView or RoundRelativeLayout, so two swapped arguments still compile but bind the
   * wrong views. Adding a view needs matching edits to the field, this parameter list, the
   * assignments, and both the lookup and the call in bind.
   */
  private DialogBottomMoreBinding(RoundLinearLayout rootView, LinearLayout clTopOpenShare, OvalImageView ivCover, ImageView ivMovePrivacy, ImageView ivUploadDropBox, ImageView ivUploadGoogleDrive, RoundRelativeLayout layCloud, LayoutAdBannerBinding layoutAd, View lineMoveToAudio, View lineMutePlay, View lineOpenOther, View lineSavePlayList, View lineSequence, View lineUseWallpaper, TextView tvAudioEdit, RoundTextView tvClose, TextView tvDelete, TextView tvDetails, TextView tvExportAudio, TextView tvGoWebSite, TextView tvMovePrivacy, TextView tvMoveToAudio, TextView tvMutePlay, TextView tvOpenOther, TextView tvOpenOtherTop, TextView tvOutPrivacy, TextView tvPicInfo, TextView tvPicName, TextView tvPlayNext, TextView tvRename, TextView tvSavePlayList, TextView tvSequence, TextView tvShare, TextView tvUploadDropBox, TextView tvUploadGoogleDrive, TextView tvUseWallpaper, RoundRelativeLayout viewAudioEdit, RoundLinearLayout viewCloud, RoundRelativeLayout viewDetails, RoundRelativeLayout viewExportAudio, RoundRelativeLayout viewMovePrivacy, RoundRelativeLayout viewMoveToAudio, RoundRelativeLayout viewMutePlay, RoundLinearLayout viewNext, RoundRelativeLayout viewOpenOther, RoundLinearLayout viewOpenOtherApp, RoundRelativeLayout viewOutPrivacy, ConstraintLayout viewPic, RoundRelativeLayout viewSavePlayList, RoundRelativeLayout viewSequence, RoundLinearLayout viewShare, RoundRelativeLayout viewUseWallpaper, LinearLayout viewVideoOnly) {
    // Each assignment copies one parameter into the same-named final field. These are the only
    // writes, so the references never change for the life of the binding.
    this.rootView = rootView;
    this.clTopOpenShare = clTopOpenShare;
    this.ivCover = ivCover;
    this.ivMovePrivacy = ivMovePrivacy;
    this.ivUploadDropBox = ivUploadDropBox;
    this.layCloud = layCloud;
    this.lineMoveToAudio = lineMoveToAudio;
    this.lineMutePlay = lineMutePlay;
    this.lineOpenOther = lineOpenOther;
    this.lineSavePlayList = lineSavePlayList;
    this.lineSequence = lineSequence;
    this.lineUseWallpaper = lineUseWallpaper;
    this.tvAudioEdit = tvAudioEdit;
    this.tvClose = tvClose;
    this.tvDelete = tvDelete;
    this.tvDetails = tvDetails;
    this.tvExportAudio = tvExportAudio;
    this.tvGoWebSite = tvGoWebSite;
    this.tvMovePrivacy = tvMovePrivacy;
    this.tvMoveToAudio = tvMoveToAudio;
    this.tvMutePlay = tvMutePlay;
    this.tvOpenOther = tvOpenOther;
    this.tvOpenOtherTop = tvOpenOtherTop;
    this.tvOutPrivacy = tvOutPrivacy;
    this.tvPicInfo = tvPicInfo;
    this.tvPicName = tvPicName;
    this.tvPlayNext = tvPlayNext;
    this.tvRename = tvRename;
    this.tvSavePlayList = tvSavePlayList;
    this.tvSequence = tvSequence;
    this.tvShare = tvShare;
    this.tvUploadDropBox = tvUploadDropBox;
    this.tvUseWallpaper = tvUseWallpaper;
    this.viewAudioEdit = viewAudioEdit;
    this.viewCloud = viewCloud;
    this.viewDetails = viewDetails;
    this.viewExportAudio = viewExportAudio;
    this.viewMovePrivacy = viewMovePrivacy;
    this.viewMoveToAudio = viewMoveToAudio;
    this.viewMutePlay = viewMutePlay;
    this.viewNext = viewNext;
    this.viewOpenOther = viewOpenOther;
    this.viewOpenOtherApp = viewOpenOtherApp;
    this.viewOutPrivacy = viewOutPrivacy;
    this.viewPic = viewPic;
    this.viewSavePlayList = viewSavePlayList;
    this.viewSequence = viewSequence;
    this.viewShare = viewShare;
    this.viewUseWallpaper = viewUseWallpaper;
    this.viewVideoOnly = viewVideoOnly;
  }

  /**
   * Each lookup runs on rootView, which findViewById searches together with all its descendants,
   * so the IDs may sit at any depth. If an ID occurs more than once, the first view the search
   * reaches is the one bound.
   */
  @NonNull
  public static DialogBottomMoreBinding bind(@NonNull View rootView) {
    // i is reassigned before every lookup so that it always holds the ID tried last, and the code
    // after the nested ifs relies on this to report the missing one. Lookups run in alphabetical
    // order of ID name, which decides what is reported. For example, if tv_delete and view_pic are
    // both absent, tv_delete is tried earlier, its null ends the chain, and only tv_delete appears
    // in the message.
    int i = R.id.cl_top_open_share;
    LinearLayout clTopOpenShare = (LinearLayout)rootView.findViewById(i);
    if (clTopOpenShare != null) {
      i = R.id.iv_cover;
      // A null result casts without error, so a missing iv_cover still reaches the null check and
      // the NullPointerException path rather than a ClassCastException.
      OvalImageView ivCover = (OvalImageView)rootView.findViewById(i);
      if (ivCover != null) {
        i = R.id.iv_move_privacy;
        ImageView ivMovePrivacy = (ImageView)rootView.findViewById(i);
        if (ivMovePrivacy != null) {
          i = R.id.iv_upload_drop_box;
          ImageView ivUploadDropBox = (ImageView)rootView.findViewById(i);
          // If iv_upload_drop_box is missing, the chain stops here and i still holds that ID for
          // the message below.
          if (ivUploadDropBox != null) {
            i = R.id.iv_upload_google_drive;
            // Required like the rest: a null here ends bind with iv_upload_google_drive in the
            // message.
            ImageView ivUploadGoogleDrive = (ImageView)rootView.findViewById(i);
            if (ivUploadGoogleDrive != null) {
              i = R.id.lay_cloud;
              RoundRelativeLayout layCloud = (RoundRelativeLayout)rootView.findViewById(i);
              if (layCloud != null) {
                View layoutAdView;
                i = R.id.layout_ad;
                // Found as a plain View and handed to LayoutAdBannerBinding.bind before any later
                // lookup, so the nested banner layout is bound in the middle of the sequence.
                // Anything thrown from that call leaves this method at once, before
                // line_move_to_audio is looked up.
                layoutAdView = rootView.findViewById(i);
                if (layoutAdView != null) {
                  LayoutAdBannerBinding layoutAd = LayoutAdBannerBinding.bind(layoutAdView);
                  i = R.id.line_move_to_audio;
                  // No cast, so whatever view the layout places at line_move_to_audio is kept as
                  // is.
                  View lineMoveToAudio = rootView.findViewById(i);
                  if (lineMoveToAudio != null) {
                    i = R.id.line_mute_play;
                    View lineMutePlay = rootView.findViewById(i);
                    if (lineMutePlay != null) {
                      i = R.id.line_open_other;
                      View lineOpenOther = rootView.findViewById(i);
                      if (lineOpenOther != null) {
                        i = R.id.line_save_play_list;
                        View lineSavePlayList = rootView.findViewById(i);
                        if (lineSavePlayList != null) {
                          i = R.id.line_sequence;
                          View lineSequence = rootView.findViewById(i);
                          if (lineSequence != null) {
                            i = R.id.line_use_wallpaper;
                            View lineUseWallpaper = rootView.findViewById(i);
                            if (lineUseWallpaper != null) {
                              i = R.id.tv_audio_edit;
                              TextView tvAudioEdit = (TextView)rootView.findViewById(i);
                              if (tvAudioEdit != null) {
                                i = R.id.tv_close;
                                // The only RoundTextView cast in this method. A wrong type here
                                // surfaces as ClassCastException, not as the missing-view message.
                                RoundTextView tvClose = (RoundTextView)rootView.findViewById(i);
                                if (tvClose != null) {
                                  i = R.id.tv_delete;
                                  TextView tvDelete = (TextView)rootView.findViewById(i);
                                  if (tvDelete != null) {
                                    i = R.id.tv_details;
                                    TextView tvDetails = (TextView)rootView.findViewById(i);
                                    if (tvDetails != null) {
                                      i = R.id.tv_export_audio;
                                      TextView tvExportAudio = (TextView)rootView.findViewById(i);
                                      if (tvExportAudio != null) {
                                        i = R.id.tv_go_web_site;
                                        TextView tvGoWebSite = (TextView)rootView.findViewById(i);
                                        if (tvGoWebSite != null) {
                                          i = R.id.tv_move_privacy;
                                          TextView tvMovePrivacy = (TextView)rootView.findViewById(i);
                                          if (tvMovePrivacy != null) {
                                            i = R.id.tv_move_to_audio;
                                            TextView tvMoveToAudio = (TextView)rootView.findViewById(i);
                                            if (tvMoveToAudio != null) {
                                              i = R.id.tv_mute_play;
                                              TextView tvMutePlay = (TextView)rootView.findViewById(i);
                                              if (tvMutePlay != null) {
                                                i = R.id.tv_open_other;
                                                TextView tvOpenOther = (TextView)rootView.findViewById(i);
                                                if (tvOpenOther != null) {
                                                  i = R.id.tv_open_other_top;
                                                  TextView tvOpenOtherTop = (TextView)rootView.findViewById(i);
                                                  if (tvOpenOtherTop != null) {
                                                    i = R.id.tv_out_privacy;
                                                    TextView tvOutPrivacy = (TextView)rootView.findViewById(i);
                                                    if (tvOutPrivacy != null) {
                                                      i = R.id.tv_pic_info;
                                                      TextView tvPicInfo = (TextView)rootView.findViewById(i);
                                                      if (tvPicInfo != null) {
                                                        i = R.id.tv_pic_name;
                                                        TextView tvPicName = (TextView)rootView.findViewById(i);
                                                        if (tvPicName != null) {
                                                          i = R.id.tv_play_next;
                                                          TextView tvPlayNext = (TextView)rootView.findViewById(i);
                                                          if (tvPlayNext != null) {
                                                            i = R.id.tv_rename;
                                                            TextView tvRename = (TextView)rootView.findViewById(i);
                                                            if (tvRename != null) {
                                                              i = R.id.tv_save_play_list;
                                                              TextView tvSavePlayList = (TextView)rootView.findViewById(i);
                                                              if (tvSavePlayList != null) {
                                                                i = R.id.tv_sequence;
                                                                TextView tvSequence = (TextView)rootView.findViewById(i);
                                                                if (tvSequence != null) {
                                                                  i = R.id.tv_share;
                                                                  TextView tvShare = (TextView)rootView.findViewById(i);
                                                                  if (tvShare != null) {
                                                                    i = R.id.tv_upload_drop_box;
                                                                    TextView tvUploadDropBox = (TextView)rootView.findViewById(i);
                                                                    if (tvUploadDropBox != null) {
                                                                      i = R.id.tv_upload_google_drive;
                                                                      // Required just like iv_upload_google_drive above,
                                                                      // so both IDs must be present for bind to succeed.
                                                                      TextView tvUploadGoogleDrive = (TextView)rootView.findViewById(i);
                                                                      if (tvUploadGoogleDrive != null) {
                                                                        i = R.id.tv_use_wallpaper;
                                                                        TextView tvUseWallpaper = (TextView)rootView.findViewById(i);
                                                                        if (tvUseWallpaper != null) {
                                                                          i = R.id.view_audio_edit;
                                                                          // From here on, most lookups cast to the flyco
                                                                          // container classes, so the layout's declared
                                                                          // classes must stay in step with these casts.
                                                                          RoundRelativeLayout viewAudioEdit = (RoundRelativeLayout)rootView.findViewById(i);
                                                                          if (viewAudioEdit != null) {
                                                                            i = R.id.view_cloud;
                                                                            // Cast to RoundLinearLayout while its neighbours use
                                                                            // RoundRelativeLayout, so changing view_cloud's
                                                                            // class in the layout needs this cast and the field
                                                                            // changed together.
                                                                            RoundLinearLayout viewCloud = (RoundLinearLayout)rootView.findViewById(i);
                                                                            if (viewCloud != null) {
                                                                              i = R.id.view_details;
                                                                              RoundRelativeLayout viewDetails = (RoundRelativeLayout)rootView.findViewById(i);
                                                                              if (viewDetails != null) {
                                                                                i = R.id.view_export_audio;
                                                                                RoundRelativeLayout viewExportAudio = (RoundRelativeLayout)rootView.findViewById(i);
                                                                                if (viewExportAudio != null) {
                                                                                  i = R.id.view_move_privacy;
                                                                                  RoundRelativeLayout viewMovePrivacy = (RoundRelativeLayout)rootView.findViewById(i);
                                                                                  if (viewMovePrivacy != null) {
                                                                                    i = R.id.view_move_to_audio;
                                                                                    RoundRelativeLayout viewMoveToAudio = (RoundRelativeLayout)rootView.findViewById(i);
                                                                                    if (viewMoveToAudio != null) {
                                                                                      i = R.id.view_mute_play;
                                                                                      RoundRelativeLayout viewMutePlay = (RoundRelativeLayout)rootView.findViewById(i);
                                                                                      if (viewMutePlay != null) {
                                                                                        i = R.id.view_next;
                                                                                        // Another RoundLinearLayout cast, so view_next must
                                                                                        // be declared with that class.
                                                                                        RoundLinearLayout viewNext = (RoundLinearLayout)rootView.findViewById(i);
                                                                                        if (viewNext != null) {
                                                                                          i = R.id.view_open_other;
                                                                                          RoundRelativeLayout viewOpenOther = (RoundRelativeLayout)rootView.findViewById(i);
                                                                                          if (viewOpenOther != null) {
                                                                                            i = R.id.view_open_other_app;
                                                                                            // view_open_other_app is cast to RoundLinearLayout,
                                                                                            // whereas view_open_other, just before it, is cast
                                                                                            // to RoundRelativeLayout.
                                                                                            RoundLinearLayout viewOpenOtherApp = (RoundLinearLayout)rootView.findViewById(i);
                                                                                            if (viewOpenOtherApp != null) {
                                                                                              i = R.id.view_out_privacy;
                                                                                              RoundRelativeLayout viewOutPrivacy = (RoundRelativeLayout)rootView.findViewById(i);
                                                                                              if (viewOutPrivacy != null) {
                                                                                                i = R.id.view_pic;
                                                                                                // Cast to the androidx ConstraintLayout, which is
                                                                                                // imported for this one lookup.
                                                                                                ConstraintLayout viewPic = (ConstraintLayout)rootView.findViewById(i);
                                                                                                if (viewPic != null) {
                                                                                                  i = R.id.view_save_play_list;
                                                                                                  RoundRelativeLayout viewSavePlayList = (RoundRelativeLayout)rootView.findViewById(i);
                                                                                                  if (viewSavePlayList != null) {
                                                                                                    i = R.id.view_sequence;
                                                                                                    RoundRelativeLayout viewSequence = (RoundRelativeLayout)rootView.findViewById(i);
                                                                                                    if (viewSequence != null) {
                                                                                                      i = R.id.view_share;
                                                                                                      // view_share must be a RoundLinearLayout, like
                                                                                                      // view_cloud, view_next and view_open_other_app.
                                                                                                      RoundLinearLayout viewShare = (RoundLinearLayout)rootView.findViewById(i);
                                                                                                      if (viewShare != null) {
                                                                                                        i = R.id.view_use_wallpaper;
                                                                                                        RoundRelativeLayout viewUseWallpaper = (RoundRelativeLayout)rootView.findViewById(i);
                                                                                                        if (viewUseWallpaper != null) {
                                                                                                          i = R.id.view_video_only;
                                                                                                          LinearLayout viewVideoOnly = (LinearLayout)rootView.findViewById(i);
                                                                                                          // Only when this last lookup succeeds is the
                                                                                                          // constructor reached. rootView is cast to
                                                                                                          // RoundLinearLayout inside that call, after all
                                                                                                          // child lookups are done.
                                                                                                          if (viewVideoOnly != null)
                                                                                                            return new DialogBottomMoreBinding((RoundLinearLayout)rootView, clTopOpenShare, ivCover, ivMovePrivacy, ivUploadDropBox, ivUploadGoogleDrive, layCloud, layoutAd, lineMoveToAudio, lineMutePlay, lineOpenOther, lineSavePlayList, lineSequence, lineUseWallpaper, tvAudioEdit, tvClose, tvDelete, tvDetails, tvExportAudio, tvGoWebSite, tvMovePrivacy, tvMoveToAudio, tvMutePlay, tvOpenOther, tvOpenOtherTop, tvOutPrivacy, tvPicInfo, tvPicName, tvPlayNext, tvRename, tvSavePlayList, tvSequence, tvShare, tvUploadDropBox, tvUploadGoogleDrive, tvUseWallpaper, viewAudioEdit, viewCloud, viewDetails, viewExportAudio, viewMovePrivacy, viewMoveToAudio, viewMutePlay, viewNext, viewOpenOther, viewOpenOtherApp, viewOutPrivacy, viewPic, viewSavePlayList, viewSequence, viewShare, viewUseWallpaper, viewVideoOnly);
                                                                                                        }
                                                                                                      } 
                                                                                                    } 
                                                                                                  } 
                                                                                                } 
                                                                                              } 
                                                                                            } 
                                                                                          } 
                                                                                        } 
                                                                                      } 
                                                                                    } 
                                                                                  } 
                                                                                } 
                                                                              } 
                                                                            } 
                                                                          } 
                                                                        } 
                                                                      } 
                                                                    } 
                                                                  } 
                                                                } 
                                                              } 
                                                            } 
                                                          } 
                                                        } 
                                                      } 
                                                    } 
                                                  } 
                                                } 
                                              } 
                                            } 
                                          } 
                                        } 
                                      } 
                                    } 
                                  } 
                                } 
                              } 
                            } 
                          } 
                        } 
                      } 
                    } 
                  } 
                } 
              } 
            } 
          } 
        } 
      } 
    } 
    // Reached only from a failed lookup. getResourceName turns the numeric ID into
    // "package:type/entry" form, e.g. "sg.weltatra.vds:id/view_pic", so the message names the view
    // rather than a number.
    String str = rootView.getResources().getResourceName(i);
    // NullPointerException is unchecked, so callers of bind and of both inflate overloads get it
    // without a throws clause, and nothing in this class catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }

  /**
   * Delegates with a null parent and false, so the root is created detached and receives no layout
   * params from a parent. Placing it is left to the caller.
   */
  @NonNull
  public static DialogBottomMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that the inflater returns the layout's own root rather
    // than the parent. That root is what bind needs, while the parent still supplies the
    // LayoutParams type for it.
    View view = inflater.inflate(R.layout.dialog_bottom_more, parent, false);
    // Attaching happens here instead. With attachToParent true the parent must not be null,
    // because addView is called on it directly.
    if (attachToParent)
      parent.addView(view); 
    // bind runs after any addView, so a missing ID throws with the new view already added to the
    // parent.
    return bind(view);
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    // Returns the same instance on every call. The covariant override narrows the ViewBinding
    // return type to RoundLinearLayout.
    return this.rootView;
  }
}
