/*
 * Shows a bottom sheet where the user types a start or end time as hours, minutes, seconds and
 * tenths of a second on on-screen digit keys, with the system keyboard kept hidden. setupViews
 * installs the focus listeners before requesting the first field's focus, so the focused field is
 * recorded before any key is handled. The digit listener fills the fields left to right, and when
 * the tenths digit lands it clamps the whole time against the constructor's bounds and rewrites
 * every field. OK converts the fields with readTimeMillis and reports the result through the
 * callback, while close reports a close.
 */
package sg.weltatra.vds.clip.audio;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseSheetDialog;
import sg.weltatra.vds.databinding.DialogClipSelectTimeBottomBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.YToast;

public class SelectTimeBottomDialog extends BaseSheetDialog<DialogClipSelectTimeBottomBinding> {
    /**
     * Upper bound for a start time, which must stay at least one second below it.
     */
    private final long limitMillis;
    /**
     * Upper bound for an end time; larger entries are cut back to it.
     */
    private final long maxMillis;
    /**
     * Lower bound for an end time, which must be at least one second above it.
     */
    private final long minMillis;
    private final boolean isStartTime;
    private final boolean hasHours;

    public SelectTimeBottomDialog(@NonNull Context con, boolean isStartTime, long minMillis, long realDuration,
                                  long maxDuration, SelectTimeCallBack cb) {
        super(con);
        this.limitMillis = realDuration;
        this.minMillis = minMillis;
        this.maxMillis = maxDuration;
        this.isStartTime = isStartTime;
        this.callback = cb;
        // The hours field is shown only when the relevant bound exceeds one hour (3,600,000 ms);
        // otherwise it is hidden and read as zero.
        hasHours = isStartTime ? (realDuration > 3600000L) : (maxDuration > 3600000L);
    }

    private SelectTimeCallBack callback;

    /**
     * Sums the fields into milliseconds, taking empty fields as zero and the last field as tenths;
     * for example 01:02:03 and 4 give 3,600,000 + 120,000 + 3,000 + 400 = 3,723,400.
     */
    private long readTimeMillis() {
        String sH = "0";
        if (hasHours) {
            sH = binding.edtH.getText().toString();
            if (sH.isEmpty()) {
                sH = "0";
            }
        }

        String sM = binding.edtM.getText().toString();
        if (sM.isEmpty()) {
            sM = "0";
        }
        String sS = binding.edtS.getText().toString();
        if (sS.isEmpty()) {
            sS = "0";
        }
        String sMs = binding.edtMs.getText().toString();
        if (sMs.isEmpty()) {
            sMs = "0";
        }
        return Integer.parseInt(sH) * 60 * 60 * 1000L
                + Integer.parseInt(sM) * 60 * 1000L
                + Integer.parseInt(sS) * 1000L
                + Integer.parseInt(sMs) * 100L;
    }

    public interface SelectTimeCallBack {
        void onTimeSelected(boolean isStartTime, long selectTimeMill);

        void onClose();
    }

    private EditText focusedEdit;

