/*
 * Namespace for a MovieHomeBean2 with no fields, a different class from
 * MovieHomeListBean.MovieHomeBean2.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class MovieHomeDataBean implements Serializable {

    public static class MovieHomeBean2 implements Serializable {
    }
}
