/*
 * Wraps the view tree of the dialog_bottom_more_audio_player layout and exposes its clip, close,
 * edit, share and speed views as typed final fields. Both inflate overloads build a detached tree
 * from that layout, optionally add it to a parent, and pass it to bind. bind looks up each
 * required ID in a fixed order and calls the private constructor only when none of them is
 * missing. getRoot hands back the RoundLinearLayout at the top of the tree.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;

import sg.weltatra.vds.R;

public final class DialogBottomMoreAudioPlayerBinding implements ViewBinding {
  private final RoundLinearLayout rootView;

  public final TextView tvClip;

  public final RoundTextView tvClose;

  public final TextView tvEdit;

  public final TextView tvShare;

  public final TextView tvSpeed;

  private DialogBottomMoreAudioPlayerBinding(RoundLinearLayout rootView, LayoutAdBannerBinding layoutAd, TextView tvClip, RoundTextView tvClose, TextView tvEdit, TextView tvShare, TextView tvSpeed) {
    this.rootView = rootView;
    this.tvClip = tvClip;
    this.tvClose = tvClose;
    this.tvEdit = tvEdit;
    this.tvShare = tvShare;
    this.tvSpeed = tvSpeed;
  }

  @NonNull
  public static DialogBottomMoreAudioPlayerBinding bind(@NonNull View rootView) {
    View layoutAdView;
    // i is reassigned before each lookup, so it always names the lookup that failed. If tv_close
    // and tv_share are both absent, only tv_close is reported, because it is tried first.
    int i = R.id.layout_ad;
    layoutAdView = rootView.findViewById(i);
    if (layoutAdView != null) {
      LayoutAdBannerBinding layoutAd = LayoutAdBannerBinding.bind(layoutAdView);
      i = R.id.tv_clip;
      TextView tvClip = (TextView)rootView.findViewById(i);
      if (tvClip != null) {
        i = R.id.tv_close;
        RoundTextView tvClose = (RoundTextView)rootView.findViewById(i);
        if (tvClose != null) {
          i = R.id.tv_edit;
          TextView tvEdit = (TextView)rootView.findViewById(i);
          if (tvEdit != null) {
            i = R.id.tv_share;
            TextView tvShare = (TextView)rootView.findViewById(i);
            if (tvShare != null) {
              i = R.id.tv_speed;
              TextView tvSpeed = (TextView)rootView.findViewById(i);
              if (tvSpeed != null)
                return new DialogBottomMoreAudioPlayerBinding((RoundLinearLayout)rootView, layoutAd, tvClip, tvClose, tvEdit, tvShare, tvSpeed); 
            } 
          } 
        } 
      } 
    } 
    // Reached only after a lookup returned null. The message reads like "Missing required view
    // with ID: sg.weltatra.vds:id/tv_clip".
    String str = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }

  @NonNull
  public static DialogBottomMoreAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomMoreAudioPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here, and attaching happens below, so
    // attachToParent true needs a non-null parent.
    View view = inflater.inflate(R.layout.dialog_bottom_more_audio_player, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    // Returns the same instance on every call, typed as RoundLinearLayout because bind casts the
    // root to that class.
    return this.rootView;
  }
}
