/*
 * Stand-in for liangzhongtai's FlowView (com.lzt.flowviews; not served here): labels inflated from
 * an item layout, laid out left to right and wrapped onto new lines. A tap selects the label (one
 * at a time for addViewSingle, toggled otherwise, not at all when selection is off), restyles the
 * labels with the normal or selected colours and backgrounds, and reports the tap. In multiple
 * choice the label at selectedAll (the first, unless changed) stands for "all": picking it drops
 * the others, picking another drops it. The flow's own selected state is a flag for its callers
 * and is not passed on to the labels.
 */
package com.lzt.flowviews.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzt.flowviews.global.OnFlowClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FlowView extends ViewGroup {
    private int textColor;
    private int background;
    private int selectedTextColor;
    private int selectedBackground;
    private int[] itemPadding;
    private int horizontalSpace;
    private int verticalSpace;
    private boolean useSelected;
    private boolean single;
    private int selectedAll = 0;
    private int type;
    private final List<Integer> selecteds = new ArrayList<>();
    private OnFlowClickListener listener;
    private int usedWidth;

    public FlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Text colour and background resources of the labels (0 keeps the item layout's own). */
    public FlowView setAttr(int textColor, int background) {
        this.textColor = textColor;
        this.background = background;
        return this;
    }

    /** Text colour and background resources of selected labels. */
    public FlowView setSelectedAttr(int textColor, int background) {
        this.selectedTextColor = textColor;
        this.selectedBackground = background;
        return this;
    }

    public FlowView setAttrSpace(int horizontal, int vertical) {
        this.horizontalSpace = horizontal;
        this.verticalSpace = vertical;
        requestLayout();
        return this;
    }

    /** Padding of each label, in pixels. */
    public FlowView setAttrPadding(int left, int top, int right, int bottom) {
        this.itemPadding = new int[]{left, top, right, bottom};
        return this;
    }

    public FlowView addViewCommon(String[] labels, int layout, int type) {
        return addViewCommon(labels, layout, type, false);
    }

    public FlowView addViewCommon(String[] labels, int layout, int type, boolean useSelected) {
        return fill(labels, layout, type, useSelected, false, null);
    }

    /** One label selected at a time; selected is the first one's position, -1 for none. */
    public FlowView addViewSingle(String[] labels, int layout, int selected, int type) {
        return fill(labels, layout, type, true, true,
                selected < 0 ? null : Collections.singletonList(selected));
    }

    public FlowView addViewMutile(String[] labels, int layout, List<Integer> selected, int type) {
        return fill(labels, layout, type, true, false, selected);
    }

    public FlowView setUseSelected(boolean useSelected) {
        this.useSelected = useSelected;
        return this;
    }

    /** Positions of the selected labels, in label order. */
    public List<Integer> getSelecteds() {
        return new ArrayList<>(selecteds);
    }

    public void setOnFlowClickListener(OnFlowClickListener listener) {
        this.listener = listener;
    }

    private FlowView fill(final String[] labels, int layout, int type, boolean useSelected,
                          boolean single, List<Integer> selected) {
        this.type = type;
        this.useSelected = useSelected;
        this.single = single;
        selecteds.clear();
        if (selected != null) {
            selecteds.addAll(selected);
        }
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < labels.length; i++) {
            final int position = i;
            View item = inflater.inflate(layout, this, false);
            textOf(item).setText(labels[i]);
            if (itemPadding != null) {
                item.setPadding(itemPadding[0], itemPadding[1], itemPadding[2], itemPadding[3]);
            }
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLabelClicked(v, labels[position], position);
                }
            });
            addView(item);
        }
        restyle();
        return this;
    }

    private void onLabelClicked(View view, String label, int position) {
        if (useSelected) {
            Integer key = position;
            if (single) {
                selecteds.clear();
                selecteds.add(key);
            } else if (selecteds.contains(key)) {
                selecteds.remove(key);
            } else {
                if (position == selectedAll) {
                    selecteds.clear();
                } else {
                    selecteds.remove(Integer.valueOf(selectedAll));
                }
                selecteds.add(key);
                Collections.sort(selecteds);
            }
            restyle();
        }
        if (listener != null) {
            listener.onClickedView(view, label, position, type);
        }
    }

    private void restyle() {
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            boolean selected = selecteds.contains(i);
            item.setSelected(selected);
            int color = selected && selectedTextColor != 0 ? selectedTextColor : textColor;
            int back = selected && selectedBackground != 0 ? selectedBackground : background;
            if (color != 0) {
                textOf(item).setTextColor(ContextCompat.getColor(getContext(), color));
            }
            if (back != 0) {
                item.setBackgroundResource(back);
            }
        }
    }

    private static TextView textOf(View item) {
        if (item instanceof TextView) {
            return (TextView) item;
        }
        ViewGroup group = (ViewGroup) item;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
                return (TextView) group.getChildAt(i);
            }
        }
        throw new IllegalArgumentException("FlowView item layout holds no TextView");
    }

    @Override
    public void dispatchSetSelected(boolean selected) {
        // the labels keep their own selection
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        for (int i = 0; i < getChildCount(); i++) {
            measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
        }
        int height = flow(bounded ? MeasureSpec.getSize(widthMeasureSpec) : Integer.MAX_VALUE, false);
        setMeasuredDimension(bounded ? MeasureSpec.getSize(widthMeasureSpec) : usedWidth,
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l, true);
    }

    /** Places the labels (with their margins) in rows within the width; returns the height used. */
    private int flow(int width, boolean layout) {
        int left = getPaddingLeft();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > left && x + w > width - getPaddingRight()) {
                x = left;
                y += rowHeight + verticalSpace;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x + lp.leftMargin, y + lp.topMargin,
                        x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            }
            usedWidth = Math.max(usedWidth, x + w + getPaddingRight());
            x += w + horizontalSpace;
            rowHeight = Math.max(rowHeight, h);
        }
        return y + rowHeight + getPaddingBottom();
    }
}
