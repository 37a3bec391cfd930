package cmcc.ueprob.test;

public final class BuildConfig {
    public static final String APPLICATION_ID = "cmcc.ueprob.test";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 300;
    public static final String VERSION_NAME = "3.0.0";
}
