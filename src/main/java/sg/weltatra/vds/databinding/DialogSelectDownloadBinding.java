package sg.weltatra.vds.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

/**
 * ViewBinding class for the select-download dialog layout.
 * This class provides access to the views of that layout.
 */
public final class DialogSelectDownloadBinding implements ViewBinding {

    /**
     * Holds the view passed to bind. The same object is also stored in selectTypeLayout, so
     * getRoot() and selectTypeLayout always refer to one view.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    // Views exposed by this binding
    @NonNull
    public final View a1View;
    /**
     * Several fields are named differently from their IDs. a1View holds R.id.a1, a2View holds
     * R.id.a2, aVipImage holds R.id.a_vip and ivNetwork holds R.id.img_wifi. v1View holds
     * R.id.v1, v2View holds R.id.v2 and vVipImage holds R.id.v_vip. Search the layout by the ID,
     * not by the field name.
     */
    @NonNull
    public final View a2View;
    @NonNull
    public final ImageView aVipImage;
    /**
     * This field is not looked up by ID. bind casts the root view itself into it, so it is the
     * same instance getRoot() returns.
     */
    @NonNull
    public final ConstraintLayout selectTypeLayout;
    @NonNull
    public final ConstraintLayout dialogSelectAudio;
    @NonNull
    public final ConstraintLayout dialogSelectList;
    @NonNull
    public final ConstraintLayout dialogSelectListA;
    @NonNull
    public final ConstraintLayout dialogSelectPicture;
    @NonNull
    public final ConstraintLayout dialogSelectVideo;
    @NonNull
    public final ConstraintLayout dialogSelectVideo2;
    @NonNull
    public final TextView dialogTaList;
    @NonNull
    public final TextView dialogTv1;
    @NonNull
    public final TextView tvAudioCount;
    @NonNull
    public final TextView dialogTv3;
    @NonNull
    public final TextView tvVideoCount;
    @NonNull
    public final TextView dialogTv4;
    @NonNull
    public final TextView dialogTv4N;
    @NonNull
    public final TextView dialogTvList;
    @NonNull
    public final TextView dialogTvVideo2;
    @NonNull
    public final TextView dialogTvVideo2N;
    @NonNull
    public final ImageView ivNetwork;
    @NonNull
    public final LinearLayout llLine1;
    @NonNull
    public final LinearLayout llLine2;
    @NonNull
    public final LinearLayout llLine3;
    @NonNull
    public final LinearLayout llLine4;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView titleSub;
    @NonNull
    public final View v1View;
    @NonNull
    public final View v2View;
    @NonNull
    public final ImageView vVipImage;
    @NonNull
    public final Group groupAllTypes;
    @NonNull
    public final Group groupMulti;
    @NonNull
    public final Group groupSingle;
    @NonNull
    public final View viewMultiLine;

