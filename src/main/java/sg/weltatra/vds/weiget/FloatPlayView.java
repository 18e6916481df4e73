/*
 * A draggable floating download button built on a Lottie animation, with a cast button and a
 * first-use guide overlay, all inflated from one layout. The touch listener on the animation view
 * moves it with the finger. On release, animateLayout snaps it to the nearer side edge, and a
 * short, nearly still touch is passed to the OnClickView listener as a click. setCanCLick switches
 * between the enabled and disabled states, sets shared flags in Constant, may show a download tip
 * guide, and then calls updateGuide. updateGuide dims the root view and blocks its touches until
 * the guide is dismissed, and dragging is ignored while the guide is visible.
 */
package sg.weltatra.vds.weiget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;

import org.schabi.newpipe.App;

import sg.weltatra.vds.R;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.guide.GuideHelper;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.AuditMode;
import sg.weltatra.vds.utils.SPUtils;
import sg.weltatra.vds.weiget.guide.interfaces.OnLighterViewClickListener;

public class FloatPlayView extends RelativeLayout {

    private Context context;
    /**
     * Starts as a dp value and is turned into pixels in the constructor; since it is negative,
     * -offsetPx is the inset the button keeps from the side edges.
     */
    private int offsetPx = -12;
    private final LottieAnimationView animationView;
    private final View castButton;
    OnClickView clickListener;
    public void show(){
        animationView.setVisibility(View.VISIBLE);
    }
    public void setOnClickView(OnClickView clickListener) {
        this.clickListener = clickListener;
    }

    public FloatPlayView(Context context) {
        this(context, null);
        this.context = context;
    }

    /**
     * Rounds by adding 0.5 and then truncating toward zero, so negative inputs round up: -12 dp at
     * density 2 gives -23.5, which truncates to -23, not -24.
     */
    public int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void hide(){
        animationView.setVisibility(View.INVISIBLE);
    }
    public FloatPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    private final View guideBg;

