/*
 * Shows a device picker for casting media through ClingCastSdk, in a black or white layout placed
 * either as a bottom sheet or as a full-height panel at the screen's end. Calling prepare()
 * inflates the layout and binds the views. It then registers a network receiver and an SDK
 * listener, sizes the window and schedules a search. A main-looper handler runs each search:
 * message 1 calls the SDK's init2, and message 0, sent 20 s later, stops the search and shows the
 * retry panel unless a non-empty device list arrives first. Found devices are merged by name into
 * the adapter, and tapping one asks the SDK to connect. The connect callback then opens a control
 * activity with the values given to the fluent setters and dismisses the dialog. That dismiss
 * unregisters the receiver and listener and drops any pending timeout.
 */
package sg.weltatra.vds.dialog.projection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.cynovel.sdk.ClingCastSdk;
import com.cynovel.sdk.IClingCastListener;
import com.cynovel.sdk.NetworkReceiver;
import com.ykbjson.lib.screening.bean.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.App;

import sg.weltatra.vds.R;
import sg.weltatra.vds.activity.CastControlActivity;
import sg.weltatra.vds.activity.CastControlActivityL;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.home.H5Activity;
import sg.weltatra.vds.utils.YLog;
import sg.beldeto.downloader.utils.WorkerThreadHandler;

public class ProjectionDialog extends Dialog {
    /**
     * The search panel, the not-found panel (secondPanel) and devicesLayout are switched so that
     * the timeout, refresh and device-list paths each leave exactly one of them visible.
     */
    private View firstPanel;
    /**
     * mediaType, castUrl, castName, currentPosition and online are only copied into the control
     * activity's extras in launchCastControl. Unset values go out as 0, empty strings and false.
     */
    private int mediaType = 0;
    private String castUrl = "";
    private String castName = "";
    private long currentPosition;
    private TextView netStateText;
    private View progressView;
    private Button tryAgainButton;
    private RecyclerView devicesRecyclerView;
    private Activity activity;
    private View secondPanel;
    private ProjectionDevicesAdapter devicesAdapter;
    /**
     * Non-null from startNetworkMonitoring until dismiss, which unregisters it and sets it back to
     * null.
     */
    private NetworkReceiver networkReceiver;
    private ProjectionDialogCallBack callBack;
    private boolean online = false;
    private TextView refreshText, tutorialText, hintText, refreshBottomText;
    // 0 = black style, 1 = white style
    private int style = 0;
    private RelativeLayout backgroundLayout;
    private View topView, leftView;
    private LinearLayout devicesLayout;

    /**
     * The context is cast to Activity, so any other Context type throws ClassCastException here.
     * The Activity is later used to register the receiver and to start the control activity.
     */
    public ProjectionDialog(@NonNull Context context) {
        super(context);
        activity = (Activity) context;
    }

