// Small working replacement for TedPermission (2.x API): what the caller hears once the permissions are settled.
package com.gun0912.tedpermission;

import java.util.List;

public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
