/*
 * Binds the VIP dialog layout, giving typed access to two buttons, a close icon, numbered icon and
 * text rows, two title texts and several containers, among them vipLayout and vipNoLayout. Callers
 * inflate the layout or pass an existing root. Either way, bind resolves every required child in
 * the declared order before the private constructor stores them in final fields. Any one missing
 * id makes bind throw, so every view listed there must exist in the layout for binding to succeed.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class DialogVipBinding implements ViewBinding {
  /**
   * Returned by getRoot. A root of any class other than LinearLayout makes the cast in bind throw.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final ImageView closeIcon;

  /**
   * The icon and text fields come in single-digit and doubled-digit pairs, each filled from the id
   * of the same number. For example, icon22 comes from iv_22 and text22 from tv_22.
   */
  @NonNull
  public final ImageView icon0;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon11;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon22;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon33;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final ImageView icon44;

  @NonNull
  public final TextView text00;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text11;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text22;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text33;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text44;

  /**
   * titleText comes from tv_title and textView from tv_title_2. Because the names differ from the
   * ids, check bind before renaming either.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView textView;

  /**
   * The three containers map to view_btn, view_vip and view_vip_no, in that order.
   */
  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final LinearLayout vipLayout;

  @NonNull
  public final LinearLayout vipNoLayout;

  /**
   * Takes every view resolved in bind, in the same order as the lookups. The argument list must
   * stay in step with the call at the end of bind, because several neighbouring parameters share a
   * type and a swap would still compile.
   */
  private DialogVipBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull ImageView closeIcon, @NonNull ImageView icon0,
      @NonNull ImageView icon1, @NonNull ImageView icon11, @NonNull ImageView icon2,
      @NonNull ImageView icon22, @NonNull ImageView icon3, @NonNull ImageView icon33,
      @NonNull ImageView icon4, @NonNull ImageView icon44, @NonNull TextView text0,
      @NonNull TextView text00, @NonNull TextView text1, @NonNull TextView text11,
      @NonNull TextView text2, @NonNull TextView text22, @NonNull TextView text3,
      @NonNull TextView text33, @NonNull TextView text4, @NonNull TextView text44,
      @NonNull TextView titleText, @NonNull TextView textView, @NonNull LinearLayout btnLayout,
      @NonNull RelativeLayout centerLayout, @NonNull LinearLayout vipLayout,
      @NonNull LinearLayout vipNoLayout) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.closeIcon = closeIcon;
    this.icon0 = icon0;
    this.icon1 = icon1;
    this.icon11 = icon11;
    this.icon2 = icon2;
    this.icon22 = icon22;
    this.icon3 = icon3;
    this.icon33 = icon33;
    this.icon4 = icon4;
    this.icon44 = icon44;
    this.text00 = text00;
    this.text1 = text1;
    this.text11 = text11;
    this.text2 = text2;
    this.text22 = text22;
    this.text3 = text3;
    this.text33 = text33;
    this.text4 = text4;
    this.text44 = text44;
    this.titleText = titleText;
    this.textView = textView;
    this.btnLayout = btnLayout;
    this.vipLayout = vipLayout;
    this.vipNoLayout = vipNoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no container: the root gets no layout params from a parent and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here and done by addView below only when asked, so bind always
    // receives the root of the layout itself. With attachToParent true, the parent must not be
    // null.
    View root = inflater.inflate(R.layout.dialog_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id before searching, so when a check fails and breaks out, id names
    // exactly the view that was missing. The lookups run from btn_1 to view_vip_no and stop at the
    // first gap.
    missingId: {
      id = R.id.btn_1;
      Button firstButton = rootView.findViewById(id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.btn_2;
      Button secondButton = rootView.findViewById(id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_0;
      ImageView icon0 = rootView.findViewById(id);
      if (icon0 == null) {
        break missingId;
      }

      id = R.id.iv_1;
      ImageView icon1 = rootView.findViewById(id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.iv_11;
      ImageView icon11 = rootView.findViewById(id);
      if (icon11 == null) {
        break missingId;
      }

      id = R.id.iv_2;
      ImageView icon2 = rootView.findViewById(id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.iv_22;
      ImageView icon22 = rootView.findViewById(id);
      if (icon22 == null) {
        break missingId;
      }

      id = R.id.iv_3;
      ImageView icon3 = rootView.findViewById(id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.iv_33;
      ImageView icon33 = rootView.findViewById(id);
      if (icon33 == null) {
        break missingId;
      }

      id = R.id.iv_4;
      ImageView icon4 = rootView.findViewById(id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.iv_44;
      ImageView icon44 = rootView.findViewById(id);
      if (icon44 == null) {
        break missingId;
      }

      id = R.id.tv_0;
      TextView text0 = rootView.findViewById(id);
      if (text0 == null) {
        break missingId;
      }

      id = R.id.tv_00;
      TextView text00 = rootView.findViewById(id);
      if (text00 == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.tv_11;
      TextView text11 = rootView.findViewById(id);
      if (text11 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.tv_22;
      TextView text22 = rootView.findViewById(id);
      if (text22 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView text3 = rootView.findViewById(id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.tv_33;
      TextView text33 = rootView.findViewById(id);
      if (text33 == null) {
        break missingId;
      }

      id = R.id.tv_4;
      TextView text4 = rootView.findViewById(id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.tv_44;
      TextView text44 = rootView.findViewById(id);
      if (text44 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_title_2;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.view_btn;
      LinearLayout btnLayout = rootView.findViewById(id);
      if (btnLayout == null) {
        break missingId;
      }

      // view_center must be present and must be a RelativeLayout, or binding fails here.
      id = R.id.view_center;
      RelativeLayout centerLayout = rootView.findViewById(id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.view_vip;
      LinearLayout vipLayout = rootView.findViewById(id);
      if (vipLayout == null) {
        break missingId;
      }

      id = R.id.view_vip_no;
      LinearLayout vipNoLayout = rootView.findViewById(id);
      if (vipNoLayout == null) {
        break missingId;
      }

      // The root cast happens only after every child lookup has passed, so a missing child is
      // reported before a wrong root type.
      return new DialogVipBinding((LinearLayout) rootView, firstButton, secondButton, closeIcon,
          icon0, icon1, icon11, icon2, icon22, icon3, icon33, icon4, icon44, text0, text00, text1,
          text11, text2, text22, text3, text33, text4, text44, titleText, textView, btnLayout,
          centerLayout, vipLayout, vipNoLayout);
    }
    // Example: a layout lacking iv_33 breaks out with id set to R.id.iv_33, and the exception
    // message ends with id/iv_33. This holds even if later views such as tv_4 are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
