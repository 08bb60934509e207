/*
 * Shows one knowledge-circle group with its paged comment list, and lets the user copy the file
 * link, post a comment or contact a counselor. initView reads the group, mini-program path and
 * WeChat id from the intent extras, sets up auto load-more and pull-to-refresh, and requests the
 * first page. Paging uses lastCommentId as a cursor: each loaded page moves it to the id of the
 * last item, and refresh resets it to 0 and clears the adapter. The presenter answers through
 * showCommentList, showLoadError, showPostResult and showPostError. A posted comment is inserted
 * at index 1, right after the placeholder that the first page puts at index 0.
 */
package com.velridex.client.ui.knowledgecircle.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.event.SaveUserOperationEvent;
import com.client.ytkorean.library_base.utils.CopyStringUtils;
import com.client.ytkorean.library_base.utils.ShowFlowDialogUtils;
import com.client.ytkorean.library_base.utils.SpannableUtil;
import com.client.ytkorean.library_base.utils.WxShareUtil;
import com.dreamliner.loadmore.LoadMoreContainer;
import com.dreamliner.loadmore.LoadMoreHandler;
import com.dreamliner.ptrlib.PtrFrameLayout;
import com.dreamliner.rvhelper.OptimumRecyclerView;
import com.dreamliner.rvhelper.interfaces.ItemClickListener;
import com.dreamliner.rvhelper.interfaces.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.velridex.client.R;
import com.velridex.client.module.knowledgecircle.KnowCommentBackData;
import com.velridex.client.module.knowledgecircle.KnowCommentListData;
import com.velridex.client.module.knowledgecircle.KnowledgeCircleData;

import java.util.Collection;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

