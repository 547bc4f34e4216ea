package com.velnofen.chengyue.activity;

/**
 * 橙汁不足弹窗：与 OrangeJuiceNotEnoughActivity 同一界面（同一布局与同一组绑定 id）
 */
public class GoldNotEnoughActivity extends OrangeJuiceNotEnoughActivity {
}
