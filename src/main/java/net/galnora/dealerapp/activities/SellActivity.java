/*
 * Sells one stored voucher of the denomination passed in the intent, in one of three ways: as an
 * on-screen QR code, as a USSD recharge dialed for a phone number, or as a slip on a Bluetooth
 * printer. onCreate starts LoadVoucherTask, which fetches the first available voucher of that
 * denomination into the static voucherPin and then copies its pin into the static pin field. The
 * QR and recharge handlers do nothing until pin is set. Each sale path sets the static pinStatus
 * before starting SaveTransactionTask, which maps that code to a stored status and refill channel
 * and writes the voucher back. The printer socket is static; it comes from DeviceList after the
 * device picker returns and is closed in onDestroy.
 */
package net.galnora.dealerapp.activities;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import c.a.a.a.c_2;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

import net.galnora.dealerapp.R;
import net.galnora.dealerapp.db.VoucherDbProvider;
import net.galnora.dealerapp.db.VoucherPin;
import net.galnora.dealerapp.print.DeviceList;
import net.galnora.dealerapp.util.AppController;
import net.galnora.dealerapp.util.WelcomePrefs;

public class SellActivity extends AppCompatActivity {

    private TextView qrCodeText;
    private TextView printButton;
    private TextView rechargeButton;
    private TextView voucherAmountText;
    private CoordinatorLayout coordinatorLayout;
    private EditText phoneEditText;
    private EditText quantityField;
    private FrameLayout qrCodeLayout;
    private ImageView addContactButton;
    private ImageView qrCodeImage;
    private WelcomePrefs preferences;
    private FirebaseAnalytics analytics;
    private Uri contactUri;
    private String contactId;
    private String printSetting;
    /**
     * Full pin text of the loaded voucher. It is null until LoadVoucherTask's onPostExecute runs,
     * and both click handlers return early while it is null.
     */
    private static String pin;
    /**
     * Sale mode read by SaveTransactionTask when it runs: 1 (the initial value) stores status 4, 2
     * is QR code (status 5), 3 is direct refill (status 3), 4 is print (status 6). It is static
     * because the task reads it in the background after being started.
     */
    private static int pinStatus = 1;
    private String voucherCard;
    /**
     * Normalized number for the recharge path; static so SaveTransactionTask can store it as the
     * MSISDN.
     */
    private static String phoneNumber;
    /**
     * Static so LoadVoucherTask can query by it from its background thread.
     */
    private static String denomination;

    private int printQuantity;
    /** A failure while printing, or null when every write went through. */
    private Exception printError;
    /**
     * Voucher row being sold. LoadVoucherTask assigns it from the query, so it is null when no
     * voucher of this denomination is available; SaveTransactionTask updates it in place.
     */
    private static VoucherPin voucherPin;
    /**
     * Static, so a connection made through DeviceList outlives this activity instance;
     * onActivityResult refreshes it from DeviceList.getSocket().
     */
    private static BluetoothSocket bluetoothSocket = null;
    /**
     * Stream of the current socket, fetched again for each printed voucher and shared by the write
     * helpers.
     */
    private static OutputStream outputStream = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closing and clearing the shared socket means the next print request in a later
        // SellActivity opens DeviceList again.
        try {
            if (bluetoothSocket != null) {
                bluetoothSocket.close();
                bluetoothSocket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell);

        preferences = new WelcomePrefs(this);
        printSetting = preferences.getPrintOption();
        printButton =  findViewById(R.id.print_btn);

        // Any stored option other than "enable" leaves the print button with its layout
        // visibility.
        if (printSetting.equals("enable")) printButton.setVisibility(View.VISIBLE);

        qrCodeLayout = findViewById(R.id.qr_code_fl);
        qrCodeImage = findViewById(R.id.qr_code_iv);
        qrCodeText = findViewById(R.id.qr_code_tv);
        qrCodeImage = findViewById(R.id.qr_code_iv);

        addContactButton =  findViewById(R.id.add_contact);

        phoneEditText =  findViewById(R.id.phone_number);
        rechargeButton =  findViewById(R.id.recharge_btn);

        voucherAmountText =  findViewById(R.id.voucher_card_amount_tv);
        quantityField =  findViewById(R.id.quantity);

        // The quantity field is hidden because onSellClick always prints exactly one voucher.
        quantityField.setVisibility(View.GONE);

        analytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Sell");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Sell Activity");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        Intent i = getIntent();
        // voucherCard is only displayed; denomination is what the voucher query uses.
        voucherCard = i.getStringExtra("voucher_card");
        denomination = i.getStringExtra("denomination");
        voucherAmountText.setText(voucherCard);

