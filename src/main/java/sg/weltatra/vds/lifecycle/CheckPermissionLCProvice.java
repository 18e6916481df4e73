/*
 * Runs a two-step runtime permission flow (storage first, then location) and reports the outcome
 * through an ICheckPermission callback. requestPermissions is the entry point and must be called
 * first. Below API 23 it reports success at once. Otherwise it stores the callback in a field and
 * checks storage. A missing storage permission leads to a dialog and a request with code 88. Once
 * storage is held or its result arrives, the flow moves to location, which uses code 99.
 * onRequestPermissionsResult does nothing while the stored callback is null. The static helpers
 * let other code check or request storage permissions on their own.
 */
package sg.weltatra.vds.lifecycle;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import sg.weltatra.vds.bean.EnumPermission;
import sg.weltatra.vds.dialog.PermissionDialog;
import sg.weltatra.vds.dialog.PermissionMsgDialog;
import sg.weltatra.vds.utils.YToast;
import sg.evsarix.vds_library.lifecycle.BaseLifeCycleProvider;
import sg.evsarix.vds_library.vinterface.ICheckPermission;
import sg.evsarix.vds_library.vinterface.IUserCheckPermission;

public class CheckPermissionLCProvice extends BaseLifeCycleProvider {

    /**
     * Both entries must stay in this order, because requestLocationPermission reads indexes 0 and
     * 1 directly.
     */
    public static final String[] LOCATION_PERMISSIONS =
            {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
    /**
     * Set only by requestPermissions when it gets a non-null callback. While it is null, the
     * location step calls no callback and the result handler ignores every result.
     */
    private ICheckPermission callback = null;

    private void requestLocationPermission(final Context context) {
        // Reports the end of the storage step before location is checked, so onStorageStepDone
        // fires whether storage was already held, granted or denied.
        if (callback != null) {
            callback.onStorageStepDone();

        }

        // Both location permissions must be held to skip the dialog; holding only the coarse one
        // still leads to the prompt.
        if (ContextCompat.checkSelfPermission(context, LOCATION_PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, LOCATION_PERMISSIONS[1]) == PackageManager.PERMISSION_GRANTED) {
            if (callback != null) {
                callback.onPermissionsGranted();
            }
            return;
        }
        new PermissionDialog(context, EnumPermission.LOCATION, new IUserCheckPermission() {
            @Override
            public void confirm() {
                // Request code 99 routes the answer to the location branch of
                // onRequestPermissionsResult. The cast means the context passed in must be an
                // Activity.
                ActivityCompat.requestPermissions((Activity) context, LOCATION_PERMISSIONS, 99);

            }
        }).show();
    }


    private void checkStoragePermission(final Context context) {
        boolean boo = true;
        String[] permissions = getStoragePermissions();
        // The loop checks every entry without stopping early, and boo ends false if any one of
        // them is missing.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                boo = false;
            }
        }

        if (boo) {
            requestLocationPermission(context);
            return;
        }

        new PermissionDialog(context, EnumPermission.STORAGE, new IUserCheckPermission() {
            @Override
            public void confirm() {
                // Code 88 marks the storage request; after it the result handler moves on to
                // location whatever the user chose.
                ActivityCompat.requestPermissions((Activity) context, permissions, 88);
            }
        }).show();

    }


    public static String[] getStoragePermissions() {
        // On API 33 and later, the three media read permissions replace the older external storage
        // read and write pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_AUDIO
            };
        } else {
            return new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
    }


    /**
     * 判断当前是否已拥有读写文件系统权限
     */
    public static boolean hasStoragePermissions(Context context) {

        // Returns false at the first missing permission and true only when all of the permissions
        // for this API level are held.
        String[] permissions = getStoragePermissions();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;

    }


    public static void requestStoragePermissions(Activity activity, int requsetCode) {

        String[] permissions = getStoragePermissions();

        // Only the first storage permission is consulted. When no rationale is to be shown,
        // PermissionMsgDialog appears instead of the system prompt.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
            PermissionMsgDialog customDialogFragment = new PermissionMsgDialog(activity, 1);
            customDialogFragment.show();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requsetCode);
        }
    }


    @Override
    public void requestPermissions(Context context, String[] permissions, final ICheckPermission callback) {

        int sdk = Build.VERSION.SDK_INT;
        if (sdk < 23) {  // Android 6.0 以前无需运行时申请权限
            if (callback != null) {
                callback.onPermissionsGranted();
            }
        } else {

            // On API 23 and later, a null callback leaves the stored callback unchanged and starts
            // no check.
            if (callback != null) {
                this.callback = callback;
                checkStoragePermission(context);
            }

        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(Context context, int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
        if (callback != null) {
            // Results with any other request code are ignored, so unrelated requests do not drive
            // this flow.
            if (requestCode == 99 || requestCode == 88) {
                List<String> needPermission = new ArrayList<>();
                for (int i = 0; i < permissions.length; i++) {
                    // Permission state is read again instead of taken from grantResults, so a
                    // permission counts as missing only if it is still denied now.
                    if (context.checkSelfPermission(permissions[i]) == PackageManager.PERMISSION_DENIED) {
                        needPermission.add(permissions[i]);
                    }
                }

                // A storage denial only shows a toast and the flow continues to location. Only the
                // location result decides between onPermissionsGranted and onPermissionsNeeded.
                if (requestCode == 88) {
                    if(needPermission.size() != 0){
                        YToast.showLocalizedMessage("010103");
                    }
                    requestLocationPermission(context);
                } else {
                    if (needPermission.size() == 0) {
                        callback.onPermissionsGranted();
                    } else {
                        YToast.showLocalizedMessage("010103");
                        callback.onPermissionsNeeded(needPermission);
                    }
                }
            }

        }

    }

}
