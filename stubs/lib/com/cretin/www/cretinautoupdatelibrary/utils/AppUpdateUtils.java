// Stand-in for CretinAutoUpdateLibrary's AppUpdateUtils: reads the update JSON and, when it names a
// newer versionCode than the installed one, opens the app's RootActivity subclass given to init().
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;

import org.json.JSONException;

public class AppUpdateUtils {

    private static final AppUpdateUtils INSTANCE = new AppUpdateUtils();

    private Context context;
    private Class<? extends RootActivity> activityClass;

    public static AppUpdateUtils getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, Class<? extends RootActivity> activityClass) {
        INSTANCE.context = context.getApplicationContext();
        INSTANCE.activityClass = activityClass;
    }

    public void checkUpdate(String json) {
        DownloadInfo info;
        int installed;
        try {
            info = DownloadInfo.parse(json);
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        if (info.getProdVersionCode() > installed) {
            Intent intent = new Intent(context, activityClass);
            intent.putExtra(RootActivity.EXTRA_DOWNLOAD_INFO, info);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
