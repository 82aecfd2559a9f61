// Stands in for Fast Android Networking's ANError. Its cause is always set: for a connection
// failure the cause wraps the IOException, for an HTTP error status or a body that does not
// parse the cause holds no IOException.
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(String message, Throwable cause) {
        super(message, cause);
    }
}
