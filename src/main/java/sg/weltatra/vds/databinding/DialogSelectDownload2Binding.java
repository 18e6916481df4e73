/*
 * Wraps one inflated dialog layout so callers reach each child view through a typed field instead
 * of repeated lookups. The static bind method searches the given root for one id after another, in
 * a fixed order, and stops at the first id it cannot find. It then throws, naming that id. When
 * every id is found, all the views go into the private constructor, whose final fields hold the
 * references callers use. getRoot hands back the root the object was built from. Nothing is looked
 * up again after construction, so the fields keep pointing at the views that existed when bind
 * ran.
 */
package sg.weltatra.vds.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;

import sg.weltatra.vds.R;
import sg.weltatra.vds.weiget.MaxLimitRecyclerView;
import sg.weltatra.vds.weiget.OvalImageView;

/**
 * Implements the androidx ViewBinding contract, whose getRoot method lets generic code get the top
 * view of any binding. All state is final and set once, so an instance is tied to one inflated
 * tree; a new tree needs a new call to bind.
 */
public final class DialogSelectDownload2Binding implements ViewBinding {
    /**
     * Returned by getRoot. When built through bind, it is the very rootView passed in, cast to
     * ConstraintLayout, and so the same object as contentLayout.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Filled from the id constraintScroll. Views placed inside this scroller still get their own
     * fields, because bind searches the whole subtree under the root and not only its direct
     * children.
     */
    @NonNull
    public final NestedScrollView constraintScroll;
    /**
     * Filled from dialog_edittext. This class only keeps the reference; reading or changing the
     * text is left to callers.
     */
    @NonNull
    public final EditText dialogEditText;
    @NonNull
    public final TextView dialogFileType;
    @NonNull
    public final TextView dialogFolderLabel;
    @NonNull
    public final TextView dialogMediaLabel;
    @NonNull
    public final TextView downloadOk;
    @NonNull
    public final TextView downloadVisit;
    /**
     * A ConstraintLayout Group sets the visibility of all the views it references at once.
     * Changing this field's visibility therefore shows or hides its whole set of views without
     * touching each member. The same holds for the four Group fields below.
     */
    @NonNull
    public final Group groupFileType;
    @NonNull
    public final Group groupFolder;
    @NonNull
    public final Group groupPlayList;
    @NonNull
    public final Group groupPrivacy;
    @NonNull
    public final Group groupSelPl;
    /**
     * Typed as the app's own OvalImageView from the weiget package, so callers can use that
     * class's methods without a cast.
     */
    @NonNull
    public final OvalImageView ivCover;
    @NonNull
    public final ImageView ivFolderArrow;
    @NonNull
    public final ImageView ivSavePlayListCheck;
    @NonNull
    public final ImageView ivSavePrivacyCheck;
    /**
     * Typed as a plain View, so any widget-specific method needs a cast. bind fills it from the id
     * line1, so a search of the layout resources for the field name will not find it.
     */
    @NonNull
    public final View divider;
    /**
     * Typed as the app's own MaxLimitRecyclerView and filled from rv_list_folder. The other list,
     * rvMediaList, is a plain RecyclerView.
     */
    @NonNull
    public final MaxLimitRecyclerView rvListFolder;
    @NonNull
    public final RecyclerView rvMediaList;
    /**
     * When created by bind, this holds the same object as the private rootLayout. It exposes the
     * root under a public field name, while rootLayout is reached only through getRoot.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView tvAdsInfo;
    @NonNull
    public final TextView tvAudio;
    @NonNull
    public final TextView tvFolder;
    @NonNull
    public final TextView tvMsg;
    @NonNull
    public final TextView tvSavePlayList;
    @NonNull
    public final TextView tvSavePrivacy;
    @NonNull
    public final TextView tvSelPlayList;
    @NonNull
    public final TextView tvSelPlayListNum;
    @NonNull
    public final TextView tvSong;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final TextView tvVideoDuration;
    @NonNull
    public final TextView view2Title;
    /**
     * The three RoundLinearLayout fields use the type imported from com.flyco.roundview. They are
     * filled from view_folder, view_folder_add and view_list_folder.
     */
    @NonNull
    public final RoundLinearLayout viewFolder;
    @NonNull
    public final RoundLinearLayout viewFolderAdd;
    @NonNull
    public final RoundLinearLayout viewListFolder;

