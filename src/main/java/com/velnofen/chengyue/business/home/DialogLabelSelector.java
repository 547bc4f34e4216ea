/*
 * Shows a bottom-anchored dialog listing labels in a four-column grid, with up to two of them
 * picked at random up front, and lets the user toggle up to five before confirming. The
 * constructor stores the caller's list, and onCreate then clears and re-marks the selected flag on
 * those same label objects before handing the list to the inner adapter. The adapter keeps its own
 * list of chosen labels, fed both while rows are bound and by taps, and confirm reads that list.
 * Confirm passes a non-empty selection to onLabelsConfirmed, which does nothing unless a subclass
 * overrides it, and then closes the dialog.
 */
package com.velnofen.chengyue.business.home;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.bean.KeyValueBean;
import com.velnofen.chengyue.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 *   筛选动态标签 弹框
 *
 **/

public class DialogLabelSelector extends Dialog implements View.OnClickListener {

    /**
     * This is the caller's list, shared by reference, so its selected flags are rewritten when the
     * dialog is created.
     */
    private List<KeyValueBean> labels;
    private LabelRecyclerAdapter labelAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog();
    }

    private void initDialog() {
        setContentView(R.layout.dialog_label_list_layout);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;//设置对话框宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;//设置对话框高度
        // The window background is made transparent and its decor padding removed, so only the
        // layout's own background and edges show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        findViewById(R.id.confirm_tv).setOnClickListener(this);
        findViewById(R.id.close_iv).setOnClickListener(this);
        RecyclerView contentRecycler = (RecyclerView) findViewById(R.id.content_rv);
        contentRecycler.setLayoutManager(new GridLayoutManager(getContext(),4));
        labelAdapter = new LabelRecyclerAdapter(getContext());
        contentRecycler.setAdapter(labelAdapter);

        // With a null or empty list the grid stays empty and nothing is preselected.
        if (labels != null && labels.size() > 0)
        {
            // Clearing every flag first means only the random picks below start selected, whatever
            // state the objects had before.
            Random rd = new Random();
            for (KeyValueBean label : labels)
            {
                label.selected = false;
            }
            int i = rd.nextInt(labels.size());
            int j = rd.nextInt(labels.size());
            labels.get(i).selected = true;
            // Two distinct draws mark two labels; when both draws match, the label after j is
            // used, or the one before it if j is last. Example with four labels and i = j = 3: j +
            // 1 equals the size, so label 2 is marked as well; with i = j = 2, label 3 is marked.
            // A single label gives one selection only.
            if (i != j)
            {
                labels.get(j).selected = true;
            }else if (j + 1 == labels.size())
            {
                if (j > 0)
                {
                    labels.get(j - 1).selected = true;
                }
            }else
            {
                labels.get(j + 1).selected = true;
            }
            labelAdapter.loadData(labels);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_tv)
        {
            // This is the adapter's live list, holding labels that were bound as selected or
            // tapped on.
            List<KeyValueBean> selectedLabels = labelAdapter.getSelectedLabels();
            if (selectedLabels == null || selectedLabels.size() == 0)
            {
                ToastUtils.showToast(R.string.tags_not_select);
                return;
            }
                // The hook runs before dismiss, while the dialog is still showing.
                onLabelsConfirmed(selectedLabels);
            dismiss();
        }else
            {
                // Any other registered view, here the close icon, just closes the dialog.
                dismiss();
            }
    }

    /**
     * This is an empty hook for subclasses. The constructor is protected, so code outside this
     * package creates the dialog through a subclass.
     */
    public void onLabelsConfirmed(List<KeyValueBean> labels){}

    protected DialogLabelSelector(Context context, List<KeyValueBean> labels) {
        super(context);
        this.labels = labels;
    }

    /**
     * Binds each label to a toggle-style text cell and tracks which labels are chosen, capped at
     * selectedMax.
     */
    public class LabelRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<KeyValueBean> mBeans;
        private Context mContext;
        /**
         * Chosen labels are kept in the order they were added, and contains and remove rely on
         * KeyValueBean's equals.
         */
        private List<KeyValueBean> mSelectedLabels = new ArrayList<>();
        private int selectedMax = 5;

        public LabelRecyclerAdapter(Context mContext) {
            mBeans = new ArrayList<>();
            this.mContext = mContext;
        }

        /**
         * Keeps the given list by reference and redraws every row.
         */
        public void loadData(List<KeyValueBean> beans){
            mBeans = beans;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_reward_gold_recycler_layout, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final KeyValueBean bean = mBeans.get(position);
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.mGoldTv.setText(bean.t_dict_name);
            // Selection is restored from the bean's flag on every bind, because holders are reused
            // for other positions.
            if (bean.selected) {
                myViewHolder.mGoldTv.setSelected(true);
                // 未达上限时记录为已选
                if (!mSelectedLabels.contains(bean) && mSelectedLabels.size() < selectedMax) {
                    // A preselected label enters this list only once its row has been bound, and
                    // the contains check keeps a rebind from adding it twice.
                    mSelectedLabels.add(bean);
                }
            } else {
                myViewHolder.mGoldTv.setSelected(false);
            }

            myViewHolder.mGoldTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view's selected state decides which way the toggle goes, and the bean
                    // flag is kept in step so that a rebind shows the same state.
                    if (v.isSelected())
                    {
                        v.setSelected(false);
                        mSelectedLabels.remove(bean);
                        bean.selected = false;
                    }else {
                        // Once five labels are chosen, further taps are refused and a toast shows
                        // the limit.
                        if (mSelectedLabels.size() < selectedMax)
                        {
                            mSelectedLabels.add(bean);
                            bean.selected = true;
                            v.setSelected(true);
                        }else
                        {
                            // The limit is passed as a string, so the format text receives "5".
                            ToastUtils.showToast(String.format(getContext().getString(R.string.tags_select_limit), selectedMax + ""));
                        }
                    }
                }
            });
        }

        public List<KeyValueBean> getSelectedLabels(){
            return mSelectedLabels;
        }

        @Override
        public int getItemCount() {
            // A null list from loadData counts as zero rows.
            return mBeans!=null ? mBeans.size() : 0;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView mGoldTv;

            MyViewHolder(View itemView) {
                super(itemView);
                mGoldTv = (TextView) itemView.findViewById(R.id.gold_tv);
            }
        }
    }
}
