/*
 * Builds a bottom sheet with two picker columns from the work.json asset each time show is called.
 * The left column lists category names and the right column lists the strings of the selected
 * category. Changing the category reloads the right column. Confirming dismisses the sheet and
 * passes the category name and the item to the subclass's onConfirm. Both columns are PickerColumn
 * wrappers around RecyclerViews, held in fields that are replaced on every show.
 */
package com.velnofen.chengyue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.business.bean.ValuePair;
import com.velnofen.chengyue.layoutmanager.PickerLayoutManager;
import com.velnofen.chengyue.util.AssetUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class WorkPickerDialog {

    private Context context;
    private PickerColumn<List<String>> categoryPicker;
    private PickerColumn<String> itemPicker;

    public WorkPickerDialog(Context context) {
        this.context = context;
    }

    public void show() {
        final Dialog dialog = new Dialog(context, R.style.DialogStyle_Dark_Background);
        // The view is inflated without a parent and is only later handed to the dialog through
        // setContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_work_picker_layout, null);

        // The pickers need only the inflated view and the dialog reference for dismissing, so they
        // are wired before the content is set.
        setupPickers(view, dialog);

        dialog.setContentView(view);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Clearing the decor padding, together with the MATCH_PARENT width, lets the sheet span
        // the full screen width at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomPopupAnimation);
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();

    }

    private void setupPickers(View view, final Dialog dialog) {

        // work.json must be a JSON array of objects, each with a name string and a list array of
        // strings; a non-string entry in a list fails the String cast below.
        JSONArray jsonArray = JSON.parseArray(AssetUtil.readAsset(context, "work.json"));
        // Each pair holds one category name and its item strings, in the order they appear in the
        // file.
        List<ValuePair<String, List<String>>> contents = new ArrayList();
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            String title = object.getString("name");
            ValuePair<String, List<String>> content = new ValuePair(title, new ArrayList<String>());

            JSONArray array = object.getJSONArray("list");
            for (int j = 0; j < array.size(); j++) {
                String str = (String)array.get(j);
                content.getSecond().add(str);
            }

            contents.add(content);
        }

        RecyclerView rightRV = view.findViewById(R.id.right_rv);
        itemPicker = new PickerColumn(rightRV);

        RecyclerView leftRV = view.findViewById(R.id.left_rv);
        categoryPicker = new PickerColumn(leftRV);

        // Refresh the right column whenever the category changes
        categoryPicker.setOnItemSelectedListener(new PickerLayoutManager.OnItemSelectedListener(){

            @Override
            public void onItemSelected(View itemView, int position) {
                itemPicker.setItems(categoryPicker.getSelectedValue());
            }
        });

        categoryPicker.setPairs(contents);
        // Selects position 0 by hand after the pairs are loaded, so the right column holds the
        // first category's items before the user scrolls.
        categoryPicker.onItemSelected(null, 0);

        TextView cancelTV = view.findViewById(R.id.cancel_tv);
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView confirmTV = view.findViewById(R.id.confirm_tv);
        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first; the selections are still read afterwards from the
                // picker fields.
                dialog.dismiss();

                // The left column's category name becomes the first onConfirm argument and the
                // right column's string the second.
                String zone = categoryPicker.getSelectedName();
                String workYear = itemPicker.getSelectedValue();

                onConfirm(zone, workYear);
            }
        });
    }

    /**
     * Called once per confirm tap with the selected category name and item string.
     */
    public abstract void onConfirm(String excutiveZone, String workYear);
}
