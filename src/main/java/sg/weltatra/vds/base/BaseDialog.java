/*
 * Dialog base that keeps its constructing Context and can fill an ad_view container in its layout
 * through AdsUtils. The ad is requested only when that context is an Activity. A result of 1
 * reveals ad_layout and sets up the close view on the UI thread via post, and show callbacks are
 * forwarded to AdShowHelper. Any exception is printed and swallowed, which leaves the ad area as
 * it was.
 */
package sg.weltatra.vds.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import sg.weltatra.vds.R;
import sg.weltatra.vds.ads.AdShowHelper;
import sg.weltatra.vds.ads.AdsUtils;
import sg.weltatra.vds.ads.IAdResultListener;
import sg.weltatra.vds.utils.YLog;

public class BaseDialog extends Dialog
{
	protected Context context;

	public BaseDialog(@NonNull Context context)
	{
		super(context);
		this.context = context;
	}

	protected void loadAd(String adId) {
		try {
			final ViewGroup adView = findViewById(R.id.ad_view);
			// A layout without ad_view simply skips the ad.
			if (adView == null) {
				return;
			}

			if (context instanceof Activity) {
				AdsUtils.getInstance().showAd((Activity) context, adId, adView, new IAdResultListener() {
					@Override
					public void onResult(int result) {
						if (result == 1)
						{
							adView.post(new Runnable() {
								@Override
								public void run() {
									View adLayout = findViewById(R.id.ad_layout);
									View closeView = findViewById(R.id.close);
									adLayout.setVisibility(View.VISIBLE);
									AdsUtils.getInstance().setupVipView(getContext(), closeView);
								}
							});
						}
					}

					@Override
					public void onShow(boolean isLoaded) {
						AdShowHelper.notifyShow(this, isLoaded);
					}
				});
			} else {
				YLog.debug("AdsUtils", "context not instanceof Activity");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
