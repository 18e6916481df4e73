/*
 * Gives typed access to the views of the dialog_guide layout. Either inflate overload inflates the
 * layout, optionally attaches it, and passes the root to bind. bind looks up every required child
 * by id in a fixed order, then calls the private constructor. An absent child stops the lookup
 * with a NullPointerException naming its id, so a partly filled instance is never returned. The
 * six image views and tv_title must exist but have no fields; callers get the root, the close text
 * and six tip text pairs.
 */
package sg.weltatra.vds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public final class DialogGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to R.id.tv_close; the field name differs from the id, so search by the id when matching
   * it to the layout XML.
   */
  @NonNull
  public final TextView closeText;

  /**
   * Bound to R.id.tv_tip_1; the same pattern holds for all six pairs, with tvTipN bound to
   * R.id.tv_tip_N and tvTipNContent bound to R.id.tv_tip_N_content.
   */
  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip1Content;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final TextView tvTip2Content;

  @NonNull
  public final TextView tvTip3;

  @NonNull
  public final TextView tvTip3Content;

  @NonNull
  public final TextView tvTip4;

  @NonNull
  public final TextView tvTip4Content;

  @NonNull
  public final TextView tvTip5;

  @NonNull
  public final TextView tvTip5Content;

  @NonNull
  public final TextView tvTip6;

  @NonNull
  public final TextView tvTip6Content;

  /**
   * Reached only from bind, which has already checked every argument for null. It takes all
   * twenty-one views in bind's lookup order but stores only the root, tvClose as closeText and the
   * twelve tip text views.
   */
  private DialogGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgTip1,
      @NonNull ImageView imgTip2, @NonNull ImageView imgTip3, @NonNull ImageView imgTip4,
      @NonNull ImageView imgTip5, @NonNull ImageView imgTip6, @NonNull TextView tvClose,
      @NonNull TextView tvTip1, @NonNull TextView tvTip1Content, @NonNull TextView tvTip2,
      @NonNull TextView tvTip2Content, @NonNull TextView tvTip3, @NonNull TextView tvTip3Content,
      @NonNull TextView tvTip4, @NonNull TextView tvTip4Content, @NonNull TextView tvTip5,
      @NonNull TextView tvTip5Content, @NonNull TextView tvTip6, @NonNull TextView tvTip6Content,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.closeText = tvClose;
    this.tvTip1 = tvTip1;
    this.tvTip1Content = tvTip1Content;
    this.tvTip2 = tvTip2;
    this.tvTip2Content = tvTip2Content;
    this.tvTip3 = tvTip3;
    this.tvTip3Content = tvTip3Content;
    this.tvTip4 = tvTip4;
    this.tvTip4Content = tvTip4Content;
    this.tvTip5 = tvTip5;
    this.tvTip5Content = tvTip5Content;
    this.tvTip6 = tvTip6;
    this.tvTip6Content = tvTip6Content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_width and layout_height attributes are not turned into
   * layout parameters until the root is added to a container.
   */
  @NonNull
  public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout's own root rather than the
    // parent, while a non-null parent still supplies matching layout parameters; attaching is then
    // done by hand. Passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from dialog_guide. The root must be a ConstraintLayout and
   * each child must have the type it is cast to, otherwise a ClassCastException is thrown instead
   * of the missing-view error.
   */
  @NonNull
  public static DialogGuideBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss, so only that one id is reported; if
      // both img_tip_3 and tv_title were absent, the message would name img_tip_3.
      id = R.id.img_tip_1;
      ImageView imgTip1 = (ImageView) rootView.findViewById(id);
      if (imgTip1 == null) {
        break missingId;
      }

      id = R.id.img_tip_2;
      ImageView imgTip2 = (ImageView) rootView.findViewById(id);
      if (imgTip2 == null) {
        break missingId;
      }

      id = R.id.img_tip_3;
      ImageView imgTip3 = (ImageView) rootView.findViewById(id);
      if (imgTip3 == null) {
        break missingId;
      }

      id = R.id.img_tip_4;
      ImageView imgTip4 = (ImageView) rootView.findViewById(id);
      if (imgTip4 == null) {
        break missingId;
      }

      id = R.id.img_tip_5;
      ImageView imgTip5 = (ImageView) rootView.findViewById(id);
      if (imgTip5 == null) {
        break missingId;
      }

      id = R.id.img_tip_6;
      ImageView imgTip6 = (ImageView) rootView.findViewById(id);
      if (imgTip6 == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = (TextView) rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_tip_1;
      TextView tvTip1 = (TextView) rootView.findViewById(id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip_1_content;
      TextView tvTip1Content = (TextView) rootView.findViewById(id);
      if (tvTip1Content == null) {
        break missingId;
      }

      id = R.id.tv_tip_2;
      TextView tvTip2 = (TextView) rootView.findViewById(id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.tv_tip_2_content;
      TextView tvTip2Content = (TextView) rootView.findViewById(id);
      if (tvTip2Content == null) {
        break missingId;
      }

      id = R.id.tv_tip_3;
      TextView tvTip3 = (TextView) rootView.findViewById(id);
      if (tvTip3 == null) {
        break missingId;
      }

      id = R.id.tv_tip_3_content;
      TextView tvTip3Content = (TextView) rootView.findViewById(id);
      if (tvTip3Content == null) {
        break missingId;
      }

      id = R.id.tv_tip_4;
      TextView tvTip4 = (TextView) rootView.findViewById(id);
      if (tvTip4 == null) {
        break missingId;
      }

      id = R.id.tv_tip_4_content;
      TextView tvTip4Content = (TextView) rootView.findViewById(id);
      if (tvTip4Content == null) {
        break missingId;
      }

      id = R.id.tv_tip_5;
      TextView tvTip5 = (TextView) rootView.findViewById(id);
      if (tvTip5 == null) {
        break missingId;
      }

      id = R.id.tv_tip_5_content;
      TextView tvTip5Content = (TextView) rootView.findViewById(id);
      if (tvTip5Content == null) {
        break missingId;
      }

      id = R.id.tv_tip_6;
      TextView tvTip6 = (TextView) rootView.findViewById(id);
      if (tvTip6 == null) {
        break missingId;
      }

      id = R.id.tv_tip_6_content;
      TextView tvTip6Content = (TextView) rootView.findViewById(id);
      if (tvTip6Content == null) {
        break missingId;
      }

      // tv_title is the last check; it must exist for binding to succeed even though no field
      // exposes it.
      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogGuideBinding((ConstraintLayout) rootView, imgTip1, imgTip2, imgTip3, imgTip4,
          imgTip5, imgTip6, tvClose, tvTip1, tvTip1Content, tvTip2, tvTip2Content, tvTip3,
          tvTip3Content, tvTip4, tvTip4Content, tvTip5, tvTip5Content, tvTip6, tvTip6Content,
          tvTitle);
    }
    // id still holds the id of the failed lookup; getResourceName turns it into the full
    // package:type/entry name, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
