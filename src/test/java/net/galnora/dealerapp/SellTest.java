/*
 * Sells stored 5 birr vouchers through the sell screen by QR code, by direct refill through a USSD
 * call, and by Bluetooth print, and checks the transaction history and its detail. Vouchers go
 * straight into the database and are read back by serial from the recent finished sales; sell
 * stores one unsold voucher and opens the screen. AsyncTasks run one after another, so awaitTasks
 * queues an empty task and waits for it to cover all earlier ones. connectPrinter pairs a shadow
 * printer, picks it in DeviceList and drains the socket's output on a daemon thread; receipt waits
 * for the closing line.
 */
package net.galnora.dealerapp;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import c.a.a.a.c_2;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import net.galnora.dealerapp.activities.SellActivity;
import net.galnora.dealerapp.activities.TransactionHistoryActivity;
import net.galnora.dealerapp.activities.TransactionHistoryDetailActivity;
import net.galnora.dealerapp.db.VoucherPin;
import net.galnora.dealerapp.print.BitmapEncoder;
import net.galnora.dealerapp.print.DeviceList;
import net.galnora.dealerapp.print.PrinterCommands;
import net.galnora.dealerapp.util.WelcomePrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Selling a stored voucher by QR code, direct refill or print, and the transaction history. */
public class SellTest extends ApiTest {

    /** Stored pin of the 5 birr voucher; the code shown to customers is pin[0,6) + pin[10,18). */
    private static final String PIN = "123456789012345678";
    /**
     * CODE is PIN[0,6), "123456", followed by PIN[10,18), "12345678". These 14 digits must appear
     * in the QR image, the USSD string and the history detail.
     */
    private static final String CODE = "12345612345678";

    /**
     * Status 2 is what the 5 birr stock count includes. As the tests assert, a sale moves it to 5
     * for QR, 3 for direct refill and 6 for print.
     */
    private static void storeVoucher(String serial, String pin, int status, String channel, long soldAt) throws Exception {
        onDb(db -> {
            db.voucherPinDao().insert(new VoucherPin(serial, pin, "5", status, channel, null, false, soldAt, 0));
            return null;
        });
    }

    /**
     * Returns null when the serial is not among the recent finished sales, for example while the
     * voucher is still unsold.
     */
    private static VoucherPin stored(String serial) throws Exception {
        return onDb(db -> {
            for (VoucherPin sale : db.voucherPinDao().findRecentFinished())
                if (sale.getSerialNumber().equals(serial)) return sale;
            return null;
        });
    }

    /**
     * Stores one unsold voucher, opens the screen for 5 birr and waits for its loading tasks, so
     * each test starts with that voucher ready.
     */
    private static ActivityController<SellActivity> sell() throws Exception {
        storeVoucher("5000000001", PIN, 2, null, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SellActivity.class)
                .putExtra("voucher_card", "5 Birr voucher card").putExtra("denomination", "5");
        ActivityController<SellActivity> controller = Robolectric.buildActivity(SellActivity.class, intent).setup();
        awaitTasks();
        return controller;
    }

