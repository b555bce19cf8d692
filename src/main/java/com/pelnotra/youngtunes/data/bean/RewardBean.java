package com.pelnotra.youngtunes.data.bean;

import java.io.Serializable;

public class RewardBean implements Serializable {
    /** 1 when the reward is an interstitial shown before playback. */
    public int rewardType;
}
