/*
 * Shows the doctor-detail layout, with no data loading or listeners of its own.
 */
package pelravex.com.yihuxi.moduledoctorteam;

import android.os.Bundle;

import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.base.MyBaseActivity;

public class DoctorDetailInfo extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_detail_info);
    }
}
