package com.velridex.client.ui.knowledgecircle.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

/**
 * Click handler for the comment submit button. It is bound to one activity, its input field and
 * its popup.
 */
public class KnowledgeDetailActivity$1 implements View.OnClickListener {

	public final KnowledgeDetailActivity activity;
	public final EditText commentInput;
	public final PopupWindow window;

	public KnowledgeDetailActivity$1(KnowledgeDetailActivity activity, EditText commentInput, PopupWindow window) {
		this.activity = activity;
		this.commentInput = commentInput;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		// The same posting rule as the submit lambda in KnowledgeDetailActivity. Blank or
		// whitespace-only text is not posted, the untrimmed text is sent, and the popup is always
		// dismissed.
		final String s = this.commentInput.getText().toString();
		if (!TextUtils.isEmpty(s.trim())) {
			this.activity.presenter.postComment(s, this.activity.circleId);
		}
		this.window.dismiss();
	}
}
