/*
 * Shows a menu of five phone-brand entries under the phone_navi title and opens the matching brand
 * activity for the one tapped.
 */
package com.velnofen.chengyue.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;

public class PhoneNaviActivity extends BaseActivity {

  @Override
  protected View getContentView() {
    return inflate(R.layout.activity_phone_navi_layout);
  }

  @Override
  protected void onContentAdded() {
    setTitle(R.string.phone_navi);
  }

  @OnClick({R.id.phone_vivo, R.id.phone_meizu, R.id.phone_huawei, R.id.phone_xiaomi,
          R.id.phone_oppo})
  public void onClick(View v) {

    // Each listed id starts its own brand activity; any other id falls to default and does
    // nothing.
    switch (v.getId()) {
      case R.id.phone_vivo:
        startActivity(new Intent(getApplicationContext(), PhoneVivoActivity.class));
        break;
      case R.id.phone_meizu:
        startActivity(new Intent(getApplicationContext(), PhoneMeizuActivity.class));
        break;
      case R.id.phone_huawei:
        startActivity(new Intent(getApplicationContext(), PhoneHuaweiActivity.class));
        break;
      case R.id.phone_xiaomi:
        startActivity(new Intent(getApplicationContext(), PhoneXiaomiActivity.class));
        break;
      case R.id.phone_oppo:
        startActivity(new Intent(getApplicationContext(), PhoneOppoActivity.class));
        break;
      default:
        break;
    }
  }
}
