/*
 * Gives typed access to the views of a bottom bar whose root is a LinearLayout. The static bind
 * takes a root that is already inflated and searches for each expected child id in a fixed order.
 * It passes the views it finds to the private constructor, so every public field points at a view
 * under that root. getRoot returns the same LinearLayout that bind received, and bind also stores
 * it as bottomLayout.
 */
package sg.weltatra.vds.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class ActivityVdsMainBottomBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is the root view itself: bind passes the cast root both as rootView and as this field.
     */
    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final ImageView mainIvBack;

    @NonNull
    public final ImageView mainIvDownload;

    @NonNull
    public final ImageView mainIvHome;

    @NonNull
    public final ImageView mainIvMenu;

    @NonNull
    public final TextView mainIvTv;

    @NonNull
    public final LinearLayout mainLlTv;

    /**
     * Only bind calls this constructor, and it does so after every lookup has returned a view.
     */
    private ActivityVdsMainBottomBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout bottomLayout, @NonNull ImageView mainIvBack,
            @NonNull ImageView mainIvDownload, @NonNull ImageView mainIvHome,
            @NonNull ImageView mainIvMenu, @NonNull TextView mainIvTv,
            @NonNull LinearLayout mainLlBottom, @NonNull LinearLayout mainLlTv) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.mainIvBack = mainIvBack;
        this.mainIvDownload = mainIvDownload;
        this.mainIvHome = mainIvHome;
        this.mainIvMenu = mainIvMenu;
        this.mainIvTv = mainIvTv;
        this.mainLlTv = mainLlTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVdsMainBottomBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still set to the view it was
        // looking for, so the code after the block reports that exact id. For example, if
        // main_iv_download is absent, id holds R.id.main_iv_download, main_iv_home is never
        // searched, and the exception names the download id.
        missingId: {
            // This cast runs before any lookup, so a root that is not a LinearLayout fails with
            // ClassCastException rather than with the id message.
            LinearLayout bottomLayout = (LinearLayout) rootView;

            id = R.id.main_iv_back;
            ImageView mainIvBack = (ImageView) rootView.findViewById(id);
            if (mainIvBack == null) {
                break missingId;
            }

            id = R.id.main_iv_download;
            ImageView mainIvDownload = (ImageView) rootView.findViewById(id);
            if (mainIvDownload == null) {
                break missingId;
            }

            id = R.id.main_iv_home;
            ImageView mainIvHome = (ImageView) rootView.findViewById(id);
            if (mainIvHome == null) {
                break missingId;
            }

            id = R.id.main_iv_menu;
            ImageView mainIvMenu = (ImageView) rootView.findViewById(id);
            if (mainIvMenu == null) {
                break missingId;
            }

            id = R.id.main_iv_tv;
            TextView mainIvTv = (TextView) rootView.findViewById(id);
            if (mainIvTv == null) {
                break missingId;
            }

            id = R.id.main_ll_bottom;
            LinearLayout mainLlBottom = (LinearLayout) rootView.findViewById(id);
            if (mainLlBottom == null) {
                break missingId;
            }

            id = R.id.main_ll_tv;
            LinearLayout mainLlTv = (LinearLayout) rootView.findViewById(id);
            if (mainLlTv == null) {
                break missingId;
            }

            // This line is reached only when all seven lookups succeed. The root is cast to
            // LinearLayout again for the rootView field.
            return new ActivityVdsMainBottomBinding((LinearLayout) rootView, bottomLayout,
                    mainIvBack, mainIvDownload, mainIvHome, mainIvMenu, mainIvTv, mainLlBottom,
                    mainLlTv);
        }
        // getResourceName turns the numeric id into its package:type/entry name for a readable
        // message. It throws Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
