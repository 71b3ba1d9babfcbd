/*
 * Mutable holder for a single ApplicationInfo, read and replaced through its getter and setter;
 * the value stays null until set.
 */
package com.zenvevo.backup;

import android.content.pm.ApplicationInfo;

public class AppInfoHolder {
    ApplicationInfo appInfo;

    public ApplicationInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(ApplicationInfo appInfo) {
        this.appInfo = appInfo;
    }
}
