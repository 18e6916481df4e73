/*
 * Builds typed references to the views of one inflated layout. The static bind method looks up
 * each required child by its resource ID, stops with a NullPointerException at the first ID that
 * is not found, casts the root to ConstraintLayout, and passes everything to the private
 * constructor, which stores the views in public final fields. Callers use those fields and
 * getRoot() directly; no lookup happens after bind, so a binding stays tied to the exact view tree
 * it was built from. A new binding requires a new call to bind.
 */
package sg.weltatra.vds.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;

import sg.weltatra.vds.R;
import sg.weltatra.vds.weiget.MaxLimitRecyclerView;
import sg.weltatra.vds.weiget.OvalImageView;

/**
 * Instances come only from bind because the constructor is private. Every field is final and
 * assigned once, so a binding never changes which view objects it points at, even if the layout is
 * later changed at runtime.
 */
public final class DialogSelectDownloadPlaylistBinding implements ViewBinding {

    /**
     * Holds the view passed to bind, after casting it to ConstraintLayout. getRoot() returns it,
     * and contentLayout holds the same object.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Filled from the constructor's titleConstraintLayout argument, which bind supplies with the
     * root view itself. This field is therefore the same object as getRoot(), not the child whose
     * ID is R.id.constraintLayout.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView dialogEdittext;

    @NonNull
    public final TextView dialogFileType;

    @NonNull
    public final TextView dialogFolderLabel;

    @NonNull
    public final TextView dialogMediaLabel;

    @NonNull
    public final TextView dialogMediaTip;

    @NonNull
    public final TextView downloadOk;

    /**
     * These four fields are ConstraintLayout Group helpers. A visibility change on a Group applies
     * to every view the group references in the layout, so hiding one group can hide views that
     * are also reached through other fields here.
     */
    @NonNull
    public final Group groupFileType;

    @NonNull
    public final Group groupFolder;

    @NonNull
    public final Group groupPlayList;

    @NonNull
    public final Group groupSelPl;

    @NonNull
    public final OvalImageView ivCover;

    @NonNull
    public final ImageView ivFolderArrow;

    @NonNull
    public final ImageView ivSavePlayListCheck;

    /**
     * bind assigns the lookup result to this type, so the layout must declare a
     * MaxLimitRecyclerView under R.id.rv_list_folder. A plain RecyclerView with that ID would make
     * bind throw ClassCastException.
     */
    @NonNull
    public final MaxLimitRecyclerView rvListFolder;

    @NonNull
    public final RecyclerView rvMediaList;

    @NonNull
    public final TextView tvFolder;

    @NonNull
    public final TextView tvPlaylistAudio;

    @NonNull
    public final TextView tvPlaylistSavePlayList;

    @NonNull
    public final TextView tvPlaylistSelPlayList;

    @NonNull
    public final TextView tvPlaylistSong;

    @NonNull
    public final TextView tvSelPlayListNum;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvVideoDuration;

    @NonNull
    public final TextView view2Title;

    /**
     * The three RoundLinearLayout fields follow the same rule as rvListFolder: the layout element
     * under each ID must be of this class, or bind fails on the cast.
     */
    @NonNull
    public final RoundLinearLayout viewListFolder;

    @NonNull
    public final RoundLinearLayout viewPlaylistFolder;

    @NonNull
    public final RoundLinearLayout viewPlaylistFolderAdd;


