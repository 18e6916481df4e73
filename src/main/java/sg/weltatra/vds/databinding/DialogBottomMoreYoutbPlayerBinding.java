/*
 * Binds the views of the dialog_bottom_more_youtb_player layout to typed final fields. inflate
 * creates the tree and hands its root to bind, which performs thirty lookups in a fixed order: the
 * ad container, then the text and layout views. It builds the object only when all of them succeed
 * and otherwise throws, naming the first missing ID. Unlike the sibling dialogs, the root here is
 * a plain LinearLayout, and bind casts it to that type. One field is stored under a name that
 * differs from its lookup ID, so anyone tracing a view should follow the ID rather than the field
 * name.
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

public final class DialogBottomMoreYoutbPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView playLoopPlayback;

  @NonNull
  public final LinearLayout playLoopPlayback1;

  @NonNull
  public final TextView playQuality;

  @NonNull
  public final LinearLayout playQualityContent;

  @NonNull
  public final TextView playSpeed;

  @NonNull
  public final TextView playTimedOff;

  @NonNull
  public final LinearLayout playTimedOff1;

  @NonNull
  public final LinearLayout playTimedOff2;

  @NonNull
  public final TextView tv15m;

  @NonNull
  public final TextView tv30m;

  @NonNull
  public final TextView tv60m;

  @NonNull
  public final TextView tvClosePlay;

  @NonNull
  public final TextView tvListPlay;

  @NonNull
  public final TextView tvQuality0;

  @NonNull
  public final TextView tvQuality1;

  @NonNull
  public final TextView tvQuality2;

  @NonNull
  public final TextView tvQuality3;

  @NonNull
  public final TextView tvQuality4;

  @NonNull
  public final TextView tvQuality5;

  @NonNull
  public final TextView tvSingleCycle;

  @NonNull
  public final TextView tvTimeCur;

  /**
   * Holds the view found under R.id.tv_time_off; the constructor receives it as parameter
   * tvTimeOff and stores it under this field name.
   */
  @NonNull
  public final TextView tvTimeEnd;

  @NonNull
  public final TextView view05x;

  @NonNull
  public final TextView view075x;

  @NonNull
  public final TextView view125x;

  @NonNull
  public final TextView view15x;

  @NonNull
  public final TextView view1x;

  @NonNull
  public final TextView view2x;

  /**
   * Parameters come in the order bind looks the views up, and the call in bind passes them
   * positionally. Because nearly all share the type TextView, swapping two arguments still
   * compiles and wires the wrong view to a field.
   */
  private DialogBottomMoreYoutbPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutAdBannerBinding layoutAd, @NonNull TextView playLoopPlayback,
      @NonNull LinearLayout playLoopPlayback1, @NonNull TextView playQuality,
      @NonNull LinearLayout playQualityContent, @NonNull TextView playSpeed,
      @NonNull TextView playTimedOff, @NonNull LinearLayout playTimedOff1,
      @NonNull LinearLayout playTimedOff2, @NonNull TextView tv15m, @NonNull TextView tv30m,
      @NonNull TextView tv60m, @NonNull TextView tvClosePlay, @NonNull TextView tvListPlay,
      @NonNull TextView tvQuality0, @NonNull TextView tvQuality1, @NonNull TextView tvQuality2,
      @NonNull TextView tvQuality3, @NonNull TextView tvQuality4, @NonNull TextView tvQuality5,
      @NonNull TextView tvSingleCycle, @NonNull TextView tvTimeCur, @NonNull TextView tvTimeOff,
      @NonNull TextView view05x, @NonNull TextView view075x, @NonNull TextView view125x,
      @NonNull TextView view15x, @NonNull TextView view1x, @NonNull TextView view2x) {
    this.rootView = rootView;
    this.playLoopPlayback = playLoopPlayback;
    this.playLoopPlayback1 = playLoopPlayback1;
    this.playQuality = playQuality;
    this.playQualityContent = playQualityContent;
    this.playSpeed = playSpeed;
    this.playTimedOff = playTimedOff;
    this.playTimedOff1 = playTimedOff1;
    this.playTimedOff2 = playTimedOff2;
    this.tv15m = tv15m;
    this.tv30m = tv30m;
    this.tv60m = tv60m;
    this.tvClosePlay = tvClosePlay;
    this.tvListPlay = tvListPlay;
    this.tvQuality0 = tvQuality0;
    this.tvQuality1 = tvQuality1;
    this.tvQuality2 = tvQuality2;
    this.tvQuality3 = tvQuality3;
    this.tvQuality4 = tvQuality4;
    this.tvQuality5 = tvQuality5;
    this.tvSingleCycle = tvSingleCycle;
    this.tvTimeCur = tvTimeCur;
    // The field and parameter names differ here, and no check links them; the view bound from
    // tv_time_off ends up in tvTimeEnd.
    this.tvTimeEnd = tvTimeOff;
    this.view05x = view05x;
    this.view075x = view075x;
    this.view125x = view125x;
    this.view15x = view15x;
    this.view1x = view1x;
    this.view2x = view2x;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomMoreYoutbPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so no container supplies layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomMoreYoutbPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that inflate returns the layout root, which bind needs in
    // order to cast it; when asked, the view is then added to the parent by hand.
    View root = inflater.inflate(R.layout.dialog_bottom_more_youtb_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomMoreYoutbPlayerBinding bind(@NonNull View rootView) {
    // id records the latest lookup, so after a break it identifies the view that was not found.
    int id;
    // Any of the thirty lookups can break out of this labeled block, and the constructor then
    // never runs.
    missingId: {
      // Lookups stop at the first failure; if both view_05x and view_2x were absent, the exception
      // would name only view_05x.
      id = R.id.layout_ad;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      // The ad container is bound through its own binding class before the player controls are
      // looked up.
      LayoutAdBannerBinding binding_layoutAd = LayoutAdBannerBinding.bind(layoutAd);

      id = R.id.play_loop_playback;
      TextView playLoopPlayback = rootView.findViewById(id);
      if (playLoopPlayback == null) {
        break missingId;
      }

      id = R.id.play_loop_playback_1;
      // Assigning to LinearLayout casts the generic result, so a view of another class under
      // play_loop_playback_1 throws ClassCastException rather than the missing-ID error.
      LinearLayout playLoopPlayback1 = rootView.findViewById(id);
      if (playLoopPlayback1 == null) {
        break missingId;
      }

      id = R.id.play_quality;
      TextView playQuality = rootView.findViewById(id);
      if (playQuality == null) {
        break missingId;
      }

      id = R.id.play_quality_content;
      LinearLayout playQualityContent = rootView.findViewById(id);
      if (playQualityContent == null) {
        break missingId;
      }

      id = R.id.play_speed;
      TextView playSpeed = rootView.findViewById(id);
      if (playSpeed == null) {
        break missingId;
      }

      id = R.id.play_timed_off;
      TextView playTimedOff = rootView.findViewById(id);
      if (playTimedOff == null) {
        break missingId;
      }

      id = R.id.play_timed_off_1;
      LinearLayout playTimedOff1 = rootView.findViewById(id);
      if (playTimedOff1 == null) {
        break missingId;
      }

      id = R.id.play_timed_off_2;
      LinearLayout playTimedOff2 = rootView.findViewById(id);
      if (playTimedOff2 == null) {
        break missingId;
      }

      // The three timer entries each need their own ID: tv_15_m, tv_30_m and tv_60_m.
      id = R.id.tv_15_m;
      TextView tv15m = rootView.findViewById(id);
      if (tv15m == null) {
        break missingId;
      }

      id = R.id.tv_30_m;
      TextView tv30m = rootView.findViewById(id);
      if (tv30m == null) {
        break missingId;
      }

      id = R.id.tv_60_m;
      TextView tv60m = rootView.findViewById(id);
      if (tv60m == null) {
        break missingId;
      }

      id = R.id.tv_close_play;
      TextView tvClosePlay = rootView.findViewById(id);
      if (tvClosePlay == null) {
        break missingId;
      }

      id = R.id.tv_list_play;
      TextView tvListPlay = rootView.findViewById(id);
      if (tvListPlay == null) {
        break missingId;
      }

      // The six quality entries, indexes 0 to 5, each need a separate ID; a missing one aborts the
      // whole bind.
      id = R.id.tv_quality_0;
      TextView tvQuality0 = rootView.findViewById(id);
      if (tvQuality0 == null) {
        break missingId;
      }

      id = R.id.tv_quality_1;
      TextView tvQuality1 = rootView.findViewById(id);
      if (tvQuality1 == null) {
        break missingId;
      }

      id = R.id.tv_quality_2;
      TextView tvQuality2 = rootView.findViewById(id);
      if (tvQuality2 == null) {
        break missingId;
      }

      id = R.id.tv_quality_3;
      TextView tvQuality3 = rootView.findViewById(id);
      if (tvQuality3 == null) {
        break missingId;
      }

      id = R.id.tv_quality_4;
      TextView tvQuality4 = rootView.findViewById(id);
      if (tvQuality4 == null) {
        break missingId;
      }

      id = R.id.tv_quality_5;
      TextView tvQuality5 = rootView.findViewById(id);
      if (tvQuality5 == null) {
        break missingId;
      }

      id = R.id.tv_single_cycle;
      TextView tvSingleCycle = rootView.findViewById(id);
      if (tvSingleCycle == null) {
        break missingId;
      }

      id = R.id.tv_time_cur;
      TextView tvTimeCur = rootView.findViewById(id);
      if (tvTimeCur == null) {
        break missingId;
      }

      // The local variable is named after the ID; its value is later stored in field tvTimeEnd.
      id = R.id.tv_time_off;
      TextView tvTimeOff = rootView.findViewById(id);
      if (tvTimeOff == null) {
        break missingId;
      }

      // The six speed entries run from view_05x to view_2x, and each must be present for the bind
      // to succeed.
      id = R.id.view_05x;
      TextView view05x = rootView.findViewById(id);
      if (view05x == null) {
        break missingId;
      }

      id = R.id.view_075x;
      TextView view075x = rootView.findViewById(id);
      if (view075x == null) {
        break missingId;
      }

      id = R.id.view_125x;
      TextView view125x = rootView.findViewById(id);
      if (view125x == null) {
        break missingId;
      }

      id = R.id.view_15x;
      TextView view15x = rootView.findViewById(id);
      if (view15x == null) {
        break missingId;
      }

      id = R.id.view_1x;
      TextView view1x = rootView.findViewById(id);
      if (view1x == null) {
        break missingId;
      }

      id = R.id.view_2x;
      TextView view2x = rootView.findViewById(id);
      if (view2x == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout or a subclass of it; any other root
      // throws ClassCastException here.
      return new DialogBottomMoreYoutbPlayerBinding((LinearLayout) rootView, binding_layoutAd,
          playLoopPlayback, playLoopPlayback1, playQuality, playQualityContent, playSpeed,
          playTimedOff, playTimedOff1, playTimedOff2, tv15m, tv30m, tv60m, tvClosePlay, tvListPlay,
          tvQuality0, tvQuality1, tvQuality2, tvQuality3, tvQuality4, tvQuality5, tvSingleCycle,
          tvTimeCur, tvTimeOff, view05x, view075x, view125x, view15x, view1x, view2x);
    }
    // getResourceName gives the ID in package:type/name form, and that text is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