    /**
     * Private constructor to enforce the use of the static bind method.
     *
     * @param rootView    The root view of the layout.
     * @param a1View      View with ID R.id.a1.
     * @param a1Im        ImageView with ID R.id.a1_im.
     * @param a1Yv        TextView with ID R.id.a1_yv.
     * @param a1Yv2       TextView with ID R.id.a1_yv2.
     * @param a2          View with ID R.id.a2.
     * @param aVip        ImageView with ID R.id.a_vip.
     * @param dialogAudio ImageView with ID R.id.dialog_audio.
     * @param dialogIaList ImageView with ID R.id.dialog_ia_list.
     * @param dialogIvList ImageView with ID R.id.dialog_iv_list.
     * @param dialogPicture ImageView with ID R.id.dialog_picture.
     * @param dialogSelectAudio ConstraintLayout with ID R.id.dialog_select_audio.
     * @param dialogSelectList ConstraintLayout with ID R.id.dialog_select_list.
     * @param dialogSelectListA ConstraintLayout with ID R.id.dialog_select_list_a.
     * @param dialogSelectPicture ConstraintLayout with ID R.id.dialog_select_picture.
     * @param dialogSelectVideo ConstraintLayout with ID R.id.dialog_select_video.
     * @param dialogSelectVideo2 ConstraintLayout with ID R.id.dialog_select_video_2.
     * @param dialogTaList TextView with ID R.id.dialog_ta_list.
     * @param dialogTv1 TextView with ID R.id.dialog_tv1.
     * @param dialogTv1N TextView with ID R.id.dialog_tv1_n.
     * @param dialogTv3 TextView with ID R.id.dialog_tv3.
     * @param dialogTv3N TextView with ID R.id.dialog_tv3_n.
     * @param dialogTv4 TextView with ID R.id.dialog_tv4.
     * @param dialogTv4N TextView with ID R.id.dialog_tv4_n.
     * @param dialogTvList TextView with ID R.id.dialog_tv_list.
     * @param dialogTvVideo2 TextView with ID R.id.dialog_tv_video_2.
     * @param dialogTvVideo2N TextView with ID R.id.dialog_tv_video_2_n.
     * @param dialogVideo ImageView with ID R.id.dialog_video.
     * @param dialogVideo2 ImageView with ID R.id.dialog_video_2.
     * @param imgWifi ImageView with ID R.id.img_wifi.
     * @param llLine1 LinearLayout with ID R.id.ll_line_1.
     * @param llLine2 LinearLayout with ID R.id.ll_line_2.
     * @param llLine3 LinearLayout with ID R.id.ll_line_3.
     * @param llLine4 LinearLayout with ID R.id.ll_line_4.
     * @param contentLayout The root ConstraintLayout itself.
     * @param title TextView with ID R.id.title.
     * @param titleSub TextView with ID R.id.title_sub.
     * @param v1 View with ID R.id.v1.
     * @param v1Im ImageView with ID R.id.v1_im.
     * @param v1Yv TextView with ID R.id.v1_yv.
     * @param v1Yv2 TextView with ID R.id.v1_yv2.
     * @param v2 View with ID R.id.v2.
     * @param vVip ImageView with ID R.id.v_vip.
     * @param groupAllTypes Group with ID R.id.group_all_types.
     * @param groupMulti Group with ID R.id.group_multi.
     * @param groupSingle Group with ID R.id.group_single.
     * @param viewMultiLine View with ID R.id.view_multi_line.
     */
    private DialogSelectDownloadBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull View a1View,
                                        @NonNull ImageView a1Im,
                                        @NonNull TextView a1Yv,
                                        @NonNull TextView a1Yv2,
                                        @NonNull View a2,
                                        @NonNull ImageView aVip,
                                        @NonNull ImageView dialogAudio,
                                        @NonNull ImageView dialogIaList,
                                        @NonNull ImageView dialogIvList,
                                        @NonNull ImageView dialogPicture,
                                        @NonNull ConstraintLayout dialogSelectAudio,
                                        @NonNull ConstraintLayout dialogSelectList,
                                        @NonNull ConstraintLayout dialogSelectListA,
                                        @NonNull ConstraintLayout dialogSelectPicture,
                                        @NonNull ConstraintLayout dialogSelectVideo,
                                        @NonNull ConstraintLayout dialogSelectVideo2,
                                        @NonNull TextView dialogTaList,
                                        @NonNull TextView dialogTv1,
                                        @NonNull TextView dialogTv1N,
                                        @NonNull TextView dialogTv3,
                                        @NonNull TextView dialogTv3N,
                                        @NonNull TextView dialogTv4,
                                        @NonNull TextView dialogTv4N,
                                        @NonNull TextView dialogTvList,
                                        @NonNull TextView dialogTvVideo2,
                                        @NonNull TextView dialogTvVideo2N,
                                        @NonNull ImageView dialogVideo,
                                        @NonNull ImageView dialogVideo2,
                                        @NonNull ImageView imgWifi,
                                        @NonNull LinearLayout llLine1,
                                        @NonNull LinearLayout llLine2,
                                        @NonNull LinearLayout llLine3,
                                        @NonNull LinearLayout llLine4,
                                        @NonNull ConstraintLayout contentLayout, // This is the root ConstraintLayout
                                        @NonNull TextView title,
                                        @NonNull TextView titleSub,
                                        @NonNull View v1,
                                        @NonNull ImageView v1Im,
                                        @NonNull TextView v1Yv,
                                        @NonNull TextView v1Yv2,
                                        @NonNull View v2,
                                        @NonNull ImageView vVip,
                                        @NonNull Group groupAllTypes,
                                        @NonNull Group groupMulti,
                                        @NonNull Group groupSingle,
                                        @NonNull View viewMultiLine) {
        // Every reference stored here comes from bind, which has already rejected nulls, so the
        // @NonNull fields hold for the whole life of the binding. Keeping the binding reachable
        // also keeps all of these views reachable.
        this.rootLayout = rootView;
        this.a1View = a1View;
        this.a2View = a2;
        this.aVipImage = aVip;
        this.dialogSelectAudio = dialogSelectAudio;
        this.dialogSelectList = dialogSelectList;
        this.dialogSelectListA = dialogSelectListA;
        this.dialogSelectPicture = dialogSelectPicture;
        this.dialogSelectVideo = dialogSelectVideo;
        this.dialogSelectVideo2 = dialogSelectVideo2;
        this.dialogTaList = dialogTaList;
        this.dialogTv1 = dialogTv1;
        this.tvAudioCount = dialogTv1N;
        this.dialogTv3 = dialogTv3;
        this.tvVideoCount = dialogTv3N;
        this.dialogTv4 = dialogTv4;
        this.dialogTv4N = dialogTv4N;
        this.dialogTvList = dialogTvList;
        this.dialogTvVideo2 = dialogTvVideo2;
        this.dialogTvVideo2N = dialogTvVideo2N;
        this.ivNetwork = imgWifi;
        this.llLine1 = llLine1;
        this.llLine2 = llLine2;
        this.llLine3 = llLine3;
        this.llLine4 = llLine4;
        this.selectTypeLayout = contentLayout;
        this.title = title;
        this.titleSub = titleSub;
        this.v1View = v1;
        this.v2View = v2;
        this.vVipImage = vVip;
        this.groupAllTypes = groupAllTypes;
        this.groupMulti = groupMulti;
        this.groupSingle = groupSingle;
        this.viewMultiLine = viewMultiLine;
    }

    /**
     * Returns the view passed to bind, not a new inflation. The caller that inflated the layout
     * still owns attaching it to a window or dialog.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Binds the views from the root view.
     *
     * @param rootView The root view of the layout.
     * @return A new DialogSelectDownloadBinding instance.
     */
    @NonNull
    public static DialogSelectDownloadBinding bind(@NonNull View rootView) {
        // The lookups run in the order below and stop at the first missing ID. A call therefore
        // reports at most one absent view and never returns a partly filled binding. findViewById
        // searches rootView and all its descendants, and with a duplicated ID the first match in
        // the tree wins.
        View a1View = rootView.findViewById(R.id.a1);
        // The resource name is resolved only on this failure path, so a successful bind performs
        // no name lookups. The exception type is NullPointerException, which is what callers must
        // catch to handle a layout that lacks this view.
        if (a1View == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.a1));

        ImageView a1Im = rootView.findViewById(R.id.a1_im);
        if (a1Im == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.a1_im));

        TextView a1Yv = rootView.findViewById(R.id.a1_yv);
        if (a1Yv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.a1_yv));

        TextView a1Yv2 = rootView.findViewById(R.id.a1_yv2);
        if (a1Yv2 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.a1_yv2));

        View a2 = rootView.findViewById(R.id.a2);
        if (a2 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.a2));

        ImageView aVip = rootView.findViewById(R.id.a_vip);
        if (aVip == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.a_vip));

        ImageView dialogAudio = rootView.findViewById(R.id.dialog_audio);
        if (dialogAudio == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dialog_audio));

        ImageView dialogIaList = rootView.findViewById(R.id.dialog_ia_list);
        if (dialogIaList == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dialog_ia_list));

        ImageView dialogIvList = rootView.findViewById(R.id.dialog_iv_list);
        if (dialogIvList == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dialog_iv_list));

        ImageView dialogPicture = rootView.findViewById(R.id.dialog_picture);
        if (dialogPicture == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dialog_picture));

        ConstraintLayout dialogSelectAudio = rootView.findViewById(R.id.dialog_select_audio);
        if (dialogSelectAudio == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dialog_select_audio));

        ConstraintLayout dialogSelectList = rootView.findViewById(R.id.dialog_select_list);
        if (dialogSelectList == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dialog_select_list));

        ConstraintLayout dialogSelectListA = rootView.findViewById(R.id.dialog_select_list_a);
        if (dialogSelectListA == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dialog_select_list_a));

        ConstraintLayout dialogSelectPicture = rootView.findViewById(R.id.dialog_select_picture);
        if (dialogSelectPicture == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dialog_select_picture));

        ConstraintLayout dialogSelectVideo = rootView.findViewById(R.id.dialog_select_video);
        if (dialogSelectVideo == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dialog_select_video));

        ConstraintLayout dialogSelectVideo2 = rootView.findViewById(R.id.dialog_select_video_2);
        if (dialogSelectVideo2 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dialog_select_video_2));

        TextView dialogTaList = rootView.findViewById(R.id.dialog_ta_list);
        if (dialogTaList == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dialog_ta_list));

        TextView dialogTv1 = rootView.findViewById(R.id.dialog_tv1);
        if (dialogTv1 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dialog_tv1));

        TextView dialogTv1N = rootView.findViewById(R.id.dialog_tv1_n);
        if (dialogTv1N == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dialog_tv1_n));

        TextView dialogTv3 = rootView.findViewById(R.id.dialog_tv3);
        if (dialogTv3 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dialog_tv3));

        TextView dialogTv3N = rootView.findViewById(R.id.dialog_tv3_n);
        if (dialogTv3N == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dialog_tv3_n));

        TextView dialogTv4 = rootView.findViewById(R.id.dialog_tv4);
        if (dialogTv4 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dialog_tv4));

        TextView dialogTv4N = rootView.findViewById(R.id.dialog_tv4_n);
        if (dialogTv4N == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dialog_tv4_n));

        TextView dialogTvList = rootView.findViewById(R.id.dialog_tv_list);
        if (dialogTvList == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dialog_tv_list));

        TextView dialogTvVideo2 = rootView.findViewById(R.id.dialog_tv_video_2);
        if (dialogTvVideo2 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dialog_tv_video_2));

        TextView dialogTvVideo2N = rootView.findViewById(R.id.dialog_tv_video_2_n);
        if (dialogTvVideo2N == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dialog_tv_video_2_n));

        ImageView dialogVideo = rootView.findViewById(R.id.dialog_video);
        if (dialogVideo == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dialog_video));

        ImageView dialogVideo2 = rootView.findViewById(R.id.dialog_video_2);
        if (dialogVideo2 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dialog_video_2));

        ImageView imgWifi = rootView.findViewById(R.id.img_wifi);
        if (imgWifi == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.img_wifi));

        LinearLayout llLine1 = rootView.findViewById(R.id.ll_line_1);
        if (llLine1 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_line_1));

        LinearLayout llLine2 = rootView.findViewById(R.id.ll_line_2);
        if (llLine2 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_line_2));

        LinearLayout llLine3 = rootView.findViewById(R.id.ll_line_3);
        if (llLine3 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_line_3));

        LinearLayout llLine4 = rootView.findViewById(R.id.ll_line_4);
        if (llLine4 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_line_4));

        // The root view is itself the ConstraintLayout.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

        // The cast just above throws ClassCastException when the root is not a ConstraintLayout.
        // It runs after the ll_line_4 lookup, so a view missing among the earlier IDs is reported
        // first. A view missing among the later IDs is never reached when the cast fails.
        TextView titleTextView = rootView.findViewById(R.id.title);
        if (titleTextView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));

        TextView titleSubTextView = rootView.findViewById(R.id.title_sub);
        if (titleSubTextView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title_sub));

        View v1View = rootView.findViewById(R.id.v1);
        if (v1View == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.v1));

        ImageView v1Im = rootView.findViewById(R.id.v1_im);
        if (v1Im == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.v1_im));

        TextView v1Yv = rootView.findViewById(R.id.v1_yv);
        if (v1Yv == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.v1_yv));

        TextView v1Yv2 = rootView.findViewById(R.id.v1_yv2);
        if (v1Yv2 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.v1_yv2));

        View v2View = rootView.findViewById(R.id.v2);
        if (v2View == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.v2));

        ImageView vVip = rootView.findViewById(R.id.v_vip);
        if (vVip == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.v_vip));

        Group groupAllTypes = rootView.findViewById(R.id.group_all_types);
        if (groupAllTypes == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.group_all_types));

        Group groupMulti = rootView.findViewById(R.id.group_multi);
        if (groupMulti == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.group_multi));

        Group groupSingle = rootView.findViewById(R.id.group_single);
        if (groupSingle == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.group_single));

        View viewMultiLine = rootView.findViewById(R.id.view_multi_line);
        if (viewMultiLine == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_multi_line));


        // The arguments are positional and many share a type, so swapping two TextViews or two
        // ImageViews still compiles and binds the wrong view to a field. The order must match the
        // constructor exactly. contentLayout is passed twice: first as the root and again in the
        // contentLayout slot.
        return new DialogSelectDownloadBinding(
                contentLayout,
                a1View, a1Im, a1Yv, a1Yv2, a2, aVip, dialogAudio, dialogIaList, dialogIvList,
                dialogPicture, dialogSelectAudio, dialogSelectList, dialogSelectListA,
                dialogSelectPicture, dialogSelectVideo, dialogSelectVideo2, dialogTaList,
                dialogTv1, dialogTv1N, dialogTv3, dialogTv3N, dialogTv4, dialogTv4N,
                dialogTvList, dialogTvVideo2, dialogTvVideo2N, dialogVideo, dialogVideo2,
                imgWifi, llLine1, llLine2, llLine3, llLine4, contentLayout, titleTextView, titleSubTextView,
                v1View, v1Im, v1Yv, v1Yv2, v2View, vVip, groupAllTypes, groupMulti, groupSingle,
                viewMultiLine
        );
    }
}
