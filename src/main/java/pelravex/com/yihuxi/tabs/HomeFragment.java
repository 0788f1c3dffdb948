/*
 * Builds the home tab. When the view is created it requests the advertisement list for the top
 * slider and the first ten knowledge articles for the embedded list, and fills each view when its
 * response arrives. Most other methods are ButterKnife click handlers that open other screens. Two
 * of them first require the cached user profile to hold both an identity card number and a real
 * name. A weather request fills the weather text views and icon when its response parses, and four
 * buttons only show a notice that the feature is not open.
 */
package pelravex.com.yihuxi.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.base.MyBaseFragment;
import pelravex.com.yihuxi.module_followup.AllFollowUpList;
import pelravex.com.yihuxi.module_stroke.StrokeRecords;
import pelravex.com.yihuxi.moduleask.Askpage;
import pelravex.com.yihuxi.moduleask.HuayiPage;
import pelravex.com.yihuxi.moduleask.IdCardAndRealNameActivity;
import pelravex.com.yihuxi.modulehome.medicationlibrary.SearchMedicationActivity;
import pelravex.com.yihuxi.modulepinggu.HealthPinggu;
import pelravex.com.yihuxi.modulepinggu.HealthZhineng;
import pelravex.com.yihuxi.modulepresc.MedicationAdminActivity;
import pelravex.com.yihuxi.moudleaccount.MyCntacts;
import pelravex.com.yihuxi.moudleknowledge.KnowledgeDetailActivity;
import pelravex.com.yihuxi.moudleknowledge.StationActivity;
import pelravex.com.yihuxi.moudleknowledge.adapter.KnowledgeAdapter;
import pelravex.com.yihuxi.moudleknowledge.bean.bean_knowledge;
import pelravex.com.yihuxi.moudleknowledge.bean.res_knowledge;
import pelravex.com.yihuxi.response.ResWeather;
import pelravex.com.yihuxi.widget.MyListView;

public class HomeFragment extends MyBaseFragment implements BaseSliderView.OnSliderClickListener {
    View content;

    @BindView(R.id.listview)
    MyListView listView;

    LinearLayout linsleep;
    LinearLayout linmore;
    LinearLayout linactceshi;
    LinearLayout linyongyao;
    LinearLayout linwalk;
    LinearLayout linxiaochuandaily;
    LinearLayout linmanzufei;
    @BindView(R.id.tx_temp)
    TextView txtemp;
    @BindView(R.id.tx_tip)
    TextView txtip;
    @BindView(R.id.tx_pm25)
    TextView txpm;
    @BindView(R.id.tx_weather)
    TextView txweather;
    @BindView(R.id.img_weather)
    ImageView imgweather;
    @BindView(R.id.tx_hum)
    TextView txhum;
    @BindView(R.id.slider)
    SliderLayout mDemoSlider;

