/*
 * Lets the user type a drug name, posts it with the IM token to the search endpoint and lists the
 * matches. The chose extra set by LaunchForResult decides what a row tap does: it either returns
 * the drug to the caller or opens MedicationDetailActivity with the drug's instructionId. The
 * drugs field is the one list shared by the response handler, the adapter and the click handler,
 * so a tapped position always indexes the rows that are on screen.
 */
package pelravex.com.yihuxi.modulehome.medicationlibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.modulehome.medicationlibrary.searchdrugadapter.SearchDrugAdapter;
import pelravex.com.yihuxi.modulehome.medicationlibrary.searchdrugmodel.SearchDrugModel;

/**
 * Drug library: searches drugs by name (/API/V2.1/searchDrug). A tap opens the drug's package
 * insert; when started through LaunchForResult (choosing a drug for a prescription) it returns the
 * drug's name, spec and instructionId instead.
 */
public class SearchMedicationActivity extends MyBaseActivity {
    EaseTitleBar titleBar;
    EditText edsearch;
    ListView listView;
    TextView txtip;
    /**
     * Each search response replaces this list rather than changing it. It is empty until the first
     * search returns, so no row can be tapped before then.
     */
    List<SearchDrugModel.DataBean> drugs = new ArrayList<>();
    /**
     * True only when the intent carries chose=true, which LaunchForResult sets; any other start
     * opens the details screen on tap.
     */
    boolean chose = false;

    /**
     * The caller gets RESULT_OK with the drugName, spec and instructionId extras under
     * requestCode. Leaving by the back button gives RESULT_CANCELED with no data.
     */
    public static void LaunchForResult(Activity from, int requestCode) {
        Intent intent = new Intent(from, SearchMedicationActivity.class);
        intent.putExtra("chose", true);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_medication);
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        edsearch = (EditText) findViewById(R.id.ed_search);
        listView = (ListView) findViewById(R.id.listview);
        txtip = (TextView) findViewById(R.id.tx_tip);
        chose = getIntent().getBooleanExtra("chose", false);
        titleBar.setTitle(chose ? "选择药品" : "药品库");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchDrugModel.DataBean drug = drugs.get(position);
                if (chose) {
                    Intent data = new Intent();
                    data.putExtra("drugName", String.valueOf(drug.getDrugName()));
                    data.putExtra("spec", drug.getSpec());
                    data.putExtra("instructionId", drug.getInstructionId());
                    // The result is set before finish so that the caller receives it.
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    Intent intent = new Intent(SearchMedicationActivity.this, MedicationDetailActivity.class);
                    intent.putExtra("instructionId", drug.getInstructionId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Runs only from the search button, never while the user types.
     */
    void search() {
        String key = edsearch.getText().toString().trim();
        // A blank or whitespace-only entry shows a tip and sends no request.
        if (TextUtils.isEmpty(key)) {
            showTip("请输入药品名称！");
            return;
        }
        // Both callbacks close this dialog, so every request path dismisses it.
        showProgressDialog("请稍后...");
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/searchDrug")
                .addParams("token", NimUIKit.token)
                .addParams("drugName", key)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                disProgressDialog();
                showTip("服务器异常！");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, response);
                disProgressDialog();
                SearchDrugModel res = new Gson().fromJson(response, SearchDrugModel.class);
                // Any status other than "success", or missing data, counts as no match: the list
                // is cleared and the tip reads 未找到相关药品. Three matches give 共找到3种药品.
                drugs = res != null && "success".equals(res.getStatus()) && res.getData() != null
                        ? res.getData() : new ArrayList<SearchDrugModel.DataBean>();
                txtip.setText(drugs.isEmpty() ? "未找到相关药品" : "共找到" + drugs.size() + "种药品");
                // The new adapter is built over the same list that the click handler reads, which
                // keeps tap positions aligned with drugs.
                listView.setAdapter(new SearchDrugAdapter(drugs, SearchMedicationActivity.this));
            }
        });
    }
}
