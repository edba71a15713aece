/*
 * Declares an empty MapUtil class with no fields or methods.
 */
package com.melbedex.lovestruckpremium.util;

public class MapUtil {
}
