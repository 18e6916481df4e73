/*
 * Binds the activity_seting_wifi layout, exposing its data and wifi TextViews and LinearLayouts
 * along with the title bar include. inflate builds the tree and passes its root to bind. bind
 * looks up every required id, wraps the layout_ad and view_title includes in their own binding
 * classes, and then calls the private constructor. Any missing id stops binding with an exception
 * that names it.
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

/**
 * Typed handles to the views of activity_seting_wifi. titleBar is a nested binding rather than a
 * raw View.
 */
public final class ActivitySetingWifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ckData;

  @NonNull
  public final TextView ckWifi;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvWifi;

  @NonNull
  public final LinearLayout viewData;

  /**
   * Filled from the view_title include, so this field name and the layout id differ.
   */
  @NonNull
  public final ActivityItemBinding titleBar;

  @NonNull
  public final LinearLayout viewWifi;

  /**
   * Only bind calls this. It receives both include bindings and assigns the view_title binding to
   * titleBar.
   */
  private ActivitySetingWifiBinding(@NonNull LinearLayout rootView, @NonNull TextView ckData,
      @NonNull TextView ckWifi, @NonNull LayoutAdBannerBinding layoutAd, @NonNull TextView tvData,
      @NonNull TextView tvWifi, @NonNull LinearLayout viewData,
      @NonNull ActivityItemBinding viewTitle, @NonNull LinearLayout viewWifi) {
    this.rootView = rootView;
    this.ckData = ckData;
    this.ckWifi = ckWifi;
    this.tvData = tvData;
    this.tvWifi = tvWifi;
    this.viewData = viewData;
    this.titleBar = viewTitle;
    this.viewWifi = viewWifi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetingWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetingWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so it returns this layout's root rather than
    // the parent. When attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_seting_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetingWifiBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups go ck_data, ck_wifi, layout_ad and onward, so the first absent id in that order is
    // the one reported.
    missingId: {
      id = R.id.ck_data;
      TextView ckData = rootView.findViewById(id);
      if (ckData == null) {
        break missingId;
      }

      id = R.id.ck_wifi;
      TextView ckWifi = rootView.findViewById(id);
      if (ckWifi == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      // layout_ad must exist, and it is also passed to LayoutAdBannerBinding.bind, so that call
      // runs before tv_data is looked up.
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.tv_data;
      TextView tvData = rootView.findViewById(id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tv_wifi;
      TextView tvWifi = rootView.findViewById(id);
      if (tvWifi == null) {
        break missingId;
      }

      id = R.id.view_data;
      LinearLayout viewData = rootView.findViewById(id);
      if (viewData == null) {
        break missingId;
      }

      id = R.id.view_title;
      View viewTitle = rootView.findViewById(id);
      if (viewTitle == null) {
        break missingId;
      }
      ActivityItemBinding binding_viewTitle = ActivityItemBinding.bind(viewTitle);

      id = R.id.view_wifi;
      LinearLayout viewWifi = rootView.findViewById(id);
      if (viewWifi == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException
      // instead of the missing-view error.
      return new ActivitySetingWifiBinding((LinearLayout) rootView, ckData, ckWifi,
          binding_layoutAd, tvData, tvWifi, viewData, binding_viewTitle, viewWifi);
    }
    // Reached only through a break, so id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