    public FloatPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(context, R.layout.layout_item_floatview, this);
        animationView = (LottieAnimationView) findViewById(R.id.iv_image);
        guideBg = findViewById(R.id.rl_guide_bg);
        castButton = findViewById(R.id.btn_cast);
        // Converts the dp default in place; every constructor path reaches this line exactly once,
        // because the other constructors delegate here.
        offsetPx = dpToPx(context, offsetPx);
        //设置触摸监听器
        animationView.setOnTouchListener(touchListener);
    }

    /**
     * Touch state shared across the events of one gesture: raw screen positions for the drag
     * delta, view-relative positions and summed movement for click detection, and the down time.
     */
    private int lastRawX, lastRawY;
    private float touchX = 0, touchY = 0;
    private float moveX = 0, moveY = 0;
    private long downTime = 0;

    private final OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    touchX = event.getX();
                    touchY = event.getY();
                    moveX = 0;
                    moveY = 0;
                    downTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Movement is summed as absolute steps, so a finger that wanders and comes
                    // back still counts as having moved.
                    moveX += Math.abs(event.getX() - touchX);
                    moveY += Math.abs(event.getY() - touchY);
                    touchX = event.getX();
                    touchY = event.getY();
                    int aTop = animationView.getTop();
                    int aLeft = animationView.getLeft();
                    int aBottom = animationView.getBottom();
                    int aRight = animationView.getRight();

                    // 计算移动后左上右下的坐标
                    int dx = (int) (event.getRawX() - lastRawX);
                    int dy = (int) (event.getRawY() - lastRawY);

                    int top, left, bottom, right;
                    // A view above the top edge is first pulled back to y = 0, keeping its height.
                    if(aTop < 0) {
                        top = 0;
                        bottom = animationView.getHeight();
                    } else {
                        top = aTop;
                        bottom = aBottom;
                    }
                    left = aLeft;
                    right = aRight;

                    // 上下, 左右边界值处理
                    int maxHeight = getHeight();
                    int maxWidth = getWidth();
                    // These limits act on the current frame before dx and dy are added, so a large
                    // step can carry the view past a limit until a later move event pulls it back.
                    if (bottom > maxHeight) {
                        bottom = maxHeight;
                        top = maxHeight - animationView.getHeight();
                    }
                    // With offsetPx = -23, left is held at 23 or more and right at width - 23 or
                    // less.
                    if (left < -offsetPx) {
                        left = -offsetPx;
                        right = animationView.getWidth() - offsetPx;
                    }
                    if (right > maxWidth + offsetPx) {
                        right = maxWidth + offsetPx;
                        left = maxWidth - animationView.getWidth() + offsetPx;
                    }
                    // While the guide overlay shows, the view does not move, but the last raw
                    // position below is still updated so the drag resumes without a jump.
                    if (guideBg.getVisibility() != VISIBLE) {
                        animationView.layout(left + dx, top + dy, right + dx, bottom + dy);
                    }
                    // 记录当前手指位置
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    // 计算按钮到左边的距离
                    int leftDistance = animationView.getLeft();
                    // 如果按钮在左边，移动到最左边
                    int middle = (getWidth() - animationView.getWidth())/2;
                    if(leftDistance < middle){
                        // Scales 300 ms by the remaining distance over the distance from middle to
                        // the target, e.g. width 1000, button 200, offsetPx -23: middle 400, and
                        // left 200 gives 177 * 300 / 377 = 140 ms.
                        int duration = (animationView.getLeft() + offsetPx) * 300 / (middle + offsetPx);
                        animateLayout(animationView,animationView.getLeft(), -offsetPx, duration);
                    } else {
                        int duration = (getWidth() + offsetPx - animationView.getRight()) * 300 / (middle + offsetPx);
                        animateLayout(animationView,animationView.getLeft(), getWidth() - animationView.getWidth() + offsetPx  , duration);
                    }
                    // A release within 200 ms with at most 10 px of summed movement on each axis
                    // counts as a click; the snap animation has already started by this point, and
                    // returning false reports the up event as not consumed.
                    if (System.currentTimeMillis() - downTime < 200 && moveX <= 10 && moveY <= 10) {
                        notifyClick();
                        return false;
                    }
                    break;
            }
            return true;
        }
    };
    /**
     * Animates only the left edge from start to end, clamping negative durations to 0; each frame
     * re-reads top and bottom and keeps them inside the vertical inset before laying the view out.
     */
    private void animateLayout(View view,int start, int end,int duration) {
        // 创建一个ValueAnimator实例，用于动画值的变化
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        // 添加一个更新监听器，用于监听动画值的变化，并更新按钮的布局
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 获取动画值
                int value = (int) animation.getAnimatedValue();
                int top = view.getTop();
                int bottom = view.getBottom();
                if (top < -offsetPx) {
                    top = -offsetPx;
                    bottom = -offsetPx +  view.getHeight();
                } if (bottom >= getHeight() + offsetPx) {
                    bottom = getHeight() + offsetPx;
                    top = bottom - view.getHeight();
                }

                // 设置按钮的布局，左边和右边都根据动画值来改变
                view.layout(value, top,
                        value + view.getWidth(), bottom);
            }
        });
        // 设置动画的持续时间
        animator.setDuration(Math.max(duration,0));
        // 启动动画
        animator.start();
    }
    public interface OnClickView{
        void onClick2(boolean canClick);
    }
    /**
     * Passes the current canClick value, so the listener decides what a click does in each state.
     */
    private void notifyClick(){
        if(clickListener != null){
            clickListener.onClick2(canClick);
        }
    }
    public boolean canClick;
    /**
     * Makes the animation view visible first, whatever the flag.
     */
    public void setCanCLick(boolean flag){
        canClick = flag;
        if(animationView.getVisibility() == View.INVISIBLE || animationView.getVisibility() == View.GONE)
            show();
        // Enabled: starts the enabled animation unless one is already running and marks
        // Constant.ready, then shows either the cast button or, if a download was paused, the tip
        // guide instead.
        if(flag){
            if(!animationView.isAnimating()){
                animationView.setAnimation("down_load_btn.json");
                animationView.playAnimation();
            }
            Constant.ready = true;
            if(Constant.paused){
                Constant.paused = false;
                // paused is cleared while the guide shows and set back to true when the guide is
                // tapped, before the click is forwarded.
                GuideHelper.getInstance().showDownloadTipGuide(new OnLighterViewClickListener(){

                    @Override
                    public void onGuideClick() {
                        Constant.paused = true;
                        notifyClick();
                    }

                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onClick(View view) {
                        OnLighterViewClickListener.super.onClick(view);
                    }
                });
                // Returning here skips both the cast button and updateGuide for this call.
                return;
            } else {
                castButton.setVisibility(VISIBLE);
            }
        }else{
            // Disabled: hides the cast button and, if the animation is running or a download is
            // paused, switches to the disabled asset and stops playback.
            castButton.setVisibility(GONE);
            if(animationView.isAnimating() || Constant.paused){
                animationView.setAnimation("down_load_btn_unable.json");
                animationView.cancelAnimation();
            }
            // The button itself stays visible only when the web_download feature is enabled.
            if(!AuditMode.isFeatureEnabled("web_download"))hide();
        }
        updateGuide(flag,false);
    }
    public void setCastOnClick(OnClickListener clickListener) {
        castButton.setOnClickListener(clickListener);
    }
    /**
     * With flag true, shows the guide until the candowm_guide preference is set; with flag false,
     * hides a visible guide and stores that preference only when over is true. setCanCLick passes
     * over = false, so hiding from there does not end the guide for good.
     */
    public void updateGuide(boolean flag,boolean over){
        if(flag){
            if(!SPUtils.getDefault(App.getApp()).getBoolean("candowm_guide",false)) {
                View rootView = findViewById(R.id.root_view);
                rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_b3000000));
                // Consuming every touch on the root stops the dimmed area from passing taps to the
                // views beneath it while the guide shows.
                rootView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // 拦截所有触摸事件
                        return true;
                    }
                });
                TextView hitTv = (TextView) findViewById(R.id.tv_hint);
                TextView hitBt = (TextView) findViewById(R.id.btn_hint);
                hitTv.setText(LanguageUtil.getInstance().getString("040118"));
                hitBt.setText(LanguageUtil.getInstance().getString("040119"));
                hitBt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Forwards the same click as the floating button; the guide is not hidden
                        // here.
                        if (clickListener != null)
                            clickListener.onClick2(canClick);
                    }
                });
                guideBg.setVisibility(VISIBLE);
                findViewById(R.id.view_hand).setVisibility(VISIBLE);
            }
        }else{
            if(guideBg.getVisibility() == VISIBLE){
                guideBg.setVisibility(GONE);
                findViewById(R.id.view_hand).setVisibility(GONE);
                View rootView = findViewById(R.id.root_view);
                rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_00000000));
                rootView.setOnTouchListener(null);
                if(over)SPUtils.getDefault(App.getApp()).putBoolean2("candowm_guide",true);
            }
        }
    }

}
