package com.pelnotra.youngtunes.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringResolverTest {

    /** The lookup decodes nothing: it hands back the index or argument it is given, as text. */
    @Test
    public void lookupHandsBackItsInput() {
        assertEquals("338", StringResolver.getInstance().getString(338));
        assertEquals("126", StringDecoder.getInstance().getText(126));
        assertEquals("582", LocaleStrings.getInstance().getString(582));
        assertEquals("abc", StringResolver.resolve("abc", "k"));
        assertEquals("abc", StringDecoder.decode("abc", "k"));
        assertEquals("abc", j0_2.l("abc", "k"));
        assertEquals("", StringCodec.decode(null, "k"));
    }
}
