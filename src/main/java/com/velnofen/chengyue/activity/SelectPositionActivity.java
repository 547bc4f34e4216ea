package com.velnofen.chengyue.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.bean.PoiBean;
import com.velnofen.chengyue.util.LocationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择发布位置：第一项“不显示位置”，定位后列出所在城市和附近地点；
 * 选中后返回 extra "choose_position"（位置文字）
 */
public class SelectPositionActivity extends BaseActivity implements LocationHelper.LocationCallback {

    private final List<PoiBean> mPois = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_select_position);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.select_position);
        PoiBean none = new PoiBean();
        none.title = getString(R.string.not_show);
        mPois.add(none);
        RecyclerView recyclerView = findViewById(R.id.content_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_select_position, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final PoiBean bean = mPois.get(position);
                ((TextView) holder.itemView.findViewById(R.id.title_tv)).setText(bean.title);
                TextView detailTv = holder.itemView.findViewById(R.id.detail_tv);
                detailTv.setText(bean.detail);
                detailTv.setVisibility(TextUtils.isEmpty(bean.detail) ? View.GONE : View.VISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent data = new Intent();
                        data.putExtra("choose_position", bean.title);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mPois.size();
            }
        };
        recyclerView.setAdapter(mAdapter);
        LocationHelper.requestLocation(this);
    }

    /**
     * 定位成功：加上所在城市和定位到的地点
     */
    @Override
    public void onLocated(AMapLocation location) {
        addPoi(location.getCity(), location.getProvince());
        addPoi(location.getPoiName(), location.getAddress());
        addPoi(location.getAoiName(), location.getAddress());
        mAdapter.notifyDataSetChanged();
    }

    private void addPoi(String title, String detail) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        for (PoiBean poi : mPois) {
            if (title.equals(poi.title)) {
                return;
            }
        }
        PoiBean poi = new PoiBean();
        poi.title = title;
        poi.detail = detail == null ? "" : detail;
        mPois.add(poi);
    }
}
