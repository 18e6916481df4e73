package sg.weltatra.vds.vip.activity.banner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One page of the VIP banners: the picture with a title and a line of text under it.
 */
public class MyBannerImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView titleView;
    public TextView textView;

    public MyBannerImageHolder(@NonNull View itemView, ImageView imageView, TextView titleView, TextView textView) {
        super(itemView);
        this.imageView = imageView;
        this.titleView = titleView;
        this.textView = textView;
    }
}
