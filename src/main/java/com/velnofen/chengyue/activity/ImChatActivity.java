package com.velnofen.chengyue.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.util.ToastUtils;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

/**
 * 单聊：显示与 targetId 的会话中的文字消息，发送文字消息
 */
public class ImChatActivity extends BaseActivity {

    private String mTitle;
    private Conversation mConversation;
    private RecyclerView mContentRv;
    private EditText mInputEt;
    private AbsRecycleAdapter mAdapter;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_im_chat);
    }

    @Override
    protected void onContentAdded() {
        mTitle = getIntent().getStringExtra("conv_title");
        String targetId = getIntent().getStringExtra("targetId");
        String targetAppKey = getIntent().getStringExtra("targetAppKey");
        setTitle(mTitle == null ? "" : mTitle);
        mConversation = JMessageClient.getSingleConversation(targetId, targetAppKey);
        if (mConversation == null) {
            mConversation = Conversation.createSingleConversation(targetId, targetAppKey);
        }
        mContentRv = findViewById(R.id.content_rv);
        mInputEt = findViewById(R.id.input_et);
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = createLineAdapter();
        mContentRv.setAdapter(mAdapter);
        List<String> lines = new ArrayList<>();
        for (Message message : mConversation.getAllMessage()) {
            if (message.getContent() instanceof TextContent) {
                lines.add(formatLine(message));
            }
        }
        mAdapter.setDatas(lines);
        findViewById(R.id.send_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
    }

    /**
     * 一行一条文字的列表适配器（视频通话页的消息列表也用它）
     */
    public static AbsRecycleAdapter createLineAdapter() {
        return new AbsRecycleAdapter(new AbsRecycleAdapter.Type(R.layout.item_chat_message, String.class)) {
            @Override
            public void convert(ViewHolder holder, Object item) {
                ((TextView) holder.itemView).setText((String) item);
            }
        };
    }

    /**
     * 自己发的显示“我”，对方发的显示会话标题
     */
    private String formatLine(Message message) {
        UserInfo me = JMessageClient.getMyInfo();
        UserInfo from = message.getFromUser();
        boolean mine = me != null && from != null && TextUtils.equals(me.getUserName(), from.getUserName());
        return getString(R.string.chat_line, mine ? getString(R.string.chat_me) : mTitle,
                ((TextContent) message.getContent()).getText());
    }

    private void sendText() {
        String text = mInputEt.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final Message message = mConversation.createSendTextMessage(text);
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int code, String msg) {
                if (code == 0) {
                    mInputEt.setText("");
                    mAdapter.getData().add(formatLine(message));
                    mAdapter.notifyDataSetChanged();
                    mContentRv.scrollToPosition(mAdapter.getItemCount() - 1);
                } else {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.send_fail, code, msg));
                }
            }
        });
        JMessageClient.sendMessage(message, new MessageSendingOptions());
    }
}