        // pin is cleared and the load started at once, so the buttons stay inert until the loaded
        // pin arrives; the task then replaces this empty VoucherPin with the query result.
        voucherPin = new VoucherPin();
        pin = null;
        new LoadVoucherTask(this).execute();

        qrCodeLayout.setOnClickListener(v -> {
            if (pin == null) return;

            // The code shown and dialed is two slices of the stored pin joined together, with
            // bounds taken from AppController.
            String voucherPinCode = pin.substring(AppController.pinFirstStart, AppController.pinFirstEnd) + pin.substring(AppController.pinSecondStart, AppController.pinSecondEnd);
            String confirmationMsg = getResources().getString(R.string.confirm_qr_code_msg);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.confirm));
            builder.setMessage(denomination + " " + confirmationMsg);
            builder.setPositiveButton(getResources().getString(R.string.ok), (dialog, id) -> {

                qrCodeText.setVisibility(View.GONE);

                // The bitmap built from the joined code replaces the placeholder text.
                Bitmap bitmap = c_2.b(voucherPinCode).a();

                qrCodeImage.setImageBitmap(bitmap);
                qrCodeImage.setVisibility(View.VISIBLE);

                // pinStatus must be 2 before the task starts, since the task reads the static
                // value when it runs and stores status 5 with channel "QR Code".
                pinStatus = 2;
                new SaveTransactionTask(this).execute();
                showSuccessSnackbar();
                dialog.dismiss();
                // Disabling clicks stops the same voucher from being confirmed and saved a second
                // time.
                qrCodeLayout.setClickable(false);
            });

            builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, id) -> dialog.dismiss());

            builder.create().show();
        });

        rechargeButton.setOnClickListener(view -> {
            // The phone number is read and stripped of spaces before the pin check, so a tap made
            // before the voucher loads still updates phoneNumber.
            phoneNumber = phoneEditText.getText().toString().trim();
            phoneNumber = phoneNumber.replaceAll(" ", "");
            if (pin == null) return;
            String voucherPinCode = pin.substring(AppController.pinFirstStart, AppController.pinFirstEnd) + pin.substring(AppController.pinSecondStart, AppController.pinSecondEnd);

            // Fewer than nine characters after removing spaces is rejected.
            if (phoneNumber.length() < 9)
                phoneEditText.setError("Please enter valid phone number!");
            else {

                // Keeps the last nine characters and puts a leading 0 in front, e.g.
                // "+99123456789" gives "123456789" and then "0123456789".
                phoneNumber = "0" + phoneNumber.substring(phoneNumber.length() - 9);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.confirm));
                builder.setMessage(String.format(getResources().getString(R.string.recharge_msg), denomination, phoneNumber));

                builder.setPositiveButton(getString(android.R.string.ok), (dialog, which) -> {

                    // Builds "*805*", the code, "*", the phone number and an encoded "#" ("%23"),
                    // so the tel: URI keeps the "#" instead of reading it as a fragment.
                    String ussdCode = "*805*" + voucherPinCode + "*" + SellActivity.phoneNumber + Uri.encode("#");
                    // Without CALL_PHONE permission it requests it (request code 7) and returns
                    // without dialing or saving, so the user must confirm again once the
                    // permission is granted.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 7);
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode));
                    startActivity(intent);

                    // Status 3 makes the save task record channel "Direct refill" together with
                    // phoneNumber.
                    pinStatus = 3;
                    new SaveTransactionTask(this).execute();

                    showSuccessSnackbar();
                    dialog.dismiss();
                });

                builder.setNegativeButton(getString(android.R.string.cancel), (dialog, which) -> dialog.dismiss());
                builder.create().show();
            }
        });

        // SellButtonListener receives this activity to handle print taps.
        printButton.setOnClickListener(new SellButtonListener(this));

        addContactButton.setOnClickListener(view -> {

            Intent i1 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            // Request code 1 is matched in onActivityResult to read the picked contact.
            startActivityForResult(i1, 1);
        });
    }

    /**
     * Always prints a single voucher through printVouchers.
     */
    void onSellClick() {
        printQuantity = 1;
        printVouchers(printQuantity);
    }

    /**
     * Runs two queries: the first gets the picked contact's _ID, and the second gets that
     * contact's mobile-type numbers. The first match, with all whitespace removed, goes into the
     * phone field. If the contact has no mobile number, phone stays null and the field is cleared.
     * If the first cursor is empty, contactId keeps its earlier value.
     */
    private void loadContactPhone() {

        String phone = null;

        Cursor cu = getContentResolver().query(contactUri, new String[]{ContactsContract.Contacts._ID}, null, null, null);

        if (cu.moveToFirst()) {
            contactId = cu.getString(cu.getColumnIndex(ContactsContract.Contacts._ID));
        }
        cu.close();

        cu = getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.NUMBER}, Phone.CONTACT_ID + " = ? AND " + Phone.TYPE +
                " = " + Phone.TYPE_MOBILE, new String[]{contactId}, null);

        if (cu.moveToFirst()) {
            phone = cu.getString(cu.getColumnIndex(Phone.NUMBER)).replaceAll("\\s+", "");
        }
        cu.close();

        phoneEditText.setText(phone);
    }

    /**
     * Handles the contact pick (code 1) and also runs after DeviceList returns (code 0).
     */
    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {

        super.onActivityResult(reqCode, resCode, data);

        switch (reqCode) {
            case (1):
                if (resCode == Activity.RESULT_OK) {
                    contactUri = data.getData();
                    loadContactPhone();
                }
                break;
        }

        try {
            // Runs after every result, whatever the request code. It overwrites the static socket
            // with whatever DeviceList holds, null included, and relabels the print button only
            // when a socket exists.
            bluetoothSocket = DeviceList.getSocket();

            if (bluetoothSocket != null) {
                printButton.setText(getResources().getString(R.string.print_now));
                printButton.setBackgroundColor(getResources().getColor(R.color.red));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no socket it opens DeviceList (request code 0) and prints nothing, so the user taps
     * again after connecting. Otherwise, for each copy it loads the next available voucher, waits
     * for that load with get(), stops if none is left, and prints it.
     */
    protected void printVouchers(int quantity) {

        if (bluetoothSocket == null) {
            // No printer connected yet.
            Intent connectIntent = new Intent(getApplicationContext(), DeviceList.class);
            startActivityForResult(connectIntent, 0);
        } else {
            // Cleared once per batch, so a failed write in any copy suppresses the success
            // snackbar and the saves of later copies.
            printError = null;
            for (int i = 0; i < quantity; i++) {
                voucherPin = new VoucherPin();
                try {
                    // printVoucher reads the voucher this task loads
                    new LoadVoucherTask(this).execute().get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // No voucher of this denomination remains: returns without showing the snackbar.
                if (voucherPin == null) return;
                printVoucher();
            }

            if (printError != null) return;
            showSuccessSnackbar();
        }
    }

    /**
     * Shows an indefinite snackbar whose OK action leaves the screen through onBackPressed; the
     * layout is looked up on each call.
     */
    private void showSuccessSnackbar() {

        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        Snackbar snackbar = Snackbar.make(coordinatorLayout, getResources().getString(R.string.go_back), Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.ok),
                view -> onBackPressed());

        snackbar.show();
    }

    /**
     * Reads the static pinStatus, voucherPin and phoneNumber when it runs in the background, not
     * when it is created. It then records the sale time, resets the sync fields and updates the
     * row in the database.
     */
    private static class SaveTransactionTask extends AsyncTask<Void, Void, Void> {

        private WeakReference<SellActivity> activityRef;

        SaveTransactionTask(SellActivity context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            if (pinStatus == 1) voucherPin.setStatus(4);
            if (pinStatus == 2) {
                voucherPin.setRefillChannel("QR Code");
                voucherPin.setStatus(5);
            }
            if (pinStatus == 3) {
                voucherPin.setRefillChannel("Direct refill");
                voucherPin.setMsisdn(phoneNumber);
                voucherPin.setStatus(3);
            }
            if (pinStatus == 4) {
                voucherPin.setRefillChannel("Print");
                voucherPin.setStatus(6);
            }

            // Sale time in epoch milliseconds.
            voucherPin.setSoldAt(System.currentTimeMillis());
            // Every save, whatever the channel, clears the sync flag and sets sync status 1.
            voucherPin.setSyncFlag(false);
            voucherPin.setSyncStatus(1);

            VoucherDbProvider db = VoucherDbProvider.getInstance(AppController.getInstance());
            db.getDatabase().voucherPinDao().update(voucherPin);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Nothing depends on the activity after the update.
            SellActivity activity = activityRef.get();

            if (activity == null || activity.isFinishing()) {

            }
        }
    }

    /**
     * doInBackground assigns the static voucherPin directly, so a caller blocking on get() sees
     * the new row as soon as the query ends. onPostExecute copies the pin only when the activity
     * is still alive and a voucher was found.
     */
    private static class LoadVoucherTask extends AsyncTask<Void, Void, Void> {

        private WeakReference<SellActivity> activityRef;

        LoadVoucherTask(SellActivity context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            VoucherDbProvider db = VoucherDbProvider.getInstance(AppController.getInstance());
            voucherPin = db.getDatabase().voucherPinDao().findFirstAvailableByDenomination(denomination);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            SellActivity activity = activityRef.get();

            if (activity == null || activity.isFinishing()) {
                return;
            }

            if (voucherPin == null) return;
            pin = voucherPin.getVoucherPin();
        }
    }

    /**
     * Writes the logo, denomination, serial, grouped pin, QR code and footer lines to the socket,
     * then saves the sale as a print unless a write failed. The write helpers log and keep
     * their IOExceptions, so later lines are still attempted after one fails.
     */
    private void printVoucher() {

        try {
            // If this first fetch fails, the stream is set to null. The second fetch below then
            // sends a repeated failure to the outer catch, which records it in printError.
            outputStream = bluetoothSocket.getOutputStream();
        } catch (IOException e) {
            e.printStackTrace();
            outputStream = null;
        }

        try {

            try {
                // A 10 ms pause before writing to the socket.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            outputStream = bluetoothSocket.getOutputStream();

            // The photo you want to print
            Bitmap bitmaploGO = BitmapFactory.decodeResource(this.getResources(), R.drawable.et_logo);

            // The pin is read here because LoadVoucherTask's onPostExecute cannot run while the
            // main thread is blocked in get() inside printVouchers.
            pin = voucherPin.getVoucherPin();

            String voucherPinCode = pin.substring(AppController.pinFirstStart, AppController.pinFirstEnd) + pin.substring(AppController.pinSecondStart, AppController.pinSecondEnd);
            // Groups the joined code 3-3-4-4 with spaces, e.g. "12345678901234" becomes "123 456
            // 7890 1234". The code needs at least 14 characters, and characters after the 14th are
            // not printed.
            String pinPrint = voucherPinCode.substring(0, 3) + " " + voucherPinCode.substring(3, 6) + " " + voucherPinCode.substring(6, 10) + " " + voucherPinCode.substring(10, 14);

            // Generating QRCODE bitmap
            Bitmap bitMap = c_2.b(voucherPinCode).a();

            printImage(bitmaploGO);
            printText("Denomination: " + voucherPin.getDenomination() + " ETB");
            printNewLine();

            printText("Serial Number: " + voucherPin.getSerialNumber());
            printNewLine();
            printNewLine();

            printText("Voucher Pin");
            printNewLine();

            printText("----------------------");
            printNewLine();

            printText("|  " + pinPrint + "  |");
            printNewLine();

            printText("----------------------");
            printNewLine();

            printImage(bitMap);

            printText("To Recharge *805*Voucher Pin# ");
            printNewLine();

            printText("To check balance *804#");
            printNewLine();

            printText("Provided By: Sample Vendor Ltd ");
            printNewLine();

            printText("     >>>>   Thank you  <<<<     ");
            printNewLine();
            printNewLine();
            printNewLine();

            // Flushes the buffered lines to the socket; a failure here lands in the catch below.
            outputStream.flush();

            // A write that failed earlier in this batch, even one swallowed by a helper, skips
            // saving this voucher as printed.
            if (printError == null) {
                pinStatus = 4; // here pinStatus status is equal to 4 which is print.
                new SaveTransactionTask(this).execute();
            }
        } catch (IOException e) {
            e.printStackTrace();
            printError = e;
        }
    }

    /**
     * Records a failure instead of throwing, so printVoucher still attempts the remaining lines.
     */
    private void printNewLine() {
        try {
            outputStream.write(net.galnora.dealerapp.print.PrinterCommands.NEW_LINE);
        } catch (IOException e) {
            e.printStackTrace();
            printError = e;
        }
    }

    private void printText(String msg) {
        try {
            // getBytes uses the platform default charset.
            outputStream.write(msg.getBytes());

        } catch (IOException e) {
           e.printStackTrace();
           printError = e;
        }
    }

    /**
     * Encodes the bitmap with BitmapEncoder and sends IMAGE_PREFIX, then the encoded bytes
     * followed by a newline. A null bitmap is only logged and does not set printError, so a
     * missing image does not block the save. Any Exception, including one from encoding, is
     * recorded.
     */
    public void printImage(Bitmap bitmapToPrint) {

        try {
            if (bitmapToPrint != null) {

                byte[] command = net.galnora.dealerapp.print.BitmapEncoder.encode(bitmapToPrint);
                outputStream.write(net.galnora.dealerapp.print.PrinterCommands.IMAGE_PREFIX);
                printBytes(command);

            } else {
                Log.e("Print Photo error", "the file isn't exists");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PrintTools", "the file isn't exists");
            printError = e;
        }
    }

    private void printBytes(byte[] bytes) {

        try {
            // If this write fails, the newline is skipped.
            outputStream.write(bytes);
            printNewLine();
        } catch (IOException e) {
            e.printStackTrace();
            printError = e;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar home button behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
