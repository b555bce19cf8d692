/*
 * Carries one untyped bean, so receivers must check its type before casting.
 */
package com.pelnotra.youngtunes.data.event;

public class CastClickEvent {
    public Object bean;
}
