package com.lingcreate.net;

/** Where the app's server is: the system property qsy.server.url, else this machine. */
public class ApiConfig {
    public static String baseUrl = System.getProperty("qsy.server.url", "http://127.0.0.1:8800/");
}
