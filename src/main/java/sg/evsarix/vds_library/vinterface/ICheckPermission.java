package sg.evsarix.vds_library.vinterface;

import java.util.List;

/**
 * Callbacks of a permission request: onStorageStepDone when the storage step ends,
 * onPermissionsGranted or onPermissionsNeeded when the chain ends; deniedPermissions lists the
 * ones still missing.
 */
public interface ICheckPermission {
    void onPermissionsGranted();

    void onStorageStepDone();

    void onPermissionsNeeded(List<String> deniedPermissions);
}
