/*
 * Empty common supertype for several beans; it declares no members.
 */
package com.pelnotra.youngtunes.mvc.model;

public class BaseBean {
}
