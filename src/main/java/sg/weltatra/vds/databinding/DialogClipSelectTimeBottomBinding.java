/*
 * Binds the dialog_clip_select_time_bottom layout. Its RoundLinearLayout root holds close and OK
 * image buttons, four EditText fields, the ten key texts tv_key_0 to tv_key_9, a delete key, a
 * GridLayout, and title and label texts. inflate builds the tree, optionally adds it to a parent,
 * and passes the root to bind. bind either finds all 25 required ids or throws on the first absent
 * one, so a returned binding has every field set and stays tied to that one view tree.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;

import sg.weltatra.vds.R;

public final class DialogClipSelectTimeBottomBinding implements ViewBinding {
  /**
   * Outermost view of the bound layout, reachable only through getRoot; bind casts the view it is
   * given to RoundLinearLayout before it is stored here.
   */
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnOk;

  @NonNull
  public final TextView clipViewC1;

  @NonNull
  public final LinearLayout clipViewH;

  @NonNull
  public final EditText edtH;

  @NonNull
  public final EditText edtM;

  @NonNull
  public final EditText edtMs;

  @NonNull
  public final EditText edtS;

  @NonNull
  public final RelativeLayout keyDel;

  /**
   * tvKey0 to tvKey9 each come from the matching tv_key_0 to tv_key_9 id; bind requires all ten,
   * so a layout lacking any one key cannot be bound.
   */
  @NonNull
  public final TextView tvKey0;

  @NonNull
  public final TextView tvKey1;

  @NonNull
  public final TextView tvKey2;

  @NonNull
  public final TextView tvKey3;

  @NonNull
  public final TextView tvKey4;

  @NonNull
  public final TextView tvKey5;

  @NonNull
  public final TextView tvKey6;

  @NonNull
  public final TextView tvKey7;

  @NonNull
  public final TextView tvKey8;

  @NonNull
  public final TextView tvKey9;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only place an instance is made. It accepts every view bind looked up,
   * including clip_view_c2, clip_view_c3, clip_view_m, clip_view_s and rl_key, but assigns only
   * the views that have matching fields.
   */
  private DialogClipSelectTimeBottomBinding(@NonNull RoundLinearLayout rootView,
      @NonNull ImageView btnClose, @NonNull ImageView btnOk, @NonNull TextView clipViewC1,
      @NonNull TextView clipViewC2, @NonNull TextView clipViewC3, @NonNull LinearLayout clipViewH,
      @NonNull LinearLayout clipViewM, @NonNull LinearLayout clipViewS, @NonNull EditText edtH,
      @NonNull EditText edtM, @NonNull EditText edtMs, @NonNull EditText edtS,
      @NonNull RelativeLayout keyDel, @NonNull GridLayout rlKey, @NonNull TextView tvKey0,
      @NonNull TextView tvKey1, @NonNull TextView tvKey2, @NonNull TextView tvKey3,
      @NonNull TextView tvKey4, @NonNull TextView tvKey5, @NonNull TextView tvKey6,
      @NonNull TextView tvKey7, @NonNull TextView tvKey8, @NonNull TextView tvKey9,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnOk = btnOk;
    this.clipViewC1 = clipViewC1;
    this.clipViewH = clipViewH;
    this.edtH = edtH;
    this.edtM = edtM;
    this.edtMs = edtMs;
    this.edtS = edtS;
    this.keyDel = keyDel;
    this.tvKey0 = tvKey0;
    this.tvKey1 = tvKey1;
    this.tvKey2 = tvKey2;
    this.tvKey3 = tvKey3;
    this.tvKey4 = tvKey4;
    this.tvKey5 = tvKey5;
    this.tvKey6 = tvKey6;
    this.tvKey7 = tvKey7;
    this.tvKey8 = tvKey8;
    this.tvKey9 = tvKey9;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClipSelectTimeBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_width and layout_height on the layout's root element are ignored
    // until the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClipSelectTimeBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is left to the addView below because an
    // attaching inflate returns the parent, not the root that bind needs.
    View root = inflater.inflate(R.layout.dialog_clip_select_time_bottom, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClipSelectTimeBottomBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; the id of the first missing one is reported.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return. Control then falls
    // through to the throw with id still set to the id that failed.
    missingId: {
      // Example: if btn_close is found but btn_ok is not, id is R.id.btn_ok at the break, the
      // message names btn_ok, and clip_view_c1 onward are never searched.
      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      ImageView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.clip_view_c1;
      TextView clipViewC1 = rootView.findViewById(id);
      if (clipViewC1 == null) {
        break missingId;
      }

      id = R.id.clip_view_c2;
      TextView clipViewC2 = rootView.findViewById(id);
      if (clipViewC2 == null) {
        break missingId;
      }

      id = R.id.clip_view_c3;
      TextView clipViewC3 = rootView.findViewById(id);
      if (clipViewC3 == null) {
        break missingId;
      }

      id = R.id.clip_view_h;
      LinearLayout clipViewH = rootView.findViewById(id);
      if (clipViewH == null) {
        break missingId;
      }

      id = R.id.clip_view_m;
      LinearLayout clipViewM = rootView.findViewById(id);
      if (clipViewM == null) {
        break missingId;
      }

      id = R.id.clip_view_s;
      LinearLayout clipViewS = rootView.findViewById(id);
      if (clipViewS == null) {
        break missingId;
      }

      id = R.id.edt_h;
      EditText edtH = rootView.findViewById(id);
      if (edtH == null) {
        break missingId;
      }

      id = R.id.edt_m;
      EditText edtM = rootView.findViewById(id);
      if (edtM == null) {
        break missingId;
      }

      id = R.id.edt_ms;
      EditText edtMs = rootView.findViewById(id);
      if (edtMs == null) {
        break missingId;
      }

      id = R.id.edt_s;
      EditText edtS = rootView.findViewById(id);
      if (edtS == null) {
        break missingId;
      }

      id = R.id.key_del;
      RelativeLayout keyDel = rootView.findViewById(id);
      if (keyDel == null) {
        break missingId;
      }

      // rl_key must exist for bind to succeed, even though the binding exposes no field for it;
      // the same holds for clip_view_c2, clip_view_c3, clip_view_m and clip_view_s above.
      id = R.id.rl_key;
      GridLayout rlKey = rootView.findViewById(id);
      if (rlKey == null) {
        break missingId;
      }

      id = R.id.tv_key_0;
      TextView tvKey0 = rootView.findViewById(id);
      if (tvKey0 == null) {
        break missingId;
      }

      id = R.id.tv_key_1;
      TextView tvKey1 = rootView.findViewById(id);
      if (tvKey1 == null) {
        break missingId;
      }

      id = R.id.tv_key_2;
      TextView tvKey2 = rootView.findViewById(id);
      if (tvKey2 == null) {
        break missingId;
      }

      id = R.id.tv_key_3;
      TextView tvKey3 = rootView.findViewById(id);
      if (tvKey3 == null) {
        break missingId;
      }

      id = R.id.tv_key_4;
      TextView tvKey4 = rootView.findViewById(id);
      if (tvKey4 == null) {
        break missingId;
      }

      id = R.id.tv_key_5;
      TextView tvKey5 = rootView.findViewById(id);
      if (tvKey5 == null) {
        break missingId;
      }

      id = R.id.tv_key_6;
      TextView tvKey6 = rootView.findViewById(id);
      if (tvKey6 == null) {
        break missingId;
      }

      id = R.id.tv_key_7;
      TextView tvKey7 = rootView.findViewById(id);
      if (tvKey7 == null) {
        break missingId;
      }

      id = R.id.tv_key_8;
      TextView tvKey8 = rootView.findViewById(id);
      if (tvKey8 == null) {
        break missingId;
      }

      id = R.id.tv_key_9;
      TextView tvKey9 = rootView.findViewById(id);
      if (tvKey9 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeed. The cast throws ClassCastException if rootView
      // is not a RoundLinearLayout, as happens when bind is called directly on some other view.
      return new DialogClipSelectTimeBottomBinding((RoundLinearLayout) rootView, btnClose, btnOk,
          clipViewC1, clipViewC2, clipViewC3, clipViewH, clipViewM, clipViewS, edtH, edtM, edtMs,
          edtS, keyDel, rlKey, tvKey0, tvKey1, tvKey2, tvKey3, tvKey4, tvKey5, tvKey6, tvKey7,
          tvKey8, tvKey9, tvTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry form for the message;
    // it throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
