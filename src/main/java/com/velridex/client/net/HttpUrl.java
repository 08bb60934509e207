package com.velridex.client.net;

import com.client.ytkorean.library_base.base.BaseApplication;

public class HttpUrl {

    public static class BaseURL {
        /**
         * Read once, on first use of BaseURL; later changes to urlIndex are not picked up. The
         * system property velridex.server (set by the tests and the start command to the server
         * stand-in, stubs/server) takes the place of the indexed URL.
         */
        public static String baseUrl = System.getProperty("velridex.server", HttpUrl.getUrl(BaseApplication.urlIndex));
    }


    // Base URL of the server selected by index
    public static String getUrl(int position) {
        String[] urls = {"http://203.0.113.10:8858/", "https://test.service.example/", "https://service.example/"};
        // An index outside 0..2 throws ArrayIndexOutOfBoundsException.
        return urls[position];
    }
}
