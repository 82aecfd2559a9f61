// Stands in for Facebook Audience Network's AdError: a parameter type only.
package com.facebook.ads;

public class AdError {
}
