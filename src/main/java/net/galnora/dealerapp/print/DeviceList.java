/*
 * Shows the phone's paired Bluetooth devices in a list and, on a tap, opens an RFCOMM socket to
 * the chosen one over the serial port profile. onCreate fills the list. connect runs the blocking
 * connect on a worker thread and posts the outcome to onConnected. On success onConnected stores
 * the socket in a static field and finishes with RESULT_OK; after a failure it re-enables the
 * list. The result code is preset to RESULT_CANCELED, so a back press or an early exit reports a
 * cancel.
 */
package net.galnora.dealerapp.print;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Lists the paired Bluetooth devices and connects to the one tapped. The connected socket is kept
 * for the caller, which reads it with getSocket() in onActivityResult.
 */
public class DeviceList extends Activity {

    /** Serial port profile, the service Bluetooth receipt printers offer. */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Static so the socket outlives this activity once it finishes, and the caller takes it from
     * here. Each onConnected overwrites it, and a failed attempt writes null.
     */
    private static BluetoothSocket socket;

    /**
     * Filled in the same order as the names shown, so a list position indexes both.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private ListView listView;

    /** The last connected socket, or null if no connection succeeded. */
    public static BluetoothSocket getSocket() {
        return socket;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so every early return below, and a back press, reports a cancel.
        setResult(RESULT_CANCELED);

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            showMessage("Bluetooth is not available on this device");
            return;
        }
        if (!adapter.isEnabled()) {
            showMessage("Bluetooth is turned off. Turn it on and pair the printer first.");
            return;
        }

        List<String> names = new ArrayList<>();
        // Only bonded devices are listed; no discovery is started here.
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            devices.add(device);
            names.add(device.getName() + "\n" + device.getAddress());
        }
        if (devices.isEmpty()) {
            showMessage("No paired Bluetooth devices. Pair the printer first.");
            return;
        }

        listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                connect(devices.get(position));
            }
        });
        setContentView(listView);
    }

    private void showMessage(String message) {
        TextView text = new TextView(this);
        // 16 dp in pixels, e.g. 32 px at density 2.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(message);
        setContentView(text);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void connect(final BluetoothDevice device) {
        // One connection attempt at a time.
        listView.setEnabled(false);
        Toast.makeText(this, "Connecting to " + device.getName(), Toast.LENGTH_SHORT).show();

        // connect() blocks until the link is up or fails, so it runs on a plain thread rather than
        // the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket connected = null;
                IOException error = null;
                try {
                    // Discovery slows the connection down.
                    BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                    connected = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    connected.connect();
                } catch (IOException e) {
                    error = e;
                    // A socket that was created but never connected is closed so it does not
                    // linger; a failure to close is ignored because the attempt has already
                    // failed.
                    if (connected != null) {
                        try {
                            connected.close();
                        } catch (IOException ignored) {
                        }
                        connected = null;
                    }
                }

                final BluetoothSocket result = connected;
                final IOException failure = error;
                // Views and the activity result are touched only on the main thread, so the
                // outcome is handed back there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onConnected(result, failure);
                    }
                });
            }
        }).start();
    }

    private void onConnected(BluetoothSocket connected, IOException error) {
        // Stored even when null, so a failed attempt also clears the socket of an earlier success.
        socket = connected;
        if (connected != null) {
            setResult(RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, "Could not connect: " + error.getMessage(), Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED);
            // Re-enabled so another device can be tried.
            listView.setEnabled(true);
        }
    }
}
