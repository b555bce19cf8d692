package com.pelnotra.youngtunes.data.bean;

/** The search suggestions under another name: its GossipBean is SuggestionBean's. */
public class SearchResponseBean extends SuggestionBean {
}
