/*
 * Hosts one contact-list fragment chosen from the launch extras: formuchose picks the multi-select
 * list, DOC picks the doctor list, and otherwise ContactListFragmentNEW is used. The Launch
 * overloads set those extras along with forchose and touser, and onCreate copies them into one
 * Bundle that is given to the fragment before it is added to R.id.root. A CloseEvent of type 3 on
 * EventBus closes the screen.
 */
package pelravex.com.yihuxi.moudleaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.xyjtech.phms.jkpt.doctor.R;

import de.greenrobot.event.EventBus;

import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.event.CloseEvent;
import pelravex.com.yihuxi.nim_chat.bridge_custom.forbase.ContactListFragment;
import pelravex.com.yihuxi.nim_chat.bridge_custom.forgroup.ContactListFragmentNEW;
import pelravex.com.yihuxi.nim_chat.bridge_custom.forgroup.ContactListFragmentNewChose;

public class MyCntacts extends MyBaseActivity {

    public static void Launch(Activity from,boolean isDoc) {
        Intent intent = new Intent(from, MyCntacts.class);
        intent.putExtra("DOC",isDoc);
        from.startActivity(intent);
    }

    public static void Launch(Activity from,boolean forchose, boolean isDoc) {
        Intent intent = new Intent(from, MyCntacts.class);
        intent.putExtra("forchose",forchose);
        intent.putExtra("DOC",isDoc);
        from.startActivity(intent);
    }

    /**
     * Sets forchose only; DOC is absent, so it reads as false below.
     */
    public static void Launch(Activity from) {
        Intent intent = new Intent(from, MyCntacts.class);
        intent.putExtra("forchose",true);
        from.startActivity(intent);
    }

    public static void Launch(Activity from, String touser) {
        Intent intent = new Intent(from, MyCntacts.class);
        intent.putExtra("touser", touser);
        from.startActivity(intent);
    }

    /**
     * The only overload that expects a result; requestcode identifies the reply in the caller's
     * onActivityResult.
     */
    public static void Launch(Activity from, String touser, int requestcode) {
        Intent intent = new Intent(from, MyCntacts.class);
        intent.putExtra("touser", touser);
        from.startActivityForResult(intent, requestcode);
    }

    public static void Launch(Activity from, int mu) {
        Intent intent = new Intent(from, MyCntacts.class);
        intent.putExtra("formuchose", true);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycontacts);
        EventBus.getDefault().register(this);
        String username = getIntent().getStringExtra("touser");
        boolean isDocCntact = getIntent().getBooleanExtra("DOC", false);
        boolean formuchose = getIntent().getBooleanExtra("formuchose", false);
        Bundle bundle=new Bundle();
        Fragment fragment;
        // formuchose wins over DOC, which wins over the rest; Launch(from, true, true) sets both
        // forchose and DOC, gets ContactListFragment, and gets forchose and DOC true in its
        // arguments.
        if (formuchose) {
            fragment = new ContactListFragmentNewChose();//多选联系人
            bundle.putBoolean("formuchose",true);
            // The same Bundle is set again below, so the keys added later still reach this
            // fragment.
            fragment.setArguments(bundle);
        }
        else if (isDocCntact)
            fragment = new ContactListFragment();//医生联系人
        else if (getIntent().getBooleanExtra("forchose", false))
            fragment = new ContactListFragmentNEW();
        else fragment = new ContactListFragmentNEW();//我的联系人

        // Always present, false unless the launcher set DOC.
        bundle.putBoolean("DOC", isDocCntact);
        // The forchose branch omits touser entirely: Launch(from) yields no touser key, while
        // Launch(from, "x") yields touser "x".
        if (getIntent().getBooleanExtra("forchose", false)) {
            bundle.putBoolean("forchose", true);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.root, fragment).commit();
        } else {
            // A missing or empty touser both become an empty string.
            if (TextUtils.isEmpty(username)) {
                bundle.putString("touser", "");
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(R.id.root, fragment).commit();

            } else {
                bundle.putString("touser", username);
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(R.id.root, fragment).commit();
            }
        }
    }


    public void onEvent(CloseEvent event) {
        // Only type 3 closes this screen; LoginActivityMy closes on any nonzero type, so type 3
        // closes both.
        if (event.type == 3)
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so a destroyed screen stops getting CloseEvents.
        EventBus.getDefault().unregister(this);
    }

}