    /**
     * bind fills the parameters by position. Most parameters share a type; for example,
     * tvPlaylistSong and tvSelPlayListNum are both TextView. Swapping two arguments in bind's call
     * would still compile and would quietly connect each field to the other view. Keep this
     * parameter order and bind's argument list in step when either one changes.
     */
    private DialogSelectDownloadPlaylistBinding(@NonNull ConstraintLayout rootView,
                                                @NonNull ConstraintLayout constraintLayout,
                                                @NonNull TextView dialogEdittext,
                                                @NonNull TextView dialogFileType,
                                                @NonNull TextView dialogFolderLabel,
                                                @NonNull TextView dialogMediaLabel,
                                                @NonNull TextView dialogMediaTip,
                                                @NonNull TextView downloadOk,
                                                @NonNull Group groupFileType,
                                                @NonNull Group groupFolder,
                                                @NonNull Group groupPlayList,
                                                @NonNull Group groupSelPl,
                                                @NonNull OvalImageView ivCover,
                                                @NonNull ImageView ivFolderArrow,
                                                @NonNull ImageView ivSavePlayListCheck,
                                                @NonNull ImageView ivSelPlayList,
                                                @NonNull MaxLimitRecyclerView rvListFolder,
                                                @NonNull RecyclerView rvMediaList,
                                                @NonNull ConstraintLayout titleConstraintLayout, // This is the root ConstraintLayout itself
                                                @NonNull TextView tvFolder,
                                                @NonNull TextView tvPlaylistAudio,
                                                @NonNull TextView tvPlaylistSavePlayList,
                                                @NonNull TextView tvPlaylistSelPlayList,
                                                @NonNull TextView tvPlaylistSong,
                                                @NonNull TextView tvSelPlayListNum,
                                                @NonNull TextView tvTip,
                                                @NonNull TextView tvVideoDuration,
                                                @NonNull TextView view2Title,
                                                @NonNull RoundLinearLayout viewListFolder,
                                                @NonNull RoundLinearLayout viewPlaylistFolder,
                                                @NonNull RoundLinearLayout viewPlaylistFolderAdd) {
        this.rootLayout = rootView;
        this.dialogEdittext = dialogEdittext;
        this.dialogFileType = dialogFileType;
        this.dialogFolderLabel = dialogFolderLabel;
        this.dialogMediaLabel = dialogMediaLabel;
        this.dialogMediaTip = dialogMediaTip;
        this.downloadOk = downloadOk;
        this.groupFileType = groupFileType;
        this.groupFolder = groupFolder;
        this.groupPlayList = groupPlayList;
        this.groupSelPl = groupSelPl;
        this.ivCover = ivCover;
        this.ivFolderArrow = ivFolderArrow;
        this.ivSavePlayListCheck = ivSavePlayListCheck;
        this.rvListFolder = rvListFolder;
        this.rvMediaList = rvMediaList;
        // The root view arrives here a second time, so contentLayout and rootLayout always refer
        // to one object.
        this.contentLayout = titleConstraintLayout; // the root ConstraintLayout
        this.tvFolder = tvFolder;
        this.tvPlaylistAudio = tvPlaylistAudio;
        this.tvPlaylistSavePlayList = tvPlaylistSavePlayList;
        this.tvPlaylistSelPlayList = tvPlaylistSelPlayList;
        this.tvPlaylistSong = tvPlaylistSong;
        this.tvSelPlayListNum = tvSelPlayListNum;
        this.tvTip = tvTip;
        this.tvVideoDuration = tvVideoDuration;
        this.view2Title = view2Title;
        this.viewListFolder = viewListFolder;
        this.viewPlaylistFolder = viewPlaylistFolder;
        this.viewPlaylistFolderAdd = viewPlaylistFolderAdd;
    }