    List<bean_knowledge> datas = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound before either request starts, because both callbacks
        // write into the bound views.
        content = inflater.inflate(R.layout.frag_home, container, false);
        ButterKnife.bind(this, content);
        getAd();
        getDocTec();
        return content;
    }

    @OnClick(R.id.linearjingxuan)
    void jingxuan() {
        startActivity(new Intent(getActivity(), StationActivity.class));
    }

    @OnClick(R.id.linearyongyao)
    void yongyao() {
        startActivity(new Intent(getActivity(), MedicationAdminActivity.class));
    }

    @OnClick(R.id.linearbaodian)
    void baodian() {
        StrokeRecords.Launch(getActivity());
    }

    @OnClick(R.id.linearyaopinku)
    void yaopinku() {
        startActivity(new Intent(getActivity(), SearchMedicationActivity.class));
    }

    @OnClick(R.id.linearzhuanzhen)
    void zhuanzhen() {
        MyCntacts.Launch(getActivity(), false);
    }

    @OnClick(R.id.linearsuifang)
    void suifang() {
        startActivity(new Intent(getActivity(), AllFollowUpList.class));
    }

    @OnClick(R.id.lineargoceliang)
    void goceliang() {
        quickTest();
    }

    void quickTest() {
        HealthZhineng.Launch(getActivity());
    }

    void healthTest() {
        startActivity(new Intent(getActivity(), HealthPinggu.class));
    }

    /**
     * 首页轮播广告
     */
    adbean ads = null;

    /**
     * Asks for the advertisements of place 3 with the current session token. The slider is filled
     * only when the parsed status is 0.
     */
    private void getAd() {
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2.1/pregGetPlaceAdvertisement")
                .addParams("token", NimUIKit.token)
                .addParams("place", "3")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                Log.e("home ad", "error");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("home ad", "RES=" + response);
                // Kept in ads because initSlider reads the advertisement list from this field.
                ads = new Gson().fromJson(response, adbean.class);
                if (ads.getStatus() == 0) {
                    initSlider();
                }
            }
        });
    }

    /**
     * Adds one slider page per advertisement, in list order. It then sets the shared transition,
     * indicator, caption animation and an 8000 ms slide duration.
     */
    private void initSlider() {
        for (int i = 0; i < ads.getData().size(); i++) {
            DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
            // The image path is appended to FileUrl after every pipe character is removed. The
            // pipe is escaped because replaceAll takes a regular expression, where a bare | would
            // match the empty string. Example: ad1.png| becomes ad1.png.
            textSliderView.description(ads.getData().get(i).getAdvertisetitle())
                    .image(SystemConfig.FileUrl + ads.getData().get(i).getAdvertiseimg().replaceAll("\\|", ""))
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(this);
            // Each slider page gets its own bundle carrying the advertisement's link under the key
            // extra, so the link stays with that page.
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putString("extra", ads.getData().get(i).getAdvertiseurl());
            mDemoSlider.addSlider(textSliderView);
        }
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        mDemoSlider.setDuration(8000);
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    /**
     * Replaced on each successful knowledge response; the item click listener reads it when a row
     * is tapped.
     */
    KnowledgeAdapter adapter = null;

    /**
     * Requests page 1 of the knowledge list with ten rows, type 0 and f12 set to 1. An error only
     * shows a server-error tip.
     */
    private void getDocTec() {
        Log.e("getDocTec", "getDataList");
        OkHttpUtils.post().url(SystemConfig.BaseUrl + "/API/V2/knowledgeList")
                .addParams("page", "1")
                .addParams("rows", "10")
                .addParams("type", "0")
                .addParams("f12", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showTip("服务器异常！");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "" + response);
                        res_knowledge knows = new Gson().fromJson(response, res_knowledge.class);
                        // A null parse result or missing page info leaves the list as it was.
                        if (knows == null || knows.pageInfo == null) {
                            return;
                        }
                        // A new adapter is set on each response, with 1 passed as its third
                        // argument.
                        adapter = new KnowledgeAdapter(getActivity(), knows.pageInfo.list, 1);
                        listView.setAdapter(adapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (position == adapter.getCount()) {

                                }
                                // Only positions below the adapter's count are data rows; any
                                // other position is ignored.
                                if (position < adapter.getCount()) {
                                    bean_knowledge kno = (bean_knowledge) adapter.getItem(position);
                                    Intent intent = new Intent(getActivity(), KnowledgeDetailActivity.class);
                                    // The record itself goes into the intent, which compiles only
                                    // because bean_knowledge is Serializable or Parcelable.
                                    intent.putExtra("data", kno);
                                    intent.putExtra("canfav", true);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Fetches current weather with a GET request that carries a header and one fixed city
     * parameter. Responses that do not parse leave the weather views unchanged.
     */
    private void getWeather() {
        OkHttpUtils.get()
                .url("http://apis.baidu.com/heweather/weather/free")
                .addHeader("apikey", "YOUR_API_KEY")
                .addParams("city", "zhengzhou")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                Log.e("weather", "onError=");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("weather", "response=" + response);
                // Parse fills the weather fields and sets parseOk, and the views are written only
                // when parseOk is true.
                ResWeather weather = new ResWeather();
                weather.Parse(response);
                if (weather.parseOk) {
                    Log.e("weather", "parseOk");
                    txtemp.setText("温度：" + weather.tem);
                    txtip.setText(weather.pm25);
                    txpm.setText(weather.qlty);
                    txweather.setText(weather.txt);
                    // Humidity gets a trailing percent sign, so a hum of 60 shows as 60%.
                    txhum.setText("湿度：" + weather.hum + "%");
                    // The icon resource is chosen by SystemConfig from the weather code.
                    imgweather.setImageResource(SystemConfig.getWeatherIcon(weather.code));
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @OnClick(R.id.btn_docnet)
    void goleft() {
        // Both ask buttons open Askpage and differ only in the mode number: 1 here and 2 for the
        // other button.
        Askpage.Launch(getActivity(), 1);
    }

    @OnClick(R.id.btn_nursenet)
    void goright() {
        Askpage.Launch(getActivity(), 2);
    }

    @OnClick(R.id.mRateBtn3)
    void jiceng() {
        // Always opens the identity details screen, without checking the cached profile.
        startActivity(new Intent(getActivity(), IdCardAndRealNameActivity.class));
    }

    @OnClick(R.id.mRateBtn1)
    void jiceng1() {
        // TextUtils.isEmpty is true for null as well as empty text, so a profile missing either
        // the identity card or the real name is sent to fill them in before HuayiPage opens.
        if (TextUtils.isEmpty(MyUserInfoCache.getMyinfoBycache().identityCard) || TextUtils.isEmpty(MyUserInfoCache.getMyinfoBycache().realName)) {
            startActivity(new Intent(getActivity(), IdCardAndRealNameActivity.class));
        } else {
            HuayiPage.Launch(getActivity(), 1);
        }
    }

    /**
     * 继续教育
     */
    @OnClick(R.id.mRateBtn4)
    void jixujiaoyu() {
        showTip("该功能尚未开放！");
    }

    @OnClick(R.id.mRateBtn2)
    void jixujiaoyu1() {
        if (TextUtils.isEmpty(MyUserInfoCache.getMyinfoBycache().identityCard) || TextUtils.isEmpty(MyUserInfoCache.getMyinfoBycache().realName)) {
            // Same check as jiceng1, but the details screen also gets page 2, which matches the
            // HuayiPage mode used once the details are present.
            startActivity(new Intent(getActivity(), IdCardAndRealNameActivity.class).putExtra("page", 2));
        } else {
            HuayiPage.Launch(getActivity(), 2);
        }
    }

    /**
     * 会员
     */
    @OnClick(R.id.btn_member)
    void huiyuan() {
        showTip("该功能尚未开放！");
    }

    /**
     * 主管医生
     */
    @OnClick(R.id.btn_super)
    void zhuguan() {
        showTip("该功能尚未开放！");
    }

    @OnClick(R.id.mRateBtn5)
    void jijiaoguanli() {
        showTip("该功能尚未开放！");
    }
}
