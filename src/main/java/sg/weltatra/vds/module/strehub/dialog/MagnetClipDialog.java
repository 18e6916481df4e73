/*
 * Confirmation dialog that shows a magnet link and lets the user accept or dismiss it. The static
 * showDialog builds and shows the dialog only when AuditMode reports the magnet feature as
 * enabled; otherwise nothing appears and the callback is never called. The warned flag chooses
 * between two localized titles. Only the right button passes the link on, through
 * IConstantCallBack.onStringFlag with the flag true. The left button just closes the dialog.
 */
package sg.weltatra.vds.module.strehub.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import sg.weltatra.vds.base.BaseCommentDialog;
import sg.weltatra.vds.databinding.DialogTorrentMagnetClipBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.AuditMode;
import sg.weltatra.vds.utils.IConstantCallBack;

public class MagnetClipDialog extends BaseCommentDialog<DialogTorrentMagnetClipBinding> implements View.OnClickListener {

    private final String magnetLink;
    private final boolean warned;

    private final IConstantCallBack callBack;

    public MagnetClipDialog(@NonNull Context context,String magnetLink, boolean warned,
                            IConstantCallBack callBack) {
        super(context);
        this.magnetLink = magnetLink;
        this.warned = warned;
        this.callBack = callBack;
    }

    /**
     * Use this entry point so the feature check is applied; calling the constructor directly skips
     * it.
     */
    public static void showDialog(Context context, String magnetLink, boolean warned, IConstantCallBack callBack){
        if(AuditMode.isFeatureEnabled("magnet")){
            MagnetClipDialog dialog = new MagnetClipDialog(context,magnetLink,warned,callBack);
            dialog.show();
        }
    }

    @Override
    public void bindViews() {
        binding.tvContent.setText(magnetLink);
        // warned picks title key cllj100013, otherwise cllj100014, both looked up through
        // LanguageUtil.
        binding.tvTitle.setText(warned ? LanguageUtil.getInstance().getString("cllj100013")
                : LanguageUtil.getInstance().getString("cllj100014"));

        binding.leftButton.setText(LanguageUtil.getInstance().getString("000011"));
        binding.rightButton.setText(LanguageUtil.getInstance().getString("000120"));

        binding.leftButton.setOnClickListener(this);
        binding.rightButton.setOnClickListener(this);
        loadAd("windowbannerad_magnet_dr");
    }

    @Override
    public DialogTorrentMagnetClipBinding createBinding(LayoutInflater inflater) {
        return DialogTorrentMagnetClipBinding.inflate(inflater);
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view identity rather than id.
        if(v == binding.leftButton){
            dismiss();
        }else if(v == binding.rightButton){
            // The dialog is dismissed before the callback runs, and a null callback means
            // accepting only closes it.
            dismiss();
            if(callBack != null){
                callBack.onStringFlag(magnetLink,true);
            }
        }
    }
}
