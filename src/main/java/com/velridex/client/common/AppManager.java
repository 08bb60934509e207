package com.velridex.client.common;

import java.util.LinkedList;

public class AppManager {

    static {
        new LinkedList<>();
    }

}
