/*
 * Lets the user pick up to five labels from one of three server-provided label lists and hands the
 * picks back through a static callback. choosePlace, chooseChatable and chooseTemperament store
 * the callback and start the screen for a result with type 0, 1 or 2. That type indexes both the
 * title array and the key array. getData loads the list into keyValueBeans and the FlowView, and
 * the save button maps the selected positions back to those beans. The callback runs at most once
 * and is cleared on save or on destroy.
 */
package com.velnofen.chengyue.business.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.request.ListRequester;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.bean.KeyValueBean;
import com.velnofen.chengyue.listener.ResultCallback;
import com.velnofen.chengyue.util.ToastUtils;
import com.lzt.flowviews.global.OnFlowClickListener;
import com.lzt.flowviews.view.FlowView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * @function 选择标签页面
 */
public class LabelChooserActivity extends BaseActivity {
    /**
     * The two arrays are parallel: type selects both the title and the list key, so they must stay
     * in the same order as type values 0 to 2.
     */
    private final String[] lableTitle = new String[]{"常去的场所", "聊天能力", "性格"};
    private final String[] lableKey = new String[]{"often_go_to_place", "user_info_chat_ability", "people_character"};
    @BindView(R.id.label_fv)
    FlowView labelFv;
    private int type;
    private List<KeyValueBean> keyValueBeans = new ArrayList<>();

    /**
     * Static so it can reach the new activity without going through the Intent. A later start
     * overwrites it, so only the most recent caller is answered.
     */
    private static ResultCallback<List<KeyValueBean>> onCommonListener;

    /**
     * Request code passed to startActivityForResult.
     */
    public static final int RequestCode = 10010;

    private static void start(Activity activity, int type, ResultCallback<List<KeyValueBean>> commonListener) {
        onCommonListener = commonListener;
        Intent intent = new Intent(activity, LabelChooserActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, RequestCode);
    }

    // 常去的场所
    public static void choosePlace(Activity activity, ResultCallback<List<KeyValueBean>> commonListener) {
        start(activity, 0, commonListener);
    }

    // 聊天能力
    public static void chooseChatable(Activity activity, ResultCallback<List<KeyValueBean>> commonListener) {
        start(activity, 1, commonListener);
    }

    // 性格
    public static void chooseTemperament(Activity activity, ResultCallback<List<KeyValueBean>> commonListener) {
        start(activity, 2, commonListener);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_label_chooser);
    }

    @Override
    protected void onContentAdded() {
        // Falls back to the field's current value, 0, when the extra is absent. A value outside 0
        // to 2 would throw when indexing lableTitle.
        type = getIntent().getIntExtra("type", type);
        setTitle(lableTitle[type]);
        setRightText(R.string.save_label);
        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (labelFv.getSelecteds().size() == 0) {
                    ToastUtils.showToast("请选择标签");
                    return;
                }
                List<KeyValueBean> temp = new ArrayList<>();
                // Selected positions index keyValueBeans, which holds the beans in the same order
                // as the strings given to the FlowView.
                for (Integer integer : labelFv.getSelecteds()) {
                    temp.add(keyValueBeans.get(integer));
                }
                // Nulling the callback after the call means a later tap or onDestroy cannot invoke
                // it again.
                if (onCommonListener != null) {
                    onCommonListener.onSuccess(temp);
                    onCommonListener = null;
                }
                finish();
            }
        });
        getData();
    }

    // 获取标签数据
    private void getData() {
        ListRequester listRequester = new ListRequester(lableKey[type]) {
            @Override
            public void onSuccess(List<KeyValueBean> data, boolean isRefresh) {
                if (isFinishing())return;
                if (data != null) {
                    // Cleared before the refill so that the positions line up with the newly added
                    // flow items.
                    keyValueBeans.clear();
                    keyValueBeans.addAll(data);
                    String[] strings = new String[data.size()];
                    for (int i = 0; i < data.size(); i++) {
                        strings[i] = data.get(i).t_dict_name;
                    }
                    labelFv.setAttr(R.color.message_top_tv, R.drawable.corner3_stroke_main)
                            .setSelectedAttr(R.color.white, R.drawable.corner3_solid_red)
                            .addViewMutile(strings, R.layout.item_flow_topic, null, 1)
                            .setUseSelected(true);
                    // 设置标签一次只能选择5个
                    labelFv.setOnFlowClickListener(new OnFlowClickListener() {
                        @Override
                        public void onClickedView(View view,  Object model, int index, int type) {
                            // Runs after the tap has been counted, so a size over 5 means a sixth
                            // pick. The same view is then clicked again, sending it back through
                            // the FlowView's click handling.
                            if (labelFv.getSelecteds().size() > 5) {
                                ToastUtils.showToast("最多选择5个标签");
                                view.performClick();
                            }
                        }
                    });
                    // 通过反射将FlowView的selectedAll字段设为-1
                    try {
                        // Writes -1 into a private FlowView field by reflection. A missing field
                        // or denied access only prints the stack trace, and the chooser keeps
                        // running.
                        Field field =  FlowView.class.getDeclaredField("selectedAll");
                        field.setAccessible(true);
                        field.set(labelFv, -1);
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Sets a size of 100 before the single refresh call.
        listRequester.setSize(100).refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static callback so it does not outlive the screen when the user leaves
        // without saving.
        onCommonListener = null;
    }

}
