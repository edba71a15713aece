/*
 * Declares no fields or methods, so it carries no data of its own.
 */
package com.melbedex.lovestruckpremium.data;

public class UnReadResponseBody {
}
