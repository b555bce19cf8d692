/*
 * Parses a comparison rule once in the constructor into an operator and an integer operand;
 * matches then applies them to each value.
 */
package com.belrivia.atom.sdk.rules.matchers;

/**
 * A numeric rule such as "<20", "<=5", ">80", ">=50", "==100" or "=0", checked against a value.
 */
public class RuleMatcher {
    private final String operator;
    private final int operand;

    /**
     * For " >= 50 " the spaces are removed, the loop reads ">=" as the operator and 50 as the
     * operand. Null becomes empty, which fails the operator check and throws
     * IllegalArgumentException. A non-numeric remainder throws NumberFormatException from
     * parseInt.
     */
    public RuleMatcher(String rule) {
        String text = rule == null ? "" : rule.replace(" ", "");
        int i = 0;
        while (i < text.length() && "<>=!".indexOf(text.charAt(i)) >= 0) {
            i++;
        }
        operator = text.substring(0, i);
        if (!operator.matches("<|<=|>|>=|==?|!=")) {
            throw new IllegalArgumentException("Unknown rule: " + rule);
        }
        operand = Integer.parseInt(text.substring(i));
    }

    public boolean matches(int value) {
        switch (operator) {
            case "<":
                return value < operand;
            case "<=":
                return value <= operand;
            case ">":
                return value > operand;
            case ">=":
                return value >= operand;
            case "!=":
                return value != operand;
            // Covers both "=" and "==", the only operators the constructor accepts besides the
            // cases above.
            default:
                return value == operand;
        }
    }
}
