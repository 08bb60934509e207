/*
 * Holds a private String-to-String HashMap that the constructor creates empty.
 */
package com.velridex.client.qiniu;

import java.util.HashMap;
import java.util.Map;

public final class StringMap {

    private Map<String, String> map;

    public interface Consumer {
    }

    public StringMap() {
        this.map = new HashMap<>();
    }

}
