/*
 * Lists countdown choices in a RecyclerView and ticks the row whose time equals the audio player's
 * current countdown. The checked row also shows a remaining time, which the caller pushes in
 * through setHours, setMinutes and setSeconds. Those three fields are shared by every bind, so the
 * caller sets them before asking for a rebind. Taps go out through the listener set with
 * setItemClickListener.
 */
package sg.weltatra.vds.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import sg.weltatra.vds.R;
import sg.weltatra.vds.bean.AudioTimeInfo;
import sg.weltatra.vds.player.audio.AudioPlayer;
import sg.weltatra.vds.utils.AudioTimeManager;
import sg.weltatra.vds.utils.ListUtils;

public class AudioTimeAdapter extends  RecyclerView.Adapter<AudioTimeAdapter.ViewHolder>{

    /**
     * Remaining time parts; all three start at zero, which keeps the time text hidden until a
     * setter changes one.
     */
    private  long hours=0;
    private  long minutes;
    private  long seconds;
    private final List<AudioTimeInfo> timeInfos;


    public AudioTimeAdapter(Context context, List<AudioTimeInfo> timeInfos) {
        this.timeInfos = timeInfos;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView  nameText;
        TextView   timeText;
        ImageView checkIcon;
        View divider;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tab_bototm_tv1);
            timeText = itemView.findViewById(R.id.tab_now_time);
            checkIcon = itemView.findViewById(R.id.click_shut_down);
            divider=itemView.findViewById(R.id.line1);
        }
    }

    @NonNull
    @NotNull
    @Override
    public AudioTimeAdapter.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
      return  new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_audio_time,parent,false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull @NotNull AudioTimeAdapter.ViewHolder holder, int position) {
       // Hidden first because holders are recycled; only the checked branch below can turn it back
       // on.
       holder.timeText.setVisibility(View.GONE);
       // A row is checked only when its time exactly equals the countdown millis held by the
       // player's time manager.
       if(timeInfos.get(position).getTime()!= AudioPlayer.getInstance().getTimeManager().getCountdownMillis()){
           holder.checkIcon.setImageResource(R.drawable.ic_check_un);
       }else{
           holder.checkIcon.setImageResource(R.drawable.ic_check);
           // the remaining time is shown on the checked item only, never on the first one
           if(position==0||(seconds==0&&hours==0&&minutes==0)){
               holder.timeText.setVisibility(View.GONE);
           }else{
               holder.timeText.setVisibility(View.VISIBLE);
               // With zero hours the text has two parts, minutes then seconds; with, say, hours 1
               // it has three, with hours first.
               if(hours==0){
                   holder.timeText.setText(AudioTimeManager.padTwoDigits(minutes)+":"+AudioTimeManager.padTwoDigits(seconds));
               }else{
                  holder.timeText.setText(AudioTimeManager.padTwoDigits(hours) +":"+AudioTimeManager.padTwoDigits(minutes)+":"+AudioTimeManager.padTwoDigits(seconds));
               }
           }
       }

       // The last row drops its divider and every other row shows one; both cases are set on each
       // bind because of recycling.
       if(position==timeInfos.size()-1){
           holder.divider.setVisibility(View.GONE);
       }else {
           holder.divider.setVisibility(View.VISIBLE);
       }


       holder.nameText.setText(timeInfos.get(position).getName());
       // The listener keeps the position passed to this bind and reports that value on a tap; with
       // no listener set, taps do nothing.
       holder.itemView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
              if(itemClickListener!=null){
                  itemClickListener.onItemClick(v,position);
              }
           }
       });

    }

    public void setHours(long hours) {
        this.hours = hours;
    }

    public void setMinutes(long minutes) {
        this.minutes = minutes;
    }
    OnItemClicklistener itemClickListener;
    public void setItemClickListener(OnItemClicklistener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSeconds(long seconds) {
        this.seconds = seconds;
    }

    @Override
    public int getItemCount() {
        // Returns 0 whenever ListUtils.isNotEmpty rejects the list.
        if(ListUtils.isNotEmpty(timeInfos)){
            return  timeInfos.size();
        }
        return 0;
    }
}
