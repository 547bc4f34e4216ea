package com.velnofen.chengyue.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.bean.KeyValueBean;
import com.velnofen.chengyue.request.ListRequester;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;

import java.util.List;

/**
 * 常见问题：字典 help_center 的问题（t_dict_name）和解答（t_dict_remark）
 */
public class HelpCenterActivity extends BaseActivity {

    @BindView(R.id.content_rv)
    RecyclerView mContentRv;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_help_center);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.common_problem);
        final AbsRecycleAdapter adapter = new AbsRecycleAdapter(new AbsRecycleAdapter.Type(R.layout.item_help_center, KeyValueBean.class)) {
            @Override
            public void convert(ViewHolder holder, Object item) {
                KeyValueBean bean = (KeyValueBean) item;
                ((TextView) holder.getView(R.id.question_tv)).setText(bean.t_dict_name);
                ((TextView) holder.getView(R.id.answer_tv)).setText(bean.t_dict_remark);
            }
        };
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mContentRv.setAdapter(adapter);
        new ListRequester("help_center") {
            @Override
            public void onSuccess(List<KeyValueBean> list, boolean isRefresh) {
                if (!isFinishing()) {
                    adapter.setData(list, isRefresh);
                }
            }
        }.setSize(100).refresh();
    }
}
