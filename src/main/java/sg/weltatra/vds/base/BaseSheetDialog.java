/*
 * Base for bottom-sheet dialogs built on a ViewBinding. onCreate inflates and sets the binding,
 * then pins the window to the bottom with no decor padding and at full width, capped at the screen
 * height in landscape. It also gives the window a transparent background, 0.7 dim and the
 * style_animation_down_to_up window animation, and then calls setupViews. Unlike
 * BaseCommentDialog, it does not change cancellation and leaves setOnDismissListener working.
 */
package sg.weltatra.vds.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import sg.weltatra.vds.R;

public abstract class BaseSheetDialog<VB extends ViewBinding> extends BaseDialog
{
	public VB binding;

	private String logTag = getClass().getSimpleName();

	public BaseSheetDialog(@NonNull Context context)
	{
		super(context);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		binding = createBinding(getLayoutInflater());

		setContentView(binding.getRoot());


		Window window = this.getWindow();
		if (window != null)
		{
			int width = context.getResources().getDisplayMetrics().widthPixels;
			int height = context.getResources().getDisplayMetrics().heightPixels;

			// Cleared so the full-width sheet reaches the screen edges instead of being inset by
			// the theme's decor padding.
			window.getDecorView().setPadding(0, 0, 0, 0);

			WindowManager.LayoutParams wl = window.getAttributes();
			wl.gravity = Gravity.BOTTOM;
			wl.width = WindowManager.LayoutParams.MATCH_PARENT;
			wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
			if (height < width)
			{
				wl.width = height;
			}

			getWindow().setBackgroundDrawableResource(R.color.color_00000000);

			window.setDimAmount(0.7f);
			window.setWindowAnimations(R.style.style_animation_down_to_up);
		}

		setupViews();
	}

	public abstract VB createBinding(LayoutInflater inflater);

	public abstract void setupViews();
}
