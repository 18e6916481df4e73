/*
 * Binds the dialog_downloading_multiple layout: five option buttons bound with the same button
 * binding, an OK text, a close image and title texts. bind looks up btn_1 to btn_5 and wraps each
 * one in a DialogDownloadingMultipleBtnBinding, so each button's iv_vip and tv_btn are resolved
 * inside that button's own subtree. It then collects the remaining ids and passes everything to
 * the private constructor. The first missing id, whether in the outer layout or inside a button,
 * ends bind with a NullPointerException that names it.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class DialogDownloadingMultipleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * option1 to option5 map in order to btn_1 to btn_5, and each holds its own views found under
   * iv_vip and tv_btn.
   */
  @NonNull
  public final DialogDownloadingMultipleBtnBinding option1;

  @NonNull
  public final DialogDownloadingMultipleBtnBinding option2;

  @NonNull
  public final DialogDownloadingMultipleBtnBinding option3;

  @NonNull
  public final DialogDownloadingMultipleBtnBinding option4;

  @NonNull
  public final DialogDownloadingMultipleBtnBinding option5;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ImageView imgClose;

  /**
   * Exposes the view found under R.id.tip, so the field name does not match the id.
   */
  @NonNull
  public final TextView tvVipTip;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleSub;

  /**
   * Receives the root view again as layoutRoot, along with the two button rows view_btn and
   * view_btn2. None of these three is stored, so they are only checked for existence.
   */
  private DialogDownloadingMultipleBinding(@NonNull ConstraintLayout rootView,
      @NonNull DialogDownloadingMultipleBtnBinding btn1,
      @NonNull DialogDownloadingMultipleBtnBinding btn2,
      @NonNull DialogDownloadingMultipleBtnBinding btn3,
      @NonNull DialogDownloadingMultipleBtnBinding btn4,
      @NonNull DialogDownloadingMultipleBtnBinding btn5, @NonNull TextView btnOk,
      @NonNull ImageView imgClose, @NonNull ConstraintLayout layoutRoot, @NonNull TextView tip,
      @NonNull TextView title, @NonNull TextView titleSub, @NonNull LinearLayout viewBtn,
      @NonNull LinearLayout viewBtn2) {
    this.rootView = rootView;
    this.option1 = btn1;
    this.option2 = btn2;
    this.option3 = btn3;
    this.option4 = btn4;
    this.option5 = btn5;
    this.btnOk = btnOk;
    this.imgClose = imgClose;
    this.tvVipTip = tip;
    this.title = title;
    this.titleSub = titleSub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadingMultipleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadingMultipleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets parent-typed LayoutParams and
    // the returned view is the root itself. Attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_downloading_multiple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadingMultipleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each null lookup jumps past the return to the throw, so the ids are checked in exactly this
    // order.
    missingId: {
      id = R.id.btn_1;
      View btn1 = rootView.findViewById(id);
      if (btn1 == null) {
        break missingId;
      }
      // Binding the button subtree instead of rootView matters because all five buttons reuse the
      // ids iv_vip and tv_btn. A lookup from rootView would find the same first match for every
      // button. A button lacking either view makes the nested bind throw here, before btn_2 and
      // the later ids are checked.
      DialogDownloadingMultipleBtnBinding binding_btn1 = DialogDownloadingMultipleBtnBinding.bind(btn1);

      id = R.id.btn_2;
      View btn2 = rootView.findViewById(id);
      if (btn2 == null) {
        break missingId;
      }
      DialogDownloadingMultipleBtnBinding binding_btn2 = DialogDownloadingMultipleBtnBinding.bind(btn2);

      id = R.id.btn_3;
      View btn3 = rootView.findViewById(id);
      if (btn3 == null) {
        break missingId;
      }
      DialogDownloadingMultipleBtnBinding binding_btn3 = DialogDownloadingMultipleBtnBinding.bind(btn3);

      id = R.id.btn_4;
      View btn4 = rootView.findViewById(id);
      if (btn4 == null) {
        break missingId;
      }
      DialogDownloadingMultipleBtnBinding binding_btn4 = DialogDownloadingMultipleBtnBinding.bind(btn4);

      id = R.id.btn_5;
      View btn5 = rootView.findViewById(id);
      if (btn5 == null) {
        break missingId;
      }
      DialogDownloadingMultipleBtnBinding binding_btn5 = DialogDownloadingMultipleBtnBinding.bind(btn5);

      id = R.id.btn_ok;
      TextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      // layoutRoot is the root view itself, taken by cast rather than by id lookup. This cast
      // throws ClassCastException if the root is not a ConstraintLayout, before tip and the later
      // ids are checked.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.tip;
      TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_sub;
      TextView titleSub = rootView.findViewById(id);
      if (titleSub == null) {
        break missingId;
      }

      id = R.id.view_btn;
      LinearLayout viewBtn = rootView.findViewById(id);
      if (viewBtn == null) {
        break missingId;
      }

      id = R.id.view_btn2;
      LinearLayout viewBtn2 = rootView.findViewById(id);
      if (viewBtn2 == null) {
        break missingId;
      }

      // Passes the views in constructor order; note that tip ends up in the field tvVipTip.
      return new DialogDownloadingMultipleBinding((ConstraintLayout) rootView, binding_btn1,
          binding_btn2, binding_btn3, binding_btn4, binding_btn5, btnOk, imgClose, layoutRoot, tip,
          title, titleSub, viewBtn, viewBtn2);
    }
    // Names the first missing outer id. A missing view inside a button is reported by the nested
    // bind instead, with that inner id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