    /** Waits for the AsyncTasks started so far: they run one after another, so a later one ends last. */
    private static void awaitTasks() throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... none) {
                return null;
            }

            @Override
            protected void onPostExecute(Void none) {
                // onPostExecute runs on the main looper, so done becomes true only after idleUntil
                // has let every earlier task finish.
                done.set(true);
            }
        }.execute();
        idleUntil(done::get);
    }

    /**
     * Confirms the latest dialog, then runs the main looper so its click handler completes before
     * the caller continues.
     */
    private static void clickOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Feeds the bitmap's ARGB pixels to ZXing's QR reader. A bitmap without a QR code makes decode
     * throw NotFoundException.
     */
    private static String qrText(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** Pairs a printer, picks it in the DeviceList the caller opened and returns what the app then writes to it. */
    private static ByteArrayOutputStream connectPrinter(Activity caller) throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("Printer");
        shadowOf(adapter).setEnabled(true);
        // Naming the device and making it the only bonded one gives DeviceList exactly one row,
        // which position 0 picks below.
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));

        Intent pick = nextStarted(caller);
        assertEquals(DeviceList.class.getName(), pick.getComponent().getClassName());
        DeviceList list = Robolectric.buildActivity(DeviceList.class, pick).setup().get();
        ((ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        idleUntil(list::isFinishing);
        // Robolectric does not pass a finished activity's result back, so RESULT_OK is delivered
        // to the caller by hand.
        shadowOf(caller).receiveResult(pick, Activity.RESULT_OK, null);

        ByteArrayOutputStream written = new ByteArrayOutputStream();
        InputStream sink = shadowOf(DeviceList.getSocket()).getOutputStreamSink();
        // A daemon thread copies the sink into the buffer until read returns no data or throws.
        // That lets the test inspect the bytes while the app keeps writing, and the blocked thread
        // never keeps the JVM alive.
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[4096];
            try {
                for (int n; (n = sink.read(buffer)) > 0; ) written.write(buffer, 0, n);
            } catch (IOException closed) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        return written;
    }

    private static String receipt(ByteArrayOutputStream written) throws InterruptedException {
        // ISO-8859-1 maps each byte to one char, so printer command bytes survive the conversion
        // and the text stays searchable. The closing line marks a finished receipt.
        idleUntil(() -> new String(written.toByteArray(), ISO_8859_1).contains(">>>>   Thank you  <<<<"));
        return new String(written.toByteArray(), ISO_8859_1);
    }

    @Test
    public void qrCodeSaleShowsTheCodeAsQrAndSavesItSold() throws Exception {
        SellActivity activity = sell().get();
        activity.findViewById(R.id.qr_code_fl).performClick();
        assertEquals("5 Show the QR code of this voucher?", dialogText(android.R.id.message));
        clickOk();
        awaitTasks();

        ImageView qr = activity.findViewById(R.id.qr_code_iv);
        assertEquals(View.VISIBLE, qr.getVisibility());
        // The QR image must decode to the 14-digit CODE, not the 18-digit stored PIN.
        assertEquals(CODE, qrText(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        VoucherPin sale = stored("5000000001");
        assertEquals(5, sale.getStatus());
        assertEquals("QR Code", sale.getRefillChannel());
        // A QR sale is saved as status 5 with sync status 1 and a sale time within the last
        // minute, and it leaves no 5 birr stock.
        assertEquals(1, sale.getSyncStatus());
        assertTrue(System.currentTimeMillis() - sale.getSoldAt() < 60000);
        assertEquals(0, (int) onDb(db -> db.voucherPinDao().countByDenomination("5")));
    }

    /** Answers the two contact queries: the picked contact's id, then its mobile number. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The phone query answers only for contact id 7 with a selection limited to mobile
            // numbers; any other phone query gets an empty cursor. Any other URI is treated as the
            // contact lookup and returns id 7. Each row has one value, so the projection must ask
            // for one column.
            if (uri.equals(Phone.CONTENT_URI)) {
                if (args[0].equals("7") && selection.contains(Phone.TYPE + " = " + Phone.TYPE_MOBILE))
                    cursor.addRow(new Object[]{"+251 912 345 678"});
            } else {
                cursor.addRow(new Object[]{"7"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void directRefillOfAPickedContactCallsTheUssdCodeAndSavesIt() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        SellActivity activity = sell().get();
        activity.findViewById(R.id.add_contact).performClick();
        Intent pick = nextStarted(activity);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked contact URI ends in 7, the id the provider answers to. The number comes back
        // with spaces, and the field must show it without them.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("+251912345678", ((EditText) activity.findViewById(R.id.phone_number)).getText().toString());

        activity.findViewById(R.id.recharge_btn).performClick();
        // The dialog and the call both use the number with +251 replaced by 0.
        assertEquals("Recharge a 5 Birr voucher to 0912345678?", dialogText(android.R.id.message));
        clickOk();
        Intent call = nextStarted(activity);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number is dialled as *805*, then CODE, then *, the number and %23. The # is
        // percent-encoded because a raw # would start a URI fragment.
        assertEquals("tel:*805*" + CODE + "*0912345678%23", call.getData().toString());
        awaitTasks();
        VoucherPin sale = stored("5000000001");
        assertEquals(3, sale.getStatus());
        assertEquals("Direct refill", sale.getRefillChannel());
        assertEquals("0912345678", sale.getMsisdn());
    }

    @Test
    public void shortPhoneNumberIsRefused() throws Exception {
        SellActivity activity = sell().get();
        EditText phone = activity.findViewById(R.id.phone_number);
        // Eight digits fail the length check, so the field gets an error and no confirmation
        // dialog is created.
        phone.setText("91234567");
        activity.findViewById(R.id.recharge_btn).performClick();
        assertEquals("Please enter valid phone number!", String.valueOf(phone.getError()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void printWritesTheReceiptToTheConnectedPrinterAndSavesIt() throws Exception {
        // The print option is set to enable before the screen opens; the first tap, with no
        // printer yet, opens DeviceList.
        new WelcomePrefs(RuntimeEnvironment.getApplication()).setPrintOption("enable");
        ActivityController<SellActivity> controller = sell();
        SellActivity activity = controller.get();
        TextView print = activity.findViewById(R.id.print_btn);
        print.performClick();
        ByteArrayOutputStream printer = connectPrinter(activity);
        // Once a printer is connected the button reads Print now, so the next tap prints instead
        // of opening the list again.
        assertEquals("Print now", print.getText().toString());

        CountDownLatch loading = holdTasks(); // the voucher loads only after a while
        // The latch is released 300 ms later from another thread, so the print tap lands while the
        // voucher is still loading and the receipt must wait for it.
        new Thread(() -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
            }
            loading.countDown();
        }).start();
        print.performClick();
        String receipt = receipt(printer);
        assertTrue(receipt.contains("Denomination: 5 ETB"));
        assertTrue(receipt.contains("Serial Number: 5000000001"));
        // The receipt groups CODE into 3, 3, 4 and 4 digits between bars.
        assertTrue(receipt.contains("|  123 456 1234 5678  |"));
        assertTrue(receipt.startsWith(new String(PrinterCommands.IMAGE_PREFIX, ISO_8859_1))); // the logo
        // Besides the logo, the receipt must contain BitmapEncoder's bytes for the image that
        // c_2.b(CODE).a() returns.
        assertTrue(receipt.contains(new String(BitmapEncoder.encode(c_2.b(CODE).a()), ISO_8859_1)));
        awaitTasks();
        VoucherPin sale = stored("5000000001");
        assertEquals(6, sale.getStatus());
        assertEquals("Print", sale.getRefillChannel());
        controller.destroy();
    }

    @Test
    public void aFailedPrintNeitherSellsTheVoucherNorSaysItIsDone() throws Exception {
        new WelcomePrefs(RuntimeEnvironment.getApplication()).setPrintOption("enable");
        ActivityController<SellActivity> controller = sell();
        SellActivity activity = controller.get();
        activity.findViewById(R.id.print_btn).performClick();
        connectPrinter(activity);
        // Closing the sink makes the app's next write to the printer fail.
        shadowOf(DeviceList.getSocket()).getOutputStreamSink().close(); // the printer goes away

        activity.findViewById(R.id.print_btn).performClick();
        awaitTasks();
        // No snackbar appears, and the voucher is still counted as stock.
        assertNull(activity.findViewById(android.support.design.R.id.snackbar_text));
        assertEquals(1, (int) onDb(db -> db.voucherPinDao().countByDenomination("5")));
        controller.destroy();
    }

    @Test
    public void withNoVoucherLeftSellOffersNoneAndNoEarlierOne() throws Exception {
        // The first sell loads the 5 birr voucher. The 10 birr screen that follows has none and
        // must not reuse that earlier pin, so neither QR nor refill opens a dialog.
        sell(); // loads and keeps the 5 birr voucher's pin
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SellActivity.class)
                .putExtra("voucher_card", "10 Birr voucher card").putExtra("denomination", "10");
        SellActivity activity = Robolectric.buildActivity(SellActivity.class, intent).setup().get();
        awaitTasks();
        activity.findViewById(R.id.qr_code_fl).performClick();
        ((EditText) activity.findViewById(R.id.phone_number)).setText("0912345678");
        activity.findViewById(R.id.recharge_btn).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void printWithoutPrinterOpensTheDeviceList() throws Exception {
        new WelcomePrefs(RuntimeEnvironment.getApplication()).setPrintOption("enable");
        SellActivity activity = sell().get();
        activity.findViewById(R.id.print_btn).performClick();
        assertEquals(DeviceList.class.getName(), nextStarted(activity).getComponent().getClassName());
        awaitTasks();
        // Opening the device list must not sell anything, so the voucher is still counted.
        assertEquals(1, (int) onDb(db -> db.voucherPinDao().countByDenomination("5")));
    }

    @Test
    public void historyListsTheLatestTwentySalesAndConfirmsAndReprintsOne() throws Exception {
        long now = System.currentTimeMillis();
        // Stores 21 older sales, a minute apart, with statuses 3, 4, 5 and 6 in turn and pins
        // starting with 9. Then comes the newest finished sale, 5000000001, and an even newer
        // unsold 5000000002. The 22 finished sales must list as 20, with 5000000001 first and the
        // unsold one absent.
        for (int i = 0; i < 21; i++)
            storeVoucher("50000001" + (10 + i), "9" + PIN.substring(1), 3 + i % 4, "QR Code", now - 60000 * (i + 1));
        storeVoucher("5000000001", PIN, 4, "Print", now);
        storeVoucher("5000000002", PIN, 2, null, now + 1);

        TransactionHistoryActivity history = Robolectric.setupActivity(TransactionHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(20, list.getAdapter().getItemCount());
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("SN 5000000001", ((TextView) first.itemView.findViewById(R.id.serial_number_tv)).getText().toString());
        first.itemView.performClick();

        ActivityController<TransactionHistoryDetailActivity> controller =
                Robolectric.buildActivity(TransactionHistoryDetailActivity.class, nextStarted(history)).setup();
        TransactionHistoryDetailActivity detail = controller.get();
        assertEquals("5 Birr", text(detail, R.id.denomination_tv));
        assertEquals("5000000001", text(detail, R.id.serial_number_tv));
        // The detail shows CODE instead of the stored pin, NA where the sale has no phone number,
        // and Pending for status 4.
        assertEquals(CODE, text(detail, R.id.voucher_pin_tv));
        assertEquals("Print", text(detail, R.id.refilled_by_tv));
        assertEquals("NA", text(detail, R.id.phone_number_tv));
        assertEquals("Pending", text(detail, R.id.status_tv));
        assertTrue(text(detail, R.id.sold_date_tv).length() > 0);

        detail.findViewById(R.id.reprint_btn).performClick();
        ByteArrayOutputStream printer = connectPrinter(detail);
        // The first reprint tap opened the device list; this second tap, with the printer
        // connected, writes the receipt.
        detail.findViewById(R.id.reprint_btn).performClick();
        assertTrue(receipt(printer).contains("|  123 456 1234 5678  |"));

        detail.findViewById(R.id.confirm_sales_btn).performClick();
        // Confirming closes the detail at once, and the status update lands later, moving the sale
        // from 4 to 3.
        assertTrue(detail.isFinishing());
        awaitTasks();
        assertEquals(3, stored("5000000001").getStatus());
        controller.destroy();
    }

    @Test
    public void historyTurnedWhileLoadingListsEachSaleOnce() throws Exception {
        storeVoucher("5000000001", PIN, 5, "QR Code", System.currentTimeMillis());
        CountDownLatch loading = holdTasks();
        ActivityController<TransactionHistoryActivity> controller =
                Robolectric.buildActivity(TransactionHistoryActivity.class).setup();
        // Recreating before the held load is released checks that a load started by the old
        // activity does not add a second copy of the sale to the new list.
        controller.recreate();
        loading.countDown();
        awaitTasks();
        assertEquals(1, ((RecyclerView) controller.get().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

}