        /**
         * Private, so instances come only from bind, which passes no null argument. The parameters
         * must line up one for one with the argument list in bind. Many neighbouring parameters
         * share a type, such as the long runs of TextView, so swapping two of them compiles
         * without error and quietly wires the wrong view to a field.
         */
        private DialogSelectDownload2Binding(@NonNull ConstraintLayout rootLayout,@NonNull ConstraintLayout constraintLayout,@NonNull NestedScrollView constraintScroll,@NonNull EditText dialogEditText,@NonNull TextView dialogFileType, @NonNull TextView dialogFolderLabel, @NonNull TextView dialogMediaLabel, @NonNull TextView downloadOk, @NonNull TextView downloadVisit, @NonNull Group groupFileType, @NonNull Group groupFolder, @NonNull Group groupPlayList, @NonNull Group groupPrivacy, @NonNull Group groupSelPl, @NonNull OvalImageView ivCover, @NonNull ImageView ivFolderArrow, @NonNull ImageView ivSavePlayListCheck, @NonNull ImageView ivSavePrivacyCheck, @NonNull ImageView ivSelPlayList, @NonNull View divider, @NonNull MaxLimitRecyclerView rvListFolder, @NonNull RecyclerView rvMediaList, @NonNull ConstraintLayout contentLayout, @NonNull TextView tvAdsInfo, @NonNull TextView tvAudio, @NonNull TextView tvFolder, @NonNull TextView tvMsg, @NonNull TextView tvSavePlayList, @NonNull TextView tvSavePrivacy, @NonNull TextView tvSelPlayList, @NonNull TextView tvSelPlayListNum, @NonNull TextView tvSong, @NonNull TextView tvTip, @NonNull TextView tvVideoDuration, @NonNull TextView view2Title, @NonNull RoundLinearLayout viewFolder, @NonNull RoundLinearLayout viewFolderAdd, @NonNull RoundLinearLayout viewListFolder) {
        // rootLayout comes from the first parameter and contentLayout from a later one. Both
        // receive rootView from bind.
        this.rootLayout = rootLayout;
        this.constraintScroll = constraintScroll;
        this.dialogEditText = dialogEditText;
        this.dialogFileType = dialogFileType;
        this.dialogFolderLabel = dialogFolderLabel;
        this.dialogMediaLabel = dialogMediaLabel;

        // The two clickable-looking text views are stored just like the labels. Attaching their
        // listeners is left to the code that holds this binding.
        this.downloadOk = downloadOk;
        this.downloadVisit = downloadVisit;
        // The Group references are stored as found. Which views each group covers is set by the
        // layout, not here.
        this.groupFileType = groupFileType;
        this.groupFolder = groupFolder;
        this.groupPlayList = groupPlayList;
        this.groupPrivacy = groupPrivacy;
        this.groupSelPl = groupSelPl;
        this.ivCover = ivCover;
        this.ivFolderArrow = ivFolderArrow;
        this.ivSavePlayListCheck = ivSavePlayListCheck;
        this.ivSavePrivacyCheck = ivSavePrivacyCheck;

        // divider gets the view bound from the id line1, carried in through the parameter of the
        // same name.
        this.divider = divider;
        this.rvListFolder = rvListFolder;
        this.rvMediaList = rvMediaList;
        // Equal to rootLayout only because bind passes rootView into both parameters. A different
        // caller of this constructor could make the two fields differ.
        this.contentLayout = contentLayout;

        this.tvAdsInfo = tvAdsInfo;
        this.tvAudio = tvAudio;
        this.tvFolder = tvFolder;
        this.tvMsg = tvMsg;
        this.tvSavePlayList = tvSavePlayList;

        this.tvSavePrivacy = tvSavePrivacy;
        this.tvSelPlayList = tvSelPlayList;
        this.tvSelPlayListNum = tvSelPlayListNum;
        this.tvSong = tvSong;
        this.tvTip = tvTip;
        this.tvVideoDuration = tvVideoDuration;
        this.view2Title = view2Title;
        // The last three assignments fill the RoundLinearLayout fields, matching the last three
        // parameters in order.
        this.viewFolder = viewFolder;
        this.viewFolderAdd = viewFolderAdd;
        this.viewListFolder = viewListFolder;
    }

