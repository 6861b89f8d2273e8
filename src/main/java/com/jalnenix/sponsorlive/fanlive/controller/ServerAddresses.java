/*
 * Holds the server URLs as enum values, each possibly rewritten at construction by the
 * fanlive.server property.
 */
package com.jalnenix.sponsorlive.fanlive.controller;

public enum ServerAddresses {

    BASE_URL("https://v2.app-server.example"),
    BASE_APP("/api"),
    BASE_REST(BASE_URL.getValue().concat(BASE_APP.getValue()).concat("/")),
    INFO_BASE_URL("https://orange.sport365.fr/resultats/xml/api"),
    INFO_BASE_REST(INFO_BASE_URL.getValue().concat("/")),
    INFO_BASE_IMAGE("http://www.football365.fr/static/sport/bddimages"),
    BASE_LOGGER("https://logger-api.example")
    ;
    private String value;

    ServerAddresses(String s) {
        // Setting fanlive.server (e.g. http://127.0.0.1:8080) replaces scheme+host, keeping the path
        String server = System.getProperty("fanlive.server");
        value = server == null || server.isEmpty() ? s : s.replaceFirst("^\\w+://[^/]+", java.util.regex.Matcher.quoteReplacement(server));
    }

    public String getValue() {
        return value;
    }
}
