package sg.weltatra.vds.adapter;

import android.view.View;

// Default no-op implementations for the optional listener callbacks.
public final class ItemEvents {

    /**
     * Both methods have empty bodies, so calling them never reaches the listener.
     */
    public static void dispatchViewEvent(OnItemClicklistener onItemClicklistener,View view,Object data){
    }

    public static void dispatchObjectEvent(OnItemClicklistener onItemClicklistener,Object obj,int pos){
    }

}
