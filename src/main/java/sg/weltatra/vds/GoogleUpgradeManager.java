/*
 * Checks the store for a newer app build and, guided by an upgrade record from the app's own
 * server, starts either an immediate or a flexible in-app update. checkUpdate queries
 * AppUpdateManager for update info. When an update is available, handleUpdateInfo asks the
 * backend, and its flags decide whether startUpdateFlow runs and in which mode. In flexible mode
 * the singleton keeps one install-state listener, which installs a finished download and reports
 * each stage. checkUpdateWithListener only tells a caller whether an update exists. onUpdateResult
 * has to receive the host activity's result callback so that a refused immediate update closes the
 * screen.
 */
package sg.weltatra.vds;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.HashMap;
import java.util.Map;

import sg.weltatra.vds.bean.UpgradeBean;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.net.VdsApiClient;
import sg.weltatra.vds.net.base.BaseObserver;
import sg.weltatra.vds.net.base.BaseResponseData;
import sg.weltatra.vds.net.life.RxHelper;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;

public class GoogleUpgradeManager {

    private static final String TAG = "UpgradeManager ";

    private static GoogleUpgradeManager instance;

    /**
     * This is the manager that installListener was registered on. Each check creates a new
     * AppUpdateManager, so keeping this one lets the next flexible start remove the old listener
     * from the manager that actually holds it.
     */
    private AppUpdateManager listenerManager;

    /**
     * Listener of the most recent flexible update. It is null until the first flexible start and
     * is replaced on each later one.
     */
    private InstallStateUpdatedListener installListener;

    private GoogleUpgradeManager() {
    }

    /**
     * Created lazily on first use. The manager keeps only the latest flexible-flow listener, so
     * every caller shares this one instance.
     */
    public static GoogleUpgradeManager getInstance() {
        if (instance == null) {
            instance = new GoogleUpgradeManager();
        }
        return instance;
    }

