package com.pelnotra.youngtunes.ui.activity;

/** The station list of a radio category (a section's "more" on the radio home), opened with its type and title. */
public class RadioListActivity extends TitlePageActivity {
}
