/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.melbedex.lovestruckpremium.data.free;

public class PreviewBean {
}
