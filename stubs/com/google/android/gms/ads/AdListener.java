// Stands in for Google Mobile Ads' AdListener: a class (callers call super), never called back.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
