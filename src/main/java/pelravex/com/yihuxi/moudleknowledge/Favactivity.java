/*
 * Lists the logged-in account's saved knowledge rows from the local database and lets the user
 * open or remove them. onCreate sets up the title bar, a one-item swipe menu and the click
 * listeners, then fillData loads the rows and installs a KnowledgeAdapter. A row tap opens
 * KnowledgeDetailActivity with that row. A swipe-menu tap runs deleteFav, which removes the row
 * from the database and then from datas.
 */
package pelravex.com.yihuxi.moudleknowledge;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.modeldb.DataBaseHelper;
import pelravex.com.yihuxi.moudleknowledge.adapter.KnowledgeAdapter;
import pelravex.com.yihuxi.moudleknowledge.bean.bean_knowledge;
import pelravex.com.yihuxi.util.DensityUtil;

public class Favactivity extends MyBaseActivity {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.listView)
    SwipeMenuListView listView;
    /**
     * Rows behind the list. fillData replaces it with the query result and deleteFav removes
     * entries from it, so its positions must line up with the adapter's positions.
     */
    List<bean_knowledge> datas = new ArrayList<>();
    /**
     * Stays null when no account is logged in, the query fails or no rows match. The item and menu
     * listeners only fire for visible rows, and rows are only visible once this is set.
     */
    KnowledgeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav);
        ButterKnife.bind(this);

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Builds the single swipe action for each row. It is index 0 in the menu, which is the
        // case the menu click listener handles, so adding items ahead of it would shift that
        // index.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                openItem.setWidth(DensityUtil.dip2px(Favactivity.this, 110));

                // set item title
                openItem.setTitle("取消收藏");
                // set item title fontsize
                openItem.setTitleSize(16);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bean_knowledge kno = (bean_knowledge) adapter.getItem(position);
                Intent intent = new Intent(Favactivity.this, KnowledgeDetailActivity.class);
                intent.putExtra("data", kno);
                // Passing false makes the detail screen skip its favourite lookup for this row.
                intent.putExtra("canfav", false);
                startActivity(intent);
            }
        });

        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override

            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {

                    case 0:
                        deleteFav(position);
                        break;
                }
                // Returning false lets the swipe list close the opened menu after the delete.
                return false;
            }
        });
        fillData();
    }

    private void fillData() {
        String username = NimUIKit.getAccount();
        if (!TextUtils.isEmpty(username)) {
            try {
                // Rows are matched on the usernmae column, which KnowledgeDetailActivity sets to
                // this same account before saving. On SQLException, datas keeps its earlier
                // contents.
                datas = DataBaseHelper.getHelper(this).getKnoDao().queryBuilder().orderBy("f05", true)
                        .where().eq("usernmae", username).query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (datas.size() > 0) {
                adapter = new KnowledgeAdapter(this, datas);
                listView.setAdapter(adapter);
            }
        }
    }

    /**
     * The database row is deleted first, and the in-memory entry is dropped only if that delete
     * succeeds, so a failed delete leaves the list unchanged. For example, deleting position 2 of
     * five rows leaves four rows for the redraw.
     */
    private void deleteFav(int position) {
        bean_knowledge kno = (bean_knowledge) adapter.getItem(position);
        try {
            DataBaseHelper.getHelper(this).getKnoDao().delete(kno);
            datas.remove(position);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }
}
