/*
 * Event that holds only one immutable type code; the constants give its known values.
 */
package sg.weltatra.vds.bean.event;

public class HomeEvent {

    public static final int HOME_EVENT_OPEN_YTB_SUB = 1;
    public static final int HOME_EVENT_VIP_DIALOG = 2;
    public static final int HOME_EVENT_VIP_DIALOG_OVER = 3;

    public static final int HOME_EVENT_INVITE_CODE = 4;

    private final int type;

    public HomeEvent(int type){
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
