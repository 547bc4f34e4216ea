/*
 * Shows a bottom dialog that filters a video chat list by city, sex, age, job and price, building
 * the request map in params as each control changes. show() first requests the
 * video_price_condition options and calls Dialog.show() only from the success callback. This means
 * onCreate, which runs on the first show, can turn priceOptions into price chips. Confirm passes
 * params to the overridable onFilterConfirmed when selectedCity is non-empty.
 */
package com.velnofen.chengyue.business.home;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.request.ListRequester;
import com.velnofen.chengyue.bean.KeyValueBean;
import com.velnofen.chengyue.dialog.CityPickerDialog;
import com.velnofen.chengyue.dialog.WorkPickerDialog;
import com.velnofen.chengyue.util.LocationHelper;
import com.velnofen.chengyue.util.ToastUtils;
import com.velnofen.chengyue.view.DoubleSeekBar;
import com.lzt.flowviews.view.FlowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频聊天列表页面高级筛选弹窗
 */

public class VideoFilterDialog extends Dialog implements View.OnClickListener {

    /**
     * Keys are added only by listeners, so a control that is never touched contributes no key.
     */
    private Map<String, String> params = new HashMap<>();

    private List<KeyValueBean> priceOptions = new ArrayList<>();//价格列表

    /**
     * Starts as "1". Confirm requires it to be non-empty, and the city button re-sends it when
     * checked.
     */
    private String selectedCity;//定位或选择好的城市

    private String selectedJob;//已经选择的一个职业

