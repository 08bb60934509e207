// Stand-in for Tiny (com.zxy.tiny image compression, not served here): only the members this app calls.
package com.zxy.tiny.callback;

public interface FileBatchCallback {
    void callback(boolean isSuccess, String[] outfile);
}
