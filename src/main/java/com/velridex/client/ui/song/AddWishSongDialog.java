/*
 * Collects a song name and a singer name in a dialog and passes both, with surrounding whitespace
 * trimmed, to a listener on submit. Cancel just dismisses the dialog, and refresh clears both
 * fields so the dialog can be used again.
 */
package com.velridex.client.ui.song;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.velridex.client.R;

/**
 * Asks for a song the user wishes for: its name and singer.
 */
public class AddWishSongDialog extends Dialog {
    public OnDialogClickListener listener;
    public EditText etSongName, etSinger;

    public interface OnDialogClickListener {
        void onSubmit(String songName, String singer);
    }

    public AddWishSongDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_add_wish_song);
        etSongName = findViewById(R.id.et_song_name);
        etSinger = findViewById(R.id.et_singer);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> cancel());
        // Submit does not close the dialog and calls the listener without checking it, so
        // setOnDialogClickListener must be called before the user can tap submit. Empty fields are
        // passed on as empty strings.
        findViewById(R.id.tv_submit).setOnClickListener(v ->
                listener.onSubmit(etSongName.getText().toString().trim(), etSinger.getText().toString().trim()));
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Empties the form for a new wish.
     */
    public void refresh() {
        etSongName.setText("");
        etSinger.setText("");
    }
}