    public VideoFilterDialog(Context context) {
        super(context);
        selectedCity = "1";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_filter);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A transparent background with zero decor padding lets the layout span the full width at
        // the bottom.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        // These defaults are checked before any listener is attached, so they add nothing to
        // params.
        RadioButton rb = (RadioButton) findViewById(R.id.city_no_limit);
        rb.setChecked(true);
        rb = (RadioButton) findViewById(R.id.sex_default);
        rb.setChecked(true);
        rb = (RadioButton) findViewById(R.id.age_default);
        rb.setChecked(true);
        rb = (RadioButton) findViewById(R.id.work_default);
        rb.setChecked(true);

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.sex_rg);
        // Each sex button's tag is an index into this array; for example, tag "2" sends sex=0.
        final String[] sexValues = new String[]{"-1", "1", "0"};
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int index = Integer.parseInt(group.findViewById(checkedId)
                        .getTag().toString());
                params.put("sex", sexValues[index]);
            }
        });

        final RadioButton button = findViewById(R.id.city_rb);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A picked city is shown on the button, kept in selectedCity for later re-checks,
                // and sent at once.
                new CityPickerDialog(getContext()) {

                    @Override
                    public void onCitySelected(String province, String city) {
                        button.setText(city);
                        selectedCity = city;
                        // The request gets the picked city, as selectedCity does.
                        params.put("city", city);
                    }
                }.show();
            }
        });
        // Checking the button re-sends the remembered city unless it is empty; unchecking resets
        // city to "1".
        button
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            if (!TextUtils.isEmpty(selectedCity))
                                params.put("city", selectedCity);
                        } else {
                            params.put("city", "1");
                        }
                    }
                });
        final RadioButton workRadio = (RadioButton) findViewById(R.id.work_rb);
        workRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new WorkPickerDialog(getContext()) {
                    @Override
                    public void onConfirm(String category, String job) {
                        workRadio.setText(job);
                        selectedJob = job;
                        params.put("vocation", selectedJob);
                    }
                }.show();
            }
        });

        // Jobs follow the same pattern: unchecking sends vocation=1, and checking re-sends the
        // last picked job if there is one.
        workRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    params.put("vocation", "1");
                } else {
                    if (!TextUtils.isEmpty(selectedJob)) {
                        params.put("vocation", selectedJob);
                    }
                }
            }
        });
        final TextView minAgeText = (TextView) findViewById(R.id.age_min_tv);
        final TextView maxAgeText = (TextView) findViewById(R.id.age_max_tv);

        final DoubleSeekBar seekBar = (DoubleSeekBar) findViewById(R.id.age_ds);
        // The labels use the truncated percent plus 18, while params use getFirstValue or
        // getSecondValue plus 18; for example, a first value of 7 sends agemin=25.
        seekBar.setOndataChanged(new DoubleSeekBar.OnDataChanged() {
            @Override
            public void onFirstDataChange(float percent) {
                minAgeText.setText("" + (int) (percent + 18));
                params.put("agemin", "" + (seekBar.getFirstValue() + 18));
            }

            @Override
            public void onSecondDataChange(float percent) {
                maxAgeText.setText("" + (int) (percent + 18));
                params.put("agemax", "" + (seekBar.getSecondValue() + 18));
            }
        });

        final RadioButton ageRadio = (RadioButton) findViewById(R.id.age_rb);
        // Checking swaps this button for the min/max row and sends the bar's range. Unchecking
        // hides the row and sends the range 0 to 100.
        ageRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                findViewById(R.id.min_max_ll).setVisibility(isChecked ? View.VISIBLE : View.GONE);
                ageRadio.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                if (isChecked) {
                    params.put("agemin", "" + (seekBar.getFirstValue() + 18));
                    params.put("agemax", "" + (seekBar.getSecondValue() + 18));
                } else {
                    params.put("agemin", "0");
                    params.put("agemax", "100");
                }
            }
        });

        // Slot 0 holds the no-limit label, so entry i of priceOptions appears at position i+1. The
        // list is filled by show()'s request before the first onCreate.
        String[] items = new String[priceOptions.size() + 1];
        items[0] = getContext().getString(R.string.home_filter_nolimit);
        for (int i = 0; i < priceOptions.size(); i++) {
            items[i + 1] = priceOptions.get(i).t_dict_name;
        }

        final FlowView flowView = (FlowView) findViewById(R.id.fv);
        flowView.setAttr(R.color.me_name_gray, R.drawable.stroke_black_corner5)
                .setSelectedAttr(R.color.white, R.drawable.corner_solid_main)
                .addViewSingle(items, R.layout.item_flow_filter, 0, 0).setSelected(true);

        flowView.setOnFlowClickListener(new com.lzt.flowviews.global.OnFlowClickListener() {
            @Override
            public void onClickedView(View view, Object o, int position, int extra) {
                // Position 0 sends "0-0" for no limit; any other position sends the clicked item's
                // object as text.
                if (position == 0) {
                    params.put("video_price", "0-0");
                } else {
                    params.put("video_price", o.toString());
                }
            }
        });

        findViewById(R.id.confirm_tv).setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);

        final RadioButton locationRadio = (RadioButton) findViewById(R.id.location_rb);
        // Checking the location button starts a lookup, and clicks start one only while the view
        // is not in the selected state.
        locationRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    locateProvince(locationRadio);
                }
            }
        });
        locationRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!v.isSelected()) {
                    locateProvince(locationRadio);
                }
            }
        });
        // A lookup also starts when the dialog is first created.
        locateProvince(locationRadio);
    }

    /**
     * 定位视频聊天列表所在省
     */
    private void locateProvince(final RadioButton provinceButton) {
        // The button shows the province and becomes checked, but selectedCity takes the fix's
        // city, so a later check of the city button sends that city.
        LocationHelper.requestLocation(new LocationHelper.LocationCallback() {
            @Override
            public void onLocated(AMapLocation location) {
                provinceButton.setText(location.getProvince());
                provinceButton.setChecked(true);
                selectedCity = location.getCity();
            }
        });
    }

    @Override
    public void show() {

        // Each call issues a new request and appends its results. Dialog.show() runs only from
        // onSuccess, so the dialog stays hidden until data arrives.
        new ListRequester("video_price_condition") {
            @Override
            public void onSuccess(List<KeyValueBean> data, boolean isFullyLoaded) {
                priceOptions.addAll(data);
                VideoFilterDialog.super.show();
            }
        }.refresh();
    }

    @Override
    public void onClick(View v) {
        // Confirm proceeds only with a non-empty selectedCity; otherwise a toast asks for a city
        // and the dialog stays open.
        if (v.getId() == R.id.confirm_tv) {
            if (!TextUtils.isEmpty(selectedCity)) {
                onFilterConfirmed(params);
                dismiss();
            } else {
                ToastUtils.showToast(R.string.home_filter_select_please);
            }
        } else {
            dismiss();
        }
    }

    /**
     * Empty hook that receives the live params map just before dismiss; subclasses override it to
     * run the query.
     */
    public void onFilterConfirmed(Map<String, String> params) {

    }

}
