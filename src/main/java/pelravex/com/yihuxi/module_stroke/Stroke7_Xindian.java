/*
 * Loads one stroke check record from the server, shows it in a form (check date, checking doctor,
 * normal/abnormal result and abnormal type) and posts the edited values back. onCreateView reads
 * the fragment arguments, binds the views, attaches the result listener and calls getInfo. getInfo
 * parses the reply into res and fillData copies it into the widgets. On the save button, submit
 * runs getVaule to copy the widgets back into res.getInfo() and then save to post them. Saving
 * needs a successful load first, because getVaule refuses while res is null.
 */
package pelravex.com.yihuxi.module_stroke;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

import pelravex.com.yihuxi.SystemConfig;
import pelravex.com.yihuxi.module_stroke.res.Stroke7Res;

/**
 * 心电检查结果
 */

public class Stroke7_Xindian extends InnerFragment {

    @BindView(R.id.tx_time1)
    TextView txTime1;
    @BindView(R.id.rb1_1)
    RadioButton rb11;
    @BindView(R.id.rb1_2)
    RadioButton rb12;
    @BindView(R.id.rg1_1)
    RadioGroup rg11;
    @BindView(R.id.rb2_1)
    RadioButton rb21;

    @BindView(R.id.rb2_2)
    RadioButton rb22;
    @BindView(R.id.rg2_1)
    RadioGroup rg21;
    @BindView(R.id.lin_yichangleixing)
    RelativeLayout linYichangleixing;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.tx_doc)
    EditText txDoc;
    Unbinder unbinder;
    /**
     * sf1 is the server's date format and sfdisplay is the on-screen one. fillData converts server
     * text to display text, and getVaule converts it back, so both patterns must stay in step.
     */
    SimpleDateFormat sf1= new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sfdisplay= new SimpleDateFormat("yyyy/MM/dd");
    /**
     * getVaule overwrites this with the parsed display date; fillData uses its own local instead.
     */
    Date date=new Date();

    /**
     * These come from the fragment arguments. strokeBaseInfoId is sent with both requests;
     * patientId and docId are sent only with the load.
     */
    private String strokeBaseInfoId,patientId,docId;
    /**
     * Stays null until a load succeeds; it is the single record that both the form and the save
     * request read from.
     */
    Stroke7Res res;


    /**
     * Shows the abnormal-type row only when the result is not rb1_1. Because fillData calls
     * rg11.check, the loaded result also sets the row's visibility through this listener.
     */
    private void initListener(){
        rg11.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb1_1)
                {
                    linYichangleixing.setVisibility(View.GONE);
                }else{
                    linYichangleixing.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * Hides the keyboard first so it doesn't cover the picker. The picked date is written in
     * sfdisplay form, which is the form getVaule parses.
     */
    @OnClick(R.id.tx_time1)
    void choseTime()
    {
        KeyBoardCancle();
        TimePickerView pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                txTime1.setText(sfdisplay.format(date));
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .build();
        pvTime.show();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stroke_xindian, null);
        unbinder= ButterKnife.bind(this,view);
        Bundle bundle=getArguments();
        strokeBaseInfoId=bundle.getString("strokeBaseInfoId");
        patientId=bundle.getString("patientId");
        docId=bundle.getString("docId");
        // With forshow set, the save button is hidden, so edits can't be submitted.
        boolean forshow=bundle.getBoolean("forshow");
        if(forshow)
        {
            btnSave.setVisibility(View.GONE);
        }
        // The listener is attached before the load starts, so the check made later in fillData
        // already updates the row's visibility.
        initListener();
        getInfo();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the load callback checks getView() so it won't touch them
        // after this.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_save)
    void submit()
    {
        if(getVaule())
            save();
        else
            Toast(getActivity(),"必填项尚未填写完整");
    }

    /**
     * Returns true only when a record is loaded and the doctor field is not empty. The result maps
     * rb11 to "0" and anything else to "1". The abnormal type is written only for an abnormal
     * result and is cleared to an empty string otherwise. If the date text doesn't parse,
     * checkTime keeps its earlier value and ready still stays true.
     */
    private boolean getVaule()
    {
        boolean ready=false;
        if(res!=null&&res.getInfo()!=null&&!TextUtils.isEmpty(txDoc.getText().toString()))
        {
            ready=true;
            res.getInfo().setCheckResult(rb11.isChecked()?"0":"1");
            res.getInfo().setCheckUser(txDoc.getText().toString());
            if(rb12.isChecked())
            {
                if(rb21.isChecked()) res.getInfo().setAbnormalType("0");
                if(rb22.isChecked()) res.getInfo().setAbnormalType("1");
            }else {
                res.getInfo().setAbnormalType("");
            }
            try {
                date=sfdisplay.parse(txTime1.getText().toString());
                res.getInfo().setCheckTime(sf1.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return ready;
    }
    /**
     * Posts the record's id plus the values getVaule stored. Success is judged only by whether the
     * reply text contains the success word, not by parsing it; on success goNext moves the flow
     * on.
     */
    private void save()
    {
        showPogress(getActivity(),"请稍候...");
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl+"/stroke/heart/save")
                .addParams("id",res.getInfo().getId())
                .addParams("strokeBaseInfoId",strokeBaseInfoId)
                .addParams("checkTime",res.getInfo().getCheckTime())
                .addParams("checkUser",res.getInfo().getCheckUser())
                .addParams("checkResult",res.getInfo().getCheckResult())
                .addParams("abnormalType",res.getInfo().getAbnormalType())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        disPogress(getActivity());
                        e.printStackTrace();
                        Toast(getActivity(),"保存失败！");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        disPogress(getActivity());
                        if(response.contains("成功"))
                        {
                            Toast(getActivity(),"保存成功！");
                            goNext(getActivity());
                        }else
                        {
                            Toast(getActivity(),"保存失败！");
                        }
                    }
                });
    }

    @Override
    public boolean userFinish() {
        return true;
    }

    /**
     * If the stored check time doesn't parse, today's date is shown instead. The abnormal type is
     * applied only after rg11.check has chosen rb1_2; a type other than "0" or "1" leaves both
     * type buttons unchecked.
     */
    private void fillData()
    {
        Date date=new Date();
        try {
            date=sf1.parse(res.getInfo().getCheckTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        txDoc.setText(res.getInfo().getCheckUser());
        txTime1.setText(sfdisplay.format(date));
        rg11.check(res.getInfo().getCheckResult().equals("0")?R.id.rb1_1:R.id.rb1_2);
        if(rb12.isChecked())
        {
            if(res.getInfo().getAbnormalType().equals("0")) rb21.setChecked(true);
            if(res.getInfo().getAbnormalType().equals("1")) rb22.setChecked(true);
        }
    }

    /**
     * A network error ends the host activity. A reply is ignored if the fragment is detached or
     * its view is gone. Only type "0" counts as a good reply, and only then is the form filled.
     */
    private void getInfo()
    {
        showPogress(getActivity(),"加载中...");
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl+"/stroke/heart/get")
                .addParams("strokeBaseInfoId",strokeBaseInfoId)
                .addParams("patientId",patientId)
                .addParams("docId",docId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        disPogress(getActivity());
                        e.printStackTrace();
                        Toast(getActivity(),"请求失败！");
                        getActivity().finish();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        if(getActivity()==null) return;
                        disPogress(getActivity());
                        if(getView()==null) return;
                        res=new Gson().fromJson(response,Stroke7Res.class);
                        if(res==null||!res.getType().equals("0"))
                        {
                            Toast(getActivity(),"请求失败！");
                        }else
                        {
                            fillData();
                        }
                    }
                });
    }

    public void KeyBoardCancle()
    {
        // peekDecorView returns null before the window's decor exists, in which case nothing is
        // hidden.
        View view = getActivity().getWindow().peekDecorView();

        if (view != null)
        {
            FragmentActivity activity = getActivity();
            InputMethodManager    inputmanger = (InputMethodManager) getActivity().getSystemService(activity.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
