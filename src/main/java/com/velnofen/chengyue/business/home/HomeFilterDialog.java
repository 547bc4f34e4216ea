/*
 * Builds the home page's filter sheet. Each filter ties a radio group to a request key and a row
 * of candidate values, and the index of the checked button picks the value that is sent. The
 * constructor sets up the filters and records their defaults, and show builds the bottom dialog
 * lazily on first use. That build wires the group listeners, the city and work pickers, the age
 * seek bar and a location request, which fill the value slots that are not fixed. Confirm collects
 * one value per filter, and only when all are present does it store them as the new defaults and
 * pass them to onFilterConfirmed, which subclasses supply. addDefaultParams copies the last
 * confirmed choices, or the initial defaults, into another request map.
 */
package com.velnofen.chengyue.business.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.business.bean.FilterInfo;
import com.velnofen.chengyue.dialog.CityPickerDialog;
import com.velnofen.chengyue.dialog.WorkPickerDialog;
import com.velnofen.chengyue.util.LocationHelper;
import com.velnofen.chengyue.util.ToastUtils;
import com.velnofen.chengyue.view.DoubleSeekBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *   首页的条件筛选弹框
 *
 **/

public abstract class HomeFilterDialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private AlertDialog dialog;
    private View dialogView;
    private Context context;

    /**
     * Order matters here: confirm walks this list and stops at the first filter with no value, so
     * earlier filters are reported first.
     */
    private List<FilterInfo> filters = new ArrayList<>();
    private RadioButton locationRadio;
    private FilterInfo cityFilter;
    private FilterInfo ageMinFilter;
    private FilterInfo ageMaxFilter;
    private FilterInfo professionFilter;
    /**
     * Holds the last confirmed value for each key, or each filter's slot 0 value before any
     * confirm.
     */
    private Map<String, String> defaultParams = new HashMap<>();

    public HomeFilterDialog(Context context){

        this.context = context;
        // Slot 1 is filled with the province from location and slot 2 with a city from the picker,
        // and both start empty.
        cityFilter = new FilterInfo(R.id.city_rg,"city",0,"1","","");
        filters.add(cityFilter);
        filters.add(new FilterInfo(R.id.sex_rg,"sex",0,"-1","1","0"));
        // Both age filters share one group. Slot 1 holds the seek bar's values.
        ageMinFilter = new FilterInfo(R.id.age_rg,"agemin",0,"18", null);
        filters.add(ageMinFilter);
        ageMaxFilter = new FilterInfo(R.id.age_rg,"agemax",0,"60",null);
        filters.add(ageMaxFilter);
        professionFilter = new FilterInfo(R.id.profession_rg,"vocation",0,"1", null);
        filters.add(professionFilter);
        filters.add(new FilterInfo(R.id.attention_rg,"reqType",0,"0","1"));

        // Every checked index is still 0, so the defaults become city "1", sex "-1", agemin "18",
        // agemax "60", vocation "1" and reqType "0".
        fillParams(defaultParams);
    }

    private void initDialog() {
        // The view is built once, and later calls reuse it, so earlier choices are kept.
        if (dialog != null) {
            return;
        }
        dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown here on the first call, so the isShowing check in show does not show
        // it a second time.
        dialog.show();
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_home_dynamic_filter, (ViewGroup) dialog.getWindow().getDecorView(), false);
        dialog.setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.horizontalMargin = 0;

        dialog.getWindow().setAttributes(attributes);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.WHITE);

        findView(R.id.confirm_tv).setOnClickListener(this);//确定
        findView(R.id.cancel_tv).setOnClickListener(this);//取消

        // Listeners are attached before the default child is checked, so checking it runs
        // onCheckedChanged and writes the index into every filter of that group.
        for (FilterInfo filter : filters) {
            RadioGroup stepRg = findView(filter.rgId);
            stepRg.setOnCheckedChangeListener(this);
            // The tag holds the filters that share a group, and a null tag marks the first time
            // the group is seen. This way the default is checked once even though the two age
            // filters share one group. The local list shadows the field.
            List<FilterInfo> filters = (List<FilterInfo>) stepRg.getTag();
            if (filters == null){
                filters = new ArrayList<>();
                stepRg.setTag(filters);

                // The checked index is used as a child position, so the group's child at that
                // position must be a RadioButton.
                RadioButton defaultRb = (RadioButton) stepRg.getChildAt(filter.checkedIndex);
                defaultRb.setChecked(true);
            }
            filters.add(filter);
        }

        final RadioButton cityRb = findView(R.id.city_rb);
        cityRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CityPickerDialog dialog = new CityPickerDialog((Activity) context)
                {
                    @Override
                    public void onCitySelected(String province, String city) {
                        cityRb.setText(city);
                        // Stores the picked city in slot 2, the slot used when the third child of
                        // the city group is checked.
                        cityFilter.values[2] = city;
                    }
                };
                dialog.show();
            }
        });

        final RadioButton workRb = findView(R.id.work_rb);
        workRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorkPickerDialog dialog = new WorkPickerDialog((Activity) context)
                {
                    @Override
                    public void onConfirm(String key, String value) {
                        workRb.setText(value);
                        professionFilter.values[1] = value;
                    }
                };
                dialog.show();
            }
        });

        final TextView ageMinTv = findView(R.id.age_min_tv);
        final TextView ageMaxTv = findView(R.id.age_max_tv);
        DoubleSeekBar ds = findView(R.id.age_ds);
        ds.setOndataChanged(new DoubleSeekBar.OnDataChanged() {
            @Override
            public void onFirstDataChange(float progress) {
                // Ages start at 18 and the cast truncates, so a progress of 7.6 gives "25" for
                // both the label and the filter value.
                ageMinTv.setText((int) (18 + progress)+"");
                ageMinFilter.values[1] = (int) (18 + progress) + "";
            }

            @Override
            public void onSecondDataChange(float progress) {
                ageMaxTv.setText((int) (18 + progress) + "");
                ageMaxFilter.values[1] = (int) (18 + progress) + "";
            }
        });

        locationRadio = findView(R.id.location_rb);
        locationRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an unselected radio starts a new location request.
                if (!v.isSelected())
                    applyLocation(locationRadio);
            }
        });
        // Location is requested as soon as the view is built, so the location radio may be filled
        // before the user taps it.
        applyLocation(locationRadio);
    }

    public final void show() {
        initDialog();

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * This is an unchecked cast, so the caller's target type must match the view with that id, or
     * a ClassCastException follows at the assignment.
     */
    public final <T extends View> T findView(int id) {
        return (T) dialogView.findViewById(id);
    }

    private void applyLocation(final RadioButton radio) {
        // The city choice at request time is remembered so that a late result does not override a
        // choice made in the meantime. For example, if the picked-city button was checked before
        // the callback, the location radio stays unchecked.
        final int requestedIndex = cityFilter.checkedIndex;
        LocationHelper.requestLocation(new LocationHelper.LocationCallback() {
            @Override
            public void onLocated(AMapLocation location) {
                radio.setText(location.getCity());
                if (cityFilter.checkedIndex == requestedIndex) {
                    radio.setChecked(true);
                }
                // The value sent for this slot is the province, not the city shown on the radio.
                cityFilter.values[1] = location.getProvince();
            }
        });
    }

    public abstract void onFilterConfirmed(Map<String, String> filterParams);

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_tv) {
            Map<String, String> filterParams = new HashMap<>();

            for (FilterInfo filter : filters) {
                // An empty or null slot, such as city before location returns or profession before
                // a pick, stops collection and shows a toast naming what to choose.
                String value = filter.values[filter.checkedIndex];
                if (!TextUtils.isEmpty(value)) {
                    filterParams.put(filter.key, value);
                } else {
                    if (filter == cityFilter) {
                        if (locationRadio.isChecked()) {
                            // When location is chosen but still empty, a new request is made so
                            // that a later confirm can succeed.
                            applyLocation(locationRadio);
                            ToastUtils.showToastResource(context, R.string.home_filter_location_error);
                        } else {
                            ToastUtils.showToastResource(context, R.string.home_filter_select);
                        }
                    } else if (filter == ageMinFilter || filter == ageMaxFilter) {
                        ToastUtils.showToastResource(context,R.string.home_filter_age_select);
                    } else if (filter == professionFilter) {
                        ToastUtils.showToastResource(context,R.string.home_filter_profession_select);
                    }
                    break;
                }
            }
            // Keys are distinct, so equal sizes mean every filter gave a value; otherwise the
            // dialog stays open.
            if (filterParams.size() == filters.size()) {
                dialog.dismiss();
                // Defaults are refreshed before the callback, so addDefaultParams called from it
                // already sees the new choices.
                fillParams(defaultParams);
                onFilterConfirmed(filterParams);
            }
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Empty values fall back to slot 0, so every key gets an entry even when its chosen slot is
     * unfilled.
     */
    private Map<String,String> fillParams(Map<String, String> params) {

        for (FilterInfo filter : filters) {
            String value = filter.values[filter.checkedIndex];
            params.put(filter.key, TextUtils.isEmpty(value)? filter.values[0] : value);
        }
        return params;
    }

    public Map<String, Object> addDefaultParams(Map<String, Object> params) {
        // Entries overwrite any matching keys already in params.
        Set<Map.Entry<String, String>> entries = defaultParams.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            params.put(entry.getKey(),entry.getValue());
        }
        return params;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The resulting index counts all children, so a non-radio view placed before the checked
        // button shifts it. For example, with children button, divider, button and the last one
        // checked, the index is 2.
        RadioButton radioButton = group.findViewById(checkedId);
        int index = 0;
        int position = 0;
        for (; index < group.getChildCount(); index++) {
            if (group.getChildAt(index) instanceof RadioButton)
            {
                if(group.getChildAt(index) == radioButton){
                    break;
                }
                position++;
            }
        }
        // 未找到选中项时取单选按钮的数量
        if (index >= group.getChildCount()) {
            index = position;
        }
        // Every filter bound to this group gets the index, so both age filters move together and
        // slot 1 takes the seek bar values.
        for (FilterInfo filter : filters
                ) {
            if (filter.rgId == group.getId())
            {
                filter.checkedIndex = index;
            }
        }
    }
}
