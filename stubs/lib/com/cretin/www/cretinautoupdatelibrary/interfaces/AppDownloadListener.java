// Stand-in for CretinAutoUpdateLibrary's AppDownloadListener: download progress callbacks.
package com.cretin.www.cretinautoupdatelibrary.interfaces;

public interface AppDownloadListener {
    void downloadStart();

    void downloading(int progress);

    void downloadFail(String msg);

    void downloadComplete(String path);

    void reDownload();

    void pause();
}
