/*
 * Groups string constants for the receivers: sixty-four fields filled by StringDecoder.decode and
 * four plain literal keys. Interface fields are implicitly public static final, so each decode
 * call runs once, when the interface is first initialised, and every later read sees that same
 * value. Decoded fields are not compile-time constants, so reading one triggers that
 * initialisation; the literal keys are inlined into callers and do not.
 */
package com.pelnotra.youngtunes.receiver;

import com.pelnotra.youngtunes.util.StringDecoder;

public interface ReceiverConstants {
    /**
     * If any decode call in this interface throws, initialisation fails with
     * ExceptionInInitializerError and later access to any decoded field raises
     * NoClassDefFoundError.
     */
    String constantLowerA = StringDecoder.decode("","");
    String constantLowerB = StringDecoder.decode("","");
    String constantLowerC = StringDecoder.decode("","");
    String constantLowerD = StringDecoder.decode("","");
    String constantLowerE = StringDecoder.decode("","");
    String constantLowerF = StringDecoder.decode("","");
    String constantLowerG = StringDecoder.decode("","");
    String constantLowerH = StringDecoder.decode("","");
    String constantLowerI = StringDecoder.decode("","");
    String constantLowerJ = StringDecoder.decode("","");
    String constantLowerK = StringDecoder.decode("","");
    String constantLowerL = StringDecoder.decode("","");
    String constantLowerM = StringDecoder.decode("","");
    String constantLowerN = StringDecoder.decode("","");
    String constantLowerO = StringDecoder.decode("","");
    String constantLowerP = StringDecoder.decode("","");
    String constantLowerQ = StringDecoder.decode("","");
    String constantLowerR = StringDecoder.decode("","");
    String constantLowerS = StringDecoder.decode("","");
    String constantLowerT = StringDecoder.decode("","");
    String constantLowerU = StringDecoder.decode("","");
    String constantLowerV = StringDecoder.decode("","");
    String constantLowerW = StringDecoder.decode("","");
    String constantLowerX = StringDecoder.decode("","");
    String constantLowerY = StringDecoder.decode("","");
    String constantLowerZ = StringDecoder.decode("","");
    /**
     * The upper-case group follows the lower-case one in declaration order, and static
     * initialisers run in that textual order.
     */
    String constantUpperA= StringDecoder.decode("","");
    String constantUpperB = StringDecoder.decode("","");
    String constantUpperC = StringDecoder.decode("","");
    String constantUpperD = StringDecoder.decode("","");
    String constantUpperE = StringDecoder.decode("","");
    String constantUpperF = StringDecoder.decode("","");
    String constantUpperG = StringDecoder.decode("","");
    String constantUpperH = StringDecoder.decode("","");
    String constantUpperI = StringDecoder.decode("","");
    String constantUpperJ = StringDecoder.decode("","");
    String constantUpperK = StringDecoder.decode("","");
    String constantUpperL = StringDecoder.decode("","");
    String constantUpperM = StringDecoder.decode("","");
    String constantUpperN = StringDecoder.decode("","");
    String constantUpperO = StringDecoder.decode("","");
    String constantUpperP = StringDecoder.decode("","");
    String constantUpperQ = StringDecoder.decode("","");
    String constantUpperR = StringDecoder.decode("","");
    String constantUpperS = StringDecoder.decode("","");
    String constantUpperT = StringDecoder.decode("","");
    String constantUpperU = StringDecoder.decode("","");
    String constantUpperV = StringDecoder.decode("","");
    String constantUpperW = StringDecoder.decode("","");
    String constantUpperX = StringDecoder.decode("","");
    String constantUpperY = StringDecoder.decode("","");
    String constantUpperZ = StringDecoder.decode("","");
    /* lower case */
    String constantLowerA0 = StringDecoder.decode("","");
    /**
     * Together with the field just above, this suffixed group holds twelve fields, A0 through L0,
     * decoded the same way.
     */
    String constantLowerB0 = StringDecoder.decode("","");
    String constantLowerC0 = StringDecoder.decode("","");
    String constantLowerD0 = StringDecoder.decode("","");
    String constantLowerE0 = StringDecoder.decode("","");
    String constantLowerF0 = StringDecoder.decode("","");
    String constantLowerG0 = StringDecoder.decode("","");
    String constantLowerH0 = StringDecoder.decode("","");
    String constantLowerI0 = StringDecoder.decode("","");
    String constantLowerJ0 = StringDecoder.decode("","");
    String constantLowerK0 = StringDecoder.decode("","");
    String constantLowerL0 = StringDecoder.decode("","");

    // Keys the callers name (plain keys, each value unique in this class).
    String FLAG_TOPIC = "FLAG_TOPIC";
    /**
     * Being compile-time constants, these four values are copied into each calling class at
     * compile time, so changing one requires recompiling the callers.
     */
    String FLAG_VIDEO = "FLAG_VIDEO";
    /**
     * These two keys use camel-case values, unlike the two upper-case flags above, so callers must
     * match the exact case.
     */
    String movieFlag = "movieFlag";
    String tvFlag = "tvFlag";
}
