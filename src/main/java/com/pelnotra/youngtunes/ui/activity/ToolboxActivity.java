package com.pelnotra.youngtunes.ui.activity;


/** A screen UIHelper opens by class. */
public class ToolboxActivity extends TitlePageActivity {

}
