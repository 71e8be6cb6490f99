package app.config3;

/**
 * Base URL of the user server; DomainMapper switches it for the test environment.
 */
public final class UserServerUrls {

    public static String userHost = "https://user.sitea.example";

    private UserServerUrls() {
    }
}
