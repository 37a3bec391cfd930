// Stand-in for the Broadlink native IR library (blirdaconlib); no native code runs.
package cn.com.broadlink.blirdaconlib;

public class BLIrdaConLib {
    public cn.com.broadlink.blirdaconlib.BLIrdaConProduct irda_con_get_info(String arg0) { return null; }
    public byte[] irda_low_data_output(String arg0, int arg1, int arg2, cn.com.broadlink.blirdaconlib.BLIrdaConState arg3) { return null; }
}
