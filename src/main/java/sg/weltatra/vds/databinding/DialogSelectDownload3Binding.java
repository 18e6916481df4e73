/*
 * Wraps a layout whose root is a LinearLayout. bind finds rv_video_list and then view3_title under
 * the given root, and throws naming the first one missing. When both are found, it builds an
 * instance whose getRoot and container return that same root.
 */
package sg.weltatra.vds.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class DialogSelectDownload3Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView rvVideoList;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView view3Title;


    private DialogSelectDownload3Binding(@NonNull LinearLayout rootLayout,@NonNull RecyclerView rvVideoList,@NonNull LinearLayout container,@NonNull TextView view3Title) {
        this.rootLayout = rootLayout;
        this.rvVideoList = rvVideoList;
        this.container = container;
        this.view3Title = view3Title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static sg.weltatra.vds.databinding.DialogSelectDownload3Binding bind(@NonNull View rootView) {
        int i;

        i = R.id.rv_video_list;
        RecyclerView rvVideoList;
        if ((rvVideoList = rootView.findViewById(R.id.rv_video_list)) != null) {
            // This casts the root itself and is not a lookup, so i keeps rv_video_list. A root of
            // another type throws ClassCastException here.
            LinearLayout container = (LinearLayout) rootView;
            i = R.id.view3_title;
            TextView view3Title;
            if ((view3Title = rootView.findViewById(R.id.view3_title)) != null) {
                        // rootView goes in twice, as the private root and as the public container.
                        return new sg.weltatra.vds.databinding.DialogSelectDownload3Binding(container,rvVideoList,container,view3Title);
            }
        }

        throw new NullPointerException("Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(i)));
    }
}
