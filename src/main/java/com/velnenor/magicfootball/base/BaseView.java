/*
 * Callbacks a view gets when loading fails or when it yields no data.
 */
package com.velnenor.magicfootball.base;

public interface BaseView {
    void onError();
    void onEmpty();
}
