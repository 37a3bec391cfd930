// Stand-in for the Broadlink native IR library (blirdaconlib); no native code runs.
package cn.com.broadlink.blirdaconlib;

public class BLIrdaConProduct {
}
