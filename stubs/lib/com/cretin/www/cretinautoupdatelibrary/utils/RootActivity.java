// Stand-in for CretinAutoUpdateLibrary's RootActivity: base of the app's update screen. Nothing can be
// downloaded here: download() reports a failure to the screen's listener.
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.app.Activity;
import android.os.Bundle;

import com.cretin.www.cretinautoupdatelibrary.interfaces.AppDownloadListener;
import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;

public abstract class RootActivity extends Activity {

    static final String EXTRA_DOWNLOAD_INFO = "download_info";

    protected DownloadInfo downloadInfo;

    public abstract AppDownloadListener obtainDownloadListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloadInfo = (DownloadInfo) getIntent().getSerializableExtra(EXTRA_DOWNLOAD_INFO);
    }

    public void download() {
        AppDownloadListener listener = obtainDownloadListener();
        if (listener != null) {
            listener.downloadFail("无法下载: " + downloadInfo.getApkUrl());
        }
    }

    public void cancelTask() {
        AppDownloadListener listener = obtainDownloadListener();
        if (listener != null) {
            listener.pause();
        }
    }
}
