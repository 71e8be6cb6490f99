/*
 * Holds the mutable base URL shared by the whole process, which ApiConfig rewrites.
 */
package app.config2;

public class ApiEndpoints {
    public static String baseUrl = "https://sdk-a.example/api";

}
