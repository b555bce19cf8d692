/*
 * Holds one B4lnBean.DataBeanX.DataBean.Movies20Bean in a public field, set through the
 * constructor.
 */
package com.pelnotra.youngtunes.data.event;

import com.pelnotra.youngtunes.data.bean.B4lnBean;

public class J1lcBean {

    public B4lnBean.DataBeanX.DataBean.Movies20Bean movieHomeBean;

    public J1lcBean(B4lnBean.DataBeanX.DataBean.Movies20Bean movieHomeBean) {

        this.movieHomeBean = movieHomeBean;
    }
}
