/*
 * Shows a URL with two buttons whose texts and actions depend on whether downloading is allowed,
 * which needs both the web_download feature flag and the per-site check to pass. In the allowed
 * layout the left button accepts and the right one dismisses and reports the URL as ignored;
 * otherwise the left button dismisses with a paste_Cancel event and the right one accepts.
 * Accepting reports paste_Go with the URL and hands it to the listener without dismissing.
 * setOnFollowUrlChange must be called before a button is clicked.
 */
package sg.weltatra.vds.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import sg.weltatra.vds.base.BaseCommentDialog;
import sg.weltatra.vds.databinding.DialogFollowurlBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.AuditMode;
import sg.weltatra.vds.utils.SiteCanDownloadUtil;
import sg.weltatra.vds.utils.YLog;

public class UrlChangeDialog extends BaseCommentDialog<DialogFollowurlBinding> {
    private final String url;
    /**
     * Package-private and set through setOnFollowUrlChange; every click handler calls it without a
     * null check.
     */
    OnFollowUrlChange listener;

    public UrlChangeDialog(@NonNull Context context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    public void bindViews() {
        boolean isCanDownloadAll = AuditMode.isFeatureEnabled("web_download");

        boolean isCanDownload = SiteCanDownloadUtil.getInstance().isCanDownload(url, null);
        YLog.error(isCanDownload + "   UrlChange = " + url);
        if (isCanDownloadAll && isCanDownload) {
            binding.tv1.setText(LanguageUtil.getInstance().getString("jx10001"));
            binding.btnLeft.setText(LanguageUtil.getInstance().getString("000012"));
            binding.btnRight.setText(LanguageUtil.getInstance().getString("jx10002"));
            binding.btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataCollectionTool.reportEventPair("paste_Go", "url", url);
                    // Accepting leaves the dialog open; the listener decides what happens next.
                    listener.onUrlAccepted(url);
                }
            });

            binding.btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the listener is told the URL was ignored.
                    dismiss();
                    listener.onUrlIgnored(url);
                }
            });
        } else {
            binding.tv1.setText(LanguageUtil.getInstance().getString("020201"));
            binding.btnLeft.setText(LanguageUtil.getInstance().getString("000011"));
            binding.btnRight.setText(LanguageUtil.getInstance().getString("000012"));
            binding.btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataCollectionTool.reportSimpleEvent("paste_Cancel");
                    dismiss();
                }
            });

            binding.btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataCollectionTool.reportEventPair("paste_Go", "url", url);
                    listener.onUrlAccepted(url);
                }
            });
        }
        // The URL is shown in both layouts.
        binding.tvContent.setText(url);

        loadAd("windowbannerad_cpd");
    }

    @Override
    public DialogFollowurlBinding createBinding(LayoutInflater inflater) {
        return DialogFollowurlBinding.inflate(inflater);
    }

    /**
     * The parameter named url holds the listener, not a URL.
     */
    public void setOnFollowUrlChange(OnFollowUrlChange url) {
        this.listener = url;
    }

    public interface OnFollowUrlChange {
        void onUrlIgnored(String url);

        void onUrlAccepted(String url);
    }
}
