/*
 * Gives typed access to a default download settings screen whose root is a LinearLayout. The
 * screen has two type buttons, four quality buttons, three labels and a nested title binding.
 * inflate builds the tree from the activity_yt_default_download_setting layout and passes its root
 * to bind. bind searches ten ids in order, wraps the view_title view in an ActivityItemBinding,
 * and stops at the first id it cannot find. When all of them are found, the private constructor
 * stores them under the names the public fields expose.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class ActivityYtDefaultDownloadSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * audioButton comes from btn_audio and videoButton from btn_video.
     */
    @NonNull
    public final TextView audioButton;

    /**
     * The four quality buttons come from btn_quality_1 to btn_quality_4, and each keeps its number
     * in its field name.
     */
    @NonNull
    public final TextView quality1Button;

    @NonNull
    public final TextView quality2Button;

    @NonNull
    public final TextView quality3Button;

    @NonNull
    public final TextView quality4Button;

    @NonNull
    public final TextView videoButton;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvQuality;

    @NonNull
    public final TextView tvType;

    /**
     * Nested binding built by ActivityItemBinding.bind on the view under view_title, which is the
     * last id bind searches.
     */
    @NonNull
    public final ActivityItemBinding viewTitle;

    /**
     * Arguments are matched by position, and nine are TextViews. Swapping any two at the call in
     * bind would compile but attach fields to the wrong views.
     */
    private ActivityYtDefaultDownloadSettingBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnAudio, @NonNull TextView btnQuality1, @NonNull TextView btnQuality2,
            @NonNull TextView btnQuality3, @NonNull TextView btnQuality4,
            @NonNull TextView btnVideo, @NonNull TextView tvName, @NonNull TextView tvQuality,
            @NonNull TextView tvType, @NonNull ActivityItemBinding viewTitle) {
        this.rootView = rootView;
        this.audioButton = btnAudio;
        this.quality1Button = btnQuality1;
        this.quality2Button = btnQuality2;
        this.quality3Button = btnQuality3;
        this.quality4Button = btnQuality4;
        this.videoButton = btnVideo;
        this.tvName = tvName;
        this.tvQuality = tvQuality;
        this.tvType = tvType;
        this.viewTitle = viewTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityYtDefaultDownloadSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityYtDefaultDownloadSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot set to false so that the layout's own root is
        // returned and bound rather than the parent. The parent is still used for layout params,
        // and attaching happens through the addView below.
        View root = inflater.inflate(R.layout.activity_yt_default_download_setting, parent, false);
        if (attachToParent) {
            // attachToParent must come with a non-null parent, because addView is called directly
            // on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityYtDefaultDownloadSettingBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the id just
        // searched. For example, if btn_quality_3 is absent, btn_audio and the first two quality
        // buttons were found, btn_quality_4 and every later id are never searched, and the message
        // names btn_quality_3.
        missingId: {
            id = R.id.btn_audio;
            TextView btnAudio = (TextView) rootView.findViewById(id);
            if (btnAudio == null) {
                break missingId;
            }

            id = R.id.btn_quality_1;
            TextView btnQuality1 = (TextView) rootView.findViewById(id);
            if (btnQuality1 == null) {
                break missingId;
            }

            id = R.id.btn_quality_2;
            TextView btnQuality2 = (TextView) rootView.findViewById(id);
            if (btnQuality2 == null) {
                break missingId;
            }

            id = R.id.btn_quality_3;
            TextView btnQuality3 = (TextView) rootView.findViewById(id);
            if (btnQuality3 == null) {
                break missingId;
            }

            id = R.id.btn_quality_4;
            TextView btnQuality4 = (TextView) rootView.findViewById(id);
            if (btnQuality4 == null) {
                break missingId;
            }

            id = R.id.btn_video;
            TextView btnVideo = (TextView) rootView.findViewById(id);
            if (btnVideo == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = (TextView) rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_quality;
            TextView tvQuality = (TextView) rootView.findViewById(id);
            if (tvQuality == null) {
                break missingId;
            }

            id = R.id.tv_type;
            TextView tvType = (TextView) rootView.findViewById(id);
            if (tvType == null) {
                break missingId;
            }

            id = R.id.view_title;
            View viewTitle = rootView.findViewById(id);
            if (viewTitle == null) {
                break missingId;
            }
            // The nested bind runs only after all nine TextViews have been found.
            ActivityItemBinding viewTitleBinding = ActivityItemBinding.bind(viewTitle);

            // The root is cast to LinearLayout only here, so a root of another type passes every
            // lookup before it fails with ClassCastException.
            return new ActivityYtDefaultDownloadSettingBinding((LinearLayout) rootView, btnAudio,
                    btnQuality1, btnQuality2, btnQuality3, btnQuality4, btnVideo, tvName, tvQuality,
                    tvType, viewTitleBinding);
        }
        // getResourceName turns the numeric id into its package:type/entry name. It throws
        // Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
