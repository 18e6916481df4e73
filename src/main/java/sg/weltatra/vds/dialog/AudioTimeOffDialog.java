/*
 * Bottom-sheet dialog that offers a fixed set of countdown choices for the audio player and
 * mirrors the running countdown in its list. setupList builds six entries, binds them to the
 * adapter and registers this dialog with the player's time manager. Ticks from that manager then
 * flow through onTick2 and onFinish2 into the adapter. Picking an entry starts a countdown of that
 * entry's time and closes the dialog, and dismiss unregisters the listener so the manager stops
 * calling back into a closed dialog.
 */
package sg.weltatra.vds.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import sg.weltatra.vds.adapter.AudioTimeAdapter;
import sg.weltatra.vds.adapter.OnItemClicklistener;
import sg.weltatra.vds.base.BaseSheetDialog;
import sg.weltatra.vds.bean.AudioTimeInfo;
import sg.weltatra.vds.databinding.DialogSelectAudioTimeBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.player.audio.AudioPlayer;
import sg.weltatra.vds.utils.AudioTimeManager;
import sg.weltatra.vds.utils.YToast;

public class AudioTimeOffDialog extends BaseSheetDialog<DialogSelectAudioTimeBinding> implements AudioTimeManager.OnAudioTimeChangeListener {

    /**
     * Entries in display order; the click handler looks them up by adapter position, so index 0
     * must stay the zero-time entry.
     */
    private List<AudioTimeInfo> timeList;
    private AudioTimeAdapter adapter;

    public AudioTimeOffDialog(@NonNull Context context) {
        super(context);
    }

    private void setupList()  {
        // Unit word appended after each number, so each timed label is the number, a space, then
        // this localized word.
        String title = LanguageUtil.getInstance().getString("050304");
        timeList = new ArrayList<>();
        AudioTimeInfo audioTimeInfo = new AudioTimeInfo();
        audioTimeInfo.setName(LanguageUtil.getInstance().getString("050303"));
        // Time 0 marks the first entry, which the click handler treats separately from the timed
        // ones.
        audioTimeInfo.setTime(0);

        AudioTimeInfo audioTimeInfo1 = new AudioTimeInfo();
        audioTimeInfo1.setName("10 " + title);
        // 10*60*1000 = 600,000; the largest entry, 90*60*1000 = 5,400,000, still fits easily in an
        // int.
        audioTimeInfo1.setTime(10*60*1000);

        AudioTimeInfo audioTimeInfo2 = new AudioTimeInfo();
        audioTimeInfo2.setName("20 " + title);
        audioTimeInfo2.setTime(20*60*1000);

        AudioTimeInfo audioTimeInfo3 = new AudioTimeInfo();
        audioTimeInfo3.setName("30 " + title);
        audioTimeInfo3.setTime(30*60*1000);

        AudioTimeInfo audioTimeInfo4 = new AudioTimeInfo();
        audioTimeInfo4.setName("60 " + title);
        audioTimeInfo4.setTime(60*60*1000);

        AudioTimeInfo audioTimeInfo5 = new AudioTimeInfo();
        audioTimeInfo5.setName("90 " + title);
        audioTimeInfo5.setTime(90*60*1000);

        timeList.add(audioTimeInfo);
        timeList.add(audioTimeInfo1);
        timeList.add(audioTimeInfo2);
        timeList.add(audioTimeInfo3);
        timeList.add(audioTimeInfo4);
        timeList.add(audioTimeInfo5);
        binding.title.setText(LanguageUtil.getInstance().getString("050302"));
        binding.finish.setText(LanguageUtil.getInstance().getString("000020"));
        binding.recyclerView.setFocusableInTouchMode(false);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setFocusable(false);
        adapter = new AudioTimeAdapter(getContext(),timeList);
        binding.recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new OnItemClicklistener() {
            @Override
            public void onItemClick(View v, int position) {
                // Position 0 resets the player instead of announcing a time, yet still falls
                // through to startCountdown with a time of 0.
                if (position==0) {
                    YToast.showLocalizedMessage("050306");
                    AudioPlayer.getInstance().onPlayerReset();
                } else {
                    String key = timeList.get(position).getName();
                    // The entry's label is inserted into the localized format string, e.g. "30 "
                    // followed by the unit word.
                    YToast.showMessage(String.format(LanguageUtil.getInstance().getString("050307"), key));
                }
                AudioPlayer.getInstance().getTimeManager().startCountdown(timeList.get(position).getTime());
                dismiss();
            }
        });
        // Registration happens only after the adapter exists, so tick callbacks find a non-null
        // adapter; dismiss removes the registration again.
        AudioPlayer.getInstance().getTimeManager().addListener(this);
        binding.finish.setOnClickListener(this::onCancelClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }
    public static void openDialog(Context context) {
        new AudioTimeOffDialog(context).show();
    }

    @Override
    public void onFinish2() {
        // Zeroes the adapter's hours, minutes and seconds and redraws every row when the countdown
        // ends.
        if (adapter!=null) {
            adapter.setHours(0);
            adapter.setMinutes(0);
            adapter.setSeconds(0);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTick2(long hours, long minutes, long second) {
        if (adapter!=null) {
            adapter.setHours(hours);
            adapter.setMinutes(minutes);
            adapter.setSeconds(second);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        AudioPlayer.getInstance().getTimeManager().removeListener(this);
    }

    @Override
    public void setupViews() {
        setupList();
        loadAd("panelbannerad_sl");
    }

    @Override
    public DialogSelectAudioTimeBinding createBinding(LayoutInflater inflater) {
        return DialogSelectAudioTimeBinding.inflate(inflater);
    }
}
