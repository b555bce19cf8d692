package com.pelnotra.youngtunes.ui.activity;

/** {@link PremiumActivity} under the name its callers use. */
public class UpgradeActivity extends PremiumActivity {
}
