package com.pelnotra.youngtunes.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.youngtunes.R;
import com.pelnotra.youngtunes.data.bean.CastTopicBean;
import com.pelnotra.youngtunes.data.bean.SearchSectionBean;
import com.pelnotra.youngtunes.ui.activity.TopicActivity;
import com.pelnotra.youngtunes.ui.adapter.HomeFeedAdapter2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** A topic card in the search results opens that topic's page, as a movie topic for type "1". */
@RunWith(RobolectricTestRunner.class)
public class SearchFeedTopicCardTest {

    @Test
    public void tappingATopicCardOpensTheTopicPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeFeedAdapter2 adapter = new HomeFeedAdapter2(activity, null, "night", 1);
        SearchSectionBean card = new SearchSectionBean();
        card.type = 6;
        card.topicInfo = new CastTopicBean();
        card.topicInfo.id = "t-7";
        card.topicInfo.title = "Night films";
        card.topicInfo.type = "1";
        card.topicInfo.mtv_cnt = "12";
        adapter.replaceItems(Collections.singletonList(card));

        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 6);
        adapter.onBindViewHolder(row, 0);
        row.itemView.findViewById(R.id.ll_and4).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t-7", next.getStringExtra(TopicActivity.EXTRA_TOPIC_ID));
        assertEquals(TopicActivity.TYPE_MOVIE, next.getIntExtra(TopicActivity.EXTRA_TYPE, 0));
    }
}
