/*
 * Extends BaseResponse with an Object payload and adds no members.
 */
package com.pelnotra.youngtunes.data.bean;

import com.pelnotra.youngtunes.data.newnet.BaseResponse;

import java.io.Serializable;

public class SyncResultBean extends BaseResponse<Object> implements Serializable {
}
