/*
 * Builds a centered confirmation dialog from chained setters: title, message, hint, two button
 * labels, an optional ad id and whether it may be cancelled. These values are read only in
 * bindViews, which BaseCommentDialog.onCreate calls when the dialog is first shown, so the setters
 * must run before show(). Each empty text hides its view. Each button dismisses the dialog and
 * then tells the listener. A non-empty ad id loads an ad into the layout's ad area through
 * BaseDialog.loadAd.
 */
package sg.weltatra.vds.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import sg.weltatra.vds.databinding.DialogAlertBinding;

public class AlertDialog extends BaseCommentDialog<DialogAlertBinding>
{

    private OnAlertDialogClickListener clickListener;

    private String title;

    private String message;

    private String hint;

    private String positiveText;

    private String negativeText;

    private String adId;

    /**
     * Defaults to false, so unless setDismissable(true) is called, neither the back key nor an
     * outside tap closes the dialog.
     */
    private boolean dismissable = false;

    public AlertDialog(@NonNull Context context)
    {
        super(context);
    }

    /**
     * BaseCommentDialog.onCreate reads this for both setCancelable and setCanceledOnTouchOutside.
     */
    @Override
    public boolean isCancelable()
    {
        return dismissable;
    }

    @Override
    public void bindViews()
    {

        // TextUtils.isEmpty treats null and zero-length text alike, so an unset title hides the
        // view instead of showing a blank line.
        if (TextUtils.isEmpty(title))
        {
            binding.tvTitle.setVisibility(View.GONE);
        } else
        {
            binding.tvTitle.setText(title);
        }

        if (TextUtils.isEmpty(message))
        {
            binding.tvContent.setVisibility(View.GONE);
        } else
        {
            binding.tvContent.setText(message);
        }

        if (TextUtils.isEmpty(hint))
        {
            binding.tvContentSub.setVisibility(View.GONE);
        } else
        {
            binding.tvContentSub.setText(hint);
        }

        if (TextUtils.isEmpty(negativeText))
        {
            binding.tvCancel.setVisibility(View.GONE);
        } else
        {
            binding.tvCancel.setText(negativeText);
        }

        if (TextUtils.isEmpty(positiveText))
        {
            binding.tvOk.setVisibility(View.GONE);
        } else
        {
            binding.tvOk.setText(positiveText);
        }


        // With no negative text the cancel view is gone, so this listener can only fire when a
        // label was set.
        binding.tvCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The dialog closes first and the listener runs after; with no listener set, a tap
                // only closes the dialog.
                dismiss();
                if (clickListener != null)
                {
                    clickListener.onNegativeClick();
                }
            }
        });
        binding.tvOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
                if (clickListener != null)
                {
                    clickListener.onPositiveClick();
                }
            }
        });

        if (!TextUtils.isEmpty(adId)) {
            loadAd(adId);
        }
    }

    @Override
    public DialogAlertBinding createBinding(LayoutInflater factory)
    {
        return DialogAlertBinding.inflate(factory);
    }

    public AlertDialog setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public AlertDialog setNegativeText(String negativeText)
    {
        this.negativeText = negativeText;
        return this;
    }

    public AlertDialog setPositiveText(String positiveText)
    {
        this.positiveText = positiveText;
        return this;
    }

    public AlertDialog setDismissable(boolean dismissable)
    {
        this.dismissable = dismissable;
        return this;
    }

    public AlertDialog setMessage(String message)
    {
        this.message = message;
        return this;
    }

    public AlertDialog setClickListener(OnAlertDialogClickListener clickListener)
    {
        this.clickListener = clickListener;
        return this;
    }

    public AlertDialog setHint(String hint)
    {
        this.hint = hint;
        return this;
    }

    public AlertDialog setTitle(String title)
    {
        this.title = title;
        return this;
    }

    public interface OnAlertDialogClickListener
    {
        void onPositiveClick();

        /**
         * Optional, so listeners that only care about confirmation need not implement it.
         */
        default void onNegativeClick() {
        }
    }
}
