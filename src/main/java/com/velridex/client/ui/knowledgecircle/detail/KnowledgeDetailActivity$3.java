package com.velridex.client.ui.knowledgecircle.detail;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Click handler for the comment input: brings up the soft keyboard for it.
 */
public class KnowledgeDetailActivity$3 implements View.OnClickListener {

	public final KnowledgeDetailActivity activity;

	public KnowledgeDetailActivity$3(KnowledgeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
	}
}
