/*
 * Builds a custom tab view for one page. create inflates the layout, finds the first RadioButton
 * inside it, and sets that button's text to the page name. When drawable params exist, it also
 * sets the button's compound drawables. The holder keeps the inflated view and the button, so
 * getRadioButton and getView return null until create runs, and each later create replaces both.
 */
package com.velnofen.chengyue.view.tab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

public class RadioViewHolder {
	private RadioButton radioButton;
	private View view;
	private int layoutItem;

	public RadioViewHolder(int layoutItem) {
		this.layoutItem = layoutItem;
	}

	public View[] create(Context context, ViewGroup group, FragmentInfo info,
			int position) {
		View[] res = new View[2];
		view = LayoutInflater.from(context).inflate(layoutItem, group, false);
		// The holder itself is stored as the root view's tag.
		view.setTag(this);
		res[0] = view;
		// 找到button
		radioButton = lookUpRadioButton(view);
		res[1] = radioButton;
		radioButton.setText(info.getName());
		if (info.getDrawableParams() != null) {
			Drawable left = getDrawById(context, info.getDrawableParams()
					.getDrawLeft());
			Drawable right = getDrawById(context, info.getDrawableParams()
					.getDrawRight());
			Drawable top = getDrawById(context, info.getDrawableParams()
					.getDrawTop());
			Drawable bottom = getDrawById(context, info.getDrawableParams()
					.getDrawBottom());
			radioButton.setCompoundDrawables(left, top, right, bottom);
		}
		return res;
	}

	public RadioButton getRadioButton() {
		return radioButton;
	}

	public View getView() {
		return view;
	}

	/**
	 * Depth-first search in child order. The root is returned if it is itself a RadioButton; the
	 * result is null when no RadioButton exists anywhere below it.
	 */
	private RadioButton lookUpRadioButton(View view) {
		RadioButton result = null;
		if (view instanceof RadioButton) {
			result = (RadioButton) view;
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			int childCount = group.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = group.getChildAt(i);
				result = lookUpRadioButton(child);
				if (result != null)
					break;
			}
		}
		return result;
	}

	private Drawable getDrawById(Context context, int id) {
		// An id of 0 means no drawable on that side. Bounds are set to the minimum size because
		// setCompoundDrawables draws each drawable with the bounds it already has.
		if (id == 0)
			return null;
		Drawable draw = context.getResources().getDrawable(id);
		draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
		return draw;
	}
}
