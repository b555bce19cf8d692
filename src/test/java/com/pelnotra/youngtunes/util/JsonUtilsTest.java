/*
 * Checks JsonUtils round trips: a PushMessageBean and a list of strings written to JSON and read
 * back keep their values. Malformed or empty text reads as null, and no exception is thrown.
 */
package com.pelnotra.youngtunes.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.reflect.TypeToken;
import com.pelnotra.youngtunes.data.bean.PushMessageBean;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import json.JsonUtils;

public class JsonUtilsTest {

    @Test
    public void beanRoundTrips() {
        PushMessageBean bean = new PushMessageBean();
        bean.setText("hello");
        bean.setUrl("http://127.0.0.1/x");
        bean.setBeanFlag(2);

        PushMessageBean back = JsonUtils.fromJson(JsonUtils.toJson(bean), PushMessageBean.class);

        assertEquals("hello", back.getText());
        assertEquals("http://127.0.0.1/x", back.getUrl());
        assertEquals(2, back.getBeanFlag());
    }

    @Test
    public void listsRoundTripByType() {
        String json = JsonUtils.toJson(Collections.singletonList("a"));
        // A Gson TypeToken carries the generic type List<String>, which a Class object cannot
        // express, to the Type-based fromJson overload.
        List<String> back = JsonUtils.fromJson(json, new TypeToken<List<String>>() { }.getType());
        assertEquals(Collections.singletonList("a"), back);
    }

    @Test
    public void textThatIsNoJsonReadsAsNull() {
        assertNull(JsonUtils.fromJson("not json {", PushMessageBean.class));
        // Empty input also gives null, not an empty bean.
        assertNull(JsonUtils.fromJson("", PushMessageBean.class));
    }
}
