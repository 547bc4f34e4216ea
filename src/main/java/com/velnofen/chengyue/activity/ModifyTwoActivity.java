package com.velnofen.chengyue.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.util.ToastUtils;

/**
 * 修改单项资料：extra modify_two 0 昵称 / 1 微信号 / 2 个性签名，modify_content 为原内容；完成后把新内容放在 modify_content 返回
 */
public class ModifyTwoActivity extends BaseActivity {

    @BindView(R.id.input_et)
    EditText mInputEt;
    @BindView(R.id.count_tv)
    TextView mCountTv;
    @BindView(R.id.sign_info_tv)
    TextView infoTv;
    @BindView(R.id.clear_iv)
    ImageView mClear;
    @BindView(R.id.input_et2)
    EditText mInputEt2;
    @BindView(R.id.count_tv2)
    TextView mCountTv2;
    @BindView(R.id.r2)
    RelativeLayout mSignLayout;
    @BindView(R.id.two1)
    RelativeLayout mSingleLineLayout;

    private static final int[] TITLES = {R.string.modify_nick, R.string.modify_we_chat, R.string.modify_sign};
    private static final int[] EMPTY_TIPS = {R.string.please_input_nick_des, R.string.please_input_we_chat, R.string.please_input_sign};
    private static final int[] MAX_LENGTHS = {10, 20, 50};

    private int mType;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_modify_two);
    }

    @Override
    protected void onContentAdded() {
        mType = getIntent().getIntExtra("modify_two", 0);
        setTitle(TITLES[mType]);
        setRightText(R.string.finish);
        final int max = MAX_LENGTHS[mType];
        infoTv.setText(getString(R.string.modify_max_length, max));
        boolean sign = mType == 2;
        mSingleLineLayout.setVisibility(sign ? View.GONE : View.VISIBLE);
        mSignLayout.setVisibility(sign ? View.VISIBLE : View.GONE);
        final EditText input = getInput();
        final TextView count = sign ? mCountTv2 : mCountTv;
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                count.setText(s.length() + "/" + max);
            }
        });
        String content = getIntent().getStringExtra("modify_content");
        input.setText(content == null ? "" : content);
        count.setText(input.length() + "/" + max);
    }

    private EditText getInput() {
        return mType == 2 ? mInputEt2 : mInputEt;
    }

    @OnClick({R.id.clear_iv, R.id.finish_tv, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_iv:
                mInputEt.setText("");
                break;
            case R.id.finish_tv:
            case R.id.right_text:
                String content = getInput().getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToastResource(getApplicationContext(), EMPTY_TIPS[mType]);
                    return;
                }
                Intent data = new Intent();
                data.putExtra("modify_content", content);
                setResult(RESULT_OK, data);
                finish();
                break;
            default:
                break;
        }
    }
}
