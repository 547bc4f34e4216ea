package com.velnofen.chengyue.dialog;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnofen.chengyue.business.bean.ValuePair;
import com.velnofen.chengyue.layoutmanager.PickerLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择的一列：每项为 名称-值，停在中间的项为选中项
 */
public class PickerColumn<T> implements PickerLayoutManager.OnItemSelectedListener {
    private final RecyclerView recyclerView;
    private final List<ValuePair<String, T>> pairs = new ArrayList<>();
    private PickerLayoutManager.OnItemSelectedListener listener;
    private int selected;

    public PickerColumn(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        PickerLayoutManager layoutManager = new PickerLayoutManager(recyclerView.getContext(), recyclerView,
                LinearLayoutManager.VERTICAL, false, 5, 0.3f, true);
        layoutManager.setOnSelectedViewListener(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new ItemAdapter());
    }

    public void setOnItemSelectedListener(PickerLayoutManager.OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 设置各项并选中第一项（不回调）
     */
    public void setPairs(List<ValuePair<String, T>> list) {
        pairs.clear();
        pairs.addAll(list);
        selected = 0;
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }

    /**
     * 名称即值的各项
     */
    public void setItems(List<T> items) {
        List<ValuePair<String, T>> list = new ArrayList<>();
        for (T item : items) {
            list.add(new ValuePair<>(String.valueOf(item), item));
        }
        setPairs(list);
    }

    /**
     * 选中 position 项并回调
     */
    @Override
    public void onItemSelected(View view, int position) {
        selected = position;
        if (listener != null) {
            listener.onItemSelected(view, position);
        }
    }

    public T getSelectedValue() {
        return pairs.isEmpty() ? null : pairs.get(selected).getSecond();
    }

    public String getSelectedName() {
        return pairs.isEmpty() ? null : pairs.get(selected).getFirst();
    }

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            int height = (int) (40 * parent.getResources().getDisplayMetrics().density);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            textView.setGravity(Gravity.CENTER);
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(pairs.get(position).getFirst());
        }

        @Override
        public int getItemCount() {
            return pairs.size();
        }
    }
}
