package com.pelnotra.youngtunes.ui.activity;

/** {@link SubscriptionPageActivity} under the name its callers use. */
public class SubscribeActivity extends SubscriptionPageActivity {
}
