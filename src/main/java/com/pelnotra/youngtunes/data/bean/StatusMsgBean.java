/*
 * Extends BaseResponse with an Object payload and exposes its inherited status field through
 * getStatus.
 */
package com.pelnotra.youngtunes.data.bean;

import com.pelnotra.youngtunes.data.newnet.BaseResponse;

import java.io.Serializable;

public class StatusMsgBean extends BaseResponse<Object> implements Serializable {

    public int getStatus() {
        return status;
    }
}
