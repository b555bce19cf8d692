package com.pelnotra.youngtunes.ui.activity;

/** {@link CastActivity} under the name its callers use. */
public class CastDeviceActivity extends CastActivity {
}
