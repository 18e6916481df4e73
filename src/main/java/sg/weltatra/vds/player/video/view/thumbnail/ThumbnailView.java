/*
 * A compound LinearLayout that inflates the player_view_thumbnail layout into itself and shows a
 * preview frame under position and duration text. Each of the three constructors inflates the
 * layout and then binds the child views, so the setters work right after construction. show and
 * hide toggle the whole view, while setThumbnailPicture hides only the image when it is given no
 * frame.
 */
package sg.weltatra.vds.player.video.view.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import sg.weltatra.vds.R;
import sg.weltatra.vds.weiget.OvalImageView;

public class ThumbnailView extends LinearLayout {

    private TextView positionText;
    private TextView durationText;
    private OvalImageView thumbnail;

    public ThumbnailView(Context context) {
        super(context);
        init();
    }

    public ThumbnailView(Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThumbnailView(Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // With attachToRoot set to true, the layout's children sit directly inside this view;
        // bindViews must come after this call, because findViewById searches those children.
        LayoutInflater.from(getContext()).inflate(R.layout.player_view_thumbnail, this, true);
        bindViews();
    }

    private void bindViews() {
        positionText = findViewById(R.id.tv_position);
        durationText = findViewById(R.id.tv_duration);
        thumbnail = findViewById(R.id.iv_thumbnail);
    }

    /**
     * 隐藏
     */
    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * 设置时间
     */
    public void setTime(String position, String duration) {
        positionText.setText(position);
        // The prefix makes the two texts read as "position / duration" side by side.
        durationText.setText(" / " + duration);
    }

    /**
     * 显示
     */
    public void show() {
        setVisibility(View.VISIBLE);
    }

    public ImageView getThumbnailImageView() {
        return thumbnail;
    }

    /**
     * 预览图片
     */
    public void setThumbnailPicture(Bitmap bitmap) {
        // A null frame, which getFrameAtTime can return, hides only the image, so the time texts
        // stay visible.
        if (bitmap == null) {
            thumbnail.setVisibility(View.GONE);
        } else {
            thumbnail.setVisibility(View.VISIBLE);
            thumbnail.setImageBitmap(bitmap);
        }
    }

}
