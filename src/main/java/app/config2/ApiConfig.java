/*
 * Keeps one lazily created shared instance whose three mode flags choose the host stored in
 * ApiEndpoints.baseUrl, and builds endpoint URLs by appending a numeric path to that host. The
 * setters write the static base URL at once, so the endpoint getters reflect only modes set before
 * they are called, and URLs built earlier keep the old host.
 */
package app.config2;

public class ApiConfig {
    public static ApiConfig instance;
    public boolean testMode = false;
    public boolean secondaryHostMode = false;
    public boolean tertiaryHostMode = false;

    public static synchronized ApiConfig getInstance() {
        if (instance == null) {
            instance = new ApiConfig();
        }
        return instance;
    }

    public String getEndpoint21002() {
        return ApiEndpoints.baseUrl + "/21002";
    }

    public String getEndpoint21004() {
        return ApiEndpoints.baseUrl + "/21004";
    }

    public String getEndpoint21003() {
        return ApiEndpoints.baseUrl + "/21003";
    }

    public String getEndpoint29008() {
        return ApiEndpoints.baseUrl + "/29008";
    }

    public String getEndpoint21015() {
        return ApiEndpoints.baseUrl + "/21015";
    }

    /**
     * Tertiary wins over secondary, which wins over the default; in test mode the secondary and
     * default branches resolve to the same test host. Example: testMode false, secondaryHostMode
     * true and tertiaryHostMode false select the secondary production host.
     */
    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
        if (testMode) {
            if (tertiaryHostMode) {
                ApiEndpoints.baseUrl = "http://www.host-c-test.example:80/api";
            } else if (secondaryHostMode) {
                ApiEndpoints.baseUrl = "http://sdk-test.example:80/api";
            } else {
                ApiEndpoints.baseUrl = "http://sdk-test.example:80/api";
            }
        } else {
            if (tertiaryHostMode) {
                ApiEndpoints.baseUrl = "http://www.host-c.example:80/api";
            } else if (secondaryHostMode) {
                ApiEndpoints.baseUrl = "https://sdk-b.example/api";
            } else {
                ApiEndpoints.baseUrl = "https://sdk-a.example/api";
            }
        }
    }

    /**
     * Turning this on selects the tertiary production host even when testMode is set; turning it
     * off recomputes the host from testMode and secondaryHostMode.
     */
    public void setTertiaryHostMode(boolean tertiaryHostMode) {
        this.tertiaryHostMode = tertiaryHostMode;
        if (tertiaryHostMode) {
            ApiEndpoints.baseUrl = "http://www.host-c.example:80/api";
        } else {
            setTestMode(testMode);
        }
    }

    /**
     * tertiaryHostMode is not cleared here, so a later setTestMode call still prefers the tertiary
     * host while that flag is on.
     */
    public void enableSecondaryHost() {
        secondaryHostMode = true;
        ApiEndpoints.baseUrl = testMode ? "http://sdk-test.example:80/api" : "https://sdk-b.example/api";
    }
}
