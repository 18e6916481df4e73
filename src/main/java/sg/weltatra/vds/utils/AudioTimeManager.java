/*
 * Runs one countdown with an Android CountDownTimer that ticks once per second, and passes each
 * tick to the registered listeners as hour, minute and second values, then tells them when it runs
 * out. startCountdown cancels any running timer before starting a new one, so each instance has at
 * most one live timer. countdownMillis keeps the last requested length until the timer finishes or
 * 0 is passed. The listener list is copy-on-write, so a listener can add or remove listeners
 * during a tick without disturbing the loop in progress.
 */
package sg.weltatra.vds.utils;

import android.os.CountDownTimer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudioTimeManager {

    /**
     * Copy-on-write and public; addListener skips duplicates, so a listener added twice is still
     * notified once per tick.
     */
    public List<OnAudioTimeChangeListener> listeners = new CopyOnWriteArrayList<>();

    private int countdownMillis = 0;

    public AudioTimeManager() {

    }

    /**
     * Renders 7 as "07" and 42 as "42"; values of 100 or more keep all their digits.
     */
    public static String padTwoDigits(long number) { // pad to have 2 digits
        return number < 10 ? ("0" + number) : ("" + number);
    }

    public void addListener(OnAudioTimeChangeListener listener) {
        if(listeners!=null){
            if(!listeners.contains(listener)){
                listeners.add(listener);
            }
        }
    }

    public int getCountdownMillis() {
        return countdownMillis;
    }

    public void removeListener(OnAudioTimeChangeListener listener) {
        listeners.remove(listener);
    }

    private CountDownTimer timer;

    /**
     * 开始倒计时，传 0 则取消倒计时
     *
     * @param timeMillis 倒计时时长（毫秒）
     */
    public void startCountdown(int timeMillis) {
        // Stored before the zero check so that cancelling also resets the reported length to 0.
        countdownMillis = timeMillis;
        if (timeMillis == 0) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            return;
        }
        // Cancelling the old timer first stops it from still delivering ticks or a finish
        // alongside the new one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new CountDownTimer(timeMillis, 1000) {
            @Override
            public void onTick(long daysToHour) {
                //可能获取时间会超过一天的数据，需要处理下时间 ，一天为86400000毫秒
                daysToHour = daysToHour - daysToHour / (24 * 60 * 60 * 1000) * (24 * 60 * 60 * 1000);
                // Whole days have already been removed; the remainder splits into hours, minutes
                // and seconds. For example, 3,725,400 ms gives 1 h, 2 min, 5 s, and truncation
                // makes 59,999 ms show as 0 min 59 s.
                long hour = daysToHour / (60 * 60 * 1000);
                long minute = (daysToHour - hour * (60 * 60 * 1000)) / (60 * 1000);
                long second = (daysToHour - hour * (60 * 60 * 1000) - minute * (60 * 1000)) / 1000;
                for (OnAudioTimeChangeListener listener : listeners) {
                    listener.onTick2(hour, minute, second);
                }
            }

            @Override
            public void onFinish() {
                // Clears the remembered length so getCountdownMillis reports 0 once the countdown
                // has run out.
                countdownMillis = 0;
                for (OnAudioTimeChangeListener listener : listeners) {
                    listener.onFinish2();
                }
            }
        };
        timer.start();
    }

    /**
     * 音频时间变化接口
     */

    public interface OnAudioTimeChangeListener {

        void onTick2(long hour, long minute, long second);

        void onFinish2();
    }

}
