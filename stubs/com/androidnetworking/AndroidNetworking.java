// Stands in for Fast Android Networking's entry point (com.androidnetworking.AndroidNetworking):
// only the GET that the app uses, built and sent by common.ANRequest.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }
}
