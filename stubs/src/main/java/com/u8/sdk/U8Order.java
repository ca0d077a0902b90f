package com.u8.sdk;

/**
 * Stand-in for the U8 channel SDK's order; the project only passes it on.
 */
public class U8Order {
}
