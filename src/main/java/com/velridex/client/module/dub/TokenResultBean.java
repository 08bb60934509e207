package com.velridex.client.module.dub;

import com.client.ytkorean.library_base.module.BaseData;

/**
 * The upload token for a recording; data is the token itself.
 */
public class TokenResultBean extends BaseData {
    public String data;

    public String getData() {
        return data;
    }
}
