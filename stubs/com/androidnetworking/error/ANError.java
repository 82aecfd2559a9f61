// Stands in for Fast Android Networking's ANError. For a connection failure the cause wraps the
// IOException; for a body that does not parse the cause holds no IOException; an HTTP error status
// carries no cause.
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(String message, Throwable cause) {
        super(message, cause);
    }
}
