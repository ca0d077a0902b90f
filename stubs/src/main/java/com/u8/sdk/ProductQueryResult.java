package com.u8.sdk;

/**
 * Stand-in for the U8 channel SDK's product query result; the project only passes it on.
 */
public class ProductQueryResult {
}
