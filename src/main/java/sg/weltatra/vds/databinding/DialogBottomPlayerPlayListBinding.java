/*
 * Binds the views of the dialog_bottom_player_play_list layout to typed final fields. inflate
 * builds the tree and passes its root to bind, which looks up an image, the ad container, a
 * MaxLimitRecyclerView and a title in a fixed order. The object is built only when all four are
 * found; otherwise bind throws, naming the first absent ID. The root is cast to RoundLinearLayout.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;

import sg.weltatra.vds.R;
import sg.weltatra.vds.weiget.MaxLimitRecyclerView;

public final class DialogBottomPlayerPlayListBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final ImageView ivAudioPlayStatusCycle;

  @NonNull
  public final MaxLimitRecyclerView rvList;

  @NonNull
  public final TextView tvTitle;

  private DialogBottomPlayerPlayListBinding(@NonNull RoundLinearLayout rootView,
      @NonNull ImageView ivAudioPlayStatusCycle, @NonNull LayoutAdBannerBinding layoutAd,
      @NonNull MaxLimitRecyclerView rvList, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAudioPlayStatusCycle = ivAudioPlayStatusCycle;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomPlayerPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomPlayerPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view the layout root whether or not attachToParent is
    // set; attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.dialog_bottom_player_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomPlayerPlayListBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here, so the constructor runs only with all four views present.
    missingId: {
      // The ID has no iv_ prefix, unlike the field name, so renaming it in the layout means
      // updating this line, not the field.
      id = R.id.audio_play_status_cycle;
      ImageView ivAudioPlayStatusCycle = rootView.findViewById(id);
      if (ivAudioPlayStatusCycle == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.rv_list;
      // The generic findViewById result is cast on assignment, so rv_list must be a
      // MaxLimitRecyclerView or a subclass of it, or this throws ClassCastException.
      MaxLimitRecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast requires a RoundLinearLayout; any other root type throws ClassCastException
      // rather than the missing-ID error.
      return new DialogBottomPlayerPlayListBinding((RoundLinearLayout) rootView,
          ivAudioPlayStatusCycle, binding_layoutAd, rvList, tvTitle);
    }
    // id still holds the ID that failed, so the message names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
