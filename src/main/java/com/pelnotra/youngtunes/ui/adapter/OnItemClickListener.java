/*
 * Callback for a row tap, with its position, data item and view.
 */
package com.pelnotra.youngtunes.ui.adapter;

import android.view.View;

public interface OnItemClickListener<T>
{

    void onItemClick3(int position, T data, View view);


}
