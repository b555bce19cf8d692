package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendResultBean implements Serializable {
    private List<Object> recommendList;

    public List<Object> getRecommendList() {
        return recommendList;
    }
}
