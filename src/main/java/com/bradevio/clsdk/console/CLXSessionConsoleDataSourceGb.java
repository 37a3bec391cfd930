package com.bradevio.clsdk.console;

/**
 * Credentials of a GB28181 platform account, with the product key it signs in under.
 */
public interface CLXSessionConsoleDataSourceGb extends CLXSessionConsoleDataSource {
    String getProductKey();
}
