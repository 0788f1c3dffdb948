/*
 * Holds one menu entry (ID, label and icon resource) and builds the fixed list of eight patient
 * menu entries.
 */
package pelravex.com.yihuxi.modulechat.menu;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the patient menu on a patient's card. MenuID is what
 * UserOtherProfileActivity switches on.
 */
public class Menu_patient {

    public int MenuID;
    public String MenuName;
    public int MenuIcon;

    public Menu_patient(int id, String name, int icon) {
        MenuID = id;
        MenuName = name;
        MenuIcon = icon;
    }

    /**
     * Returns a new list on each call, with IDs 0 to 7 in display order. Its eight entries fill
     * exactly one MenuPageView page.
     */
    public static List<Menu_patient> getMenu() {
        List<Menu_patient> menus = new ArrayList<>();
        menus.add(new Menu_patient(0, "基本资料", R.mipmap.icon_pmenu0));
        menus.add(new Menu_patient(1, "体征记录", R.mipmap.icon_pmenu1));
        menus.add(new Menu_patient(2, "用药记录", R.mipmap.icon_pmenu2));
        menus.add(new Menu_patient(3, "家庭成员", R.mipmap.icon_pmenu3));
        menus.add(new Menu_patient(4, "转诊", R.mipmap.icon_pmenu4));
        menus.add(new Menu_patient(5, "健康检测", R.mipmap.icon_pmenu5));
        menus.add(new Menu_patient(6, "签约服务包", R.mipmap.icon_pmenu6));
        menus.add(new Menu_patient(7, "设备管理", R.mipmap.icon_pmenu7));
        return menus;
    }
}
