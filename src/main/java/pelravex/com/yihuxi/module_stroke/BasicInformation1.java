/*
 * Shows and edits one patient's record served by the /stroke/info endpoints: identity, family and
 * social details, home and work addresses, an emergency contact and follow-up status questions. On
 * creation the record is requested over HTTP, and the parsed reply becomes res. For a reply of
 * type "0", setData copies res into the form, and the listeners set up in initData show, hide or
 * lock the dependent sections as buttons get checked. Address choices arrive later through
 * EventBus in onEvent, which writes region IDs into res and only text into the views. Saving runs
 * as a chain: the save button asks the server to validate the ID card, a valid reply lets getData
 * copy the form back into res and reject empty required fields, and submit then posts res and
 * calls goNext on a type "0" reply. The "forshow" argument hides the save button.
 */
package pelravex.com.yihuxi.module_stroke;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.netease.nim.uikit.an_yihuxibridge.ApiService;
import com.xyjtech.phms.jkpt.doctor.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import pelravex.com.yihuxi.module_stroke.res.Stroke1Res;
import pelravex.com.yihuxi.module_stroke.view.AddressBean;
import pelravex.com.yihuxi.util.MyLogUtil;
import pelravex.com.yihuxi.widget.MyRadioGroup;

/**
 * Relies on its superclass chain for goNext, TAG, the two-argument Toast helper and the userFinish
 * hook that it overrides below.
 */
public class BasicInformation1 extends InnerFragment {


    @BindView(R.id.et_basic_name)
    EditText etBasicName;
    @BindView(R.id.tv_basic_name)
    TextView tvBasicName;
    @BindView(R.id.tv_basic_sex)
    TextView tvBasicSex;
    @BindView(R.id.rb1_1)
    RadioButton rb11;
    @BindView(R.id.rb1_2)
    RadioButton rb12;
    /**
     * Sex choice: rb11 is saved as code "0" and rb12 as "1", and setData maps the same codes back
     * onto the same buttons.
     */
    @BindView(R.id.rg1_1)
    RadioGroup rg11;
    @BindView(R.id.tv_basic_id_card)
    TextView tvBasicIdCard;
    @BindView(R.id.et_basic_id_card)
    EditText etBasicIdCard;
    @BindView(R.id.et_basic_nation)
    EditText etBasicNation;
    @BindView(R.id.et_basic_brothers_and_sisters)
    EditText etBasicBrothersAndSisters;
    @BindView(R.id.et_basic_children)
    EditText etBasicChildren;
    @BindView(R.id.rb2_1)
    RadioButton rb21;
    @BindView(R.id.rb2_2)
    RadioButton rb22;
    @BindView(R.id.rb2_3)
    RadioButton rb23;
    @BindView(R.id.rb2_4)
    RadioButton rb24;
    @BindView(R.id.rb2_5)
    RadioButton rb25;
    /**
     * Marital status: rb21 to rb25 stand for codes "0" to "4" in button order, both when loading
     * and when saving.
     */
    @BindView(R.id.rg2_1)
    MyRadioGroup rg21;

    @BindView(R.id.rb3_1)
    RadioButton rb31;
    @BindView(R.id.rb3_2)
    RadioButton rb32;
    @BindView(R.id.rb3_3)
    RadioButton rb33;
    @BindView(R.id.rb3_4)
    RadioButton rb34;
    @BindView(R.id.rb3_5)
    RadioButton rb35;
    @BindView(R.id.rb3_6)
    RadioButton rb36;
    @BindView(R.id.rb3_7)
    RadioButton rb37;
    /**
     * Living situation: rb31 to rb37 carry codes "0" to "6" in button order.
     */
    @BindView(R.id.rg3_1)
    MyRadioGroup rg31;
    @BindView(R.id.rb4_1)
    RadioButton rb41;
    @BindView(R.id.rb4_2)
    RadioButton rb42;
    @BindView(R.id.rb4_3)
    RadioButton rb43;
    @BindView(R.id.rb4_4)
    RadioButton rb44;
    @BindView(R.id.rb4_5)
    RadioButton rb45;

    /**
     * Education: rb41 to rb45 carry codes "0" to "4" in button order.
     */
    @BindView(R.id.rg4_1)
    MyRadioGroup rg41;
    @BindView(R.id.rb5_1)
    RadioButton rb51;
    @BindView(R.id.rb5_2)
    RadioButton rb52;
    /**
     * Retirement: rb51 is code "0" and rb52 is code "1".
     */
    @BindView(R.id.rg5_1)
    RadioGroup rg51;
    @BindView(R.id.et_basic_hPostalCode)
    EditText etBasicHPostalCode;
    @BindView(R.id.et_basic_ipostalcode)
    EditText etBasicIpostalcode;
    @BindView(R.id.et_basic_phone)
    EditText etBasicPhone;
    @BindView(R.id.et_basic_telphone)
    EditText etBasicTelphone;
    @BindView(R.id.et_basic_email)
    EditText etBasicEmail;
    @BindView(R.id.et_basic_contacts)
    EditText etBasicContacts;
    @BindView(R.id.rb6_1)
    RadioButton rb61;
    @BindView(R.id.rb6_2)
    RadioButton rb62;
    @BindView(R.id.rb6_3)
    RadioButton rb63;
    @BindView(R.id.rb6_4)
    RadioButton rb64;
    @BindView(R.id.rb6_5)
    RadioButton rb65;
    @BindView(R.id.rb6_6)
    RadioButton rb66;
    @BindView(R.id.rb6_7)
    RadioButton rb67;
    @BindView(R.id.rb6_8)
    RadioButton rb68;