    /**
     * Keeps the soft keyboard away, first through the reflected setShowSoftInputOnFocus(false) and
     * also by hiding the input method whenever the field gains focus; that focus callback also
     * records the field in focusedEdit and puts the cursor at its end so digits append.
     */
    private void disableSoftInput(EditText editText) {
        try {
            Method setShowSoftInputOnFocus = EditText.class.getMethod(
                    "setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(editText, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focusedEdit = editText;
                    focusedEdit.setSelection(focusedEdit.getText().length());
                    InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                }
            }
        });
    }

    @Override
    public void setupViews() {
        if (isStartTime) {
            binding.tvTitle.setText(LanguageUtil.getInstance().getString("080950"));
        } else {
            binding.tvTitle.setText(LanguageUtil.getInstance().getString("080951"));
        }
        //不弹出键盘
        disableSoftInput(binding.edtM);
        disableSoftInput(binding.edtS);
        disableSoftInput(binding.edtMs);
        // Without hours, the hours field and its separator are hidden and entry starts at minutes;
        // the hours field then gets no focus listener, so it never becomes focusedEdit.
        if (!hasHours) {
            binding.clipViewH.setVisibility(View.GONE);
            binding.clipViewC1.setVisibility(View.GONE);
            binding.edtM.requestFocus();
        } else {
            disableSoftInput(binding.edtH);
            binding.edtH.requestFocus();
        }
        binding.tvKey0.setOnClickListener(numberKeyListener);
        binding.tvKey1.setOnClickListener(numberKeyListener);
        binding.tvKey2.setOnClickListener(numberKeyListener);
        binding.tvKey3.setOnClickListener(numberKeyListener);
        binding.tvKey4.setOnClickListener(numberKeyListener);
        binding.tvKey5.setOnClickListener(numberKeyListener);
        binding.tvKey6.setOnClickListener(numberKeyListener);
        binding.tvKey7.setOnClickListener(numberKeyListener);
        binding.tvKey8.setOnClickListener(numberKeyListener);
        binding.tvKey9.setOnClickListener(numberKeyListener);
        binding.keyDel.setOnClickListener(actionKeyListener);
        binding.btnClose.setOnClickListener(actionKeyListener);
        binding.btnOk.setOnClickListener(actionKeyListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Back presses and outside taps no longer dismiss the dialog, so it ends only through
        // close or OK, each of which calls the callback.
        setCancelable(false);
    }

    @Override
    public DialogClipSelectTimeBottomBinding createBinding(LayoutInflater inflater) {
        return DialogClipSelectTimeBottomBinding.inflate(inflater);
    }

    /**
     * Appends the pressed key's label to the focused field; a second digit moves focus to the next
     * field after clamping minutes or seconds above 59, so typing 7 then 5 in minutes leaves 59.
     */
    private final View.OnClickListener numberKeyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView view = (TextView) v;
            String num = view.getText().toString();
            focusedEdit.setText(focusedEdit.getText().append(num));
            String currentStr = focusedEdit.getText().toString();
            int len = currentStr.length();
            focusedEdit.setSelection(len);
            if (len == 2) {
                if (focusedEdit == binding.edtH) {
                    binding.edtM.requestFocus();
                } else if (focusedEdit == binding.edtM) {
                    int num59 = Integer.parseInt(currentStr);
                    if (num59 > 59) {
                        focusedEdit.setText("59");
                    }
                    binding.edtS.requestFocus();
                } else if (focusedEdit == binding.edtS) {
                    int num59 = Integer.parseInt(currentStr);
                    if (num59 > 59) {
                        focusedEdit.setText("59");
                    }
                    binding.edtMs.requestFocus();
                }
            } else if (len == 1) {
                //检查秒的限制
                if (focusedEdit == binding.edtMs) {
                    long timeMillis = readTimeMillis();
                    if (isStartTime) {
                        if (timeMillis + 1000 > limitMillis) {
                            timeMillis = limitMillis - 1000;
                            YToast.showLocalizedMessage("080953");
                        }
                    } else {
                        if (timeMillis < minMillis + 1000) {
                            timeMillis = minMillis + 1000;
                        } else if (timeMillis > maxMillis) {
                            timeMillis = maxMillis;
                            YToast.showLocalizedMessage("080952");
                        }
                    }
                    // Splits the clamped value back into fields: 64,000 ms gives 64 whole seconds,
                    // 0 tenths, 4 seconds, 1 minute and 0 hours; the hours field is written even
                    // when hidden.
                    int smallTimeS = (int) (timeMillis / 1000);
                    int smallTimeMs = (int) (timeMillis - smallTimeS * 1000);
                    int ms = smallTimeMs / 100;
                    int s = smallTimeS % 60;
                    int m = smallTimeS / 60 % 60;
                    int h = smallTimeS / 3600;
                    binding.edtH.setText(String.format("%02d", h));
                    binding.edtM.setText(String.format("%02d", m));
                    binding.edtS.setText(String.format("%02d", s));
                    binding.edtMs.setText(ms + "");
                    binding.edtMs.setSelection(binding.edtMs.getText().length());
                }
            }
        }
    };
    private final View.OnClickListener actionKeyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Dismisses before notifying, so the callback runs with the dialog already closed.
            if (id == R.id.btn_close) {
                dismiss();
                callback.onClose();
            } else if (id == R.id.btn_ok) {
                String sH = binding.edtH.getText().toString().trim();
                String sM = binding.edtM.getText().toString().trim();
                String sS = binding.edtS.getText().toString().trim();
                String sMs = binding.edtMs.getText().toString().trim();
                // OK does nothing while every field is blank, leaving the dialog open.
                if (TextUtils.isEmpty(sH) && TextUtils.isEmpty(sM)
                        && TextUtils.isEmpty(sS) && TextUtils.isEmpty(sMs)) {
                    return;
                }
                dismiss();
                long selectedMillis = readTimeMillis();
                callback.onTimeSelected(isStartTime, selectedMillis);
            } else if (id == R.id.key_del) {
                String currentStr = focusedEdit.getText().toString();
                if (currentStr.length() > 0) {
                    focusedEdit.setText(currentStr.substring(0, currentStr.length() - 1));
                    focusedEdit.setSelection(currentStr.length() - 1);
                } else {
                    if (focusedEdit == binding.edtMs) {
                        binding.edtS.requestFocus();
                    } else if (focusedEdit == binding.edtS) {
                        binding.edtM.requestFocus();
                    } else if (focusedEdit == binding.edtM) {
                        if (hasHours) {
                            binding.edtH.requestFocus();
                        }
                    }
                }
            }
        }
    };
}
