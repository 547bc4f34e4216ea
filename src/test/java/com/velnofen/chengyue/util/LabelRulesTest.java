package com.velnofen.chengyue.util;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LabelRulesTest {

    @Test
    public void labelsFollowStateSexAndCount() {
        assertEquals("关注", PlaceholderUtil.followLabel(0, 1));
        assertEquals("已关注", PlaceholderUtil.followLabel(1, 0));
        assertEquals("互相关注", PlaceholderUtil.followLabel(1, 1));
        assertEquals("忙碌", PlaceholderUtil.formatOnline(1));
        assertEquals("女", PlaceholderUtil.formatSex(0));
        assertEquals("25岁", PlaceholderUtil.formatAge(25));
        assertEquals("9999", PlaceholderUtil.formatCount(9999));
        assertEquals("1.2万", PlaceholderUtil.formatCount(12345));
        assertEquals("#旅行#", PlaceholderUtil.formatText("旅行"));
        assertEquals("", PlaceholderUtil.getPlaceholder(null));
    }

    private static PermissionManager.PermissionCallback recording(final List<String> calls) {
        return new PermissionManager.PermissionCallback() {
            @Override
            public void onGranted() {
                calls.add("granted");
            }

            @Override
            public void onDenied() {
                calls.add("denied");
            }
        };
    }

    @Test
    public void permissionsAnswerAtOnceWhenHeldOtherwiseFromTheResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] mic = {Manifest.permission.RECORD_AUDIO};
        List<String> calls = new ArrayList<>();

        PermissionManager.getInstance().requestPermissions(activity, mic, recording(calls));
        int requestCode = Shadows.shadowOf(activity).getLastRequestedPermission().requestCode;
        PermissionManager.getInstance().onRequestPermissionsResult(activity, requestCode, mic,
                new int[]{PackageManager.PERMISSION_DENIED});
        PermissionManager.getInstance().onRequestPermissionsResult(activity, requestCode, mic,
                new int[]{PackageManager.PERMISSION_GRANTED});

        Shadows.shadowOf(activity.getApplication()).grantPermissions(mic);
        PermissionManager.getInstance().requestPermissions(activity, mic, recording(calls));
        assertEquals(java.util.Arrays.asList("denied", "granted"), calls);
    }
}
