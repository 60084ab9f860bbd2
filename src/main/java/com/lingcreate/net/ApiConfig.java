package com.lingcreate.net;

/** Where the app's server is: the system property qsy.server.url, else this machine. */
public class ApiConfig {
    /**
     * Read once when the class loads. It must end with "/", since "api/..." and "web/" are
     * appended directly.
     */
    public static String baseUrl = System.getProperty("qsy.server.url", "http://127.0.0.1:8800/");

    /** The web watermark-removal page: the system property qsy.web.url, else the server's web/ page. */
    public static String webUrl() {
        return System.getProperty("qsy.web.url", baseUrl + "web/");
    }
}
