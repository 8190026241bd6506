/*
 * Contract for a presenter that is bound to one view and later released from it.
 */
package com.velnenor.magicfootball.base;

public interface BasePresenter<T extends BaseView> {
    void attachView(T view);
    void detachView();
}
