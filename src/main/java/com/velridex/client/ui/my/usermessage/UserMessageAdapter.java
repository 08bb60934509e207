/*
 * Turns each user message into one list row. The row shows what the message points at, the
 * sender's avatar, nickname and relative time, and a line that depends on the message type. The
 * framework asks createCustomViewHolder for a row, which inflates me_message and binds its views
 * through the ViewHolder. The framework then calls bindView, which hands the cast holder and the
 * position to bindMessage. Each field is read again from getDatas().get(position) at every use
 * rather than kept in a local variable.
 */
package com.velridex.client.ui.my.usermessage;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.utils.TimeUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dreamliner.rvhelper.adapter.BaseAdapter;
import com.dreamliner.rvhelper.interfaces.ItemClickListener;
import com.dreamliner.rvhelper.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.velridex.client.R;
import com.velridex.client.module.user.UserMessageData;

import unnamed.LogMessageBuilder;

/**
 * Lists one row per UserMessageData.DataBean; rows are built only by createCustomViewHolder(), so every holder is this
 * class's own ViewHolder.
 */
public class UserMessageAdapter extends BaseAdapter<UserMessageData.DataBean> {

    public UserMessageAdapter(ItemClickListener itemClickListener) {
        super(itemClickListener);
    }

    @Override
    public void bindView(BaseViewHolder holder, int position) {
        // The cast holds because createCustomViewHolder() always returns a ViewHolder from createViewHolder.
        bindMessage((ViewHolder) holder, position);
    }

    /**
     * Inflates the row and passes on the adapter's click listener, so a tap on any row reaches the
     * listener given to the constructor.
     */
    public ViewHolder createViewHolder(ViewGroup parent) {
        View view = getView(R.layout.me_message, parent);
        return new ViewHolder(view, getItemClickListener());
    }

    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout and holder.
        return createViewHolder(parent);
    }

    /**
     * Fills two text areas. meMsgContent gets the item the message refers to. meMsgTv gets the
     * action line. For parentType 1 and 3 a video title follows the prefix, for 2 the parent
     * comment text, and for 4 the message content. For any other parentType, meMsgContent is not
     * set here.
     */
    public void bindMessage(ViewHolder viewHolder, final int position) {
        if (getDatas().get(position).getParentType() == 1) {
            String content = "我的视频：";
            // With no attached video work, only the bare prefix is shown.
            if (getItem(position).getVideoUserWork() != null) {
                content = LogMessageBuilder.create("我的视频：").append(getItem(position).getVideoUserWork().getTitle()).toString();
            }
            viewHolder.meMsgContent.setText(content);
        } else if (getDatas().get(position).getParentType() == 2) {
            String content = "我的评论：";
            // If there is no parent comment, the placeholder prefix stays. Otherwise the comment
            // text replaces it entirely, with no prefix.
            if (getDatas().get(position).getParentComment() != null) {
                content = getDatas().get(position).getParentComment().getContent();
            }
            viewHolder.meMsgContent.setText(content);
        } else if (getDatas().get(position).getParentType() == 3) {
            String content = "我的视频：";
            if (getItem(position).getVideoUserWork() != null) {
                content = LogMessageBuilder.create("我的视频：").append(getItem(position).getVideoUserWork().getTitle()).toString();
            }
            viewHolder.meMsgContent.setText(content);
        } else if (getDatas().get(position).getParentType() == 4) {
            String s = getDatas().get(position).getContent();
            String string = s;
            // 去掉“评论:”及其之前的部分
            if (s != null && s.indexOf("评论:") != -1) {
                // Adds 3, the length of "评论:", to skip the marker itself. Example: "张三评论:好" gives
                // "好". Only the first occurrence is cut, and content without the marker is shown
                // whole.
                string = s.substring(s.indexOf("评论:") + 3);

            }
            viewHolder.meMsgContent.setText("我的评论：" + string);
        }

        // getSenderUser() is dereferenced here and on the next two lines, so every message needs a
        // sender.
        Glide.with(getContext())
                .load(getDatas().get(position).getSenderUser().getIcon())
                .into(viewHolder.meMsgIcon);
        // The empty-string concatenation makes the name a String, so a null nickname shows as the
        // text "null".
        viewHolder.meMsgName.setText("" + getDatas().get(position).getSenderUser().getNickName());
        viewHolder.meMsgTime.setText(TimeUtil.friendlyTime(getDatas().get(position).getCreateTime()));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Type 1 chooses the action text by parentType. Example: parentType 3 gives " 点赞了我的视频". A
        // parentType outside 1–4 appends nothing, so meMsgTv is set to empty text.
        if (getDatas().get(position).getType() == 1) {
            Spannable span = null;
            switch (getDatas().get(position).getParentType()) {
                case 1:
                    span = Spannable.Factory.getInstance().newSpannable(getDatas().get(position).getContent());
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(span);
                    break;
                case 2:
                    span = Spannable.Factory.getInstance().newSpannable(LogMessageBuilder.create("回复我：").append(getDatas().get(position).getContent()).toString());
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(span);
                    break;
                case 3:
                    span = Spannable.Factory.getInstance().newSpannable(" 点赞了我的视频");
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(span);
                    break;
                case 4:
                    span = Spannable.Factory.getInstance().newSpannable(" 点赞了我的评论");
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(span);
                    break;
            }

        } else {
            // Any type other than 1 is shown as a reply to the user, whatever its parentType.
            Spannable span = Spannable.Factory.getInstance().newSpannable(LogMessageBuilder.create("回复我：").append(getDatas().get(position).getContent()).toString());
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(span);
        }
        viewHolder.meMsgTv.setText(builder);
    }

    /**
     * Holds the views of one row. ButterKnife fills the annotated fields through the generated
     * binding, using the same ids.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.me_msg_tv)
        public TextView meMsgTv;
        @BindView(R.id.me_msg_content)
        public TextView meMsgContent;
        @BindView(R.id.me_msg_icon)
        public RoundedImageView meMsgIcon;
        @BindView(R.id.iv_unread)
        public RoundedImageView meMsgRed;
        @BindView(R.id.me_msg_name)
        public TextView meMsgName;
        @BindView(R.id.me_msg_time)
        public TextView meMsgTime;

        public ViewHolder(View view, ItemClickListener itemClickListener) {
            super(view, itemClickListener);
            ButterKnife.bind(this, view);
            // Registers the holder itself as the row's click handler, so a tap on the whole row
            // goes through the BaseViewHolder click handling.
            view.setOnClickListener(this);
        }
    }
}
