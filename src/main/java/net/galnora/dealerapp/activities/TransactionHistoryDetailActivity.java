/*
 * Shows one voucher record built from intent extras and lets the user confirm a pending sale or
 * reprint a receipt. onCreate fills the views, showing the confirm button only for status 0x0004
 * and reprint only for the "Print" channel. Confirming runs ConfirmSaleTask, which updates the
 * stored record in the background. Reprinting needs a Bluetooth socket, taken from DeviceList in
 * onActivityResult; printReceipt then writes a logo, the pin and an image made from it to the
 * socket's stream. Static fields are shared with the static task.
 */
package net.galnora.dealerapp.activities;

import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import c.a.a.a.c_2;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

import net.galnora.dealerapp.R;
import net.galnora.dealerapp.db.VoucherDbProvider;
import net.galnora.dealerapp.db.VoucherPin;
import net.galnora.dealerapp.print.BitmapEncoder;
import net.galnora.dealerapp.print.DeviceList;
import net.galnora.dealerapp.print.PrinterCommands;
import net.galnora.dealerapp.util.AppController;

public class TransactionHistoryDetailActivity extends AppCompatActivity {

    private TextView denominationView;
    private TextView serialNumberView;
    private TextView voucherPinView;
    private TextView refilledByView;
    private TextView phoneNumberView;
    private TextView soldDateView;
    private TextView statusView;

    private Button confirmSalesButton;
    private Button reprintButton;


    /**
     * Kept static so the static ConfirmSaleTask can read it without holding the activity; each
     * onCreate overwrites it, so the most recently opened detail screen decides what the task
     * updates.
     */
    private static VoucherPin transactionRecord;
    private String soldDate;
    private int status;
    private static String refillChannel;
    private String denomination;
    private static String serialNumber;
    private String voucherPin;
    private String msisdn;
    private FirebaseAnalytics analytics;

    /**
     * Shared by all instances: the socket lives until onDestroy closes it, and printStream is set
     * from it in printReceipt. The print helpers below write to printStream, so they may only run
     * after printReceipt has set it.
     */
    private static BluetoothSocket printSocket;
    private static OutputStream printStream;

