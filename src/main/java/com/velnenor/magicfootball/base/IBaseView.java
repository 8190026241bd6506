package com.velnenor.magicfootball.base;

/**
 * The view side of every screen contract: failures of a request reach the screen through these.
 */
public interface IBaseView {
    /**
     * Failures arrive either as a message to show or as the exception of the failed request.
     */
    void onFail(String msg);

    void onNetWorkFail(Throwable exception);
}
