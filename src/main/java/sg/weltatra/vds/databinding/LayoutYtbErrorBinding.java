/*
 * Resolves four child views of an error layout under a FrameLayout root and hands them, with the
 * root, to a private constructor that keeps them in final fields. bind is the only way to build
 * one here, and it fails fast on the first child it cannot find.
 */
package sg.weltatra.vds.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

/**
 * Binding for a FrameLayout error view with a retry control. The root also serves as
 * errorLayout.
 */
public final class LayoutYtbErrorBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout errorLayout;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView retryButton;

  @NonNull
  public final TextView errorSubText;

  /**
   * The parameter order (root, errorText, container, ...) differs from the field order, so the
   * call in bind must match this signature exactly.
   */
  private LayoutYtbErrorBinding(@NonNull FrameLayout rootView, @NonNull TextView errorText,
      @NonNull FrameLayout container, @NonNull ImageView errorIcon, @NonNull TextView retryButton,
      @NonNull TextView errorSubText) {
    this.rootView = rootView;
    this.errorLayout = container;
    this.errorText = errorText;
    this.errorIcon = errorIcon;
    this.retryButton = retryButton;
    this.errorSubText = errorSubText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutYtbErrorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in this order, so if several IDs are absent the exception names
      // btn_error_retry before any later one.
      id = R.id.btn_error_retry;
      TextView retryButton = rootView.findViewById(id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.iv_error;
      ImageView errorIcon = rootView.findViewById(id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.tv_error_sub;
      TextView errorSubText = rootView.findViewById(id);
      if (errorSubText == null) {
        break missingId;
      }

      // The cast comes after all lookups. A root of another type that also lacks a child reports
      // the missing ID, while one with every child throws ClassCastException here.
      FrameLayout container = (FrameLayout) rootView;

      return new LayoutYtbErrorBinding(container, errorText, container, errorIcon,
          retryButton, errorSubText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
