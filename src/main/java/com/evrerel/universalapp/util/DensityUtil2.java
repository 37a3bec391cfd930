package com.evrerel.universalapp.util;

/**
 * The same size helpers as DensityUtil3, under the name some screens use.
 */
public class DensityUtil2 extends DensityUtil3 {
}
