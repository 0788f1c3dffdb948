/*
 * Drives the favourite-article flow under Robolectric. A KnowledgeDetailActivity is built from an
 * intent carrying a bean_knowledge and the canfav flag, and its title-bar right button is tapped.
 * The result is checked three ways: the latest toast, the Favactivity list, and the knowledge DAO
 * rows stored under the NIM account set before each test. Both tests use the account "doc_fav" and
 * the same database. The first test ends with zero rows and the second removes what it adds, so
 * each test starts with no favourites.
 */
package pelravex.com.yihuxi.moudleknowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.xyjtech.phms.jkpt.doctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pelravex.com.yihuxi.TestBackend;
import pelravex.com.yihuxi.modeldb.DataBaseHelper;
import pelravex.com.yihuxi.moudleknowledge.bean.bean_knowledge;

@RunWith(RobolectricTestRunner.class)
public class FavouriteArticleTest {

    /**
     * Runs before each test. It obtains the shared test backend, then sets the NIM account,
     * because favourite rows are stored and queried under that account name.
     */
    @Before
    public void loggedIn() {
        TestBackend.get();
        NimUIKit.setAccount("doc_fav");
    }

    /** An article opened with canfav (as the home page opens it) is saved as a favourite, listed, and removed again. */
    @Test
    public void favouriteIsSavedListedAndRemoved() throws Exception {
        bean_knowledge article = new bean_knowledge();
        article.f02 = "高血压的日常管理";
        article.f03 = "/images/kno/1.png";
        article.f04 = "/article/1.html";
        article.f05 = "医学精选";
        article.f07 = "0";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KnowledgeDetailActivity.class)
                .putExtra("data", article).putExtra("canfav", true);
        KnowledgeDetailActivity detail = Robolectric.buildActivity(KnowledgeDetailActivity.class, intent).setup().get();
        // With canfav true, right_layout of the title bar is the favourite toggle, and the first
        // tap on an unsaved article adds it.
        TestBackend.click(detail.titleBar.findViewById(R.id.right_layout));
        assertEquals("已成功加入收藏！", ShadowToast.getTextOfLatestToast());

        Favactivity favs = Robolectric.buildActivity(Favactivity.class).setup().get();
        ListView list = favs.findViewById(R.id.listView);
        // Exactly one row is expected, which holds only because this account starts with no
        // favourites; a leftover row would make the count 2.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("高血压的日常管理", ((TextView) row.findViewById(R.id.tx_des)).getText().toString());

        // The remove button is found by its label through findText, walking the row's view tree.
        TestBackend.click(findText(row, "取消收藏"));
        // The adapter count and the DAO query must both reach zero, so the row is gone from the
        // list and from the database.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, DataBaseHelper.getHelper(favs).getKnoDao().queryForEq("usernmae", "doc_fav").size());
    }

    /** Tapping the star of an article already saved removes it (the detail screen's own toggle). */
    @Test
    public void secondTapOnTheStarRemovesTheFavourite() throws Exception {
        bean_knowledge article = new bean_knowledge();
        article.f02 = "糖尿病饮食";
        article.f04 = "/article/2.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KnowledgeDetailActivity.class)
                .putExtra("data", article).putExtra("canfav", true);
        KnowledgeDetailActivity detail = Robolectric.buildActivity(KnowledgeDetailActivity.class, intent).setup().get();
        TestBackend.click(detail.titleBar.findViewById(R.id.right_layout));

        // A second screen built from the same intent sees the saved row, so its tap removes the
        // favourite instead of adding a duplicate.
        KnowledgeDetailActivity again = Robolectric.buildActivity(KnowledgeDetailActivity.class, intent).setup().get();
        TestBackend.click(again.titleBar.findViewById(R.id.right_layout));
        // queryForFirst yields null when no row matches both the account and the title.
        assertNull(DataBaseHelper.getHelper(again).getKnoDao().queryBuilder().where()
                .eq("usernmae", "doc_fav").and().eq("f02", "糖尿病饮食").queryForFirst());
    }

    /**
     * Depth-first search that checks the root first, then its children in order. It returns the
     * first TextView whose text equals the label, or null when none does.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
