/*
 * Fills each row of a list with one day's readings: the month and day, plus eight reading cells
 * that each go through the same steps. getView reuses a row through the Holder stored as the view
 * tag. For each cell it either shows a placeholder, or shows the value colored by
 * SystemConfig.jisuanxuetang, toggles its badge from the matching _up flag, and wires click and
 * long-click listeners that post XuetangEvent objects on the default EventBus. Upload, dialog1 and
 * asyncGetCurrentUserInfo are separate helpers: two post to the server through OkHttpUtils and
 * report or store the outcome asynchronously, and one shows a prompt that opens a profile screen.
 */
package pelravex.com.yihuxi.modulepinggu.xuetang.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseAdapter;
import pelravex.com.yihuxi.event.XuetangEvent;
import pelravex.com.yihuxi.nim_chat.bridge_custom.userinfo.UserCurrentProfileActivity;
import pelravex.com.yihuxi.response.BaseRes;
import pelravex.com.yihuxi.response.res_user;

public class XuetangAdapter extends MyBaseAdapter<xuetangbean> {

    Context context;
    /**
     * Both are filled only by a successful asyncGetCurrentUserInfo response whose info is present;
     * they stay null before that and after a failed call.
     */
    private String Idcard;
    private String UsernameId;
    String username;

    /**
     * The badge listener is created here rather than at its declaration. It captures the
     * constructor's context argument, not the context field, so the toast uses whatever context
     * the caller passed.
     */
    public XuetangAdapter(Context context, List<xuetangbean> list, String username) {
        super(context, list);
        this.username = username;
        this.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "该条数据已上传居民健康档案", Toast.LENGTH_LONG).show();
            }
        };
    }

    // Shared by all "uploaded" badges of a row
    View.OnClickListener listener;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Row recycling: a new row is inflated and its Holder stored as the tag only when
        // convertView is null. Otherwise the Holder from an earlier bind is reused, so every
        // visible property below must be reset on each call.
        Holder holder;
        if (convertView == null) {
            // Inflating with a null parent means layout params declared on the row's root element
            // are not applied.
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_xuetang_his_new, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Reattached on every bind even though the instance never changes; it only shows a long
        // toast.
        holder.tmorhub.setOnClickListener(listener);
        holder.tsleephub.setOnClickListener(listener);
        holder.tbbhub.setOnClickListener(listener);
        holder.tabhub.setOnClickListener(listener);
        holder.tblhub.setOnClickListener(listener);
        holder.talhub.setOnClickListener(listener);
        holder.tbdhub.setOnClickListener(listener);
        holder.tadhub.setOnClickListener(listener);
        // The month gets a 月 suffix; the day text is set as it is.
        holder.tmouth.setText(mList.get(position).mouth+"月");
        holder.tday.setText(mList.get(position).day);
        // Placeholder text and default color used by every empty cell below.
        String empstr = "- -";
        int defaultcolor = mcontext.getResources().getColor(R.color.tx_sub);
        // Empty branch: besides setting the placeholder, it must clear both listeners and hide the
        // badge, because a recycled row may still carry them from a cell that had a value.
        if (TextUtils.isEmpty(mList.get(position).va_a_bre)) {
            holder.tab.setText(empstr);
            holder.tab.setTextColor(defaultcolor);
            holder.tab.setOnLongClickListener(null);
            holder.tab.setOnClickListener(null);
            holder.tabhub.setVisibility(View.GONE);
        } else {
            holder.tab.setText(mList.get(position).va_a_bre);
            // The second argument is "1" for the three a_ cells and "0" for the b_, mor and sleep
            // cells. The returned index selects a color string, so it must fall within
            // colors_xuetang, and the string must parse, or parseColor throws.
            int cindex = SystemConfig.jisuanxuetang(mList.get(position).va_a_bre, "1");
            int color = Color.parseColor(SystemConfig.colors_xuetang[cindex]);
            holder.tab.setTextColor(color);
            // Any flag other than "0" shows the badge. The flag must be non-null whenever the
            // reading is non-empty, since equals is called on it.
            if(mList.get(position).va_a_bre_up.equals("0")){
                holder.tabhub.setVisibility(View.GONE);
            }else{
                holder.tabhub.setVisibility(View.VISIBLE);
            }
            // The value is captured at bind time, while the record id is read from mList only when
            // the click happens.
            final String va = holder.tab.getText().toString();
            holder.tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click event carries the value, a slot code, a meal flag and the record
                    // id. Across the eight cells the codes are mor 0, b_bre 1, a_bre 2, b_lau 3,
                    // a_lau 4, b_din 5, a_din 6 and sleep 7, and the flag equals the jisuanxuetang
                    // argument. Example: an a_bre reading "6.1" posts ("6.1", 2, 1, va_a_bre_id).
                    XuetangEvent xuetangEvent=new XuetangEvent(va,2,1,mList.get(position).va_a_bre_id);
                    EventBus.getDefault().post(xuetangEvent);
                }
            });
            holder.tab.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Long click posts the two-argument form with the id and true. Returning true
                    // consumes the gesture, so the click listener does not also fire.
                    XuetangEvent xuetangEvent=new XuetangEvent(mList.get(position).va_a_bre_id,true);
                    EventBus.getDefault().post(xuetangEvent);
                    return true;
                }
            });
        }

        // Same steps for a_din: slot 6, flag 1.
        if (TextUtils.isEmpty(mList.get(position).va_a_din)) {
            holder.tad.setText(empstr);
            holder.tad.setTextColor(defaultcolor);

            holder.tad.setOnLongClickListener(null);
            holder.tad.setOnClickListener(null);
            holder.tadhub.setVisibility(View.GONE);
        } else {
            holder.tad.setText(mList.get(position).va_a_din);
            int cindex = SystemConfig.jisuanxuetang(mList.get(position).va_a_din, "1");
            int color = Color.parseColor(SystemConfig.colors_xuetang[cindex]);
            holder.tad.setTextColor(color);
            if(mList.get(position).va_a_din_up.equals("0")){
                holder.tadhub.setVisibility(View.GONE);
            }else{
                holder.tadhub.setVisibility(View.VISIBLE);
            }
            final String va = holder.tad.getText().toString();
            holder.tad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XuetangEvent xuetangEvent=new XuetangEvent(va,6,1,mList.get(position).va_a_din_id);
                    EventBus.getDefault().post(xuetangEvent);
                }
            });

            holder.tad.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    XuetangEvent xuetangEvent=new XuetangEvent(mList.get(position).va_a_din_id,true);
                    EventBus.getDefault().post(xuetangEvent);
                    return true;
                }
            });
        }

        // a_lau: slot 4, flag 1.
        if (TextUtils.isEmpty(mList.get(position).va_a_lau)) {
            holder.tal.setText(empstr);
            holder.tal.setTextColor(defaultcolor);

            holder.tal.setOnLongClickListener(null);
            holder.tal.setOnClickListener(null);
            holder.talhub.setVisibility(View.GONE);
        } else {
            holder.tal.setText(mList.get(position).va_a_lau);
            int cindex = SystemConfig.jisuanxuetang(mList.get(position).va_a_lau, "1");
            int color = Color.parseColor(SystemConfig.colors_xuetang[cindex]);
            holder.tal.setTextColor(color);
            if(mList.get(position).va_a_lau_up.equals("0")){
                holder.talhub.setVisibility(View.GONE);
            }else{
                holder.talhub.setVisibility(View.VISIBLE);
            }
            final String va = holder.tal.getText().toString();

            holder.tal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XuetangEvent xuetangEvent=new XuetangEvent(va,4,1,mList.get(position).va_a_lau_id);
                    EventBus.getDefault().post(xuetangEvent);
                }
            });

            holder.tal.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    XuetangEvent xuetangEvent=new XuetangEvent(mList.get(position).va_a_lau_id,true);
                    EventBus.getDefault().post(xuetangEvent);
                    return true;
                }
            });
        }

        // b_bre uses the "0" color argument: slot 1, flag 0.
        if (TextUtils.isEmpty(mList.get(position).va_b_bre)) {
            holder.tbb.setText(empstr);
            holder.tbb.setTextColor(defaultcolor);

            holder.tbb.setOnLongClickListener(null);
            holder.tbb.setOnClickListener(null);
            holder.tbbhub.setVisibility(View.GONE);
        } else {
            holder.tbb.setText(mList.get(position).va_b_bre);
            int cindex = SystemConfig.jisuanxuetang(mList.get(position).va_b_bre, "0");
            int color = Color.parseColor(SystemConfig.colors_xuetang[cindex]);
            holder.tbb.setTextColor(color);
            if(mList.get(position).va_b_bre_up.equals("0")){
                holder.tbbhub.setVisibility(View.GONE);
            }else{
                holder.tbbhub.setVisibility(View.VISIBLE);
            }
            final String va = holder.tbb.getText().toString();
            holder.tbb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XuetangEvent xuetangEvent=new XuetangEvent(va,1,0,mList.get(position).va_b_bre_id);
                    EventBus.getDefault().post(xuetangEvent);
                }
            });

            holder.tbb.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    XuetangEvent xuetangEvent=new XuetangEvent(mList.get(position).va_b_bre_id,true);
                    EventBus.getDefault().post(xuetangEvent);
                    return true;
                }
            });
        }

        // b_lau: slot 3, flag 0.
        if (TextUtils.isEmpty(mList.get(position).va_b_lau)) {
            holder.tbl.setText(empstr);
            holder.tbl.setTextColor(defaultcolor);

            holder.tbl.setOnLongClickListener(null);
            holder.tbl.setOnClickListener(null);
            holder.tblhub.setVisibility(View.GONE);
        } else {
            holder.tbl.setText(mList.get(position).va_b_lau);
            int cindex = SystemConfig.jisuanxuetang(mList.get(position).va_b_lau, "0");
            int color = Color.parseColor(SystemConfig.colors_xuetang[cindex]);
            holder.tbl.setTextColor(color);
            if(mList.get(position).va_b_lau_up.equals("0")){
                holder.tblhub.setVisibility(View.GONE);
            }else{
                holder.tblhub.setVisibility(View.VISIBLE);
            }
            final String va = holder.tbl.getText().toString();

            holder.tbl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XuetangEvent xuetangEvent=new XuetangEvent(va,3,0,mList.get(position).va_b_lau_id);
                    EventBus.getDefault().post(xuetangEvent);
                }
            });

            holder.tbl.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    XuetangEvent xuetangEvent=new XuetangEvent(mList.get(position).va_b_lau_id,true);
                    EventBus.getDefault().post(xuetangEvent);
                    return true;
                }
            });
        }

        // b_din: slot 5, flag 0.
        if (TextUtils.isEmpty(mList.get(position).va_b_din)) {
            holder.tbd.setText(empstr);
            holder.tbd.setTextColor(defaultcolor);
            holder.tbd.setOnLongClickListener(null);
            holder.tbd.setOnClickListener(null);
            holder.tbdhub.setVisibility(View.GONE);
        } else {
            holder.tbd.setText(mList.get(position).va_b_din);
            int cindex = SystemConfig.jisuanxuetang(mList.get(position).va_b_din, "0");
            int color = Color.parseColor(SystemConfig.colors_xuetang[cindex]);
            holder.tbd.setTextColor(color);
            if(mList.get(position).va_b_din_up.equals("0")){
                holder.tbdhub.setVisibility(View.GONE);
            }else{
                holder.tbdhub.setVisibility(View.VISIBLE);
            }
            final String va = holder.tbd.getText().toString();
            holder.tbd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XuetangEvent xuetangEvent=new XuetangEvent(va,5,0,mList.get(position).va_b_din_id);
                    EventBus.getDefault().post(xuetangEvent);
                }
            });
            holder.tbd.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    XuetangEvent xuetangEvent=new XuetangEvent(mList.get(position).va_b_din_id,true);
                    EventBus.getDefault().post(xuetangEvent);
                    return true;
                }
            });
        }

        // mor: slot 0, flag 0.
        if (TextUtils.isEmpty(mList.get(position).va_mor)) {
            holder.tmor.setText(empstr);
            holder.tmor.setTextColor(defaultcolor);

            holder.tmor.setOnLongClickListener(null);
            holder.tmor.setOnClickListener(null);
            holder.tmorhub.setVisibility(View.GONE);
        } else {
            holder.tmor.setText(mList.get(position).va_mor);
            int cindex = SystemConfig.jisuanxuetang(mList.get(position).va_mor, "0");
            int color = Color.parseColor(SystemConfig.colors_xuetang[cindex]);
            holder.tmor.setTextColor(color);
            if(mList.get(position).va_mor_up.equals("0")){
                holder.tmorhub.setVisibility(View.GONE);
            }else{
                holder.tmorhub.setVisibility(View.VISIBLE);
            }
            final String va = holder.tmor.getText().toString();
            holder.tmor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XuetangEvent xuetangEvent=new XuetangEvent(va,0,0,mList.get(position).va_mor_id);
                    EventBus.getDefault().post(xuetangEvent);
                }
            });
            holder.tmor.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    XuetangEvent xuetangEvent=new XuetangEvent(mList.get(position).va_mor_id,true);
                    EventBus.getDefault().post(xuetangEvent);
                    return true;
                }
            });
        }
        // sleep: slot 7, flag 0.
        if (TextUtils.isEmpty(mList.get(position).va_sleep)) {
            holder.tsleep.setText(empstr);
            holder.tsleep.setTextColor(defaultcolor);
            holder.tsleep.setOnLongClickListener(null);
            holder.tsleep.setOnClickListener(null);
            holder.tsleephub.setVisibility(View.GONE);
        } else {
            holder.tsleep.setText(mList.get(position).va_sleep);
            int cindex = SystemConfig.jisuanxuetang(mList.get(position).va_sleep, "0");
            int color = Color.parseColor(SystemConfig.colors_xuetang[cindex]);
            holder.tsleep.setTextColor(color);
            if(mList.get(position).va_sleep_up.equals("0")){
                holder.tsleephub.setVisibility(View.GONE);
            }else{
                holder.tsleephub.setVisibility(View.VISIBLE);
            }
            final String va = holder.tsleep.getText().toString();
            holder.tsleep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XuetangEvent xuetangEvent=new XuetangEvent(va,7,0,mList.get(position).va_sleep_id);
                    EventBus.getDefault().post(xuetangEvent);
                }
            });
            holder.tsleep.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    XuetangEvent xuetangEvent=new XuetangEvent(mList.get(position).va_sleep_id,true);
                    EventBus.getDefault().post(xuetangEvent);
                    return true;
                }
            });
        }

        // Returns the same view whether it was inflated or recycled, with its tag still holding
        // the Holder.
        return convertView;
    }

    /**
     * Posts one record for upload. The doctor is identified by NimUIKit's current account, the
     * patient by the username argument and the record by dataID, and type is fixed to "1". The
     * call returns at once; the outcome is reported only through the callback.
     */
    private void Upload(String dataID, final String username) {
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/XYH/uploadHealthRecord").addParams("docEmchatID", NimUIKit.getAccount()).addParams("userEmchartID", username).addParams("dataID", dataID).addParams("type", "1").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A network failure is only logged; no toast is shown.
                Log.e("response", e.toString());
            }

            @Override
            public void onResponse(String response, int i) {
                Log.e("response", response);
                BaseRes baseRes = new Gson().fromJson(response, BaseRes.class);
                // The constant-first comparison treats a missing type as failure and shows the
                // failure toast instead of throwing.
                if ("0".equals(baseRes.type)) {
                    Toast.makeText(mcontext, "上传成功！", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(mcontext, "上传失败！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows a two-button prompt. The positive button dismisses it and then opens
     * UserCurrentProfileActivity for userName, casting mcontext to Activity, so the adapter must
     * have been built with an Activity context for this path.
     */
    private void dialog1(final String userName){
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        builder.setTitle("提示");
        builder.setMessage("该患者的身份信息不完善");
        builder.setPositiveButton("帮他完善", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                UserCurrentProfileActivity.Launch((Activity) mcontext, userName, true, "YJJK_USER");
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * Looks up the user by username, sending the NimUIKit token and user type "YJJK_USER". The
     * result lands in Idcard and UsernameId some time after this method returns, so callers cannot
     * read them right away.
     */
    public void asyncGetCurrentUserInfo(final String username) {
        String token = NimUIKit.token;
        OkHttpUtils.getInstance();
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/selectUserInfoByUsername").addParams("username", username).addParams("token", token).addParams("userType", "YJJK_USER").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                e.printStackTrace();
                Log.e("asyncGetCurrentUserInfo", "获取用户信息失败");
            }

            @Override
            public void onResponse(String response, int z) {
                Log.e("asyncGetCurrentUserInfo", "收到用户信息响应");
                res_user ruser = new Gson().fromJson(response, res_user.class);
                // The fields change only when type is "0" and info is present; any other response
                // leaves the previous values in place.
                if ("0".equals(ruser.type)) {
                    if (ruser.info != null) {
                        Idcard = ruser.info.identityCard;
                        UsernameId = ruser.info.emchatID;
                    }
                }
            }
        });
    }

    /**
     * Row view references. The fields are package-private because the generated binding class
     * assigns them directly.
     */
    class Holder {
        @BindView(R.id.xuetang_mouth)
        TextView tmouth;
        @BindView(R.id.xuetang_day)
        TextView tday;

        @BindView(R.id.xuetang_mor)
        TextView tmor;
        @BindView(R.id.xuetang_sleep)
        TextView tsleep;
        @BindView(R.id.xuetang_b_bre)
        TextView tbb;
        @BindView(R.id.xuetang_a_bre)
        TextView tab;
        @BindView(R.id.xuetang_b_lau)
        TextView tbl;
        @BindView(R.id.xuetang_a_lau)
        TextView tal;
        @BindView(R.id.xuetang_b_din)
        TextView tbd;
        @BindView(R.id.xuetang_a_din)
        TextView tad;

        /**
         * Badge images, one per reading cell; month and day have none.
         */
        @BindView(R.id.xuetang_mor_hub)
        ImageView tmorhub;
        @BindView(R.id.xuetang_sleep_hub)
        ImageView tsleephub;
        @BindView(R.id.xuetang_b_bre_hub)
        ImageView tbbhub;
        @BindView(R.id.xuetang_a_bre_hub)
        ImageView tabhub;
        @BindView(R.id.xuetang_b_lau_hub)
        ImageView tblhub;
        @BindView(R.id.xuetang_a_lau_hub)
        ImageView talhub;
        @BindView(R.id.xuetang_b_din_hub)
        ImageView tbdhub;
        @BindView(R.id.xuetang_a_din_hub)
        ImageView tadhub;

        public Holder(View view) {
            // The Unbinder returned here is discarded, so the views stay attached to this holder
            // for its whole life.
            ButterKnife.bind(this, view);
        }
    }
}
