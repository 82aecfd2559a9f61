// Stands in for Facebook Audience Network's Ad: a parameter type only.
package com.facebook.ads;

public interface Ad {
}
