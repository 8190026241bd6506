// Stand-in for OkGo's HttpException: the server answered with an HTTP error status.
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {

    /**
     * The status is kept only in the message, unlike OkGo's code().
     */
    public HttpException(int code, String message) {
        super("HTTP " + code + " " + message);
    }
}
