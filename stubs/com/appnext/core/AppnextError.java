// Stands in for Appnext's AppnextError: a parameter type only.
package com.appnext.core;

public class AppnextError {
}
