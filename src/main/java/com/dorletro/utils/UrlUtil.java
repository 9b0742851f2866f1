/*
 * Parses a link string by hand in one pass. It drops any fragment, splits at the first '?', strips
 * the scheme and host to get the path, takes the path's last non-empty segment as the node name,
 * and decodes each query pair into a map. Decoding falls back to the raw text, so one badly
 * encoded parameter never fails the whole parse.
 */
package com.dorletro.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Splits a deep link such as likeshuo://www.likeshuo.com/classdetail?ArrangeCourseId=123&Token=abc
 * into its node ("classdetail") and its query parameters.
 */
public class UrlUtil {

    public static class UrlEntity {
        /**
         * Everything before the "?", e.g. likeshuo://www.likeshuo.com/classdetail.
         */
        public String baseUrl;
        /**
         * The last path segment, e.g. classdetail; "" when the link has no path.
         */
        public String nodeName;
        /**
         * The query parameters, URL-decoded; null when the link has no query.
         */
        public Map<String, String> params;
    }

    /**
     * @param url the link; null gives an entity with an empty node name and no parameters
     */
    public static UrlEntity parse(String url) {
        UrlEntity entity = new UrlEntity();
        entity.nodeName = "";
        if (url == null) {
            return entity;
        }
        url = url.trim();
        // A fragment is not part of the node or of the parameters.
        int hash = url.indexOf('#');
        if (hash >= 0) {
            url = url.substring(0, hash);
        }
        int question = url.indexOf('?');
        // Only the first '?' splits the link; any later '?' stays inside the query text.
        entity.baseUrl = question >= 0 ? url.substring(0, question) : url;

        String path = entity.baseUrl;
        int scheme = path.indexOf("://");
        // Without "://", the text before the first '/' is still treated as the host, so "a/b"
        // gives the node "b".
        if (scheme >= 0) {
            path = path.substring(scheme + 3);
        }
        int slash = path.indexOf('/');
        path = slash >= 0 ? path.substring(slash + 1) : "";
        // Trailing slashes are removed first so that ".../classdetail/" still yields classdetail
        // rather than an empty segment.
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        // lastIndexOf gives -1 for a single segment, and adding 1 makes that 0, so the whole path
        // becomes the node.
        entity.nodeName = path.substring(path.lastIndexOf('/') + 1);

        if (question >= 0) {
            // Created whenever a '?' is present, so "x?" gives an empty map rather than null.
            entity.params = new HashMap<>();
            String query = url.substring(question + 1);
            // Empty pairs from "&&" or a trailing "&" are skipped. A repeated key keeps its last
            // value, and a bare "flag" without '=' maps to "".
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                // Only the first '=' splits a pair, so "a=b=c" maps a to "b=c".
                String key = eq >= 0 ? pair.substring(0, eq) : pair;
                String value = eq >= 0 ? pair.substring(eq + 1) : "";
                entity.params.put(decode(key), decode(value));
            }
        }
        return entity;
    }

    private static String decode(String text) {
        try {
            // URLDecoder also turns '+' into a space. A malformed % escape throws
            // IllegalArgumentException, which is caught so the raw text is kept.
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
