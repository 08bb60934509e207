package com.velridex.client.net;

import java.util.concurrent.ConcurrentHashMap;

public class ApiClient {

    /**
     * Keyed by base URL; ConcurrentHashMap rejects null keys and values.
     */
    private static final ConcurrentHashMap<String, ApiClient> BASEURL_APICLIENT_HASHMAP = new ConcurrentHashMap<>();

}
