/*
 * Bottom-sheet picker for a province and one of its cities, driven by a city.json asset. Each show
 * call builds a fresh Dialog and runs setupViews, which parses the asset into pairs of province
 * name and city list. It fills a left province column and refills the right city column whenever
 * the selected province changes. Confirm dismisses the dialog and hands the chosen province name
 * and city to onCitySelected, which subclasses implement.
 */
package com.velnofen.chengyue.dialog;

import android.app.Dialog;
import android.content.Context;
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

/**
 * 城市选择弹窗
 * */
public abstract class CityPickerDialog
{
    private Context context;

    /**
     * Holds each province name paired with its city list; its selected value is the list shown in
     * cityColumn.
     */
    private PickerColumn<List<String>> provinceColumn;
    private PickerColumn<String> cityColumn;

    public CityPickerDialog(Context context)
    {
        this.context = context;
    }


    public void show()
    {
        final Dialog dialog = new Dialog(context, R.style.HelpDialog);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_city_picker_layout, null);

        // Views and listeners are wired before the content view is set, so they are ready when the
        // dialog first draws.
        setupViews(contentView, dialog);
        dialog.setContentView(contentView);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialog.getWindow().setAttributes(lp);
        // Gravity and the slide animation are set only when the window exists. The dialog then
        // opens at the screen bottom and closes on an outside touch.
        if (dialogWindow != null)
        {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    private void setupViews(View dialogView, final Dialog dialog)
    {
        // Expects a top-level provinces array whose entries carry a name string and a citys array
        // of strings; each city entry is cast to String.
        String json = AssetUtil.readAsset(context, "city.json");
        JSONObject jo = JSON.parseObject(json);
        JSONArray provinceArray = jo.getJSONArray("provinces");

        List<ValuePair<String, List<String>>> provinces = new ArrayList<>();
        for (int i = 0; i < provinceArray.size(); i++)
        {
            JSONObject provinceJO = provinceArray.getJSONObject(i);
            String name = provinceJO.getString("name");

            ValuePair<String, List<String>> province = new ValuePair<>(name, new ArrayList<String>());
            JSONArray cityArray = provinceJO.getJSONArray("citys");
            for (int index = 0; index < cityArray.size(); index++)
            {
                String tempName = (String) cityArray.get(index);
                province.getSecond().add(tempName);
            }
            provinces.add(province);
        }

        RecyclerView cityRV = dialogView.findViewById(R.id.right_rv);
        // The city column is created first because the province listener below writes into it.
        cityColumn = new PickerColumn<>(cityRV);

        RecyclerView provinceRV = dialogView.findViewById(R.id.left_rv);
        provinceColumn = new PickerColumn<>(provinceRV);
        provinceColumn.setOnItemSelectedListener(new PickerLayoutManager.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(View view, int position)
            {
                // Replaces the city items with the list paired to the newly selected province.
                cityColumn.setItems(provinceColumn.getSelectedValue());
            }
        });
        provinceColumn.setPairs(provinces);

        // Treats the first province as selected with no view, so the city column is filled before
        // the user scrolls.
        provinceColumn.onItemSelected(null, 0);


        TextView cancelTV = dialogView.findViewById(R.id.cancel_tv);
        cancelTV.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        TextView confirmTV = dialogView.findViewById(R.id.confirm_tv);
        confirmTV.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                // The province comes from the selected pair's name, and the city from the city
                // column's current value.
                String province = provinceColumn.getSelectedName();
                String city = cityColumn.getSelectedValue();
                CityPickerDialog.this.onCitySelected(province, city);
            }
        });
    }



    public abstract void onCitySelected(String province, String city);
}
