package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * A back button: does what the system back key does on the activity.
 */
public class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