    /**
     * Writes the string's bytes in the platform default charset without a line feed, so callers
     * add printNewline themselves. A write error is printed and ignored, and printing carries on.
     */
    private void printText(String text) {
        try {
            printStream.write(text.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Raw bytes are followed by a line feed so the next output starts on a new line.
     */
    private void printBytes(byte[] bb) {
        try {
            printStream.write(bb);
            printNewline();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void printNewline() {
        try {
            printStream.write(PrinterCommands.FEED_LINE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes the bitmap with BitmapEncoder and sends IMAGE_PREFIX before the encoded bytes. A
     * null bitmap prints nothing and is only logged.
     */
    public void printBitmap(Bitmap mBitmap) {
        try {
            if (mBitmap != null) {
                byte[] command = BitmapEncoder.encode(mBitmap);
                printStream.write(PrinterCommands.IMAGE_PREFIX);
                printBytes(command);
            } else {
                Log.e("Print Photo error", "the file isn't exists");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PrintTools", "the file isn't exists");
        }
    }

    /**
     * Runs when DeviceList returns, whatever the result code. The socket is read from
     * DeviceList.getSocket(); if it is non-null, the reprint button is relabelled to print now in
     * red, and the next tap prints instead of opening the list again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            printSocket = DeviceList.getSocket();

            if (printSocket != null) {
                reprintButton.setText(getResources().getString(R.string.print_now));
                reprintButton.setBackgroundColor(getResources().getColor(R.color.red));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_history_detail);

        denominationView = findViewById(R.id.denomination_tv);
        serialNumberView = findViewById(R.id.serial_number_tv);
        voucherPinView = findViewById(R.id.voucher_pin_tv);
        refilledByView = findViewById(R.id.refilled_by_tv);
        phoneNumberView = findViewById(R.id.phone_number_tv);
        soldDateView = findViewById(R.id.sold_date_tv);
        statusView = findViewById(R.id.status_tv);
        confirmSalesButton = findViewById(R.id.confirm_sales_btn);
        reprintButton = findViewById(R.id.reprint_btn);

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Transaction Detail");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Transaction History Detail Activity");
        analytics.logEvent("select_content", bundle);

        // This empty record is replaced a few lines below, once the extras have been read.
        transactionRecord = new VoucherPin();

        Intent intent = getIntent();
        serialNumber = intent.getStringExtra("serial_number");
        voucherPin = intent.getStringExtra("voucher_pin");
        // A missing status extra defaults to 0x0035, which is not 0x0004, so the screen then shows
        // sold and hides the confirm button.
        status = intent.getIntExtra("status", 0x0035);
        refillChannel = intent.getStringExtra("refill_channel");
        msisdn = intent.getStringExtra("msisdn");
        denomination = intent.getStringExtra("denomination");
        msisdn = intent.getStringExtra("msisdn");
        soldDate = intent.getStringExtra("sold_date");
        // Without the sold_date_lg extra, the record's sold time falls back to the current time.
        long soldDateLong = intent.getLongExtra("sold_date_lg", System.currentTimeMillis());
        boolean syncFlag = intent.getBooleanExtra("sync_flag", false);
        String denoInt = intent.getStringExtra("denomination_int");
        int syncStatus = intent.getIntExtra("sync_status", 0);

        // The record is built from the extras, passing denomination_int rather than the display
        // denomination, and is the object ConfirmSaleTask later updates.
        transactionRecord = new VoucherPin(serialNumber, voucherPin, denoInt, status, refillChannel, msisdn, syncFlag, soldDateLong, syncStatus);

        // The stored pin is padded; cut out the two parts that form the real pin
        String pinOnly = voucherPin.substring(AppController.pinFirstStart, AppController.pinFirstEnd) + voucherPin.substring(AppController.pinSecondStart, AppController.pinSecondEnd);

        // refillChannel must be present in the intent, because equals is called on it; only the
        // exact value "Print" shows the reprint button.
        if (refillChannel.equals("Print")) {
            reprintButton.setVisibility(View.VISIBLE);
        } else {
            reprintButton.setVisibility(View.GONE);
        }

        denominationView.setText(denomination);
        serialNumberView.setText(serialNumber);
        voucherPinView.setText(pinOnly);
        refilledByView.setText(refillChannel);

        // Status 0x0004 is the only value shown as pending; every other status reads as sold.
        if (status == 0x0004) {
            statusView.setText(getResources().getString(R.string.pending));
        } else {
            statusView.setText(getResources().getString(R.string.sold));
        }

        soldDateView.setText(soldDate);

        // A missing msisdn extra shows "NA" instead of an empty field.
        if(msisdn == null) {
            phoneNumberView.setText("NA");
        } else {
            phoneNumberView.setText(msisdn);
        }

        // Confirmation is offered only for the pending status, matching the label set above.
        if (status == 0x0004) {
            confirmSalesButton.setVisibility(View.VISIBLE);
        } else {
            confirmSalesButton.setVisibility(View.GONE);
        }

        // The task is started and the screen closed at once. The update does not depend on the
        // activity still existing, because the task holds only a weak reference and the record is
        // static.
        confirmSalesButton.setOnClickListener(v -> {
            new ConfirmSaleTask(TransactionHistoryDetailActivity.this).execute();
            finish();
        });

        reprintButton.setOnClickListener(v -> {
            printReceipt();
        });
    }


    /**
     * Updates the shared transactionRecord in the database off the main thread. The new status
     * depends on refillChannel: "QR Code" gets 0x0005 and any other channel gets 0x0003. Because
     * it reads only static fields, it works after finish().
     */
    private static class ConfirmSaleTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<TransactionHistoryDetailActivity> activityRef;

        ConfirmSaleTask(TransactionHistoryDetailActivity context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (refillChannel.equals("QR Code")) {
                transactionRecord.setStatus(0x0005);
            } else {
                transactionRecord.setStatus(0x0003);
            }
            transactionRecord.setSerialNumber(serialNumber);
            VoucherDbProvider.getInstance(AppController.getInstance()).getDatabase().voucherPinDao().update(transactionRecord);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            TransactionHistoryDetailActivity activity = activityRef.get();

            if (activity != null && activity.isFinishing()) {

            }
        }
    }

    /**
     * Closing and nulling the shared socket means the next detail screen must pick a printer
     * again. If close throws, the exception is printed and the field keeps the old socket.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (printSocket != null) {
                printSocket.close();
                printSocket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a socket, it opens DeviceList for a result, which onActivityResult handles; the user
     * then taps again to print. With a socket, it waits one second, takes the output stream and
     * writes the receipt: logo, denomination, serial, the boxed pin in groups, an image made from
     * the pin, recharge and balance lines and closing lines. It then flushes.
     */
    protected void printReceipt() {
        if (printSocket == null) {
            Intent devicelist = new Intent(getApplicationContext(), DeviceList.class);
            startActivityForResult(devicelist, 0);
        } else {
            OutputStream opstream = null;
            try {
                opstream = printSocket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
            printStream = opstream;

            try {
                try {
                    // Sleeps one second on the calling thread before the stream is fetched again
                    // and written to.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                printStream = printSocket.getOutputStream();

                Bitmap galnoraLogo = BitmapFactory.decodeResource(getResources(), R.drawable.et_logo);
                // The pin is cut from the stored value with the same AppController bounds as in
                // onCreate.
                String pinOnly = voucherPin.substring(AppController.pinFirstStart, AppController.pinFirstEnd) + voucherPin.substring(AppController.pinSecondStart, AppController.pinSecondEnd);
                // Splits the pin into groups of 3, 3, 4 and 4 characters, so pinOnly must be at
                // least 14 characters long; for example "12345678901234" prints as "123 456 7890
                // 1234".
                String printWithCommas = pinOnly.substring(0, 3) + " " + pinOnly.substring(3, 6) + " " + pinOnly.substring(6, 10) + " " + pinOnly.substring(10, 14);
                // c_2.b(pinOnly).a() yields the Bitmap that is printed after the boxed pin.
                Bitmap pinQRCode = c_2.b(pinOnly).a();

                printBitmap(galnoraLogo);
                printText("Denomination: " + transactionRecord.getDenomination() + " ETB");
                printNewline();
                printText("Serial Number: " + transactionRecord.getSerialNumber());
                printNewline();
                printNewline();
                printText("Voucher Pin");
                printNewline();
                printText("----------------------");
                printNewline();
                printText("|  " + printWithCommas + "  |");
                printNewline();
                printText("----------------------");
                printNewline();
                printBitmap(pinQRCode);
                printText("To Recharge *805*Voucher Pin# ");
                printNewline();
                printText("To check balance *804#");
                printNewline();
                printText("Provided By: Example Distribution ");
                printNewline();
                printText("     >>>>   Thank you  <<<<     ");
                printNewline();
                printNewline();
                printNewline();

                // Flush pushes any buffered bytes to the printer; an IOException from the second
                // getOutputStream or from flush is only printed.
                printStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
