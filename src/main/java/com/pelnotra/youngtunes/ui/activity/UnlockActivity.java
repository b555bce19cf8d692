package com.pelnotra.youngtunes.ui.activity;

/** {@link PremiumActivity} under the name its callers use. */
public class UnlockActivity extends PremiumActivity {
}
