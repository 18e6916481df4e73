/*
 * Base for centered dialogs built on a ViewBinding. onCreate inflates the binding, applies the
 * subclass's isCancelable to both back and outside taps, sizes and dims the window, and then calls
 * bindViews, so subclasses fill their views there with binding ready. Calls to
 * setOnDismissListener are discarded.
 */
package sg.weltatra.vds.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public abstract class BaseCommentDialog<VB extends ViewBinding> extends BaseDialog
{
	public VB binding;
	private String logTag = getClass().getSimpleName();

	public BaseCommentDialog(@NonNull Context context)
	{
		super(context);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		binding = createBinding(getLayoutInflater());

		setContentView(binding.getRoot());

		// isCancelable can be overridden, so subclasses such as AlertDialog decide this for each
		// instance.
		setCanceledOnTouchOutside(isCancelable());
		setCancelable(isCancelable());

		Window window = this.getWindow();
		if (window != null)
		{
			int width = context.getResources().getDisplayMetrics().widthPixels;
			int height = context.getResources().getDisplayMetrics().heightPixels;
			// 设置窗口背景色为透明
			window.setBackgroundDrawableResource(R.color.color_00000000);
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.gravity = Gravity.CENTER;
			wl.width = WindowManager.LayoutParams.MATCH_PARENT;
			wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
			// In landscape the width is capped at the screen height; for example, a 2400x1080
			// display gives a dialog 1080 pixels wide instead of full width.
			if (height < width) {
				wl.width = height;
			}
			window.setDimAmount(0.7f);

		}

		bindViews();
	}

	public boolean isCancelable()
	{
		return true;
	}

	// 忽略外部设置的关闭监听
	@Override
	public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener)
	{
	}

	public abstract VB createBinding(LayoutInflater inflater);

	public abstract void bindViews();
}
