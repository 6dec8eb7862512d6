package com.brilalix.com.widget.leftmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.brilalix.com.bean.PreMainMenu;
import com.brilalix.com.bean.PreMainMenuConfig;
import com.brilalix.com.constants.AppConstants;
import com.brilalix.com.utils.SharedPrefsStore;
import com.brilalix.com.widget.screen.MainMenuManager;
import com.cyb.com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The drawer's function list as LeftMenuView sets it up: MainMenuManager's tree in a
 * LeftMenuItemAdapter on a vertical RecyclerView; tapping a function without children selects it
 * and reports it to the drawer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LeftMenuItemAdapterTest {
    private static final String ITEMS = "[{\"id\":\"301\",\"title\":\"Accounts\",\"level\":0,\"path\":\"1\",\"enabled\":true},"
            + "{\"id\":\"302\",\"title\":\"Transfer\",\"level\":0,\"path\":\"2\",\"enabled\":true}]";
    private PreMainMenuConfig tapped;

    @Test
    public void functionsAreListedAndATapOpensOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPrefsStore.init(activity, "menu-test");
        AppConstants.IS_LOADING = false;
        ReflectionHelpers.setStaticField(MainMenuManager.class, "instance", null);
        MainMenuManager.getInstance().setPreMainMenu(JSON.parseObject("{\"result\":{\"en_US\":" + ITEMS
                + ",\"zh_CN\":" + ITEMS + ",\"zh_HK\":" + ITEMS + "}}", PreMainMenu.class));
        List<PreMainMenuConfig> tree = MainMenuManager.getInstance().getMenuTree(activity, true);

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        LeftMenuItemAdapter adapter = new LeftMenuItemAdapter(activity, tree);
        list.setAdapter(adapter);
        adapter.setItemClickListener((position, config) -> tapped = config);
        activity.setContentView(list);

        assertEquals(2, list.getChildCount());
        TextView second = list.getChildAt(1).findViewById(R.id.tvTitle);
        assertEquals(tree.get(1).getTitle(), second.getText().toString());
        list.getChildAt(1).performClick();
        assertNotNull(tapped);
        assertEquals(tree.get(1).getId(), tapped.getId());
        assertEquals(true, tapped.isCheck());
    }
}
