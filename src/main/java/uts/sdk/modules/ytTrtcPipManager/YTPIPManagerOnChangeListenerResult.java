/*
 * An immutable change notice telling listeners whether picture-in-picture is now active.
 */
package uts.sdk.modules.ytTrtcPipManager;

public class YTPIPManagerOnChangeListenerResult {
    public final boolean isActive;

    public YTPIPManagerOnChangeListenerResult(boolean isActive) {
        this.isActive = isActive;
    }
}
