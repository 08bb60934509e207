/*
 * A click listener that dismisses the dialog it was built with. The dialog field is public and
 * final.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * A click that closes the dialog.
 */
public class DialogCloseListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
