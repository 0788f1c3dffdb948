/*
 * Knowledge station tab: it embeds a KnowledgeFragment built with argument 2 in its content frame,
 * closes the host activity from the title bar's left button and opens KnoActivity from the
 * knowledge row. Its views are injected by StationFragment_ViewBinding.
 */
package pelravex.com.yihuxi.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import pelravex.com.yihuxi.base.MyBaseFragment;
import pelravex.com.yihuxi.moudleknowledge.KnoActivity;

public class StationFragment extends MyBaseFragment{

    @BindView(R.id.lin_kno)
    LinearLayout linkno;
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    KnowledgeFragment fragment;
    View view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_station,null);
        ButterKnife.bind(this,view);
        // Clicking the left area finishes the whole host activity, not just this fragment.
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    getActivity().finish();
            }
        });
        // The child fragment is kept in a field, so it is created and committed into R.id.content
        // only on the first view creation of this instance; replace drops whatever already sits in
        // that container.
        if (fragment == null) {
            fragment = KnowledgeFragment.newInstance(2);
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.content, fragment)
                    .commit();
        } else {
            getChildFragmentManager().beginTransaction()
                    .show(fragment);
        }
        return view;
    }

    @OnClick(R.id.lin_kno)
            void kno(){
        startActivity(new Intent(getActivity(), KnoActivity.class));
    }

}
