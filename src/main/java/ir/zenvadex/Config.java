package ir.zenvadex;

/**
 * The SDK's settings: the host app's package name and the billing server's address.
 */
public class Config {
    private static final Config INSTANCE = new Config();

    private String applicationPackageName;

    public static Config getInstance() {
        return INSTANCE;
    }

    public String getApplicationPackageName() {
        return applicationPackageName;
    }

    /**
     * Called once by the app at start.
     */
    public void setApplicationPackageName(String applicationPackageName) {
        this.applicationPackageName = applicationPackageName;
    }

    /**
     * The billing server's base address, ending in "/". The system property "zenvadex.base" replaces the
     * default and is read on every call.
     */
    public String getBaseUrl() {
        return System.getProperty("zenvadex.base", "https://billing.example/");
    }
}
