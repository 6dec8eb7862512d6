package com.brilalix.com.widget.leftmenu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.brilalix.com.widget.leftmenu.bean.SearchResultBean;
import com.cyb.com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Picking a function search result in the drawer (the list LeftMenuView fills from the server's
 * reply): tapping a result's title reports that result's position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchResultAdapterTest {
    private int picked = -1;

    @Test
    public void tappingAResultReportsItsPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<SearchResultBean> results = JSON.parseArray("[{\"id\":\"s1\",\"mbaId\":\"401\",\"titleEn\":\"FX rates\","
                + "\"titleZhs\":\"FX rates\",\"titleZht\":\"FX rates\"},{\"id\":\"s2\",\"mbaId\":\"\",\"titleEn\":\"Rate alerts\","
                + "\"titleZhs\":\"Rate alerts\",\"titleZht\":\"Rate alerts\"}]", SearchResultBean.class);
        SearchResultAdapter adapter = new SearchResultAdapter(activity, results);
        adapter.setKeyword("rate");
        adapter.setOnItemClickListener((view, position) -> picked = position);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);

        assertEquals(2, list.getChildCount());
        list.getChildAt(1).findViewById(R.id.tvName).performClick();
        assertEquals(1, picked);
    }
}