    /**
     * The ConstraintLayout return type narrows ViewBinding's View, so callers get the root as a
     * ConstraintLayout without a cast.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Binds the views from the given root view and returns the corresponding DialogSelectDownloadPlaylistBinding instance.
     *
     * @param rootView The root view of the layout.
     * @return The bound DialogSelectDownloadPlaylistBinding instance.
     */
    @NonNull
    public static DialogSelectDownloadPlaylistBinding bind(@NonNull View rootView) {
        // A single variable is reused for every lookup, so each throw builds its message from the
        // ID whose lookup just returned null.
        int id;

        id = R.id.constraintLayout;
        ConstraintLayout constraintLayout = rootView.findViewById(id);
        if (constraintLayout == null) {
            // getResourceName gives the full resource name of the ID, so the message shows which
            // layout entry is missing. If, for example, dialog_media_tip is absent, the lookups
            // before it have already succeeded, the ones after it never run, and no binding is
            // returned.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.dialog_edittext;
        TextView dialogEdittext = rootView.findViewById(id);
        if (dialogEdittext == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.dialog_file_type;
        TextView dialogFileType = rootView.findViewById(id);
        if (dialogFileType == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.dialog_folder_label;
        TextView dialogFolderLabel = rootView.findViewById(id);
        if (dialogFolderLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.dialog_media_label;
        TextView dialogMediaLabel = rootView.findViewById(id);
        if (dialogMediaLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.dialog_media_tip;
        TextView dialogMediaTip = rootView.findViewById(id);
        if (dialogMediaTip == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // findViewById searches the root and all of its descendants. If two views share an ID, the
        // first match in the tree is returned.
        id = R.id.download_ok;
        TextView downloadOk = rootView.findViewById(id);
        if (downloadOk == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.group_file_type;
        Group groupFileType = rootView.findViewById(id);
        if (groupFileType == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.group_folder;
        Group groupFolder = rootView.findViewById(id);
        if (groupFolder == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.group_play_list;
        Group groupPlayList = rootView.findViewById(id);
        if (groupPlayList == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.group_sel_pl;
        Group groupSelPl = rootView.findViewById(id);
        if (groupSelPl == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The generic findViewById result is cast to OvalImageView at this assignment. A view of a
        // different class under iv_cover causes a ClassCastException, not the NullPointerException
        // used for a missing ID.
        id = R.id.iv_cover;
        OvalImageView ivCover = rootView.findViewById(id);
        if (ivCover == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.iv_folder_arrow;
        ImageView ivFolderArrow = rootView.findViewById(id);
        if (ivFolderArrow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.iv_save_play_list_check;
        ImageView ivSavePlayListCheck = rootView.findViewById(id);
        if (ivSavePlayListCheck == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // This lookup is checked like every other, so bind still fails if iv_sel_play_list is
        // missing from the layout.
        id = R.id.iv_sel_play_list;
        ImageView ivSelPlayList = rootView.findViewById(id);
        if (ivSelPlayList == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.rv_list_folder;
        MaxLimitRecyclerView rvListFolder = rootView.findViewById(id);
        if (rvListFolder == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.rv_media_list;
        RecyclerView rvMediaList = rootView.findViewById(id);
        if (rvMediaList == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root view is itself the ConstraintLayout.
        ConstraintLayout contentLayoutView = (ConstraintLayout) rootView;

        // The cast of rootView just above runs only after every lookup through rv_media_list has
        // succeeded. A root that is not a ConstraintLayout throws ClassCastException there, so a
        // missing ID earlier in the list is reported first.
        id = R.id.tv_folder;
        TextView tvFolder = rootView.findViewById(id);
        if (tvFolder == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_playlist_audio;
        TextView tvPlaylistAudio = rootView.findViewById(id);
        if (tvPlaylistAudio == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_playlist_save_play_list;
        TextView tvPlaylistSavePlayList = rootView.findViewById(id);
        if (tvPlaylistSavePlayList == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_playlist_sel_play_list;
        TextView tvPlaylistSelPlayList = rootView.findViewById(id);
        if (tvPlaylistSelPlayList == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_playlist_song;
        TextView tvPlaylistSong = rootView.findViewById(id);
        if (tvPlaylistSong == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_sel_play_list_num;
        TextView tvSelPlayListNum = rootView.findViewById(id);
        if (tvSelPlayListNum == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_tip;
        TextView tvTip = rootView.findViewById(id);
        if (tvTip == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_video_duration;
        TextView tvVideoDuration = rootView.findViewById(id);
        if (tvVideoDuration == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The TextView type here is the type of this field. The element under view2_title in the
        // layout must be a TextView or a subclass of it.
        id = R.id.view2_title;
        TextView view2Title = rootView.findViewById(id);
        if (view2Title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.view_list_folder;
        RoundLinearLayout viewListFolder = rootView.findViewById(id);
        if (viewListFolder == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.view_playlist_folder;
        RoundLinearLayout viewPlaylistFolder = rootView.findViewById(id);
        if (viewPlaylistFolder == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.view_playlist_folder_add;
        RoundLinearLayout viewPlaylistFolderAdd = rootView.findViewById(id);
        if (viewPlaylistFolderAdd == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // contentLayoutView is passed twice: first as the root and again in the constructor's
        // titleConstraintLayout slot. Both getRoot() and contentLayout therefore return the view
        // that was passed to bind.
        return new DialogSelectDownloadPlaylistBinding(contentLayoutView,
                constraintLayout, dialogEdittext, dialogFileType, dialogFolderLabel,
                dialogMediaLabel, dialogMediaTip, downloadOk, groupFileType, groupFolder,
                groupPlayList, groupSelPl, ivCover, ivFolderArrow, ivSavePlayListCheck,
                ivSelPlayList, rvListFolder, rvMediaList, contentLayoutView,
                tvFolder, tvPlaylistAudio, tvPlaylistSavePlayList, tvPlaylistSelPlayList,
                tvPlaylistSong, tvSelPlayListNum, tvTip, tvVideoDuration, view2Title,
                viewListFolder, viewPlaylistFolder, viewPlaylistFolderAdd);
    }
}
