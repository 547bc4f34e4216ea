/*
 * Lets the user pick one topic and hands it to a callback supplied by the caller. start() launches
 * the screen and stores the callback in a static field. onContentAdded fetches the "lable_dynamic"
 * list through a ListRequester, shows each item's formatted t_dict_name as a chip in the FlowView
 * and records the index of the tapped chip. Confirm passes beanList.get(seleted) to the callback
 * and finishes, and onDestroy clears the static callback.
 */
package com.velnofen.chengyue.business.home.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.bean.KeyValueBean;
import com.velnofen.chengyue.listener.ResultCallback;
import com.velnofen.chengyue.request.ListRequester;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.PlaceholderUtil;
import com.lzt.flowviews.global.OnFlowClickListener;
import com.lzt.flowviews.view.FlowView;

import java.util.List;

/**
 * 选择话题
 */
public class SelectTopicActivity extends BaseActivity {
    @BindView(R.id.topic_fv)
    FlowView topicFv;

    private ListRequester requester;
    /**
     * Static so that start() can set it before any instance exists; it holds one caller at a time,
     * and a later start() replaces it.
     */
    private static ResultCallback<KeyValueBean> onCommonListener;
    private List<KeyValueBean> beanList;
    /**
     * Index of the tapped chip, or -1 while nothing is tapped; chips are built from beanList in
     * order, so the index points straight into beanList.
     */
    private int seleted = -1;

    public static void start(Context context, ResultCallback<KeyValueBean> onCommonListener) {
        Intent it = new Intent(context, SelectTopicActivity.class);
        context.startActivity(it);
        // The callback is read only when confirm is tapped, so assigning it after startActivity
        // still takes effect.
        SelectTopicActivity.onCommonListener = onCommonListener;
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_select_topic);
    }

    @Override
    protected void onContentAdded() {
        setTitle("选择话题");

        requester = new ListRequester("lable_dynamic") {
            @Override
            public void onSuccess(List<KeyValueBean> beanList, boolean hasNext) {
                // The response can arrive after the user has left, and returning here keeps it
                // from touching the views of a finishing activity.
                if (SelectTopicActivity.this.isFinishing()) {
                    return;
                }

                SelectTopicActivity.this.beanList = beanList;
                // A null or empty list leaves the FlowView blank; seleted then stays -1, so
                // confirm does nothing.
                if (SelectTopicActivity.this.beanList == null || SelectTopicActivity.this.beanList.size() == 0) {
                    return;
                }

                String[] array = new String[SelectTopicActivity.this.beanList.size()];
                for (int i = 0; i < SelectTopicActivity.this.beanList.size(); i++) {
                    array[i] = PlaceholderUtil.formatText(SelectTopicActivity.this.beanList.get(i).t_dict_name);
                }

                // 5dp converted to pixels is passed as both spacing arguments.
                int space = DensityUtil3.dp2px(SelectTopicActivity.this, 5.0F);
                topicFv
                        .setAttr(R.color.main, R.drawable.corner3_stroke_main)
                        .setSelectedAttr(R.color.white, R.drawable.corner3_solid_red)
                        .setAttrSpace(space, space)
                        .addViewSingle(array, R.layout.item_flow_topic, -1, 0)
                        .setSelected(true);
            }
        };
        requester.refresh();

        topicFv.setOnFlowClickListener(new OnFlowClickListener() {
            @Override
            public void onClickedView(View view, Object o, int i, int lineNumber) {
                // i is the chip's position, which equals the bean's index because array was filled
                // in beanList order.
                seleted = i;
            }
        });
    }

    @OnClick({R.id.confirm_topic_tv})
    public void onClick(View view) {
        // Nothing chosen yet, so confirm is ignored and the screen stays open.
        if (seleted == -1) {
            return;
        }
        if (onCommonListener != null) {
            onCommonListener.onSuccess(beanList.get(seleted));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static field keeps it from holding the caller's callback, and what that
        // callback references, after this screen is gone.
        onCommonListener = null;
    }
}
