/*
 * Response holding a feedback count and its items, each with content, reply, timestamps and a read
 * flag.
 */
package sg.weltatra.vds.bean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FeedBackBean extends ResponseBase{

    public int count;
    public List<DataItem> list;

    public static class DataItem{
        public long id;
        public int feedbackType; //问题反馈类型
        public long createTime;
        public String content;
        public long replyTime;
        public String reply;
        public int readFlag;

        public String url;

        public boolean expanded = false;

        /**
         * Formats a millisecond timestamp as dd/MM/yyyy with English locale in the default time
         * zone; 0 yields an empty string.
         */
        public String getDt(long svrTime){
            if ( svrTime == 0){
                return "";
            }else{
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTimeInMillis(svrTime);
                Date time = mCalendar.getTime();
                return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(time);
            }
        }
    }
}
