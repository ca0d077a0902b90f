package com.u8.sdk.verify;

/**
 * Stand-in for the U8 channel SDK's real-name information; the project only passes it on.
 */
public class URealNameInfo {
}
