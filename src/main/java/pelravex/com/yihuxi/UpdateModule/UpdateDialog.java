/*
 * Builds the update prompt from the fragment arguments. With UPDATE true it shows the release text
 * from Constants with an update button, and adds a decline button only when MUST is false;
 * otherwise it reports that the app is current. Either choice stores Constants.APK_VERSION_CODE
 * under KEY_AUTO_UPDATE, and updating also starts DownloadService. When MUST is true, cancelling
 * the dialog ends the process.
 */
package pelravex.com.yihuxi.UpdateModule;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;

public class UpdateDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The arguments bundle must be supplied before the dialog is shown, because every branch
        // reads it.
        if (getArguments().getBoolean("UPDATE")) {
            builder.setTitle("发现新版本");
            // 更新按钮
            builder.setMessage(Constants.APK_UPDATE_CONTENT)
                    .setPositiveButton("立刻更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            goToDownload();
                            dismiss();
                        }
                    });


            // 取消按钮
            if (!getArguments().getBoolean("MUST")) {
                // Leaving this button out for forced updates means the only action offered is
                // updating.
                builder.setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // 记录更新编码内容
                        MyPreferenceManager.getInstance().setIntCache("KEY_AUTO_UPDATE", Constants.APK_VERSION_CODE);
                        dismiss();
                    }
                });
            }
        } else {
            builder.setTitle("当前已经是最新版本，无需更新！");
            builder.setMessage("").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dismiss();
                }
            });
        }


        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (getArguments().getBoolean("MUST")) {
            // Ends the process so that a forced update cannot be skipped by dismissing the dialog
            // with back or an outside touch.
            System.exit(0);
        }
    }


    /**
     * 开始下载
     */
    private void goToDownload() {
        // 记录更新编码内容
        MyPreferenceManager.getInstance().setIntCache("KEY_AUTO_UPDATE", Constants.APK_VERSION_CODE);

        // DownloadService takes its URL from Constants, so APK_DOWNLOAD_URL must already be set
        // when this runs.
        Intent intent = new Intent(getActivity().getApplicationContext(), DownloadService.class);
        getActivity().startService(intent);
    }
}
