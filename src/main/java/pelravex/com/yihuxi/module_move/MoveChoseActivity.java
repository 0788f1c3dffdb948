/*
 * Two-step flow for moving patients to a colleague, reusing one screen for both steps. In the
 * first step the ticked patient accounts collect in chosed. "Next" relaunches the screen with
 * choseDoc true and those accounts as a JSON array, then closes the first step. In the second step
 * patients holds that array; tapping a doctor asks for confirmation and then posts the move. On
 * success the app messages the receiving doctor, refreshes the friend cache and closes.
 */
package pelravex.com.yihuxi.module_move;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.response.BaseRes;

/**
 * Moving patients out to a colleague, in two steps. First (choseDoc false) the doctor ticks the
 * patients (family heads) to move; "next" opens the second step (choseDoc true) with their
 * accounts as a JSON array. There a tap on a colleague asks for confirmation and sends POST
 * /API/V2.1/moveOutPatients; on success the colleague gets an IM notice and the patient list is
 * reloaded.
 */
public class MoveChoseActivity extends MyBaseActivity {
    /**
     * False for picking patients, true for picking the receiving doctor; it decides the title, the
     * tip, the list source and what a tap does.
     */
    private boolean choseDoc;
    /**
     * Filled only from the "patients" extra, so it stays empty in the first step.
     */
    private List<String> patients = new ArrayList<>();
    private final List<MyUserInfo> users = new ArrayList<>();
    /**
     * Accounts (emchatID) ticked in the first step, in tap order; a second tap removes one.
     */
    private final List<String> chosed = new ArrayList<>();
    private UserAdapter adapter;

    /**
     * patients is a JSON array of accounts for the second step and may be null for the first.
     */
    public static void Launch(Activity from, boolean choseDoc, String patients) {
        Intent intent = new Intent(from, MoveChoseActivity.class);
        intent.putExtra("choseDoc", choseDoc);
        intent.putExtra("patients", patients);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_chose);
        choseDoc = getIntent().getBooleanExtra("choseDoc", false);
        String json = getIntent().getStringExtra("patients");
        // With no extra the list stays empty instead of being set to Gson's null.
        if (!TextUtils.isEmpty(json)) {
            patients = new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        }
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(choseDoc ? "选择接收医生" : "选择迁出患者");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView txtip = (TextView) findViewById(R.id.tx_tip);
        txtip.setText(choseDoc ? "请选择接收这" + patients.size() + "位患者的医生" : "请勾选需要迁出的患者");
        Button btnnext = (Button) findViewById(R.id.btn_next);
        // Only the first step has a "next" button; in the second step a tap on a doctor starts the
        // move.
        btnnext.setVisibility(choseDoc ? View.GONE : View.VISIBLE);
        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks an empty move: the second step always receives at least one account.
                if (chosed.isEmpty()) {
                    showTip("请至少选择一位患者！");
                } else {
                    Launch(MoveChoseActivity.this, true, new Gson().toJson(chosed));
                    // Closes the first step, so back from the doctor list does not return to the
                    // ticked patients.
                    finish();
                }
            }
        });
        // Taken once from the friend cache: doctor friends for the second step, patient friends
        // for the first.
        users.addAll(choseDoc ? MyUserInfoCache.getInstance().getAllDocOfMyFriend()
                : MyUserInfoCache.getInstance().getAllPaOfMyFriend());
        ListView listView = (ListView) findViewById(R.id.listview);
        adapter = new UserAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list index matches users, because the adapter reads users in the same order.
                MyUserInfo user = users.get(position);
                if (choseDoc) {
                    confirm(user);
                } else {
                    if (chosed.contains(user.emchatID)) {
                        chosed.remove(user.emchatID);
                    } else {
                        chosed.add(user.emchatID);
                    }
                    // Redraws the rows so the tick marks follow chosed.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Shows the empty hint when the cache returned no friends for this step.
        findViewById(R.id.tx_empty).setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void confirm(final MyUserInfo doc) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定将" + patients.size() + "位患者迁出给" + doc.userNickName + "医生吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        moveOut(doc);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Sends the current account as the source doctor, the chosen doctor's account as the target,
     * and the patients again as a JSON array.
     */
    private void moveOut(final MyUserInfo doc) {
        showProgressDialog("请稍后...");
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/moveOutPatients")
                .addParams("token", NimUIKit.token)
                .addParams("docEmchatID", NimUIKit.getAccount())
                .addParams("toDocEmchatID", doc.emchatID)
                .addParams("userEmchatIDs", new Gson().toJson(patients))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                disProgressDialog();
                showTip("迁出失败，服务器异常！");
            }

            @Override
            public void onResponse(String response, int id) {
                disProgressDialog();
                BaseRes res = new Gson().fromJson(response, BaseRes.class);
                // A "type" of "0" means success; any other value shows the server's msg, or a
                // default text when msg is empty.
                if ("0".equals(res.type)) {
                    // The notice gives the receiving doctor the number of patients moved.
                    SystemConfig.sentMessage(doc.emchatID, "您好，我向您迁入了" + patients.size() + "位患者，请查收~");
                    // Reloads friends so the moved patients leave the cached patient list.
                    MyUserInfoCache.getInstance().getAllFriendsFromServer(false);
                    Toast("迁出成功！");
                    finish();
                } else {
                    showTip(TextUtils.isEmpty(res.msg) ? "迁出失败！" : res.msg);
                }
            }
        });
    }

    private class UserAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public Object getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows are identified by position, the same index used in users.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled view is supplied.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_move_chose, parent, false);
            }
            MyUserInfo user = users.get(position);
            ImageView imgchose = (ImageView) convertView.findViewById(R.id.img_chose);
            // The tick shows only in the first step. INVISIBLE keeps its space so the names stay
            // aligned.
            imgchose.setVisibility(!choseDoc && chosed.contains(user.emchatID) ? View.VISIBLE : View.INVISIBLE);
            MyUserInfoCache.getInstance().setUserAvatarTemp(MoveChoseActivity.this, user.userHeadPic,
                    (ImageView) convertView.findViewById(R.id.img_avator));
            ((TextView) convertView.findViewById(R.id.tx_name)).setText(
                    TextUtils.isEmpty(user.userNickName) ? user.emchatID : user.userNickName);
            return convertView;
        }
    }
}
