// Stand-in for the internals of Umeng's ZMD device-id module (vendor code under the renamed package com.syraria.nns,
// obfuscated names as ZmdManager calls them; not served).
// The answer of ZmdManager.init.
package com.syraria.nns.zmd;

public interface InitCompleteListener {
    void initComplete();
}
