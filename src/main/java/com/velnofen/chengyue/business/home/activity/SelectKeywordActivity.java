/*
 * Loads a keyword list through ListRequester and shows the entries as single-choice tags in a
 * FlowView. On a click it returns the chosen KeyValueBean to the callback that was passed to
 * start. That callback sits in a static field that start sets and onDestroy clears. The flow click
 * listener writes the selected index, and the click handler reads it.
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

public class SelectKeywordActivity extends BaseActivity {
    @BindView(R.id.topic_fv)
    FlowView topicFv;
    private List<KeyValueBean> beanList;
    private ListRequester requester;
    /**
     * Stays -1 until a tag is tapped, and onClick ignores presses while it is -1.
     */
    private int seleted = -1;

    /**
     * Static so start can hand the callback over before the activity exists; it is assigned after
     * startActivity returns and read only on a later click.
     */
    private static ResultCallback<KeyValueBean> onCommonListener;
    public static void start(Context context, ResultCallback<KeyValueBean> listener) {
        context.startActivity(new Intent(context, SelectKeywordActivity.class));
        onCommonListener = listener;
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_select_keyword);
    }

    @Override
    protected void onContentAdded() {
        setTitle("选择关键字");
        requester = new ListRequester("key_word_dynamic"){
            @Override
            public void onSuccess(List<KeyValueBean> list, boolean isEmpty) {
                // Results that arrive after the screen starts closing are ignored, and a null or
                // empty list leaves the tag view empty.
                if (isFinishing()) return;
                beanList = list;
                if (beanList==null||beanList.size()==0)return;
                String[] dataStrings = new String[beanList.size()];
                for (int i = 0; i < beanList.size(); i++) {
                    String string = beanList.get(i).t_dict_name;
                    // dataStrings[i] is built from beanList[i], so a clicked tag's position maps
                    // straight back to its bean.
                    String topic_mark = PlaceholderUtil.getPlaceholder(string);
                    dataStrings[i]=topic_mark;
                }

                int dp2px = DensityUtil3.dp2px(SelectKeywordActivity.this, 5.0F);
                topicFv
                        .setAttr(R.color.main,R.drawable.corner3_stroke_main)
                        .setSelectedAttr(R.color.white,R.drawable.corner3_solid_red)
                        .setAttrSpace(dp2px,dp2px)
                        .addViewSingle(dataStrings,R.layout.item_flow_topic,-1,0)
                        .setSelected(true);
            }
        };
        requester.refresh();
        topicFv.setOnFlowClickListener(new OnFlowClickListener() {

            @Override
            public void onClickedView(View itemView, Object data, int position, int index) {
                seleted = position;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onCommonListener = null;
    }

    @OnClick
    public void onClick(View view) {
        if(seleted==-1)return;
        finish();
        if (onCommonListener != null){
            onCommonListener.onSuccess(beanList.get(seleted));
        }
    }
}
