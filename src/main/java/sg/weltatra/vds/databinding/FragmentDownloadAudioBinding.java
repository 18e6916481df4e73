/*
 * Binds fragment_download_audio, a CoordinatorLayout screen with image and text controls, tab
 * labels, a downloading row and a ViewPager2, into public fields. The single-argument inflate
 * forwards to the three-argument form with no parent; that form inflates the layout and passes its
 * root to bind. bind checks fourteen ids in a fixed order and turns the view_downloading include
 * into its own binding. It gives up with a NullPointerException at the first id it cannot find,
 * and builds the instance only when all are present.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import sg.weltatra.vds.R;
import sg.weltatra.vds.weiget.ViewPager2Container;

public final class FragmentDownloadAudioBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ImageView audioIvPlay;

    @NonNull
    public final ImageView audioPlaySort;

    @NonNull
    public final ImageView audioPlayStatusCycle;

    @NonNull
    public final ImageView audioPlayTime;

    @NonNull
    public final TextView audioTvPlay;

    @NonNull
    public final ConstraintLayout clPlayAll;

    /**
     * A ConstraintLayout Group applies visibility and similar changes to every view it references,
     * so changing this one affects all of them together.
     */
    @NonNull
    public final Group groupPlayAll;

    @NonNull
    public final TextView tabAudio;

    @NonNull
    public final TextView tabPlayList;

    @NonNull
    public final TextView tabSong;

    @NonNull
    public final TextView tvTimeDown;

    /**
     * Typed binding for the included view_downloading layout, giving access to that row's own
     * children.
     */
    @NonNull
    public final AdapterDownloadDownloadingA1Binding viewDownloading;

    @NonNull
    public final ViewPager2 viewPagerList;

    private FragmentDownloadAudioBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView audioIvPlay,
            @NonNull ImageView audioPlaySort, @NonNull ImageView audioPlayStatusCycle,
            @NonNull ImageView audioPlayTime, @NonNull TextView audioTvPlay, @NonNull ConstraintLayout clPlayAll,
            @NonNull Group groupPlayAll, @NonNull TextView tabAudio, @NonNull TextView tabPlayList,
            @NonNull TextView tabSong, @NonNull TextView tvTimeDown,
            @NonNull AdapterDownloadDownloadingA1Binding viewDownloading, @NonNull ViewPager2Container viewPagerContainer,
            @NonNull ViewPager2 viewPagerList) {
        this.rootView = rootView;
        this.audioIvPlay = audioIvPlay;
        this.audioPlaySort = audioPlaySort;
        this.audioPlayStatusCycle = audioPlayStatusCycle;
        this.audioPlayTime = audioPlayTime;
        this.audioTvPlay = audioTvPlay;
        this.clPlayAll = clPlayAll;
        this.groupPlayAll = groupPlayAll;
        this.tabAudio = tabAudio;
        this.tabPlayList = tabPlayList;
        this.tabSong = tabSong;
        this.tvTimeDown = tvTimeDown;
        this.viewDownloading = viewDownloading;
        this.viewPagerList = viewPagerList;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDownloadAudioBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflated root gets no parent-derived layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDownloadAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is passed as false, so the inflater returns the inflated root itself.
        // Attaching is done by hand below, which throws if attachToParent is true and parent is
        // null.
        View root = inflater.inflate(R.layout.fragment_download_audio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDownloadAudioBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in declaration order, so when several ids are absent the error names the
        // earliest one. For example, a layout missing both tab_song and view_pager_list reports
        // tab_song.
        missingId: {
            id = R.id.audio_iv_play;
            ImageView audioIvPlay = rootView.findViewById(id);
            if (audioIvPlay == null) {
                break missingId;
            }
            id = R.id.audio_play_sort;
            ImageView audioPlaySort = rootView.findViewById(id);
            if (audioPlaySort == null) {
                break missingId;
            }
            id = R.id.audio_play_status_cycle;
            ImageView audioPlayStatusCycle = rootView.findViewById(id);
            if (audioPlayStatusCycle == null) {
                break missingId;
            }
            id = R.id.audio_play_time;
            ImageView audioPlayTime = rootView.findViewById(id);
            if (audioPlayTime == null) {
                break missingId;
            }
            id = R.id.audio_tv_play;
            TextView audioTvPlay = rootView.findViewById(id);
            if (audioTvPlay == null) {
                break missingId;
            }
            id = R.id.cl_play_all;
            ConstraintLayout clPlayAll = rootView.findViewById(id);
            if (clPlayAll == null) {
                break missingId;
            }
            id = R.id.group_play_all;
            Group groupPlayAll = rootView.findViewById(id);
            if (groupPlayAll == null) {
                break missingId;
            }
            id = R.id.tab_audio;
            TextView tabAudio = rootView.findViewById(id);
            if (tabAudio == null) {
                break missingId;
            }
            id = R.id.tab_play_list;
            TextView tabPlayList = rootView.findViewById(id);
            if (tabPlayList == null) {
                break missingId;
            }
            id = R.id.tab_song;
            TextView tabSong = rootView.findViewById(id);
            if (tabSong == null) {
                break missingId;
            }
            id = R.id.tv_time_down;
            TextView tvTimeDown = rootView.findViewById(id);
            if (tvTimeDown == null) {
                break missingId;
            }
            id = R.id.view_downloading;
            View viewDownloading = rootView.findViewById(id);
            if (viewDownloading == null) {
                break missingId;
            }
            // The include is bound only after its view is confirmed non-null, since the nested
            // binding needs a real view to search.
            AdapterDownloadDownloadingA1Binding viewDownloadingBinding = AdapterDownloadDownloadingA1Binding.bind(viewDownloading);
            // A layout without view_pager_container fails binding at this point, before
            // view_pager_list is looked up.
            id = R.id.view_pager_container;
            ViewPager2Container viewPagerContainer = rootView.findViewById(id);
            if (viewPagerContainer == null) {
                break missingId;
            }
            id = R.id.view_pager_list;
            ViewPager2 viewPagerList = rootView.findViewById(id);
            if (viewPagerList == null) {
                break missingId;
            }
            // Casting assumes the layout root is a CoordinatorLayout; any other root type fails
            // with ClassCastException.
            return new FragmentDownloadAudioBinding((CoordinatorLayout) rootView, audioIvPlay, audioPlaySort,
                    audioPlayStatusCycle, audioPlayTime, audioTvPlay, clPlayAll, groupPlayAll, tabAudio, tabPlayList,
                    tabSong, tvTimeDown, viewDownloadingBinding, viewPagerContainer, viewPagerList);
        }
        // Here id holds the last id tried, the one whose lookup returned null. getResourceName
        // renders it as package:type/name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
