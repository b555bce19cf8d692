/*
 * Feeds a TagFlowLayout four tags whose widths come from the adapter's data (40, 50, 30 and 90,
 * each 20 high). It then measures the layout at an exact 100 px width with unspecified height and
 * checks where the tags landed.
 */
package com.pelnotra.youngtunes.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.pelnotra.youngtunes.view.flowlayout.TagAdapter;
import com.pelnotra.youngtunes.view.flowlayout.TagFlowLayout;
import com.pelnotra.youngtunes.view.flowlayout.TagViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The tag flow layout places tags in rows and wraps a tag that does not fit to the next row. */
@RunWith(RobolectricTestRunner.class)
public class TagFlowLayoutTest {

    @Test
    public void wrapsTagsIntoRows() {
        Context context = RuntimeEnvironment.getApplication();
        TagFlowLayout layout = new TagFlowLayout(context);
        // Each Integer is used as its tag's width, so the data alone fixes the expected layout.
        layout.setAdapter(new TagAdapter<Integer>(Arrays.asList(40, 50, 30, 90)) {
            @Override
            public View getView(TagViewHolder parent, int position, Integer width) {
                View tag = new View(context);
                tag.setLayoutParams(new ViewGroup.MarginLayoutParams(width, 20));
                return tag;
            }
        });
        // setAdapter adds one child per item before any measuring takes place.
        assertEquals(4, layout.getChildCount());

        // The unspecified height lets the measured height come from the rows alone.
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 100, layout.getMeasuredHeight());

        // row 1: 40 + 50; row 2: 30 (the 90 does not fit beside it); row 3: 90
        assertEquals(60, layout.getMeasuredHeight());
        assertEquals(40, layout.getChildAt(1).getLeft());
        assertEquals(0, layout.getChildAt(1).getTop());
        assertEquals(0, layout.getChildAt(2).getLeft());
        assertEquals(20, layout.getChildAt(2).getTop());
        assertEquals(40, layout.getChildAt(3).getTop());
    }
}
