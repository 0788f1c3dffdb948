/*
 * Runs the device picker. onCreate wires the list and the search button, then either turns
 * Bluetooth on or lists bonded devices and starts a search. discoveryReceiver feeds found devices
 * into the same list and repeats the listing once the adapter reports it is on. devices is the one
 * list shared by addDevice, DeviceAdapter and the click handler, all on the main thread. A tap
 * hands the device to connect, which opens the link on a worker thread and reports back through
 * runOnUiThread. While an attempt runs, the connecting flag blocks a second connect and any new
 * search.
 */
package pelravex.com.yihuxi.modulepinggu.duocan.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import pelravex.com.yihuxi.base.MyBaseActivity;
import pelravex.com.yihuxi.modulepinggu.duocan.recvdata.StaticReceive;

/**
 * Picks and connects the multi-parameter monitor (classic Bluetooth). Paired devices are listed at
 * once, a search adds the ones nearby; a tap opens the link (MyBluetooth). When the link is up the
 * screen closes with result code {@link #RESULT_CONNECTED}. Extra "device": which kind of device
 * is wanted (0 = multi-parameter monitor; only used for the title).
 */
public class ConnectActivity extends MyBaseActivity {

    public static final int RESULT_CONNECTED = 1;
    private static final String[] DEVICE_TITLES = {"连接多参数监护仪"};

    private BluetoothAdapter bluetoothAdapter;
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private DeviceAdapter adapter;
    private Button btnSearch;
    private TextView txState;
    /**
     * Set while a connect attempt runs and cleared on the main thread when the worker reports
     * back, so search and connect read it without locking.
     */
    private boolean connecting;
    /**
     * Becomes true only after registerReceiver ran. On a phone without an adapter the screen
     * finishes before that point, so onDestroy skips the unregister.
     */
    private boolean receiverRegistered;

    /**
     * Runs on the main thread and handles three broadcasts. A found device joins the list. The end
     * of a search re-enables the button. The adapter turning on starts the same listing and search
     * that onCreate starts when Bluetooth is already on.
     */
    private final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                addDevice(device);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                btnSearch.setText("搜索设备");
                btnSearch.setEnabled(true);
                // The empty-search hint appears only when nothing at all is listed, bonded devices
                // included.
                if (devices.isEmpty()) {
                    txState.setText("没有搜到任何设备，请打开设备后重试");
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // The state is read from the adapter, not from the intent extras; intermediate
                // states such as turning on are ignored.
                if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                    listBonded();
                    search();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect);
        int kind = getIntent().getIntExtra("device", 0);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        // An out-of-range kind falls back to the first title: with one title, kind 5 and kind -1
        // both show entry 0.
        titleBar.setTitle(DEVICE_TITLES[kind >= 0 && kind < DEVICE_TITLES.length ? kind : 0]);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSearch = (Button) findViewById(R.id.btn_connect_search);
        txState = (TextView) findViewById(R.id.tx_connect_state);
        ListView listView = (ListView) findViewById(R.id.list_connect_devices);
        adapter = new DeviceAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                connect(devices.get(position));
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            showTip("您的手机不支持蓝牙");
            finish();
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered before enable() is called, so the STATE_ON broadcast that follows is not
        // missed.
        registerReceiver(discoveryReceiver, filter);
        receiverRegistered = true;
        if (!bluetoothAdapter.isEnabled()) {
            txState.setText("正在打开蓝牙...");
            // Listing and searching wait for the STATE_ON broadcast handled in discoveryReceiver.
            bluetoothAdapter.enable();
        } else {
            listBonded();
            search();
        }
    }

    /**
     * Bonded devices appear without a search. Running this again on every STATE_ON does no harm,
     * because addDevice skips devices already listed. A null set is treated as no bonded devices.
     */
    private void listBonded() {
        Set<BluetoothDevice> bonded = bluetoothAdapter.getBondedDevices();
        if (bonded != null) {
            for (BluetoothDevice device : bonded) {
                addDevice(device);
            }
        }
    }

    /**
     * Duplicates are dropped via List.contains, so a device that is both bonded and reported by
     * ACTION_FOUND, or found twice in one search, is listed once.
     */
    private void addDevice(BluetoothDevice device) {
        if (device == null || devices.contains(device)) {
            return;
        }
        devices.add(device);
        adapter.notifyDataSetChanged();
        txState.setText("请点击要连接的设备");
    }

    /**
     * Does nothing during a connect attempt or while Bluetooth is off. A running search is
     * cancelled and started again, and ACTION_DISCOVERY_FINISHED later re-enables the button.
     */
    private void search() {
        if (connecting || !bluetoothAdapter.isEnabled()) {
            return;
        }
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        if (bluetoothAdapter.startDiscovery()) {
            btnSearch.setText("正在搜索设备...");
            btnSearch.setEnabled(false);
        } else {
            txState.setText("无法搜索设备，请检查蓝牙权限");
        }
    }

    /**
     * The connecting guard makes a double tap start only one attempt. The search is cancelled
     * first so it does not run alongside the connect. MyBluetooth.connect blocks, so it runs on
     * its own thread.
     */
    private void connect(final BluetoothDevice device) {
        if (connecting) {
            return;
        }
        connecting = true;
        bluetoothAdapter.cancelDiscovery();
        txState.setText("正在连接 " + name(device) + " ...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    MyBluetooth.connect(device);
                    ok = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    ok = false;
                }
                final boolean connected = ok;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the isFinishing check so the flag is reset even when the
                        // outcome is dropped.
                        connecting = false;
                        // If the user already left, neither a result nor the failure text is
                        // produced.
                        if (isFinishing()) {
                            return;
                        }
                        if (connected) {
                            setResult(RESULT_CONNECTED);
                            finish();
                        } else {
                            txState.setText("连接失败，请确认设备已打开后重试");
                            // Also forwards the failure to whatever Handler StaticReceive holds,
                            // as MSG_LINK_FAIL.
                            StaticReceive.linkFailed();
                        }
                    }
                });
            }
        }, "duocan-connect").start();
    }

    /**
     * A device with a null or empty name is shown by its address.
     */
    private static String name(BluetoothDevice device) {
        String name = device.getName();
        return name == null || name.length() == 0 ? device.getAddress() : name;
    }

    @Override
    protected void onDestroy() {
        if (receiverRegistered) {
            unregisterReceiver(discoveryReceiver);
        }
        // Cancels a search started here so it does not keep running after the screen is gone.
        if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        super.onDestroy();
    }

    private class DeviceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public Object getItem(int position) {
            return devices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a given convertView is reused and only its two texts are
            // overwritten.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_device, parent, false);
            }
            BluetoothDevice device = devices.get(position);
            ((TextView) convertView.findViewById(R.id.device_name)).setText(name(device));
            ((TextView) convertView.findViewById(R.id.device_address)).setText(device.getAddress());
            return convertView;
        }
    }
}
