/*
 * Lets the user rename a saved favourite: the edit field is prefilled with its name and the URL is
 * shown beneath. A clear icon is visible only while the field has text. OK checks that the name is
 * neither blank nor longer than 60 characters, writes it into the FavoritesInfo, passes that
 * object to the callback and dismisses; Cancel only dismisses. The icon is loaded with Glide and a
 * banner ad is requested.
 */
package sg.weltatra.vds.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseCommentDialog;
import sg.weltatra.vds.bean.FavoritesInfo;
import sg.weltatra.vds.databinding.DialogReeditwebnameBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.YToast;

/**
 * 重命名弹窗
 */

public class ReEditWebNameDialog extends BaseCommentDialog<DialogReeditwebnameBinding> {

    /**
     * Changed in place on OK; may be null, in which case the field starts empty and OK only
     * dismisses.
     */
    private final FavoritesInfo favorite;
    private final OnDialogClicklistener callback;

    public ReEditWebNameDialog(Context context, FavoritesInfo favorite, OnDialogClicklistener callback) {
        super(context);
        this.favorite = favorite;
        this.callback = callback;
    }

    @Override
    public void bindViews() {
        binding.tvTitle.setText(LanguageUtil.getInstance().getString("050122"));
        binding.tvCancle.setText(LanguageUtil.getInstance().getString("000011"));
        binding.tvOk.setText(LanguageUtil.getInstance().getString("000014"));

        //取消
        binding.tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //文字输入变化监听
        binding.edtWebName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher is attached before the name is prefilled below, so that setText
                // already shows the clear icon.
                if (s.toString().length() == 0) {
                    binding.icClearn.setVisibility(View.GONE);
                } else {
                    binding.icClearn.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //清楚输入内容
        binding.icClearn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.edtWebName.setText("");
                binding.edtWebName.requestFocus();
            }
        });

        if (favorite != null) {
            binding.edtWebName.setText(favorite.getName());
            binding.tvWeb.setText(favorite.getUrl());
        }
        // Puts the cursor after the prefilled name; the position is 0 when favorite is null.
        binding.edtWebName.setSelection(binding.edtWebName.getText().length());

        //完成
        binding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = binding.edtWebName.getText().toString();
                // split drops trailing empty strings, so "   " gives length 0 and all-space names
                // are rejected along with empty ones, while " a" gives two parts and passes.
                String[] strings = name.split(" ");
                if (TextUtils.isEmpty(name) || strings.length == 0) {
                    YToast.showMessage(LanguageUtil.getInstance().getString("020408"));
                    return;
                }
                // Counts characters, so 60 is accepted and 61 is rejected.
                if (binding.edtWebName.getText().toString().length() > 60) {
                    YToast.showMessage(LanguageUtil.getInstance().getString("020409"));
                    return;
                }
                if (favorite != null) {
                    // The name is stored exactly as typed, including leading or trailing spaces.
                    favorite.setName(binding.edtWebName.getText().toString());
                    if (callback != null) callback.onDialogClick(v, favorite);
                }
                dismiss();
            }
        });

        // A null icon or a failed load shows the default web image.
        Glide.with(context).load(favorite == null ? null : favorite.getIcon())
                .placeholder(R.drawable.def_webimage)
                .error(R.drawable.def_webimage)
                .into(binding.ivIcon);

        loadAd("windowbannerad_r");
    }

    @Override
    public DialogReeditwebnameBinding createBinding(LayoutInflater inflater) {
        return DialogReeditwebnameBinding.inflate(inflater);
    }

    @Override
    public boolean isCancelable() {
        return false;
    }
}
