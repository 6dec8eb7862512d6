package app.activity.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brilalix.com.db.model.FavoritePromotionData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The favourite promotions the bridge saves, looks up, lists and deletes, in the activity database
 * that ActivityDbHelper creates from its table definitions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavoritePromotionDaoTest {

    private static FavoritePromotionData promo(String id, String type, String expire) {
        FavoritePromotionData data = new FavoritePromotionData();
        data.setPromotionID(id);
        data.setType(type);
        data.setExpireDate(expire);
        return data;
    }

    @Test
    public void savesFindsListsAndDeletes() {
        Application app = RuntimeEnvironment.getApplication();
        FavoritePromotionDao dao = new FavoritePromotionDao(app);
        assertTrue(dao.save(promo("P1", "card", "20270101")));
        assertTrue(dao.save(promo("P2", "loan", "20270202")));
        // saving a stored promotion again updates its expire date instead of adding a row
        assertTrue(dao.save(promo("P1", "card", "20280101")));

        assertEquals("20280101", dao.findPromotion("card", "P1").getExpireDate());
        assertNull(dao.findPromotion("loan", "P1"));
        assertEquals(2, dao.findAll().size());

        assertTrue(dao.deletePromotion("card", "P1"));
        assertFalse(dao.deletePromotion("card", "P1"));
        assertEquals("P2", dao.findAll().get(0).getPromotionID());
        dao.rebuildTables();
        FavoritePromotionDao reopened = new FavoritePromotionDao(app);
        assertEquals(1, reopened.findAll().size());
        reopened.close();
        dao.close();
    }
}
