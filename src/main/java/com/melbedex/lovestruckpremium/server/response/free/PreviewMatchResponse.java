/*
 * Declares no fields, so an instance carries no data beyond its type.
 */
package com.melbedex.lovestruckpremium.server.response.free;

public class PreviewMatchResponse {
}
