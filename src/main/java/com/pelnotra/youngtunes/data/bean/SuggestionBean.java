/*
 * Nests the suggestions three levels deep: the bean holds a GossipBean, which holds a list of
 * ResultsBean, each with one key string.
 */
package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;
import java.util.List;

/** The search suggestions for a keyword ("gossip"): the suggested keywords. */
public class SuggestionBean implements Serializable {
    private GossipBean gossip;

    public GossipBean getGossip() {
        return gossip;
    }

    public static class GossipBean implements Serializable {
        private List<ResultsBean> results;

        public List<ResultsBean> getResults() {
            return results;
        }

        public static class ResultsBean implements Serializable {
            private String key;

            public String getKey() {
                return key;
            }

            /**
             * setKey is the only setter in the chain, so a caller can rewrite a suggestion's key
             * in place but cannot replace the list or the GossipBean.
             */
            public void setKey(String key) {
                this.key = key;
            }
        }
    }
}