    // what 0: the search timed out without finding a device, what 1: start searching
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Both messages are handled on the main looper, so the view changes below touch the
            // dialog's views from the UI thread.
            switch (msg.what) {
                // Timeout branch: onDevicesChanged and dismiss remove message 0. It therefore runs
                // only if no non-empty device list arrived and the dialog stayed open for the
                // whole delay.
                case 0:
                    ClingCastSdk.getInstance().stopSearch();
                    WorkerThreadHandler.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            firstPanel.setVisibility(View.GONE);
                            devicesLayout.setVisibility(View.GONE);
                            secondPanel.setVisibility(View.VISIBLE);
                            progressView.setVisibility(View.GONE);
                            tryAgainButton.setVisibility(View.VISIBLE);
                        }
                    });
                    // The hint text is set directly in handleMessage, while the panel switches
                    // above are posted through WorkerThreadHandler.
                    hintText.setText(LanguageUtil.getInstance().getString("060207"));
                    break;
                case 1:
                    // This is the start half of scheduleSearch. It passes the App's application
                    // object to the SDK's init2.
                    ClingCastSdk.getInstance().init2(App.getApp());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only the retry button and progress view change here, so the not-found panel stays up with a
     * spinner until devices arrive or the next timeout shows the button again.
     */
    private void onTryAgainClick(View view) {
        tryAgainButton.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        scheduleSearch();
    }

    /**
     * In the device-list view this control is shown in portrait; onRefreshBottomClick does the
     * same for the landscape control. Both return to the search panel and start a new search.
     */
    private void onRefreshClick(View v) {
        firstPanel.setVisibility(View.VISIBLE);
        secondPanel.setVisibility(View.GONE);
        devicesLayout.setVisibility(View.GONE);
        scheduleSearch();
    }

    private void onRefreshBottomClick(View v) {
        firstPanel.setVisibility(View.VISIBLE);
        secondPanel.setVisibility(View.GONE);
        devicesLayout.setVisibility(View.GONE);
        scheduleSearch();
    }

    private void onTopClick(View v) {
        disconnectAndDismiss();
    }

    private void onLeftClick(View v) {
        disconnectAndDismiss();
    }

    /**
     * The tap areas at the top and left (onTopClick, onLeftClick) close the dialog through this
     * method, so the SDK search is stopped before dismiss cleans up.
     */
    private void disconnectAndDismiss() {
        ClingCastSdk.getInstance().stopSearch();
        dismiss();
    }

    // Starts a search now and reports a timeout after 20 seconds
    private void scheduleSearch() {
        // Every call queues its own timeout. For example, calls at 0 s and 5 s with no devices
        // found deliver message 0 at 20 s and again at 25 s, and one removeMessages(0) cancels
        // both.
        handler.sendEmptyMessageDelayed(0, 20000);
        handler.sendEmptyMessage(1);
    }

    /**
     * The order matters here: bindViews must run before the window setup below, because that setup
     * uses backgroundLayout, tutorialText, topView and leftView. setContentView must also precede
     * getWindow().getAttributes().
     */
    private void prepare(Context context) {
        long timeMillis = System.currentTimeMillis();
        View v;
        if (style == 0)
            v = LayoutInflater.from(context).inflate(R.layout.dialog_projection, null);
        else
            v = LayoutInflater.from(context).inflate(R.layout.dialog_projection_white, null);
        bindViews(v, context);
        setContentView(v);
        getWindow().setBackgroundDrawableResource(R.color.color_00000000);
        setCanceledOnTouchOutside(true);
        // This registers the receiver and listener that dismiss later unregisters. Each call
        // registers again.
        startNetworkMonitoring();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Worked cases: style 1 is always a bottom sheet 370 dp high. Style 0 in portrait is a
        // bottom sheet 600 dp high. Style 0 in landscape is a panel 600 dp wide aligned to the end
        // at full height, so the else branch only ever runs for style 0.
        if (style == 1 || isPortrait(context.getApplicationContext())) {
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = ConvertUtils.dp2px(style == 0 ? 600 : 370);
            backgroundLayout.setBackground(ContextCompat.getDrawable(activity, style == 0 ? R.drawable.bg_player_more_dialog_black_angle90 : R.drawable.dialog_bg_gray));
            if (topView != null)
                topView.setVisibility(View.VISIBLE);
        } else {
            layoutParams.gravity = Gravity.END;
            layoutParams.width = ConvertUtils.dp2px(600);
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            backgroundLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_player_more_dialog_black_angle180));
            // This cast requires the tutorial text's parent to be a RelativeLayout. The text is
            // moved from the horizontal center to the parent's end edge.
            RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) tutorialText.getLayoutParams();
            llp.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            llp.addRule(RelativeLayout.ALIGN_PARENT_END);
            tutorialText.setLayoutParams(llp);
            if (leftView != null)
                leftView.setVisibility(View.VISIBLE);
        }
        // A zero dim amount leaves the content behind the dialog undimmed.
        window.setDimAmount(0f);
        scheduleSearch();
    }

    /**
     * The same castListener is attached twice, to the SDK and to the receiver, so network changes
     * and SDK events both reach onNetworkStateChanged and the other callbacks. Both links are
     * removed in dismiss.
     */
    private void startNetworkMonitoring() {
        ClingCastSdk.getInstance().addListener(castListener);

        networkReceiver = new NetworkReceiver();
        networkReceiver.setCastListener(castListener);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is registered on the hosting Activity, not the dialog, so it keeps
        // receiving Wi-Fi hotspot and connectivity broadcasts until dismiss unregisters it.
        activity.registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * The views are looked up in the inflated layout; either layout may lack v_top and v_left. The
     * left-view listener is attached only when topView is found.
     */
    private void bindViews(View dialogView, Context context) {
        firstPanel = dialogView.findViewById(R.id.include_projection_1);
        secondPanel = dialogView.findViewById(R.id.include_projection_2);
        netStateText = dialogView.findViewById(R.id.net_state_tv);
        progressView = dialogView.findViewById(R.id.include_progress);
        tryAgainButton = dialogView.findViewById(R.id.try_again_btn);
        devicesRecyclerView = dialogView.findViewById(R.id.all_devices_rv);
        refreshText = dialogView.findViewById(R.id.tv_refresh);
        tutorialText = dialogView.findViewById(R.id.tutorial_tv);
        backgroundLayout = dialogView.findViewById(R.id.rl_bg);
        topView = dialogView.findViewById(R.id.v_top);
        leftView = dialogView.findViewById(R.id.v_left);
        devicesLayout = dialogView.findViewById(R.id.ll_all_devices);
        refreshBottomText = dialogView.findViewById(R.id.tv_refresh_bottom);
        hintText = dialogView.findViewById(R.id.tv_hint);

        // The text set here is the initial network-state line; onNetworkStateChanged rewrites it
        // each time the listener is told the network changed.
        netStateText.setText(NetTools.getNetStateText(context));
        tryAgainButton.setOnClickListener(this::onTryAgainClick);
        refreshText.setOnClickListener(this::onRefreshClick);
        refreshBottomText.setOnClickListener(this::onRefreshBottomClick);
        tutorialText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is notified before H5Activity starts, and the dialog stays open.
                if (callBack != null) callBack.onTutorialClick();
                H5Activity.start(activity, 3);
            }
        });

        // The adapter gets the same style so that its rows use the black or white row layout. Its
        // device list starts empty and is created lazily by getDevices.
        devicesAdapter = new ProjectionDevicesAdapter(context, style);
        devicesRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        devicesRecyclerView.setAdapter(devicesAdapter);
        if (topView != null) {
            topView.setOnClickListener(this::onTopClick);
            leftView.setOnClickListener(this::onLeftClick);
        }

        ((TextView) dialogView.findViewById(R.id.title_tv)).setText(LanguageUtil.getInstance().getString("060201"));
        ((TextView) dialogView.findViewById(R.id.tv_search)).setText(LanguageUtil.getInstance().getString("060202"));
        ((TextView) dialogView.findViewById(R.id.tv_search_dev)).setText(LanguageUtil.getInstance().getString("060202"));
        ((TextView) dialogView.findViewById(R.id.tutorial_tv)).setText(LanguageUtil.getInstance().getString("060203"));
        ((TextView) dialogView.findViewById(R.id.tv_check_1)).setText(LanguageUtil.getInstance().getString("060208"));
        ((TextView) dialogView.findViewById(R.id.tv_check_2)).setText(LanguageUtil.getInstance().getString("060209"));
        ((TextView) dialogView.findViewById(R.id.tv_check_3)).setText(LanguageUtil.getInstance().getString("060210"));
        tryAgainButton.setText(LanguageUtil.getInstance().getString("060211"));
        refreshText.setText(LanguageUtil.getInstance().getString("060212"));
        refreshBottomText.setText(LanguageUtil.getInstance().getString("060212"));
    }

    /**
     * The answer follows the given context's current configuration. prepare passes the application
     * context, and the listener passes the activity.
     */
    private boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Only onNetworkStateChanged, onDeviceConnected and onDevicesChanged change the dialog;
     * onDeviceDisconnected only logs, and the other playback callbacks are empty.
     */
    private final IClingCastListener castListener = new IClingCastListener() {

        // Returns without action once the activity is finishing or destroyed. Otherwise it picks
        // the portrait or landscape control activity and sets the SDK's current device before
        // starting it. The result comes back to the hosting activity under request code 666, after
        // which the callback runs and the dialog closes.
        private void launchCastControl(final DeviceInfo deviceInfo) {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

            Intent intent;
            if (isPortrait(activity)) {
                intent = new Intent(getContext(), CastControlActivity.class);
            } else {
                intent = new Intent(getContext(), CastControlActivityL.class);
            }
            // With these flags, if that control activity already sits in the task, the activities
            // above it are cleared and the existing instance receives the intent instead of a new
            // one being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Bundle bundle = new Bundle();
            bundle.putInt("mediaType", mediaType);
            bundle.putBoolean("isOnLine", online);
            bundle.putString("castUrl", castUrl);
            bundle.putString("castName", castName);
            bundle.putLong("currentPosition", currentPosition);
            intent.putExtras(bundle);
            ClingCastSdk.getInstance().setCurrentDevice(deviceInfo);
            activity.startActivityForResult(intent, 666);
            if (callBack != null) callBack.onCastStarted(deviceInfo);
            dismiss();
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onPlay() {

        }

        @Override
        public void onPause() {
        }

        @Override
        public void onSeekCompleted() {
        }

        @Override
        public void onPlaybackFinished() {
        }

        @Override
        public void onVolumeChanged(int volume) {
        }

        @Override
        public void onProgress(long currentPosition, long duration, int playProgress) {
        }

        @Override
        public void onError(int code, String msg) {
        }

        @Override
        public void onNetworkStateChanged() {
            netStateText.setText(NetTools.getNetStateText(activity));
        }

        @Override
        public void onDeviceConnected(DeviceInfo deviceInfo) {
            YLog.debug("onConnect---------------" + deviceInfo.getName());
            // The SDK may deliver this off the main thread, so the launch is posted to the UI
            // thread.
            WorkerThreadHandler.runOnUiThread(() -> launchCastControl(deviceInfo));
        }

        @Override
        public void onDeviceDisconnected(DeviceInfo deviceInfo) {
            YLog.debug("onDisconnect---------------" + deviceInfo.getName());
        }

        @Override
        public void onDevicesChanged(List<DeviceInfo> devices) {
            // A null or empty list returns here before the timeout is removed, so it does not stop
            // a pending not-found result.
            if (devices == null || devices.size() <= 0) return;

            // Removes every pending timeout, including ones queued by earlier scheduleSearch
            // calls.
            handler.removeMessages(0);

            // Only add devices whose name is not listed yet
            List<DeviceInfo> addList = new ArrayList<>();
            // Worked example: with the adapter holding "TV-A" and incoming ["TV-A", "TV-B"],
            // addList ends as ["TV-B"]. Names are compared only against the adapter's list, so two
            // equal names in one incoming batch are both added. An incoming device with a null
            // name never matches and is added each time.
            for (DeviceInfo deviceInfo : devices) {
                boolean isExist = false;
                for (DeviceInfo info : devicesAdapter.getDevices()) {
                    if (info.getName() != null && info.getName().equals(deviceInfo.getName())) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    addList.add(deviceInfo);
                }
            }

            // A copy of the adapter's list is extended here, and setDevices on the UI thread swaps
            // it in and triggers the redraw.
            List<DeviceInfo> currentDevices = new ArrayList<>(devicesAdapter.getDevices());
            currentDevices.addAll(addList);

            // Clearing addList leaves currentDevices untouched, because addAll already copied the
            // references into it.
            addList.clear();
            WorkerThreadHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    firstPanel.setVisibility(View.GONE);
                    secondPanel.setVisibility(View.GONE);
                    devicesLayout.setVisibility(View.VISIBLE);
                    // The refresh control sits at the top in portrait and at the bottom in
                    // landscape, with the orientation read from the activity when this runs.
                    if (isPortrait(activity)) {
                        refreshText.setVisibility(View.VISIBLE);
                        refreshBottomText.setVisibility(View.GONE);
                    } else {
                        refreshText.setVisibility(View.GONE);
                        refreshBottomText.setVisibility(View.VISIBLE);
                    }

                    // setDevices replaces the adapter's list with currentDevices and redraws every
                    // row.
                    devicesAdapter.setDevices(currentDevices);
                }
            });
        }
    };

    /**
     * Each setter only stores its value and returns this for chaining. setStyle must be called
     * before prepare(), which reads style when choosing the layout, the window size and the
     * adapter rows.
     */
    public ProjectionDialog setCallBack(ProjectionDialogCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public ProjectionDialog setMediaType(int mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public ProjectionDialog setCastName(String castName) {
        this.castName = castName;
        return this;
    }

    public ProjectionDialog setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
        return this;
    }

    public ProjectionDialog setOnline(boolean online) {
        this.online = online;
        return this;
    }

    public ProjectionDialog setStyle(int style) {
        this.style = style;
        return this;
    }

    public ProjectionDialog setCastUrl(String castUrl) {
        this.castUrl = castUrl;
        return this;
    }

    /**
     * Runs for every close path: the tap areas, launchCastControl and, through Dialog, outside
     * touches and back presses.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // Removing the timeout keeps the not-found panel from being switched on after the dialog
        // has closed.
        handler.removeMessages(0);
        // Resetting the field makes a second dismiss skip unregisterReceiver.
        if (networkReceiver != null) {
            activity.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        ClingCastSdk.getInstance().removeListener(castListener);
    }

    /**
     * This is the public entry that builds the dialog from the constructor's activity. It returns
     * this, so the call can be chained.
     */
    public ProjectionDialog prepare() {
        prepare(activity);
        return this;
    }

    /**
     * The hosting code gets the tutorial taps and the device that casting was started on, right
     * before the dialog closes.
     */
    public interface ProjectionDialogCallBack {
        void onTutorialClick();

        void onCastStarted(DeviceInfo info);
    }

    /**
     * Holds the row's name text, connected icon and connecting spinner, looked up once per
     * inflated row.
     */
    public static class ProjectionDevicesHolder extends RecyclerView.ViewHolder {
        public TextView deviceName;
        public ImageView connectedIcon;
        public ProgressBar connectingBar;

        public ProjectionDevicesHolder(@NonNull View itemView) {
            super(itemView);
            deviceName = itemView.findViewById(R.id.device_tv);
            connectedIcon = itemView.findViewById(R.id.connected_iv);
            connectingBar = itemView.findViewById(R.id.connecting_pb);
        }
    }

    /**
     * Rows come from a single list that is replaced wholesale by setDevices; this style field is
     * separate from the dialog's and is fixed when the adapter is built.
     */
    public class ProjectionDevicesAdapter extends RecyclerView.Adapter<ProjectionDevicesHolder> {

        private Context context;
        private List<DeviceInfo> devices;
        private int style;

        public ProjectionDevicesAdapter(Context context, int style) {
            this.context = context;
            this.style = style;
        }

        /**
         * Lazily creates an empty list, so onDevicesChanged can iterate and copy it before any
         * setDevices call. The returned reference is the adapter's own list.
         */
        public List<DeviceInfo> getDevices() {
            return devices == null ? (devices = new ArrayList<>()) : devices;
        }

        @Override
        public void onBindViewHolder(@NonNull ProjectionDevicesHolder holder, int position) {
            // Rows are recycled, so every branch sets both indicators and the click listener. A
            // connected row shows the icon and ignores taps. Any other row, when tapped, asks the
            // SDK to connect and shows the spinner until onDeviceConnected opens the control
            // activity.
            final DeviceInfo deviceInfo = devices.get(position);
            holder.deviceName.setText(deviceInfo.getName());
            if (deviceInfo.isConnected()) {
                holder.connectedIcon.setVisibility(View.VISIBLE);
                holder.connectingBar.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
            } else {
                holder.connectedIcon.setVisibility(View.GONE);
                holder.connectingBar.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(v -> {
                    ClingCastSdk.getInstance().connectDevice(deviceInfo);
                    holder.connectedIcon.setVisibility(View.GONE);
                    holder.connectingBar.setVisibility(View.VISIBLE);
                });
            }
        }

        @NonNull
        @Override
        public ProjectionDevicesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Style 0 uses the dark row layout, and any other value uses the white one.
            if (style == 0)
                return new ProjectionDevicesHolder(LayoutInflater.from(context).inflate(R.layout.item_projection, parent, false));
            else
                return new ProjectionDevicesHolder(LayoutInflater.from(context).inflate(R.layout.item_projection_w, parent, false));
        }

        /**
         * The given list becomes the adapter's list itself rather than a copy, and every row is
         * rebound.
         */
        public void setDevices(List<DeviceInfo> devices) {
            this.devices = devices;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return devices.size();
        }
    }
}
