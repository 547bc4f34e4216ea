/*
 * Confirmation screen for a finished identity verification: callers use start to pass a name and
 * card number as extras, and onContentAdded shows both, joined by one space, in a single TextView
 * under a fixed title.
 */
package com.velnofen.chengyue.business.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;

public class MyVerifiedActivity extends BaseActivity {

    @BindView(R.id.user_tv)
    TextView userTv;

    /**
     * The extra keys "name" and "card" must match the ones read in onContentAdded.
     */
    public static void start(Context context, String name, String cardNumber) {
        Intent intent = new Intent(context, MyVerifiedActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("card", cardNumber);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_my_verified);
    }

    @Override
    protected void onContentAdded() {
        setTitle("已认证");
        String name = getIntent().getStringExtra("name");
        String card = getIntent().getStringExtra("card");
        // A missing extra reads as null, and string concatenation would then print the text
        // "null".
        userTv.setText(name + " " + card);
    }
}
