// Stand-in for OkGo's StorageException: local storage could not be used.
package com.lzy.okgo.exception;

public class StorageException extends Exception {

    public StorageException(String message) {
        super(message);
    }
}
