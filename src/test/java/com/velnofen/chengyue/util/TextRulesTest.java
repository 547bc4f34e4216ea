package com.velnofen.chengyue.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class TextRulesTest {

    @Test
    public void durationsFormatAsHoursMinutesSecondsAndParseBack() {
        assertEquals("00:01:05", TimeUtils.formatDuration(65_999));
        assertEquals("01:02:03", TimeUtils.formatDuration(3_723_000));
        assertEquals(3723, TimeUtils.parseDuration("01:02:03"));
        assertEquals(150, TimeUtils.parseDuration("02:30"));
    }

    @Test
    public void timestampsInSecondsAndMillisecondsGiveTheSameLabel() {
        String label = TimeUtils.formatTimestamp(1_600_000_000L);
        assertEquals(label, TimeUtils.formatTimestamp(1_600_000_000_000L));
        assertTrue(label, label.matches("2020-09-1\\d \\d\\d:\\d\\d"));
    }

    @Test
    public void chineseDurationListsOnlyNonZeroParts() {
        assertEquals("1分30秒", TimeUtils.formatDurationChinese(90));
        assertEquals("1天1小时1分1秒", TimeUtils.formatDurationChinese(90_061));
        assertEquals("2小时", TimeUtils.formatDurationChinese(7_200));
        assertEquals("0秒", TimeUtils.formatDurationChinese(0));
    }

    @Test
    public void adultMeansEighteenYearsByBirthYear() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertTrue(TimeUtils.isAdult(year - 18));
        assertFalse(TimeUtils.isAdult(year - 17));
    }

    @Test
    public void onlyElevenDigitMainlandMobilesAreValid() {
        assertTrue(PhoneValidator.isValidPhone("13912345678"));
        assertTrue(PhoneValidator.isValidPhone("19900000000"));
        assertFalse(PhoneValidator.isValidPhone("12912345678"));
        assertFalse(PhoneValidator.isValidPhone("1391234567"));
        assertFalse(PhoneValidator.isValidPhone("139123456789"));
        assertFalse(PhoneValidator.isValidPhone("1391234567a"));
        assertFalse(PhoneValidator.isValidPhone(null));
    }

    @Test
    public void paramIsTheWholeMapAsOneJsonObject() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "7");
        params.put("t_banner_type", 1);
        JSONArray dates = new JSONArray();
        dates.add("2024-05-01");
        params.put("t_banner_time", dates);

        JSONObject json = JSON.parseObject(JsonUtil.toJson(params));
        assertEquals("7", json.getString("userId"));
        assertEquals(1, json.getIntValue("t_banner_type"));
        assertEquals("2024-05-01", json.getJSONArray("t_banner_time").getString(0));
        assertEquals(3, json.size());
    }
}