public class KnowledgeDetailActivity extends BaseActivity<KnowledgeDetailPresenter> implements
        KnowledgeDetailConstract.View, ItemClickListener , OnRefreshListener , LoadMoreHandler {


    @BindView(R.id.iv_left)
    public ImageView ivLeft;
    @BindView(R.id.tv_headback)
    public TextView tvHeadback;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_right)
    public ImageView ivRight;
    @BindView(R.id.head_all)
    public LinearLayout headAll;
    @BindView(R.id.rv_comment_list)
    public OptimumRecyclerView rvCommentList;


    public KnowledgeCircleData.DataBean.DataGroupsBean dataGroup;
    public KnowDetailCommentAdapter commentAdapter;
    /**
     * The initial value is replaced by dataGroup.getId() in initView before any request is made.
     */
    public int circleId = 3;
    /**
     * Cursor sent with each page request. A value of 0 marks the first page, which makes
     * showCommentList replace the list and insert the placeholder.
     */
    public int lastCommentId = 0;
    public String miniProgramPath;
    public String weChatId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_knowledgedetail;
    }

    @Override
    public void initView() {

        // The extras must exist and hold "data", or the getTitle call below throws.
        // KnowledgeCircleActivity.onItemClick supplies all three keys.
        dataGroup = (KnowledgeCircleData.DataBean.DataGroupsBean) getIntent().getExtras().getSerializable("data");
        miniProgramPath = getIntent().getExtras().getString("miniprogramPath");
        weChatId = getIntent().getExtras().getString("weChatId");
        tvTitle.setText(dataGroup.getTitle());
        circleId = dataGroup.getId();
        rvCommentList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvCommentList.getRecyclerView().setNestedScrollingEnabled(false);
        commentAdapter = new KnowDetailCommentAdapter(this, this);
        rvCommentList.setAdapter(commentAdapter);
        commentAdapter.setDataGroup(dataGroup);
        rvCommentList.getLoadMoreContainer().setAutoLoadMore(true);
        rvCommentList.setNumberBeforeMoreIsCalled(1);
        rvCommentList.setLoadMoreHandler(this);
        rvCommentList.setRefreshListener(this);
        // The first page is requested here, which is why initData does nothing.
        loadComments();
    }

    public final void loadComments() {

        // A page size of 20 is also assumed by the multiple-of-20 test in showCommentList; change
        // both together.
        presenter.loadComments(circleId, lastCommentId, 20);
    }

    @Override
    public void initData() {


    }

    @Override
    public KnowledgeDetailPresenter createPresenter() {

        return new KnowledgeDetailPresenter(this);
    }

    @Override
    public void onItemClick(View view, int position) {

        // Branches on the id of the clicked child view. The copy-link ids share one handler and
        // the teacher ids share another.
        switch (view.getId()) {
            case R.id.tv_copy_link:
            case R.id.tv_copy_link1:

                MobclickAgent.onEvent(this, "know_circle_copy_url");
                // Copies the group's file URL to the clipboard.
                CopyStringUtils.CopyString(this, dataGroup.getFileUrl());
                showToast("已复制链接，使用浏览器粘贴链接下载\n如有问题可点击“立即领取”");

                break;
            case R.id.tv_post_comment:

                View inputView = LayoutInflater.from(this).inflate(R.layout.layout_input_reply1, null);
                EditText commentInput = inputView.findViewById(R.id.et_message);
                commentInput.setTextIsSelectable(true);
                TextView commentSubmit = inputView.findViewById(R.id.tv_confirm);
                ImageView commiptClose = inputView.findViewById(R.id.reply_close);
                TextView replayTitle = inputView.findViewById(R.id.reply_name);
                replayTitle.setVisibility(View.GONE);
                if (!TextUtils.isEmpty("")) {
                    commentInput.setText("");
                    commentInput.setSelection(0);
                }
                // The popup spans the full width and is focusable so the EditText can take input.
                // Its soft-input mode keeps the keyboard shown and resizes the window, and it is
                // anchored at the bottom of the clicked view's window.
                final PopupWindow window = new PopupWindow(inputView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setFocusable(true);
                window.setBackgroundDrawable(new PaintDrawable());
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                window.showAtLocation(view, Gravity.BOTTOM, 0, 0);

                // A successful post comes back through showPostResult, and a failure through
                // showPostError.
                commentSubmit.setOnClickListener(v -> {
                    String s = commentInput.getText().toString();
                    if (!TextUtils.isEmpty(s.trim())) {

                        presenter.postComment(s, circleId);
                    }
                    window.dismiss();
                });

               commiptClose.setOnClickListener(v -> {
                    window.dismiss();
                });

               commentInput.setOnClickListener(new CommentInputClickListener(this));

                // Focus is requested right after the popup is shown, so the input is the focused
                // field.
                commentInput.setFocusable(true);
                commentInput.setFocusableInTouchMode(true);
                commentInput.requestFocus();

                break;

            case R.id.tv_post_teacher:
            case R.id.tv_post_teacher1:

                MobclickAgent.onEvent(this, "know_circle_consultation");
                // A non-empty mini-program path takes priority. A "counselor"
                // SaveUserOperationEvent is posted on the default EventBus before the mini program
                // opens; otherwise a dialog shows a WeChat account.
                if (!TextUtils.isEmpty(miniProgramPath)) {
                    EventBus.getDefault().post(new SaveUserOperationEvent("counselor"));
                    WxShareUtil.openMiniProgram(miniProgramPath);
                } else {

                    // Uses the group's own Android WeChat code if it is non-empty, and otherwise
                    // the circle-wide weChatId from the extras.
                    String wxAccount = TextUtils.isEmpty(dataGroup.getAndroidWxCode())?weChatId:dataGroup.getAndroidWxCode();
                    // SpannableUtil.changeTextColor colours the group title inside the message
                    // with the colour given.
                    ShowFlowDialogUtils.showCommonDialog(this,
                            "免费领取",
                            SpannableUtil.changeTextColor(Color.parseColor("#ffff33"), "需要最新资料包请联系顾问\n回复“资料圈-" + dataGroup.getTitle() + "”", dataGroup.getTitle()),
                            "备考顾问微信号：" + wxAccount,
                            "1.打开微信选择“+”菜单中“添加好友”\n" +
                                    "2.粘贴微信号即可搜索并添加顾问",
                            R.drawable.intro_0325,
                            wxAccount);
                }

                break;
        }
    }


    /**
     * Only iv_left is bound, so the switch only ever closes the screen.
     */
    @OnClick(R.id.iv_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {

        // The next page is requested from the current cursor, without resetting it.
        loadComments();
    }

    @Override
    public void onRefresh(PtrFrameLayout ptrFrameLayout) {
        // The cursor is reset before reloading so the response takes the first-page path and gets
        // a new placeholder.
        this.lastCommentId=0;
        commentAdapter.clear();
        loadComments();

    }

    @Override
    public void showPostError(String msg) {
        showToast(msg);
    }

    @Override
    public void showPostResult(KnowCommentBackData data) {
        if(null!=data&&null!=data.getData()&&"success".equals(data.getMsg())){

            // Index 1 places the new comment directly after the placeholder at index 0.
            commentAdapter.add(data.getData(),1);
        }else{

           showToast(data.getMsg());
        }

    }

    @Override
    public void showLoadError(String msg) {
        showToast(msg);
        // Ends load-more with the same arguments the full-page case uses in showCommentList.
        rvCommentList.loadMoreFinish(false, true);

    }

    @Override
    public void showCommentList(KnowCommentListData data) {

        if (null != data && "success".equals(data.getMsg()) && null != data.getData()) {
            // The first page replaces the adapter's contents; later pages are appended to them.
            if (lastCommentId == 0) {
                // the first page starts with an empty placeholder item
                KnowCommentListData.DataBean bean = new KnowCommentListData.DataBean();
                data.getData().add(0, bean);

                commentAdapter.update(data.getData());
            } else {
                // The raw Collection cast lets the page list be passed to addAll.
                commentAdapter.addAll((Collection) data.getData());
            }
            // An empty later page leaves the cursor unchanged. On an empty first page the list
            // holds only the placeholder, so the cursor takes the placeholder's id.
            if (!data.getData().isEmpty()) {
                lastCommentId = data.getData().get(data.getData().size() - 1).getId();
            }

            // Passes true as the second argument only when the adapter holds a positive multiple
            // of 20 comments besides the placeholder. For example, 41 items gives true and 36 gives false.
            if (commentAdapter != null && commentAdapter.getDatas() != null && commentAdapter.getDatas().size() > 1 && (commentAdapter.getDatas().size() - 1)%20 == 0) {
                if (rvCommentList != null) {
                    rvCommentList.loadMoreFinish(false, true);
                }
            } else {

                if (rvCommentList != null) {
                    rvCommentList.loadMoreFinish(false, false);
                }
            }
        } else {

            // This branch also runs when msg is "success" but getData() is null, and then it shows
            // that msg.
            showToast(data.getMsg());
        }
    }

    /**
     * Submit handler that holds the activity, input and popup. It reads activity.presenter and
     * activity.circleId at click time, not when it is constructed.
     */
    public static class CommentSubmitClickListener implements View.OnClickListener {

        public final KnowledgeDetailActivity activity;
        public final EditText commentInput;
        public final PopupWindow window;

        public CommentSubmitClickListener(KnowledgeDetailActivity activity, EditText commentInput, PopupWindow window) {
            this.activity = activity;
            this.commentInput = commentInput;
            this.window = window;
        }

        @Override
        public void onClick(View v) {
            // The same posting rule as the submit lambda in onItemClick. Blank or
            // whitespace-only text is not posted, the untrimmed text is sent, and the popup is always
            // dismissed.
            final String s = this.commentInput.getText().toString();
            if (!TextUtils.isEmpty(s.trim())) {
                this.activity.presenter.postComment(s, this.activity.circleId);
            }
            this.window.dismiss();
        }
    }

    /**
     * Click handler for the comment input: brings up the soft keyboard for it.
     */
    public static class CommentInputClickListener implements View.OnClickListener {

        public final KnowledgeDetailActivity activity;

        public CommentInputClickListener(KnowledgeDetailActivity activity) {
            this.activity = activity;
        }

        /**
         * Asks the system input method service to show the keyboard for the clicked view.
         * SHOW_IMPLICIT marks this as an implicit request.
         */
        @Override
        public void onClick(View v) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
