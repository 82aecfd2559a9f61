// Stands in for Appnext's BannerListener: a class (callers call super), never called back.
package com.appnext.banners;

import com.appnext.core.AppnextError;

public class BannerListener {

    public void onError(AppnextError error) {
    }
}
