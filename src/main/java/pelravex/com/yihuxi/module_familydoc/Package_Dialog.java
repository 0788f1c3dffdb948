/*
 * Shows a package picker dialog with one package preselected, a confirm button that reports the
 * chosen value to a listener, and a cancel button. showDialog builds the dialog, adapter and
 * handlers on each call and stores them in fields, which the click handlers read later. Row taps
 * only move the selection inside the adapter; the listener hears of it only on confirm.
 * setDialogSize runs before show, so the window opens at the computed size.
 */
package pelravex.com.yihuxi.module_familydoc;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.xyjtech.phms.jkpt.doctor.R;

import java.util.List;

import pelravex.com.yihuxi.module_familydoc.bean.PackageBean;
import pelravex.com.yihuxi.util.DensityUtil;

public class Package_Dialog {

    PackageAdapter adapter;
    Dialog contentDialog;
    TextView tx_sure;
    TextView tx_cancle;
    private PackChoseListener paclistener;
    List<PackageBean.ResultBean> data;

    /**
     * Receives whatever the adapter's getId returns at the moment confirm is pressed.
     */
    public interface PackChoseListener {
        void chosePackage(String value);
    }

    public void showDialog(Context context, List<PackageBean.ResultBean> data, String pack, PackChoseListener listener) {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_package, null);
        contentDialog = new Dialog(context, R.style.Dialog);
        contentDialog.setContentView(layout);
        this.data = data;
        ListView listView = (ListView) layout.findViewById(R.id.list);
        tx_sure = (TextView) layout.findViewById(R.id.chose);
        tx_cancle = (TextView) layout.findViewById(R.id.unchose);

        this.paclistener = listener;
        tx_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback, so the listener runs with the
                // dialog already closing.
                contentDialog.dismiss();
                // A null listener is allowed; confirm then just closes the dialog.
                if (paclistener != null) {
                    paclistener.chosePackage(adapter.getId());
                }
            }
        });
        tx_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contentDialog.dismiss();
            }
        });
        // pack is passed to the adapter as the initial choice. Each call makes a fresh adapter,
        // and the handlers above read this field, so they act on the adapter of the latest call.
        adapter = new PackageAdapter(context, data, pack);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                PackageBean.ResultBean bean = (PackageBean.ResultBean) adapter.getItem(pos);
                // The row's signing package value becomes the adapter's current choice; nothing is
                // sent to the listener yet.
                adapter.chose(bean.getSigningPackage());
            }
        });
        setDialogSize(contentDialog, context, adapter.getCount());
        contentDialog.show();
    }

    private void setDialogSize(Dialog dg, Context context, int count) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Window window = dg.getWindow();
        // wl is the window's own attribute object, so the edits below change the window directly,
        // and onWindowAttributesChanged passes them on.
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.x = 0;
        // y is set to the full display height in pixels.
        wl.y = wm.getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // More than three rows caps the height at 220 dp so the list scrolls. For example, 5
        // packages give a 220 dp window, while 3 or fewer wrap their content.
        if (count > 3) {
            int height = DensityUtil.dip2px(context, 220.0F);
            wl.height =  height;
        } else {
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        }
        dg.onWindowAttributesChanged(wl);
    }

}