    /**
     * A store result of UPDATE_AVAILABLE is not enough to prompt the user: the backend record
     * decides whether to prompt and how. Any other availability state stops here after logging.
     */
    private void handleUpdateInfo(final Activity activity, final AppUpdateManager appUpdateManager,
                                  final AppUpdateInfo appUpdateInfo) {
        YLog.info(TAG, appUpdateInfo.toString());
        YLog.info(TAG, "Availabe " + appUpdateInfo.updateAvailability());
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            YLog.info(TAG, "upgrade version Code  " + appUpdateInfo.availableVersionCode());
            VdsApiClient.getInstance().getApiService().checkAppUpdate()
                    .compose(RxHelper.ioToMainTransformer())
                    .subscribe(new BaseObserver<BaseResponseData<UpgradeBean>>() {
                        @Override
                        public void onFailure(Throwable e, int errorCode, String message) {
                            // When the backend call fails, the update is still offered, but only
                            // as the optional flexible flow, never as a forced one.
                            startUpdateFlow(false, activity, appUpdateManager, appUpdateInfo);
                        }

                        @Override
                        public void onSuccess(BaseResponseData<UpgradeBean> responseData) {
                            final UpgradeBean upgradeBean = responseData.data;
                            // A null payload shows nothing. A prompt appears only when
                            // upgradeNoticeFlag is exactly 1, and upgradeForceFlag then picks the
                            // mode. For example, notice=1 with force=1 gives the immediate flow,
                            // notice=1 with force=0 gives the flexible flow, and notice=0 gives no
                            // prompt whatever force is.
                            if (upgradeBean != null) {
                                YLog.info(TAG, upgradeBean.toString());
                                if (upgradeBean.upgradeNoticeFlag == 1) {
                                    startUpdateFlow(upgradeBean.upgradeForceFlag == 1, activity, appUpdateManager,
                                            appUpdateInfo);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Request code 1002 marks the immediate flow and 1001 the flexible flow, and onUpdateResult
     * tells the two apart by these same numbers. Any exception from starting the flow or
     * registering the listener is only printed, so callers never see the failure.
     */
    private void startUpdateFlow(boolean isForce, final Activity activity, final AppUpdateManager appUpdateManager,
                                 final AppUpdateInfo appUpdateInfo) {
        try {
            if (isForce) {
                DataCollectionTool.reportEvent("update_forced");
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, 1002);
            } else {
                DataCollectionTool.reportEvent("update_optional");
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, activity, 1001);
                // The old listener is removed before it is replaced, so repeated checks do not
                // leave several listeners that would each call completeUpdate.
                if (installListener != null) {
                    listenerManager.unregisterListener(installListener);
                }
                installListener = new InstallStateUpdatedListener() {
                    @Override
                    public void onStateUpdate(@NonNull InstallState installState) {
                        YLog.debug(TAG, "onStateUpdate ---> " + installState.installStatus());
                        if (installState.installStatus() ==
                                InstallStatus.DOWNLOADED) {
                            Map<String, String> map = new HashMap();
                            map.put("msg", "DOWNLOADED");
                            DataCollectionTool.report("update_Optional", map);
                            // As soon as the flexible download finishes, it is installed without
                            // asking the user again.
                            appUpdateManager.completeUpdate();
                        } else if (installState.installStatus() ==
                                InstallStatus.INSTALLING) {
                            // The other states are only reported, all under the same event name
                            // with the state in msg. States not listed here, such as downloading
                            // or pending, are ignored.
                            Map<String, String> map = new HashMap();
                            map.put("msg", "INSTALLING");
                            DataCollectionTool.report("update_Optional", map);
                        } else if (installState.installStatus() ==
                                InstallStatus.INSTALLED) {
                            Map<String, String> map = new HashMap();
                            map.put("msg", "INSTALLED");
                            DataCollectionTool.report("update_Optional", map);
                        } else if (installState.installStatus() ==
                                InstallStatus.FAILED) {
                            Map<String, String> map = new HashMap();
                            map.put("msg", "FAILED");
                            DataCollectionTool.report("update_Optional", map);
                        } else if (installState.installStatus() ==
                                InstallStatus.CANCELED) {
                            Map<String, String> map = new HashMap();
                            map.put("msg", "CANCELED");
                            DataCollectionTool.report("update_Optional", map);
                        }
                    }
                };
                listenerManager = appUpdateManager;
                appUpdateManager.registerListener(installListener);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed store query is only logged, so the user sees nothing in that case.
     */
    public void checkUpdate(final Activity activity) {
        YLog.debug(TAG, "begin check");
        final AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activity);

        final Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                handleUpdateInfo(activity, appUpdateManager, appUpdateInfo);

            }
        });

        appUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                YLog.error(TAG, e.toString());
            }
        });
    }

    /**
     * Starts no update flow itself. A failed query and any result other than UPDATE_AVAILABLE both
     * reach the caller the same way, as onNoUpgrade.
     */
    public void checkUpdateWithListener(final Activity activity, final IUpgradeListener upgradeListener) {
        YLog.debug(TAG, "begin check");
        final AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activity);

        final Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                YLog.info(TAG, appUpdateInfo.toString());
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    upgradeListener.onUpgradeAvailable(appUpdateInfo);
                } else {
                    upgradeListener.onNoUpgrade();
                }

            }
        });

        appUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                YLog.info(TAG, e.toString());
                upgradeListener.onNoUpgrade();
            }
        });
    }

    public interface IUpgradeListener {

        void onUpgradeAvailable(AppUpdateInfo appUpdateInfo);

        void onNoUpgrade();

    }

    /**
     * A non-OK result for the flexible flow (1001) is only logged. A non-OK result for the
     * immediate flow (1002) shows a message and finishes the activity, so the user cannot go on
     * without updating. Other request codes are ignored.
     */
    public void onUpdateResult(Activity activity, int requestCode, int resultCode) {
        if (requestCode == 1001) {
            if (resultCode != Activity.RESULT_OK) {
                YLog.info(TAG, "option Upgrade failed");
            }
        } else if (requestCode == 1002) {
            if (resultCode != Activity.RESULT_OK) {
                YLog.info(TAG, "force Upgrade failed");
                YToast.showMessage("Upgrade failed");
                activity.finish();
            }
        }
    }
}
