/*
 * Bottom sheet for choosing the audio player's playback speed from five fixed values: 0.5, 1, 1.5,
 * 2 and 3. On opening, it reads the current speed from the AudioPlayer singleton to fill in the
 * title and highlight the matching circle. Each circle and its text label share one click handler,
 * which sets the speed. A toast then reports the speed read back from the player.
 */
package sg.weltatra.vds.module.downloadlocal.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseSheetDialog;
import sg.weltatra.vds.databinding.DialogBottomAudioPlayerSpeedBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.player.audio.AudioPlayer;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.YToast;

public class BottomDialogAudioPlayerSpeed extends BaseSheetDialog<DialogBottomAudioPlayerSpeedBinding> implements View.OnClickListener {

    public BottomDialogAudioPlayerSpeed(@NonNull Context context, IConstantCallBack callBack) {
        super(context);
    }

    public static void showSpeedDialog(Context context, IConstantCallBack callBack) {
        BottomDialogAudioPlayerSpeed dialog = new BottomDialogAudioPlayerSpeed(context, callBack);
        dialog.show();
    }

    @Override
    public void setupViews() {
        float currentSpeed = AudioPlayer.getInstance().getSpeed();
        // A speed of 1 shows as "Normal"; any other speed shows as the float followed by X, so 1.5
        // gives "1.5X".
        binding.tvTitle.setText(String.format(LanguageUtil.getInstance().getString("dy100619") + ": %s", currentSpeed == 1f ? "Normal" : currentSpeed + "X"));

        binding.tvClose.setText(LanguageUtil.getInstance().getString("000013"));

        // Exact comparison works because all five values can be represented exactly as floats. A
        // speed outside this set leaves every circle unhighlighted.
        if(currentSpeed == 0.5) {
            binding.ivCircle0.setImageResource(R.drawable.shape_circle_red_f14649);
        } else if(currentSpeed == 1f) {
            binding.ivCircle1.setImageResource(R.drawable.shape_circle_red_f14649);
        } else if(currentSpeed == 1.5) {
            binding.ivCircle2.setImageResource(R.drawable.shape_circle_red_f14649);
        } else if(currentSpeed == 2f) {
            binding.ivCircle3.setImageResource(R.drawable.shape_circle_red_f14649);
        } else if(currentSpeed == 3f) {
            binding.ivCircle4.setImageResource(R.drawable.shape_circle_red_f14649);
        }

        // Each option has two click targets, a circle and a label, and onClick maps both to the
        // same speed.
        binding.ivCircle0.setOnClickListener(this);
        binding.ivCircle1.setOnClickListener(this);
        binding.ivCircle2.setOnClickListener(this);
        binding.ivCircle3.setOnClickListener(this);
        binding.ivCircle4.setOnClickListener(this);
        binding.tvSpeed05.setOnClickListener(this);
        binding.tvSpeed1.setOnClickListener(this);
        binding.tvSpeed15.setOnClickListener(this);
        binding.tvSpeed2.setOnClickListener(this);
        binding.tvSpeed3.setOnClickListener(this);
        binding.tvClose.setOnClickListener(this);

        loadAd("panelbannerad_ds");
    }

    @Override
    public DialogBottomAudioPlayerSpeedBinding createBinding(LayoutInflater inflater) {
        return DialogBottomAudioPlayerSpeedBinding.inflate(inflater);
    }

    @Override
    public void onClick(View v) {
        // The sheet is dismissed before the switch, so every click closes it, tvClose included.
        dismiss();
        // Pairs of ids share one case, so iv_circle_2 and tv_speed_15 both set 1.5f.
        switch (v.getId()) {
            case R.id.iv_circle_0:
            case R.id.tv_speed_05:
                AudioPlayer.getInstance().setSpeed(0.5f);
                break;
            case R.id.iv_circle_1:
            case R.id.tv_speed_1:
                AudioPlayer.getInstance().setSpeed(1);
                break;
            case R.id.iv_circle_2:
            case R.id.tv_speed_15:
                AudioPlayer.getInstance().setSpeed(1.5f);
                break;
            case R.id.iv_circle_3:
            case R.id.tv_speed_2:
                AudioPlayer.getInstance().setSpeed(2);
                break;
            case R.id.iv_circle_4:
            case R.id.tv_speed_3:
                AudioPlayer.getInstance().setSpeed(3);
                break;
        }
        // The message reads the speed back from the player rather than reusing the value that was
        // just set.
        YToast.showMessage(String.format(LanguageUtil.getInstance().getString("060114"), "" + AudioPlayer.getInstance().getSpeed()));
    }
}
