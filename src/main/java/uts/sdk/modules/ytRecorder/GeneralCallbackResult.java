/*
 * An immutable result that carries only a message text, such as "start:fail is recording" or
 * "cancel:ok", to recorder callbacks.
 */
package uts.sdk.modules.ytRecorder;

public class GeneralCallbackResult {
    public final String errMsg;

    public GeneralCallbackResult(String errMsg) {
        this.errMsg = errMsg;
    }
}
