// Small working replacement for TedPermission (2.x API): holds what TedPermission.Builder.check() asks for.
package com.gun0912.tedpermission;

import android.content.Context;

public abstract class PermissionBuilder<T extends PermissionBuilder<T>> {

    final Context context;
    PermissionListener listener;
    CharSequence rationaleMessage;
    /**
     * Left empty, check() reports granted at once, whereas TedPermission throws when
     * setPermissions() was not called.
     */
    String[] permissions = new String[0];

    PermissionBuilder(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public T setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setRationaleMessage(CharSequence rationaleMessage) {
        this.rationaleMessage = rationaleMessage;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setPermissions(String... permissions) {
        this.permissions = permissions;
        return (T) this;
    }
}
