/*
 * Builds a dialog that lists the items of one prescription. getDialog inflates a layout with a
 * ListView and posts the session token and the prescription ID to the getPrescription endpoint. It
 * returns the dialog right away, so the list starts empty. When the response arrives it is parsed
 * with Gson, and a PrescAdapter over its info list fills the ListView. setDialogSize sizes a
 * dialog's window separately and has to be called on its own.
 */
package pelravex.com.yihuxi.modulepresc;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.modulepresc.moduleprescmodel.PrecDetailsBean;
import pelravex.com.yihuxi.util.DensityUtil;

public class Dialog_Presc {

    /**
     * Both fields are replaced on every getDialog call, so they refer only to the most recent
     * dialog and its adapter.
     */
    Dialog contentDialog;
    PrescAdapter adapter;
    public Dialog getDialog(final Context context,String prescriptionID){

        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_presc, null);
        contentDialog = new Dialog(context, R.style.Dialog);
        contentDialog.setContentView(view);
        // Declared final so the anonymous network callback below can set its adapter once the
        // response comes back.
        final ListView listView = (ListView)view.findViewById(R.id.list);

        final  String token = NimUIKit.token;
        Log.e("prescriptionID", prescriptionID);
        // The request is asynchronous: the dialog below is returned before it completes.
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl+"/API/V2.1/getPrescription")
                .addParams("token", token)
                .addParams("prescriptionID", prescriptionID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("prescriptionID",e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Log.e("prescriptionID",response);


                        // The whole response body maps onto PrecDetailsBean, and only its info
                        // list is passed to the adapter.
                        PrecDetailsBean precDetailsBean = new Gson().fromJson(response, PrecDetailsBean.class);
                        adapter = new PrescAdapter(context,precDetailsBean.getInfo());
                        listView.setAdapter(adapter);

                    }
                });

        // The caller shows the dialog; its rows appear only after onResponse installs the adapter.
        return contentDialog;
    }

    /**
     * Makes the window wrap its content horizontally and fixes its height at 350 dp, converted to
     * pixels through DensityUtil for the screen density.
     */
    private void setDialogSize(Dialog dg,Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int height = DensityUtil.dip2px(context, 350);
        dg.getWindow().setLayout(android.view.WindowManager.LayoutParams.WRAP_CONTENT, height);
    }
}