    /**
     * Profession: rb61 to rb68 carry codes "0" to "7" in button order.
     */
    @BindView(R.id.rg6_1)
    MyRadioGroup rg61;
    @BindView(R.id.rb7_1)
    RadioButton rb71;
    @BindView(R.id.rb7_2)
    RadioButton rb72;
    @BindView(R.id.rb7_3)
    RadioButton rb73;
    @BindView(R.id.rb7_4)
    RadioButton rb74;
    /**
     * Average income: rb71 to rb74 carry codes "0" to "3" in button order.
     */
    @BindView(R.id.rg7_1)
    MyRadioGroup rg71;
    @BindView(R.id.rb8_1)
    RadioButton rb81;
    @BindView(R.id.rb8_2)
    RadioButton rb82;
    @BindView(R.id.rb8_3)
    RadioButton rb83;
    @BindView(R.id.rb8_4)
    RadioButton rb84;
    @BindView(R.id.rb8_6)
    RadioButton rb86;
    @BindView(R.id.rb8_7)
    RadioButton rb87;
    /**
     * Its code does not follow its position, and the same holds for rb86 and rb87; rg81 lists the
     * actual table.
     */
    @BindView(R.id.rb8_5)
    RadioButton rb85;
    @BindView(R.id.rb8_8)
    RadioButton rb88;
    @BindView(R.id.rb8_9)
    RadioButton rb89;
    /**
     * Medical type uses codes "0" to "8", but not in button-number order: rb81 to rb84 are "0" to
     * "3", rb86 is "4", rb87 is "5", rb85 is "6", rb88 is "7" and rb89 is "8". getData and setData
     * each hold this table, so any change to one must be mirrored in the other.
     */
    @BindView(R.id.rg8_1)
    MyRadioGroup rg81;
    @BindView(R.id.rb9_1)
    RadioButton rb91;
    @BindView(R.id.rb9_2)
    RadioButton rb92;
    @BindView(R.id.rb9_3)
    RadioButton rb93;
    @BindView(R.id.rb9_4)
    RadioButton rb94;
    @BindView(R.id.rb9_5)
    RadioButton rb95;
    /**
     * Emergency contact relation: rb91 to rb95 carry codes "0" to "4" in button order.
     */
    @BindView(R.id.rg9_1)
    MyRadioGroup rg91;

    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.rb10_1)
    RadioButton rb101;
    @BindView(R.id.rb10_2)
    RadioButton rb102;
    /**
     * Question type: rb101 is code "0" and rb102 is code "1".
     */
    @BindView(R.id.rg10_1)
    RadioGroup rg101;
    @BindView(R.id.rb12_1)
    RadioButton rb121;
    @BindView(R.id.rb12_2)
    RadioButton rb122;
    @BindView(R.id.rb12_3)
    RadioButton rb123;
    @BindView(R.id.rb12_4)
    RadioButton rb124;
    @BindView(R.id.rb12_5)
    RadioButton rb125;
    /**
     * Informant relation: rb121 to rb125 carry codes "0" to "4". Only rb125 keeps the typed
     * description from etBasicInformantRelationsODOther, and every other choice saves an empty
     * description.
     */
    @BindView(R.id.rg12_1)
    MyRadioGroup rg121;
    @BindView(R.id.rb11_1)
    RadioButton rb111;
    @BindView(R.id.rb11_2)
    RadioButton rb112;
    /**
     * Whether the patient answered in person: rb111 is "0" and rb112 is "1". Besides being saved,
     * the choice also controls whether llInformantRelations is visible.
     */
    @BindView(R.id.rg11_1)
    RadioGroup rg111;
    /**
     * Free-text description of the informant relation. The rg121 listener empties and locks it for
     * choices "0" to "3", and getData reads it only when rb125 is checked.
     */
    @BindView(R.id.et_basic_informantRelationsOD_other)
    EditText etBasicInformantRelationsODOther;
    /**
     * Holds the informant relation questions. The rg111 listener hides it for rb111 and shows it
     * for rb112.
     */
    @BindView(R.id.ll_informantRelations)
    LinearLayout llInformantRelations;
    @BindView(R.id.rb13_1)
    RadioButton rb131;
    @BindView(R.id.rb13_2)
    RadioButton rb132;
    /**
     * Lost to follow-up: rb131 is "0" and rb132 is "1". The choice also controls whether
     * llLostReason is visible.
     */
    @BindView(R.id.rg13_1)
    RadioGroup rg131;
    @BindView(R.id.ll_lostReason)
    LinearLayout llLostReason;
    @BindView(R.id.rb14_1)
    RadioButton rb141;
    @BindView(R.id.rb14_2)
    RadioButton rb142;
    @BindView(R.id.rb14_3)
    RadioButton rb143;
    /**
     * Reason for loss: rb141 to rb143 carry codes "0" to "2". Only rb143 keeps the typed text from
     * etBasicLostreasonOther.
     */
    @BindView(R.id.rg14_1)
    MyRadioGroup rg141;
    @BindView(R.id.rb15_1)
    RadioButton rb151;
    @BindView(R.id.rb15_2)
    RadioButton rb152;
    /**
     * Death status: rb151 is "0" and rb152 is "1". It is the last group getData requires.
     */
    @BindView(R.id.rg15_1)
    RadioGroup rg151;
    @BindView(R.id.et_basic_lostreason_other)
    EditText etBasicLostreasonOther;
    /**
     * Shows the work address as text only. setData and onEvent fill it, but getData never reads
     * it, because it checks the work region IDs stored in res instead.
     */
    @BindView(R.id.et_basic_iaddress)
    TextView etBasicIaddress;
    /**
     * Shows the home address as text only. As with the work address, getData validates the IDs in
     * res and never this text.
     */
    @BindView(R.id.et_basic_haddress)
    TextView etBasicHaddress;
    @BindView(R.id.et_basic_contactsPhone)
    EditText etBasicContactsPhone;
    @BindView(R.id.tv_basic_livestatus)
    TextView tvBasicLivestatus;
    @BindView(R.id.tv_basic_nation)
    TextView tvBasicNation;
    @BindView(R.id.tv_basic_brothers)
    TextView tvBasicBrothers;
    @BindView(R.id.tv_basic_maritalStatus)
    TextView tvBasicMaritalStatus;
    @BindView(R.id.tv_basic_children)
    TextView tvBasicChildren;
    @BindView(R.id.tv_basic_retire)
    TextView tvBasicRetire;
    @BindView(R.id.tv_basic_educational)
    TextView tvBasicEducational;
    @BindView(R.id.tv_basic_profession)
    TextView tvBasicProfession;
    @BindView(R.id.tv_basic_averageIncome)
    TextView tvBasicAverageIncome;
    @BindView(R.id.tv_basic_medicalType)
    TextView tvBasicMedicalType;
    @BindView(R.id.tv_basic_hPostalCode)
    TextView tvBasicHPostalCode;
    @BindView(R.id.tv_basic_haddress)
    TextView tvBasicHaddress;
    @BindView(R.id.tv_basic_ipostalcode)
    TextView tvBasicIpostalcode;
    @BindView(R.id.tv_basic_iaddress)
    TextView tvBasicIaddress;
    @BindView(R.id.tv_basic_phone)
    TextView tvBasicPhone;
    @BindView(R.id.tv_basic_telphone)
    TextView tvBasicTelphone;
    @BindView(R.id.tv_basic_email)
    TextView tvBasicEmail;
    @BindView(R.id.tv_basic_relations)
    TextView tvBasicRelations;
    @BindView(R.id.tv_basic_contacts)
    TextView tvBasicContacts;
    @BindView(R.id.tv_basic_contactsPhone)
    TextView tvBasicContactsPhone;
    @BindView(R.id.tv_basic_quesType)
    TextView tvBasicQuesType;
    @BindView(R.id.tv_basic_isself)
    TextView tvBasicIsself;
    @BindView(R.id.tv_basic_lostreason)
    TextView tvBasicLostreason;
    @BindView(R.id.tv_basic_isLost)
    TextView tvBasicIsLost;
    @BindView(R.id.tv_basic_isdeath)
    TextView tvBasicIsdeath;
    /**
     * Taken from the "strokeBaseInfoId" argument. It is sent as strokeBaseInfoId when loading and
     * as id when saving.
     */
    private String strokeBaseInfoId;
    /**
     * Taken from the "patientId" argument and sent with both the load request and the save
     * request.
     */
    private String patientId;
    /**
     * Both the loaded record and the working copy the form is written into. It stays null until a
     * load reply has been parsed. getData, submit and onEvent all read or write its info object in
     * place.
     */
    private Stroke1Res res;
    /**
     * Read from the "forshow" argument. When true, onCreateView hides the save button, which
     * removes the only entry point to the save chain.
     */
    private boolean forshow;
    /**
     * Kept from ButterKnife.bind so that onDestroyView can release the bound views.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root the view is not attached here; the fragment machinery attaches the
        // returned view to its container.
        View view = inflater.inflate(R.layout.activity_stroke_basic_informationl, null);
        // Binding must happen before anything touches the bound fields, and that includes setData,
        // which runs once the load reply arrives.
        unbinder = ButterKnife.bind(this, view);
        // Needed so that onEvent receives the address picks. It is paired with the unregister in
        // onDestroyView, so registration follows the view's lifetime.
        EventBus.getDefault().register(this);
        // The fragment expects its arguments to carry these keys. Bundle.getBoolean returns false
        // when "forshow" is missing, so the save button then stays visible.
        Bundle bundle = getArguments();
        strokeBaseInfoId = bundle.getString("strokeBaseInfoId");
        patientId = bundle.getString("patientId");
        forshow = bundle.getBoolean("forshow");
        if (forshow) {
            btnSave.setVisibility(View.GONE);
        }
        // The load is asynchronous, so setData runs after the listeners from initData are
        // attached. Its setChecked calls therefore also trigger the visibility and locking side
        // effects of those listeners.
        getHttpData();
        initData();
        return view;
    }

    /**
     * Attaches a check listener to every choice group. The listeners on rg111, rg121, rg131 and
     * rg141 change other views: they show or hide the follow-up sections and lock or unlock the
     * two free-text fields.
     */
    private void initData() {
        rg11.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == rb11.getId()) {
                } else {

                }

            }
        });
        rg21.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup radioGroup, int i) {
                if (i == rb21.getId()) {
                } else if (i == rb22.getId()) {
                } else if (i == rb23.getId()) {
                } else if (i == rb24.getId()) {
                } else if (i == rb25.getId()) {
                } else {

                }

            }
        });
        rg31.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup radioGroup, int i) {
                if (i == rb31.getId()) {
                } else if (i == rb32.getId()) {
                } else if (i == rb33.getId()) {
                } else if (i == rb34.getId()) {
                } else if (i == rb35.getId()) {
                } else if (i == rb36.getId()) {
                } else if (i == rb37.getId()) {
                } else {

                }

            }
        });
        rg41.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup radioGroup, int i) {
                if (i == rb41.getId()) {
                } else if (i == rb42.getId()) {
                } else if (i == rb43.getId()) {
                } else if (i == rb44.getId()) {
                } else if (i == rb45.getId()) {
                } else {

                }

            }
        });
        rg51.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == rb51.getId()) {

                } else {

                }

            }
        });
        rg61.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup radioGroup, int i) {
                if (i == rb61.getId()) {
                } else if (i == rb62.getId()) {
                } else if (i == rb63.getId()) {
                } else if (i == rb64.getId()) {
                } else if (i == rb65.getId()) {
                } else if (i == rb66.getId()) {
                } else if (i == rb67.getId()) {
                } else if (i == rb68.getId()) {
                } else {

                }

            }
        });
        rg71.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup radioGroup, int i) {
                if (i == rb71.getId()) {
                } else if (i == rb72.getId()) {
                } else if (i == rb73.getId()) {
                } else if (i == rb74.getId()) {

                }

            }
        });
        rg81.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup radioGroup, int i) {
                if (i == rb81.getId()) {
                } else if (i == rb82.getId()) {
                } else if (i == rb83.getId()) {
                } else if (i == rb84.getId()) {
                } else if (i == rb85.getId()) {
                } else if (i == rb86.getId()) {
                } else if (i == rb87.getId()) {
                } else if (i == rb88.getId()) {

                } else {
                }

            }
        });
        rg91.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup radioGroup, int i) {
                if (i == rb91.getId()) {
                } else if (i == rb92.getId()) {
                } else if (i == rb93.getId()) {
                } else if (i == rb94.getId()) {
                } else if (i == rb95.getId()) {
                } else {

                }

            }
        });
        rg101.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == rb101.getId()) {
                } else if (i == rb102.getId()) {

                } else {

                }

            }
        });
        // Ties the informant section to the answered-in-person choice. Example: checking rb112
        // makes llInformantRelations visible, and switching back to rb111 hides it again. What
        // gets saved is decided separately in getData.
        rg111.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == rb111.getId()) {
                    llInformantRelations.setVisibility(View.GONE);
                } else if (i == rb112.getId()) {
                    llInformantRelations.setVisibility(View.VISIBLE);
                } else {

                }

            }
        });
        // For relations "0" to "3", the description is emptied and setKeyListener(null) stops
        // typing into it. Example: after choosing rb125 and typing a description, switching to
        // rb122 clears the text and locks the field.
        rg121.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup radioGroup, int i) {
                if (i == rb121.getId()) {
                    etBasicInformantRelationsODOther.setText("");
                    etBasicInformantRelationsODOther.setKeyListener(null);
                } else if (i == rb122.getId()) {
                    etBasicInformantRelationsODOther.setText("");
                    etBasicInformantRelationsODOther.setKeyListener(null);
                } else if (i == rb123.getId()) {
                    etBasicInformantRelationsODOther.setText("");
                    etBasicInformantRelationsODOther.setKeyListener(null);
                } else if (i == rb124.getId()) {
                    etBasicInformantRelationsODOther.setText("");
                    etBasicInformantRelationsODOther.setKeyListener(null);
                } else if (i == rb125.getId()) {
                    // setInputType installs a key listener that matches the type, so the field
                    // becomes editable again after an earlier setKeyListener(null). It leaves any
                    // existing text in place.
                    etBasicInformantRelationsODOther.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {

                }

            }
        });
        // Works like the rg111 listener: rb131 hides llLostReason and rb132 shows it.
        rg131.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == rb131.getId()) {
                    llLostReason.setVisibility(View.GONE);
                } else if (i == rb132.getId()) {
                    llLostReason.setVisibility(View.VISIBLE);
                } else {

                }

            }
        });
        // Follows the same lock-and-clear rule as rg121. Reasons "0" and "1" empty and lock
        // etBasicLostreasonOther, and reason "2" unlocks it through setInputType.
        rg141.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup radioGroup, int i) {
                if (i == rb141.getId()) {
                    etBasicLostreasonOther.setText("");
                    etBasicLostreasonOther.setKeyListener(null);
                } else if (i == rb142.getId()) {
                    etBasicLostreasonOther.setText("");
                    etBasicLostreasonOther.setKeyListener(null);
                } else if (i == rb143.getId()) {
                    etBasicLostreasonOther.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {

                }

            }
        });
        rg151.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == rb151.getId()) {
                } else if (i == rb152.getId()) {

                } else {

                }

            }
        });

    }

    /**
     * Undoes what onCreateView set up, so that no stale bindings or EventBus subscription outlive
     * the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

        EventBus.getDefault().unregister(this);

    }

    @Override
    boolean userFinish() {
        return true;
    }

    private AddressBean addressBean;

    /**
     * Dispatches by view id. Each address row starts the province picker, and the save button
     * begins the save chain.
     */
    @OnClick({R.id.ll_basic_haddress, R.id.ll_basic_iaddress, R.id.btn_save,R.id.tv_basic_haddress
    ,R.id.tv_basic_iaddress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Type "0" marks the request as the home address, and onEvent uses this value to fill
            // the home IDs and text.
            case R.id.ll_basic_haddress:
                //家庭地址
                addressBean = new AddressBean();
                addressBean.setType("0");
                startActivity(new Intent(getActivity(), StrokeProvinceListActivity.class).putExtra("addressBean", addressBean));

                break;
            // Type "1" marks the work address; onEvent writes the result into the L-prefixed
            // fields.
            case R.id.ll_basic_iaddress:
                //单位地址
                addressBean = new AddressBean();
                addressBean.setType("1");
                startActivity(new Intent(getActivity(), StrokeProvinceListActivity.class).putExtra("addressBean", addressBean));
                break;
            // Saving starts with the server-side ID card check. Only a type "0" reply from it goes
            // on to getData and then submit.
            case R.id.btn_save:
                checkHttpIdCard(getEdValue(etBasicIdCard));
                break;

        }
    }

    private boolean idcardFormat = false;

    /**
     * Copies the form into res.getInfo() field by field and returns false at the first empty
     * required field. Required: name, nation, ID card, siblings, children, every single-choice
     * group except rg11, rg121 and rg141, both full addresses, phone, telephone and contact name.
     * Optional and sent as typed: postal codes, email, contact phone. rg11 is never checked for
     * emptiness. If nothing is chosen there, the previous sex value in res is kept. While res is
     * still null because getHttpData has not returned successfully, this returns false.
     */
    public boolean getData() {
        if (res == null) {
            return false;
        }
        // getEdValue trims each text field before the emptiness test, so a field that holds only
        // spaces counts as empty. Because values are written into res before each test, an early
        // false still leaves the earlier fields updated in res.
        res.getInfo().setUserName(getEdValue(etBasicName));
        if (TextUtils.isEmpty(res.getInfo().getUserName())) {
            return false;
        }
        res.getInfo().setNation(getEdValue(etBasicNation));
        if (TextUtils.isEmpty(res.getInfo().getNation())) {
            return false;
        }
        switch (rg11.getCheckedRadioButtonId()) {
            case R.id.rb1_1:
                res.getInfo().setUserSex("0");
                break;
            case R.id.rb1_2:
                res.getInfo().setUserSex("1");
                break;
        }
        res.getInfo().setUserIdCard(getEdValue(etBasicIdCard));
        if (TextUtils.isEmpty(res.getInfo().getUserIdCard())) {
            return false;
        }
        res.getInfo().setBrothers(getEdValue(etBasicBrothersAndSisters));
        if (TextUtils.isEmpty(res.getInfo().getBrothers())) {
            return false;
        }
        res.getInfo().setChildren(getEdValue(etBasicChildren));
        if (TextUtils.isEmpty(res.getInfo().getChildren())) {
            return false;
        }
        // Each required choice group follows this pattern. The checked button id picks a code, and
        // the default branch writes "" so that the emptiness test right after it rejects an
        // unanswered group.
        switch (rg21.getCheckedRadioButtonId()) {
            case R.id.rb2_1:
                res.getInfo().setMaritalStatus("0");
                break;
            case R.id.rb2_2:
                res.getInfo().setMaritalStatus("1");
                break;
            case R.id.rb2_3:
                res.getInfo().setMaritalStatus("2");
                break;
            case R.id.rb2_4:
                res.getInfo().setMaritalStatus("3");
                break;
            case R.id.rb2_5:
                res.getInfo().setMaritalStatus("4");
                break;
            default:
                res.getInfo().setMaritalStatus("");
                break;
        }
        if (TextUtils.isEmpty(res.getInfo().getMaritalStatus())) {
            return false;
        }
        switch (rg31.getCheckedRadioButtonId()) {
            case R.id.rb3_1:
                res.getInfo().setLiveStatus("0");
                break;
            case R.id.rb3_2:
                res.getInfo().setLiveStatus("1");
                break;
            case R.id.rb3_3:
                res.getInfo().setLiveStatus("2");
                break;
            case R.id.rb3_4:
                res.getInfo().setLiveStatus("3");
                break;
            case R.id.rb3_5:
                res.getInfo().setLiveStatus("4");
                break;
            case R.id.rb3_6:
                res.getInfo().setLiveStatus("5");
                break;
            case R.id.rb3_7:
                res.getInfo().setLiveStatus("6");
                break;
            default:
                res.getInfo().setLiveStatus("");
                break;
        }
        if (TextUtils.isEmpty(res.getInfo().getLiveStatus())) {
            return false;
        }
        switch (rg41.getCheckedRadioButtonId()) {
            case R.id.rb4_1:
                res.getInfo().setEducational("0");
                break;
            case R.id.rb4_2:
                res.getInfo().setEducational("1");
                break;
            case R.id.rb4_3:
                res.getInfo().setEducational("2");
                break;
            case R.id.rb4_4:
                res.getInfo().setEducational("3");
                break;
            case R.id.rb4_5:
                res.getInfo().setEducational("4");
                break;
            default:
                res.getInfo().setEducational("");
                break;
        }
        if (TextUtils.isEmpty(res.getInfo().getEducational())) {
            return false;
        }
        switch (rg51.getCheckedRadioButtonId()) {
            case R.id.rb5_1:
                res.getInfo().setRetire("0");
                break;
            case R.id.rb5_2:
                res.getInfo().setRetire("1");
                break;
            default:
                res.getInfo().setRetire("");
                break;
        }
        if (TextUtils.isEmpty(res.getInfo().getRetire())) {
            return false;
        }
        switch (rg61.getCheckedRadioButtonId()) {
            case R.id.rb6_1:
                res.getInfo().setProfession("0");
                break;
            case R.id.rb6_2:
                res.getInfo().setProfession("1");
                break;
            case R.id.rb6_3:
                res.getInfo().setProfession("2");
                break;
            case R.id.rb6_4:
                res.getInfo().setProfession("3");
                break;
            case R.id.rb6_5:
                res.getInfo().setProfession("4");
                break;
            case R.id.rb6_6:
                res.getInfo().setProfession("5");
                break;
            case R.id.rb6_7:
                res.getInfo().setProfession("6");
                break;
            case R.id.rb6_8:
                res.getInfo().setProfession("7");
                break;
            default:
                res.getInfo().setProfession("");
                break;
        }
        if (TextUtils.isEmpty(res.getInfo().getProfession())) {
            return false;
        }
        switch (rg71.getCheckedRadioButtonId()) {
            case R.id.rb7_1:
                res.getInfo().setAverageIncome("0");
                break;
            case R.id.rb7_2:
                res.getInfo().setAverageIncome("1");
                break;
            case R.id.rb7_3:
                res.getInfo().setAverageIncome("2");
                break;
            case R.id.rb7_4:
                res.getInfo().setAverageIncome("3");
                break;
            default:
                res.getInfo().setAverageIncome("");
                break;
        }
        if (TextUtils.isEmpty(res.getInfo().getAverageIncome())) {
            return false;
        }
        switch (rg71.getCheckedRadioButtonId()) {
            case R.id.rb7_1:
                res.getInfo().setAverageIncome("0");
                break;
            case R.id.rb7_2:
                res.getInfo().setAverageIncome("1");
                break;
            case R.id.rb7_3:
                res.getInfo().setAverageIncome("2");
                break;
            case R.id.rb7_4:
                res.getInfo().setAverageIncome("3");
                break;
            default:
                res.getInfo().setAverageIncome("");
                break;
        }
        if (TextUtils.isEmpty(res.getInfo().getAverageIncome())) {
            return false;
        }
        // Uses the out-of-order table described at rg81. Example: checking rb85 saves "6", which
        // matches setData checking rb85 when it loads "6".
        switch (rg81.getCheckedRadioButtonId()) {
            case R.id.rb8_1:
                res.getInfo().setMedicalType("0");
                break;
            case R.id.rb8_2:
                res.getInfo().setMedicalType("1");
                break;
            case R.id.rb8_3:
                res.getInfo().setMedicalType("2");
                break;
            case R.id.rb8_4:
                res.getInfo().setMedicalType("3");
                break;
            case R.id.rb8_5:
                res.getInfo().setMedicalType("6");
                break;
            case R.id.rb8_6:
                res.getInfo().setMedicalType("4");
                break;
            case R.id.rb8_7:
                res.getInfo().setMedicalType("5");
                break;
            case R.id.rb8_8:
                res.getInfo().setMedicalType("7");
                break;
            case R.id.rb8_9:
                res.getInfo().setMedicalType("8");
                break;
            default:
                res.getInfo().setMedicalType("");
                break;
        }
        if (TextUtils.isEmpty(res.getInfo().getMedicalType())) {
            return false;
        }
        // The region IDs are never read from the views; they come only from the load reply or from
        // onEvent. Example: a loaded record with all five home IDs passes without any picker,
        // while a record whose hVillage is empty fails until a full home pick arrives.
        if (TextUtils.isEmpty(res.getInfo().getHProvince()) || TextUtils.isEmpty(res.getInfo().getHCity()) || TextUtils.isEmpty(res.getInfo().getHCounty())
                || TextUtils.isEmpty(res.getInfo().getHTown()) || TextUtils.isEmpty(res.getInfo().getHVillage())) {
            return false;

        }
        res.getInfo().setHPostalCode(getEdValue(etBasicHPostalCode));
        if (TextUtils.isEmpty(res.getInfo().getLProvince()) || TextUtils.isEmpty(res.getInfo().getLCity()) || TextUtils.isEmpty(res.getInfo().getLCounty())
                || TextUtils.isEmpty(res.getInfo().getLTown()) || TextUtils.isEmpty(res.getInfo().getLVillage())) {
            return false;

        }
        res.getInfo().setLPostalCode(getEdValue(etBasicIpostalcode));
        res.getInfo().setPhone(getEdValue(etBasicPhone));
        if (TextUtils.isEmpty(res.getInfo().getPhone())) {
            return false;
        }
        res.getInfo().setTelphone(getEdValue(etBasicTelphone));
        if (TextUtils.isEmpty(res.getInfo().getTelphone())) {
            return false;
        }
        res.getInfo().setEmail(getEdValue(etBasicEmail));

        res.getInfo().setContacts(getEdValue(etBasicContacts));
        if (TextUtils.isEmpty(res.getInfo().getContacts())) {
            return false;
        }
        switch (rg91.getCheckedRadioButtonId()) {
            case R.id.rb9_1:
                res.getInfo().setRelations("0");
                break;
            case R.id.rb9_2:
                res.getInfo().setRelations("1");
                break;
            case R.id.rb9_3:
                res.getInfo().setRelations("2");
                break;
            case R.id.rb9_4:
                res.getInfo().setRelations("3");
                break;
            case R.id.rb9_5:
                res.getInfo().setRelations("4");
                break;
            default:
                res.getInfo().setRelations("");
                break;
        }
        if (TextUtils.isEmpty(res.getInfo().getRelations())) {
            return false;
        }
        res.getInfo().setContactsPhone(getEdValue(etBasicContactsPhone));

        switch (rg101.getCheckedRadioButtonId()) {
            case R.id.rb10_1:
                res.getInfo().setQuesType("0");
                break;
            case R.id.rb10_2:
                res.getInfo().setQuesType("1");
                break;
            default:
                res.getInfo().setQuesType("");
                break;
        }
        if (TextUtils.isEmpty(res.getInfo().getQuesType())) {
            return false;
        }
        // The answered-in-person choice decides whether the informant fields are kept. For "0"
        // they are blanked and rg121 is cleared, so the saved values and the form agree.
        switch (rg111.getCheckedRadioButtonId()) {
            case R.id.rb11_1:
                res.getInfo().setIsSelf("0");
                rg121.clearCheck();
                res.getInfo().setInformantRelations("");
                res.getInfo().setInformantRelationsOD("");
                break;
            // For "1", the informant relation and its description are left to the rg121 switch
            // below.
            case R.id.rb11_2:
                res.getInfo().setIsSelf("1");
                break;
            // With no choice, the informant fields are blanked and the emptiness test below
            // returns false.
            default:
                res.getInfo().setIsSelf("");
                res.getInfo().setInformantRelations("");
                res.getInfo().setInformantRelationsOD("");
                break;
        }
        if (TextUtils.isEmpty(res.getInfo().getIsSelf())) {
            return false;
        }

        // This group is optional. Example: with rb112 checked and no relation chosen,
        // informantRelations becomes "" while informantRelationsOD keeps whatever value res
        // already held.
        switch (rg121.getCheckedRadioButtonId()) {
            case R.id.rb12_1:
                res.getInfo().setInformantRelations("0");
                res.getInfo().setInformantRelationsOD("");
                break;
            case R.id.rb12_2:
                res.getInfo().setInformantRelations("1");
                res.getInfo().setInformantRelationsOD("");
                break;
            case R.id.rb12_3:
                res.getInfo().setInformantRelations("2");
                res.getInfo().setInformantRelationsOD("");
                break;
            case R.id.rb12_4:
                res.getInfo().setInformantRelations("3");
                res.getInfo().setInformantRelationsOD("");
                break;
            case R.id.rb12_5:
                res.getInfo().setInformantRelations("4");
                res.getInfo().setInformantRelationsOD(getEdValue(etBasicInformantRelationsODOther));
                break;
            default:
                res.getInfo().setInformantRelations("");

                break;
        }


        // Mirrors the isSelf handling. For "0" the loss reason and its description are blanked and
        // rg141 is cleared, and "1" leaves them to the rg141 switch.
        switch (rg131.getCheckedRadioButtonId()) {
            case R.id.rb13_1:
                res.getInfo().setIsLost("0");
                rg141.clearCheck();
                res.getInfo().setLostReason("");
                res.getInfo().setLostReasonOD("");
                break;
            case R.id.rb13_2:
                res.getInfo().setIsLost("1");
                break;
            default:
                res.getInfo().setIsLost("");
                res.getInfo().setLostReason("");
                res.getInfo().setLostReasonOD("");
                break;
        }
        if (TextUtils.isEmpty(res.getInfo().getIsLost())) {
            return false;
        }


        // This group is optional. Only rb143 copies the typed reason; the default writes an empty
        // reason and leaves lostReasonOD unchanged.
        switch (rg141.getCheckedRadioButtonId()) {
            case R.id.rb14_1:
                res.getInfo().setLostReason("0");
                res.getInfo().setLostReasonOD("");
                break;
            case R.id.rb14_2:
                res.getInfo().setLostReason("1");
                res.getInfo().setLostReasonOD("");
                break;
            case R.id.rb14_3:
                res.getInfo().setLostReason("2");
                res.getInfo().setLostReasonOD(getEdValue(etBasicLostreasonOther));
                break;
            default:
                res.getInfo().setLostReason("");
                break;
        }


        // The death-status group is the final required check. Reaching the return below means
        // every required value in res is non-empty.
        switch (rg151.getCheckedRadioButtonId()) {
            case R.id.rb15_1:
                res.getInfo().setIsDeath("0");
                break;
            case R.id.rb15_2:
                res.getInfo().setIsDeath("1");
                break;
            default:
                res.getInfo().setIsDeath("");
                break;
        }
        if (TextUtils.isEmpty(res.getInfo().getIsDeath())) {
            return false;
        }
        return true;
    }

    /**
     * Sends every field of res as a form parameter. It expects res to be filled, and it is called
     * only after getData has returned true. The record id goes out under "id", unlike the load
     * request, which names it strokeBaseInfoId.
     */
    private void submit() {
        OkHttpUtils.post()
                .url(ApiService.startUrl + "/stroke/info/save")
                .addParams("id", strokeBaseInfoId)
                .addParams("patientId", patientId)
                .addParams("userSex", res.getInfo().getUserSex()) //性别

                .addParams("userName", res.getInfo().getUserName()) //姓名
                .addParams("userIdCard", res.getInfo().getUserIdCard()) //身份证号

                .addParams("nation", res.getInfo().getNation()) //民族
                .addParams("maritalStatus", res.getInfo().getMaritalStatus()) //婚姻状况

                .addParams("brothers", res.getInfo().getBrothers()) //兄弟姐妹数
                .addParams("children", res.getInfo().getChildren()) //子女数

                .addParams("liveStatus", res.getInfo().getLiveStatus()) //居住状况
                .addParams("educational", res.getInfo().getEducational()) //文化程度

                .addParams("retire", res.getInfo().getRetire()) //是否退休
                .addParams("profession", res.getInfo().getProfession()) //职业

                .addParams("averageIncome", res.getInfo().getAverageIncome()) //平均月收入
                .addParams("medicalType", res.getInfo().getMedicalType()) //医疗类型
                .addParams("hProvince", res.getInfo().getHProvince()) //家庭地址省Id
                .addParams("hCity", res.getInfo().getHCity()) //家庭地址市Id
                .addParams("hCounty", res.getInfo().getHCounty()) //家庭地址区/县Id
                .addParams("hTown", res.getInfo().getHTown()) //家庭地址乡镇Id
                .addParams("hVillage", res.getInfo().getHVillage()) //家庭地址村Id

                .addParams("hPostalCode", res.getInfo().getHPostalCode()) //家庭地址邮编
                .addParams("lProvince", res.getInfo().getLProvince()) //单位地址省Id
                .addParams("lCity", res.getInfo().getLCity()) //单位地址市Id
                .addParams("lCounty", res.getInfo().getLCounty()) //单位地址区/县Id
                .addParams("lTown", res.getInfo().getLTown()) //单位地址乡镇Id
                .addParams("lVillage", res.getInfo().getLVillage()) //单位地址村Id
                .addParams("lPostalCode", res.getInfo().getLPostalCode()) //单位地址邮编

                .addParams("phone", res.getInfo().getPhone()) //手机号码
                .addParams("telphone", res.getInfo().getTelphone()) //座机号
                .addParams("email", res.getInfo().getEmail()) //邮箱
                .addParams("contacts", res.getInfo().getContacts()) //紧急联系人
                .addParams("relations", res.getInfo().getRelations()) //与紧急联系人关系
                .addParams("contactsPhone", res.getInfo().getContactsPhone()) //紧急联系人电话

                .addParams("quesType", res.getInfo().getQuesType())
                .addParams("isSelf", res.getInfo().getIsSelf()) //是否本人回答
                .addParams("isLost", res.getInfo().getIsLost()) //是否失访
                .addParams("isDeath", res.getInfo().getIsDeath()) //是否死亡

                .addParams("informantRelations", res.getInfo().getInformantRelations()) //知情人关系
                .addParams("informantRelationsOD", res.getInfo().getInformantRelationsOD()) //知情人关系其它描述
                .addParams("lostReason", res.getInfo().getLostReason()) //失访原因
                .addParams("lostReasonOD", res.getInfo().getLostReasonOD())//失访原因其它描述
                .build()
                .execute(new StringCallback() {
                    // A failed request is only printed, so the user stays on the form with no
                    // message.
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        MyLogUtil.e(TAG, s);
                        // A reply of type "0" counts as saved and moves the flow on; any other
                        // type leaves the form open.
                        Stroke1Res result = new Gson().fromJson(s, Stroke1Res.class);
                        if (result.getType().equals("0")) {
                            try {
                                // Exceptions thrown while moving to the next step are printed here
                                // and go no further.
                                goNext(getActivity());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                    }
                });
    }

    /**
     * Requests the record for this id and patient. Its reply sets res, which setData, getData,
     * submit and onEvent all depend on.
     */
    public void getHttpData() {
        //页面初始化
        OkHttpUtils.post()
                .url(ApiService.startUrl + "/stroke/info/info")
                .addParams("strokeBaseInfoId", strokeBaseInfoId)
                .addParams("patientId", patientId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        MyLogUtil.e(TAG, s);
                        // res is replaced by whatever the reply parses to, even when its type is
                        // not "0". Only onError leaves res null.
                        res = new Gson().fromJson(s, Stroke1Res.class);

                        // The form is filled only for type "0". Any exception during filling is
                        // caught here, which leaves the fields set before it in place.
                        if (res != null && res.getType().equals("0")) {
                            try {
                                setData();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }

    /**
     * Fills the form from res. A null code reads as "null", so like any code that matches no case
     * it leaves that group unchecked and the fields after it are still filled.
     */
    private void setData() throws Exception {
        etBasicName.setText(res.getInfo().getUserName());
        etBasicNation.setText(res.getInfo().getNation());
        // TextUtils.equals accepts null, so a missing sex just leaves both buttons unchecked.
        if (TextUtils.equals(res.getInfo().getUserSex(), "0")) {
            rb11.setChecked(true);
        } else if (TextUtils.equals(res.getInfo().getUserSex(), "1")) {
            rb12.setChecked(true);
        }
        etBasicIdCard.setText(res.getInfo().getUserIdCard());
        etBasicBrothersAndSisters.setText(res.getInfo().getBrothers());
        etBasicChildren.setText(res.getInfo().getChildren());
        // String.valueOf turns a null code into "null", which matches no case and leaves the group
        // unchecked.
        switch (String.valueOf(res.getInfo().getMaritalStatus())) {
            case "0":
                rb21.setChecked(true);
                break;
            case "1":
                rb22.setChecked(true);
                break;
            case "2":
                rb23.setChecked(true);
                break;
            case "3":
                rb24.setChecked(true);
                break;
            case "4":
                rb25.setChecked(true);
                break;
        }
        switch (String.valueOf(res.getInfo().getLiveStatus())) {
            case "0":
                rb31.setChecked(true);
                break;
            case "1":
                rb32.setChecked(true);
                break;
            case "2":
                rb33.setChecked(true);
                break;
            case "3":
                rb34.setChecked(true);
                break;
            case "4":
                rb35.setChecked(true);
                break;
            case "5":
                rb36.setChecked(true);
                break;
            case "6":
                rb37.setChecked(true);
                break;
        }
        switch (String.valueOf(res.getInfo().getEducational())) {
            case "0":
                rb41.setChecked(true);
                break;
            case "1":
                rb42.setChecked(true);
                break;
            case "2":
                rb43.setChecked(true);
                break;
            case "3":
                rb44.setChecked(true);
                break;
            case "4":
                rb45.setChecked(true);
                break;
        }
        switch (String.valueOf(res.getInfo().getRetire())) {
            case "0":
                rb51.setChecked(true);
                break;
            case "1":
                rb52.setChecked(true);
                break;
        }
        switch (String.valueOf(res.getInfo().getProfession())) {
            case "0":
                rb61.setChecked(true);
                break;
            case "1":
                rb62.setChecked(true);
                break;
            case "2":
                rb63.setChecked(true);
                break;
            case "3":
                rb64.setChecked(true);
                break;
            case "4":
                rb65.setChecked(true);
                break;
            case "5":
                rb66.setChecked(true);
                break;
            case "6":
                rb67.setChecked(true);
                break;
            case "7":
                rb68.setChecked(true);
                break;
        }
        switch (String.valueOf(res.getInfo().getAverageIncome())) {
            case "0":
                rb71.setChecked(true);
                break;
            case "1":
                rb72.setChecked(true);
                break;
            case "2":
                rb73.setChecked(true);
                break;
            case "3":
                rb74.setChecked(true);
                break;
        }
        // Uses the reverse of the out-of-order medical type table in getData. Example: code "4"
        // checks rb86, and "6" checks rb85.
        switch (String.valueOf(res.getInfo().getMedicalType())) {
            case "0":
                rb81.setChecked(true);
                break;
            case "1":
                rb82.setChecked(true);
                break;
            case "2":
                rb83.setChecked(true);
                break;
            case "3":
                rb84.setChecked(true);
                break;
            case "4":
                rb86.setChecked(true);
                break;
            case "5":
                rb87.setChecked(true);
                break;
            case "6":
                rb85.setChecked(true);
                break;
            case "7":
                rb88.setChecked(true);
                break;
            case "8":
                rb89.setChecked(true);
                break;
        }
        // Only the display text comes from these address strings. The region IDs stay in res from
        // the same reply, so getData can pass its address checks without a new pick.
        etBasicHaddress.setText(res.getInfo().gethXyjUserAddress());
        etBasicHPostalCode.setText(res.getInfo().getHPostalCode());
        etBasicIaddress.setText(res.getInfo().getlXyjUserAddress());
        etBasicIpostalcode.setText(res.getInfo().getLPostalCode());
        etBasicPhone.setText(res.getInfo().getPhone());
        etBasicTelphone.setText(res.getInfo().getTelphone());
        etBasicEmail.setText(res.getInfo().getEmail());
        etBasicContacts.setText(res.getInfo().getContacts());
        switch (String.valueOf(res.getInfo().getRelations())) {
            case "0":
                rb91.setChecked(true);
                break;
            case "1":
                rb92.setChecked(true);
                break;
            case "2":
                rb93.setChecked(true);
                break;
            case "3":
                rb94.setChecked(true);
                break;
            case "4":
                rb95.setChecked(true);
                break;
        }
        etBasicContactsPhone.setText(res.getInfo().getContactsPhone());

        switch (String.valueOf(res.getInfo().getQuesType())) {
            case "0":
                rb101.setChecked(true);
                break;
            case "1":
                rb102.setChecked(true);
                break;

        }
        // rg111 is a plain RadioGroup, so setChecked here goes through its listener, and loading
        // also shows or hides llInformantRelations.
        switch (String.valueOf(res.getInfo().getIsSelf())) {
            case "0":
                rb111.setChecked(true);
                break;
            case "1":
                rb112.setChecked(true);
                break;

        }
        switch (String.valueOf(res.getInfo().getInformantRelations())) {
            case "0":
                rb121.setChecked(true);
                break;
            case "1":
                rb122.setChecked(true);
                break;
            case "2":
                rb123.setChecked(true);
                break;
            case "3":
                rb124.setChecked(true);
                break;
            case "4":
                rb125.setChecked(true);
                break;

        }
        // This is set after the rg121 buttons are checked, so the loaded description is what stays
        // in the field even if the rg121 listener emptied it during that check.
        etBasicInformantRelationsODOther.setText(res.getInfo().getInformantRelationsOD());
        // As with rg111, checking these buttons triggers the rg131 listener, which shows or hides
        // llLostReason while loading.
        switch (String.valueOf(res.getInfo().getIsLost())) {
            case "0":
                rb131.setChecked(true);
                break;
            case "1":
                rb132.setChecked(true);
                break;

        }
        switch (String.valueOf(res.getInfo().getLostReason())) {
            case "0":
                rb141.setChecked(true);
                break;
            case "1":
                rb142.setChecked(true);
                break;
            case "2":
                rb143.setChecked(true);
                break;

        }
        // This is set after the rg141 buttons for the same reason as the informant description:
        // the loaded text must survive the listener's clearing.
        etBasicLostreasonOther.setText(res.getInfo().getLostReasonOD());
        switch (String.valueOf(res.getInfo().getIsDeath())) {
            case "0":
                rb151.setChecked(true);
                break;
            case "1":
                rb152.setChecked(true);
                break;

        }

    }

    /**
     * 家庭地址/单位地址
     */
    private String hXyjUserAddress;
    private String lXyjUserAddress;

    /**
     * EventBus delivers AddressBean posts to this method by its name. Because it updates views,
     * the posts must come from the main thread. It also writes into res, so it expects the load
     * reply to have arrived.
     */
    public void onEvent(AddressBean event) {
        Log.e(TAG, "onEvent: " + event.toString());
        // Only types "0" and "1" are handled; any other type changes nothing.
        if (event.getType().equals("0")) {//家庭地址
            res.getInfo().setHProvince(event.getProvinceId());
            res.getInfo().setHCity(event.getCityId());
            res.getInfo().setHCounty(event.getCountyId());
            res.getInfo().setHTown(event.getTownId());
            res.getInfo().setHVillage(event.getVillageId());
            // The five names are joined with single spaces. Example: names A, B, C, D and E
            // produce "A B C D E". The text is only displayed, while the five IDs go into res for
            // saving.
            hXyjUserAddress = event.getProvinceName() + " " + event.getCityName() + " " + event.getCountyName() + " " + event.getTownName() + " " + event.getVillageName();
            etBasicHaddress.setText(hXyjUserAddress);
        } else if (event.getType().equals("1")) {//单位地址
            res.getInfo().setLProvince(event.getProvinceId());
            res.getInfo().setLCity(event.getCityId());
            res.getInfo().setLCounty(event.getCountyId());
            res.getInfo().setLTown(event.getTownId());
            res.getInfo().setLVillage(event.getVillageId());
            lXyjUserAddress = event.getProvinceName() + " " + event.getCityName() + " " + event.getCountyName() + " " + event.getTownName() + " " + event.getVillageName();
            etBasicIaddress.setText(lXyjUserAddress);
        }
    }

    /**
     * Returns the trimmed text, or "" when the field is blank. Example: "  Li  " becomes "Li", and
     * "   " becomes "".
     */
    private String getEdValue(EditText editText) {
        return TextUtils.isEmpty(editText.getText().toString().trim()) ? "" : editText.getText().toString().trim();
    }

    private String getTvValue(TextView textView) {
        return TextUtils.isEmpty(textView.getText().toString().trim()) ? "" : textView.getText().toString().trim();
    }

    /**
     * Checks the ID card format locally by length and pattern. Empty input returns false without a
     * message, and every other rejection shows the same toast before returning false.
     */
    public boolean checkIdCard(String edValue) {
        if (!TextUtils.isEmpty(edValue)) {
            Log.e("no", "长度 ：" + String.valueOf(edValue.length()) + "    " + edValue);
            // The 15-character form is a nonzero first digit and seven more digits, then a month
            // group, a day group and three digits.
            if (edValue.length() == 15) {
                Log.e("no", "长度 ：" + String.valueOf(edValue.length()) + "    " + edValue);
                Pattern idCard15 = Pattern.compile("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$");
                Matcher matcher = idCard15.matcher(edValue);
                if (matcher.matches()) {
                    Log.e("sure", edValue);
                    return true;
                } else {
                    Toast.makeText(getActivity(), "身份证号错误，请重新输入", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else if (edValue.length() == 18) {
                Log.e("no", "长度 ：" + String.valueOf(edValue.length()) + "    " + edValue);
                Pattern idCard18 = Pattern.compile("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|[X|x])$");
                Matcher matcher = idCard18.matcher(edValue);
                if (matcher.matches()) {
                    Log.e("sure", edValue);
                    return true;
                } else {
                    Toast.makeText(getActivity(), "身份证号错误，请重新输入", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                Toast.makeText(getActivity(), "身份证号错误，请重新输入", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return false;
    }


    /**
     * Asks the server to validate the ID card as the first step of saving. The value comes from
     * getEdValue, so a blank field is sent as "".
     */
    public void checkHttpIdCard(String idcard) {  //身份证校验接口

        OkHttpUtils.post()
                .url(ApiService.startUrl + "/v2.1/verify/idcardFormat")
                .addParams("idcard", idcard)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // getString throws JSONException when a key is missing, and the catch
                            // below reports that as incomplete required fields.
                            String type = jsonObject.getString("type");
                            String msg = jsonObject.getString("msg");
                            // The value is discarded, but a reply without "info" still throws and
                            // ends in the catch.
                            jsonObject.getString("info");
                            // Type "0" means the ID card was accepted. Only then is the form
                            // gathered, and it is submitted only if every required field is
                            // filled.
                            if (TextUtils.equals(type, "0")) {
                                if (getData()) {
                                    submit();
                                } else {
                                    Toast(getActivity(), "必填项尚未填写完整");
                                }
                            } else if (TextUtils.equals(type, "1")) {
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast(getActivity(), "必填项尚未填写完整");
                        }
                    }
                });
    }


}
