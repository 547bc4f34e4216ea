/*
 * Builds a bottom-sheet filter dialog from a list of FilterInfo entries. Each entry ties a radio
 * group and a request key to per-option values, and its checkedIndex picks which value is used.
 * The constructor registers the entries and copies their defaults into extraParams, and show()
 * lazily inflates and wires the views. Pickers, the seek bar and the location lookup write into
 * the entries' values arrays, while onCheckedChanged moves checkedIndex. On confirm every entry
 * must yield a non-empty value before the map goes to the subclass's onFilterConfirmed and
 * extraParams is refreshed for appendExtras.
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
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.business.bean.FilterInfo;
import com.velnofen.chengyue.dialog.CityPickerDialog;
import com.velnofen.chengyue.dialog.WorkPickerDialog;
import com.velnofen.chengyue.util.LocationHelper;
import com.velnofen.chengyue.util.LogUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.velnofen.chengyue.view.DoubleSeekBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class FilterDialogBase implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private AlertDialog dialog;
    private View dialogView;
    /**
     * Order matters because onClick walks this list and stops at the first empty value, so the
     * city entry is checked first; the two age entries share one radio group.
     */
    private List<FilterInfo> filters = new ArrayList<>();

    /**
     * Holds the last confirmed values, or the defaults taken in the constructor; appendExtras
     * copies them into request maps.
     */
    private Map<String, String> extraParams = new HashMap<>();
    private Context context;

    private FilterInfo cityFilter;
    private FilterInfo ageMinFilter;
    private FilterInfo ageMaxFilter;
    private FilterInfo professionFilter;

    TextView minAgeText;
    TextView maxAgeText;

    public FilterDialogBase(Context context) {
        this.context = context;
        cityFilter = new FilterInfo(R.id.city_rg, "city", 0, "1", "", "");
        filters.add(cityFilter);
        filters.add(new FilterInfo(R.id.sex_rg, "sex", 0, "-1", "1", "0"));
        ageMinFilter = new FilterInfo(R.id.age_rg, "agemin", 0, "18", null);
        ageMaxFilter = new FilterInfo(R.id.age_rg, "agemax", 0, "60", null);
        filters.add(ageMinFilter);
        filters.add(ageMaxFilter);
        professionFilter = new FilterInfo(R.id.profession_rg, "vocation", 0, "1", null);
        filters.add(professionFilter);
        filters.add(new FilterInfo(R.id.attention_rg, "isFollow", 0, "0", "1"));
        // Runs before any view exists, so the age labels are skipped and every checkedIndex is
        // still 0, which means extraParams receives each entry's option-0 value.
        fillParams(extraParams);
    }

    /**
     * Builds the dialog only once; later calls return early so listeners and group tags are never
     * attached twice.
     */
    private void initDialog() {
        if (dialog != null) {
            return;
        }
        dialog = new AlertDialog.Builder(context).create();
        // The AlertDialog is shown before its content is set because it installs its own layout on
        // first show, which would otherwise replace dialogView.
        dialog.show();
        dialogView = LayoutInflater.from(context).inflate(R.layout
                        .dialog_home_dynamic_filter,
                (ViewGroup) dialog.getWindow().getDecorView(), false);
        dialog.setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Full-width window anchored at the bottom with no padding or horizontal margin.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.horizontalMargin = 0f;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        findView(R.id.confirm_tv).setOnClickListener(this);
        findView(R.id.cancel_tv).setOnClickListener(this);
        // Several entries can share a group, as agemin and agemax share age_rg. The group's tag
        // list marks it as already seen, so its default child is checked only once. The listener
        // is attached first, so that check passes through onCheckedChanged and sets checkedIndex
        // on every entry of the group.
        for (FilterInfo info : filters) {
            RadioGroup group = findView(info.rgId);
            group.setOnCheckedChangeListener(this);
            List list = (List) group.getTag();
            if (list == null) {
                list = new ArrayList();
                group.setTag(list);
                ((RadioButton) group.getChildAt(info.checkedIndex)).setChecked(true);
            }
            list.add(info);
        }
        // A picked city becomes the city entry's option-2 value and is shown on the button.
        final RadioButton cityRadio = findView(R.id.city_rb);
        cityRadio.setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                new CityPickerDialog((Activity) context) {
                    @Override
                    public void onCitySelected(String province, String city) {
                        cityRadio.setText(city);
                        cityFilter.values[2] = city;
                    }
                }.show();
            }
        });
        // A picked job becomes the profession entry's option-1 value.
        RadioButton workRadio = findView(R.id.work_rb);
        workRadio.setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                new WorkPickerDialog((Activity) context) {
                    @Override
                    public void onConfirm(String category, String job) {
                        workRadio.setText(job);
                        professionFilter.values[1] = job;
                    }
                }.show();
            }
        });
        minAgeText = findView(R.id.age_min_tv);
        maxAgeText = findView(R.id.age_max_tv);
        final DoubleSeekBar bar = findView(R.id.age_ds);
        // Seek bar positions are offsets from 18 and are truncated, so a first value of 12.7 gives
        // a label and agemin of 30.
        bar.setOndataChanged(new DoubleSeekBar.OnDataChanged() {
            @Override
            public void onFirstDataChange(float percent) {
                minAgeText.setText("" + (int) (percent + 18));
                ageMinFilter.values[1] = "" + (int) (percent + 18);
            }

            @Override
            public void onSecondDataChange(float percent) {
                maxAgeText.setText("" + (int) (percent + 18));
                ageMaxFilter.values[1] = "" + (int) (percent + 18);
            }
        });
        RadioButton rb = findView(R.id.age_ra);
        // When this button becomes checked, both age values are reloaded from the bar's current
        // positions, again offset by 18.
        rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ageMinFilter.values[1] = "" + (18 + bar.getFirstValue());
                    ageMaxFilter.values[1] = "" + (18 + bar.getSecondValue());

                }
            }
        });
        final RadioButton locationRadio = (RadioButton) findView(R.id.location_rb);
        // Tapping relocates only while the button is not selected; locateProvince marks it
        // selected after a fix.
        locationRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!v.isSelected()) {
                    locateProvince(locationRadio);
                }
            }
        });

        locateProvince(locationRadio);
    }

    /**
     * The first call builds and already shows the dialog inside initDialog, so the isShowing check
     * only matters for reopening it on later calls.
     */
    public final void show() {
        initDialog();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Unchecked cast to whatever type the caller assigns. dialogView is null until initDialog has
     * run, so call this only after show().
     */
    public final <T extends View> T findView(int resId) {

        return (T) dialogView.findViewById(resId);
    }

    /**
     * The province from the callback becomes the city entry's option-1 value. The view is then
     * marked selected, which the location button's click handler checks.
     */
    private void locateProvince(final TextView textView) {
        LocationHelper.requestLocation(new LocationHelper.LocationCallback() {
            @Override
            public void onLocated(AMapLocation location) {
                textView.setText(location.getProvince());
                textView.setSelected(true);
                cityFilter.values[1] = location.getProvince();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Collects each entry's value for its checked option. The first empty one stops the loop
        // and shows a hint toast for the city, minimum-age or profession entry. For example,
        // choosing city option 2 without picking a city leaves an empty string, so the toast
        // appears and the dialog stays open.
        if (v.getId() == R.id.confirm_tv) {
            Map<String, String> params = new HashMap<>();
            for (FilterInfo info : filters) {
                String value = info.values[info.checkedIndex];
                if (!TextUtils.isEmpty(value)) {
                    params.put(info.key, value);
                } else {
                    if (info == cityFilter) {
                        ToastUtils.showToastResource(context, R.string.home_filter_select);
                    } else if (info == ageMinFilter) {
                        ToastUtils.showToastResource(context, R.string.home_filter_age_select);
                    } else if (info == professionFilter) {
                        ToastUtils.showToastResource(context, R
                                .string.home_filter_profession_select);
                    }
                    break;
                }
            }
            // Keys are distinct, so a full map means no entry was empty. extraParams is then
            // refreshed from the same state, with the ages re-read from the labels.
            if (params.size() == filters.size()) {
                dialog.dismiss();
                fillParams(extraParams);
                onFilterConfirmed(params);
            }
        } else {
            // Cancel, or any other click routed here, just closes the dialog and leaves
            // extraParams unchanged.
            dialog.dismiss();
        }
    }

    /**
     * Writes into the given map and returns it, falling back to option 0 for empty values. The age
     * labels are copied only once maxAgeText has been set in initDialog.
     */
    private final Map<String, String> fillParams(Map<String, String> params) {
        if (maxAgeText != null) {
            ageMaxFilter.values[1] = maxAgeText.getText().toString();
            ageMinFilter.values[1] = minAgeText.getText().toString();
        }
        for (FilterInfo info : filters) {
            String value = info.values[info.checkedIndex];
            LogUtil.log(info.key + value);
            params.put(info.key, TextUtils.isEmpty(value) ? info.values[0] : value);
        }
        return params;
    }

    public abstract void onFilterConfirmed(Map<String, String> params);

    /**
     * Copies the last confirmed or default values into the caller's map, overwriting keys it
     * already has, and returns that same map.
     */
    public Map<String, Object> appendExtras(Map<String, Object> params) {
        for (Map.Entry<String, String> entry : extraParams.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        return params;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedIndex becomes the checked button's child position, matching initDialog's
        // getChildAt(checkedIndex); for example, a checked third child gives 2. Every entry bound
        // to this group is updated, so agemin and agemax move together.
        RadioButton cb = (RadioButton) group.findViewById(checkedId);
        int radioCount = 0;
        int i = 0;
        for (; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof RadioButton) {
                if (group.getChildAt(i) == cb) {
                    break;
                }
                radioCount++;
            }
        }
        // when the checked button is not found, fall back to the number of radio buttons
        if (i >= group.getChildCount()) {
            i = radioCount;
        }
        for (FilterInfo info : filters) {
            if (info.rgId == group.getId()) {
                info.checkedIndex = i;
            }
        }
    }
}