    /**
     * Returns the stored root with no lookup. The covariant ConstraintLayout return type narrows
     * ViewBinding's View, so callers get ConstraintLayout methods without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Precondition: rootView must be a ConstraintLayout, and its subtree must hold every id listed
     * below, each with a view of the matching type. The method returns a fresh binding or throws.
     * Each found view opens the next nested lookup, so the first id that is absent decides the
     * error, and no partly filled binding can escape.
     */
    @NonNull
    public static sg.weltatra.vds.databinding.DialogSelectDownload2Binding bind(@NonNull View rootView) {
        // Before each lookup, i is set to the id about to be searched. At the throw it therefore
        // holds exactly the first id that returned null. It is not read when every lookup
        // succeeds.
        int i;

        i = R.id.constraintLayout;
        ConstraintLayout constraintLayout;
        // findViewById checks rootView itself, then its descendants. Its generic result is cast to
        // the type of the variable it is assigned to. A view with the right id but an unrelated
        // class throws ClassCastException at this point, not the NullPointerException at the end.
        if ((constraintLayout = rootView.findViewById(R.id.constraintLayout)) != null) {
            i = R.id.constraintScroll;
            NestedScrollView constraintScroll;
            // Lookups run in the order written here, which the error message depends on. If two
            // views are both missing, only the one searched first is reported.
            if ((constraintScroll = rootView.findViewById(R.id.constraintScroll)) != null) {
                i = R.id.dialog_edittext;
                EditText dialogEditText;
                if ((dialogEditText = rootView.findViewById(R.id.dialog_edittext)) != null) {
                    i = R.id.dialog_file_type;
                    TextView dialogFileType;
                    if ((dialogFileType = rootView.findViewById(R.id.dialog_file_type)) != null) {
                        i = R.id.dialog_folder_label;
                        TextView dialogFolderLabel;
                        if ((dialogFolderLabel = rootView.findViewById(R.id.dialog_folder_label)) != null) {
                            i = R.id.dialog_media_label;
                            TextView dialogMediaLabel;
                            if ((dialogMediaLabel = rootView.findViewById(R.id.dialog_media_label)) != null) {
                                i = R.id.download_ok;
                                TextView downloadOk;
                                if ((downloadOk = rootView.findViewById(R.id.download_ok)) != null) {
                                    i = R.id.download_visit;
                                    TextView downloadVisit;
                                    if ((downloadVisit = rootView.findViewById(R.id.download_visit)) != null) {
                                        i = R.id.group_file_type;
                                        Group groupFileType;
                                        // From here, five Group ids are checked in a row. A layout
                                        // that drops any one group fails bind, even when every
                                        // widget that group would cover is present.
                                        if ((groupFileType = rootView.findViewById(R.id.group_file_type)) != null) {
                                            i = R.id.group_folder;
                                            Group groupFolder;
                                            if ((groupFolder = rootView.findViewById(R.id.group_folder)) != null) {
                                                i = R.id.group_play_list;
                                                Group groupPlayList;
                                                if ((groupPlayList = rootView.findViewById(R.id.group_play_list)) != null) {
                                                    i = R.id.group_privacy;
                                                    Group groupPrivacy;
                                                    if ((groupPrivacy = rootView.findViewById(R.id.group_privacy)) != null) {
                                                        i = R.id.group_sel_pl;
                                                        Group groupSelPl;
                                                        if ((groupSelPl = rootView.findViewById(R.id.group_sel_pl)) != null) {
                                                            i = R.id.iv_cover;
                                                            OvalImageView ivCover;
                                                            if ((ivCover = rootView.findViewById(R.id.iv_cover)) != null) {
                                                                i = R.id.iv_folder_arrow;
                                                                ImageView ivFolderArrow;
                                                                if ((ivFolderArrow = rootView.findViewById(R.id.iv_folder_arrow)) != null) {
                                                                    i = R.id.iv_save_play_list_check;
                                                                    ImageView ivSavePlayListCheck;
                                                                    if ((ivSavePlayListCheck = rootView.findViewById(R.id.iv_save_play_list_check)) != null) {
                                                                        i = R.id.iv_save_privacy_check;
                                                                        ImageView ivSavePrivacyCheck;
                                                                        if ((ivSavePrivacyCheck = rootView.findViewById(R.id.iv_save_privacy_check)) != null) {
                                                                            // iv_sel_play_list is required like every other id.
                                                                            // If it is absent, bind stops here, and i names it
                                                                            // in the message.
                                                                            i = R.id.iv_sel_play_list;
                                                                            ImageView ivSelPlayList;
                                                                            if ((ivSelPlayList = rootView.findViewById(R.id.iv_sel_play_list)) != null) {
                                                                                i = R.id.line1;
                                                                                View divider;
                                                                                // This lookup uses the id line1 for the variable
                                                                                // named divider. A missing line1 is reported under
                                                                                // that id name, not as divider.
                                                                                if ((divider = rootView.findViewById(R.id.line1)) != null) {
                                                                                    i = R.id.rv_list_folder;
                                                                                    MaxLimitRecyclerView rvListFolder;
                                                                                    if ((rvListFolder = rootView.findViewById(R.id.rv_list_folder)) != null) {
                                                                                        i = R.id.rv_media_list;
                                                                                        RecyclerView rvMediaList;
                                                                                        if ((rvMediaList = rootView.findViewById(R.id.rv_media_list)) != null) {
                                                                                            // This is not a lookup: rootView itself is cast, so
                                                                                            // i still holds rv_media_list. A root that is not a
                                                                                            // ConstraintLayout throws ClassCastException here,
                                                                                            // but only after every earlier lookup has succeeded.
                                                                                            // An earlier missing id is therefore reported first.
                                                                                            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                                                                                            i = R.id.tv_ads_info;
                                                                                            TextView tvAdsInfo;
                                                                                            if ((tvAdsInfo = rootView.findViewById(R.id.tv_ads_info)) != null) {
                                                                                                i = R.id.tv_audio;
                                                                                                TextView tvAudio;
                                                                                                if ((tvAudio = rootView.findViewById(R.id.tv_audio)) != null) {
                                                                                                    i = R.id.tv_folder;
                                                                                                    TextView tvFolder;
                                                                                                    if ((tvFolder = rootView.findViewById(R.id.tv_folder)) != null) {
                                                                                                        i = R.id.tv_msg;
                                                                                                        TextView tvMsg;
                                                                                                        // Example: if every id through tv_folder is found
                                                                                                        // but tv_msg is absent, i equals R.id.tv_msg when
                                                                                                        // the chain falls through. The message then names
                                                                                                        // tv_msg, and tv_save_play_list and the later ids
                                                                                                        // are never searched.
                                                                                                        if ((tvMsg = rootView.findViewById(R.id.tv_msg)) != null) {
                                                                                                            i = R.id.tv_save_play_list;
                                                                                                            TextView tvSavePlayList;
                                                                                                            if ((tvSavePlayList = rootView.findViewById(R.id.tv_save_play_list)) != null) {
                                                                                                                i = R.id.tv_save_privacy;
                                                                                                                TextView tvSavePrivacy;
                                                                                                                if ((tvSavePrivacy = rootView.findViewById(R.id.tv_save_privacy)) != null) {
                                                                                                                    i = R.id.tv_sel_play_list;
                                                                                                                    TextView tvSelPlayList;
                                                                                                                    if ((tvSelPlayList = rootView.findViewById(R.id.tv_sel_play_list)) != null) {
                                                                                                                        i = R.id.tv_sel_play_list_num;
                                                                                                                        TextView tvSelPlayListNum;
                                                                                                                        if ((tvSelPlayListNum = rootView.findViewById(R.id.tv_sel_play_list_num)) != null) {
                                                                                                                            i = R.id.tv_song;
                                                                                                                            TextView tvSong;
                                                                                                                            if ((tvSong = rootView.findViewById(R.id.tv_song)) != null) {
                                                                                                                                i = R.id.tv_tip;
                                                                                                                                TextView tvTip;
                                                                                                                                if ((tvTip = rootView.findViewById(R.id.tv_tip)) != null) {
                                                                                                                                    i = R.id.tv_video_duration;
                                                                                                                                    TextView tvVideoDuration;
                                                                                                                                    // The remaining lookups follow the same pattern.
                                                                                                                                    // Each one only runs if every id above it was found.
                                                                                                                                    if ((tvVideoDuration = rootView.findViewById(R.id.tv_video_duration)) != null) {
                                                                                                                                        i = R.id.view2_title;
                                                                                                                                        TextView view2Title;
                                                                                                                                        if ((view2Title = rootView.findViewById(R.id.view2_title)) != null) {
                                                                                                                                            i = R.id.view_folder;
                                                                                                                                            RoundLinearLayout viewFolder;
                                                                                                                                            if ((viewFolder = rootView.findViewById(R.id.view_folder)) != null) {
                                                                                                                                                i = R.id.view_folder_add;
                                                                                                                                                RoundLinearLayout viewFolderAdd;
                                                                                                                                                if ((viewFolderAdd = rootView.findViewById(R.id.view_folder_add)) != null) {
                                                                                                                                                    i = R.id.view_list_folder;
                                                                                                                                                    RoundLinearLayout viewListFolder;
                                                                                                                                                    // This is the last required id. Only when it too is
                                                                                                                                                    // found does control reach the constructor call.
                                                                                                                                                    if ((viewListFolder = rootView.findViewById(R.id.view_list_folder)) != null) {
                                                                                                                                                        // contentLayout is passed both first, as the root,
                                                                                                                                                        // and twenty-third, as the public field of the same
                                                                                                                                                        // name. This argument list must track the
                                                                                                                                                        // constructor's parameter order one for one.
                                                                                                                                                        return new sg.weltatra.vds.databinding.DialogSelectDownload2Binding(contentLayout,constraintLayout, constraintScroll, dialogEditText, dialogFileType, dialogFolderLabel, dialogMediaLabel, downloadOk, downloadVisit, groupFileType, groupFolder, groupPlayList, groupPrivacy, groupSelPl, ivCover, ivFolderArrow, ivSavePlayListCheck, ivSavePrivacyCheck, ivSelPlayList, divider, rvListFolder, rvMediaList, contentLayout, tvAdsInfo, tvAudio, tvFolder, tvMsg, tvSavePlayList, tvSavePrivacy, tvSelPlayList, tvSelPlayListNum, tvSong, tvTip, tvVideoDuration, view2Title, viewFolder, viewFolderAdd, viewListFolder);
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
        // Reached only when some lookup returned null. getResourceName turns the numeric id into
        // its full name of the form package:type/entry, so the message ends in something like
        // :id/tv_tip rather than a bare integer. NullPointerException is unchecked, so callers of
        // bind are not forced to catch it.
        throw new NullPointerException("Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(i)));
    }
}
