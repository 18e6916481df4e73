package sg.weltatra.vds.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

/**
 * A view binding class for the layout {@code adapter_vip_product_item}.
 */
public final class AdapterVipProductItemBinding implements ViewBinding {
    /**
     * The root view of this binding class.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The root RelativeLayout itself.
     */
    @NonNull
    public final RelativeLayout container;

    /**
     * A reference to the <b>freeTrialText</b> (@+id/tv_free) view in the hierarchy.
     */
    @NonNull
    public final TextView freeTrialText;

    /**
     * A reference to the <b>titleText</b> (@+id/tv_name) view in the hierarchy.
     */
    @NonNull
    public final TextView titleText;

    /**
     * A reference to the <b>priceText</b> (@+id/tv_price) view in the hierarchy.
     */
    @NonNull
    public final TextView priceText;

    /**
     * A reference to the <b>background</b> (@+id/view_bg) view in the hierarchy.
     */
    @NonNull
    public final ImageView background;

    /**
     * Private constructor; instances should be created through the {@link #bind} method instead.
     */
    private AdapterVipProductItemBinding(
            @NonNull RelativeLayout rootView,
            @NonNull RelativeLayout contentLayout,
            @NonNull TextView freeLabel,
            @NonNull TextView nameText,
            @NonNull TextView priceText,
            @NonNull ImageView bgView
    ) {
        this.rootView = rootView;
        this.container = contentLayout;
        this.freeTrialText = freeLabel;
        this.titleText = nameText;
        this.priceText = priceText;
        this.background = bgView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Binds an instance of {@link AdapterVipProductItemBinding}
     * to an existing RelativeLayout.
     *
     * @throws NullPointerException if a required child view is missing
     */
    @NonNull
    public static AdapterVipProductItemBinding bind(@NonNull View rootView) {
        // The cast comes first here, so a root that is not a RelativeLayout fails with
        // ClassCastException before any child is checked.
        RelativeLayout rootRelativeLayout = (RelativeLayout) rootView;

        int id;
        // id is set before each lookup; after a break it still names the first missing view, which
        // the message below reports.
        missingId:
        {
            id = R.id.tv_free;

            TextView freeLabel = (TextView) rootView.findViewById(id);
            if (freeLabel == null) break missingId;

            id = R.id.tv_name;

            TextView nameText = (TextView) rootView.findViewById(id);
            if (nameText == null) break missingId;

            id = R.id.tv_price;

            TextView priceText = (TextView) rootView.findViewById(id);
            if (priceText == null) break missingId;

            id = R.id.view_bg;

            // view_bg must be an ImageView, or this cast throws ClassCastException.
            ImageView bgView = (ImageView) rootView.findViewById(id);
            if (bgView == null) break missingId;

            // The root is passed twice, so container and rootView are always the same object.
            return new AdapterVipProductItemBinding(rootRelativeLayout, rootRelativeLayout, freeLabel, nameText, priceText, bgView);
        }

        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
