package com.valridex.kitchen_monitor.printing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.google.android.flexbox.FlexboxLayout;
import com.print.service.PosprinterService;
import com.valridex.kitchen_monitor.Host;
import com.valridex.kitchen_monitor.R;
import com.valridex.kitchen_monitor.activity.DetailsActivity;
import com.valridex.kitchen_monitor.activity.MainActivity;
import com.valridex.kitchen_monitor.helper.OmegaPreferences;
import com.valridex.kitchen_monitor.modules.Order;
import com.valridex.kitchen_monitor.modules.OrderItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.CmsServer;
import standin.ReceiptPrinter;

@RunWith(RobolectricTestRunner.class)
public class PrintServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final OmegaPreferences preferences = new OmegaPreferences(app);

    @Before
    public void setUp() {
        // the SDK's connection state is static and outlives a test
        PandaWifiDel.binder = null;
        PandaWifiDel.ISCONNECT = false;
    }

    private static byte[] slice(byte[] bytes, int from, int to) {
        return Arrays.copyOfRange(bytes, from < 0 ? bytes.length + from : from, to <= 0 ? bytes.length + to : to);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void printButtonSendsTheTicketToThePrinter() throws Exception {
        CmsServer cms = Host.cms(null);
        try (ReceiptPrinter printer = new ReceiptPrinter("127.0.0.1", 9100)) {
            Host.cloud(cms);
            Host.login();
            DetailsActivity settings = Host.settings(new Intent().putExtra("fromlogin", false));
            ((EditText) settings.findViewById(R.id.printerIpEditText)).setText("127.0.0.1");
            ((RadioButton) settings.findViewById(R.id.thermalRB)).setChecked(true);
            settings.findViewById(R.id.saveBtn).performClick();
            Host.await(settings::isFinishing);
            assertEquals(1, preferences.getPrinterBrand());
            // the host's part: bindService under Robolectric hands over the service's binder
            PosprinterService pos = Robolectric.buildService(PosprinterService.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PosprinterService.class),
                    pos.onBind(new Intent()));
            MainActivity board = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            FlexboxLayout cards = board.findViewById(R.id.orderFlexBox);
            Host.await(() -> cards.getChildCount() == 3);

            cards.getChildAt(1).findViewById(R.id.printOrderBtn).performClick();
            // the job is whole once the app has dropped the connection, and its binding
            Host.await(() -> printer.getJobs().size() == 1 && !PandaWifiDel.ISCONNECT);
            assertEquals(0, shadowOf(app).getBoundServiceConnections().size());
            byte[] ticket = printer.getJobs().get(0);
            assertArrayEquals(new byte[]{0x1B, 0x40, 0x1B, 0x4D, 0, 0x1B, 0x61, 1, 0x1D, 0x76, 0x30, 0, 72, 0},
                    slice(ticket, 0, 14));
            int rows = (ticket[14] & 0xFF) + 256 * (ticket[15] & 0xFF);
            assertEquals(16 + 72 * rows + 1 + 4, ticket.length);
            byte[] raster = slice(ticket, 16, -5);
            assertTrue("the ticket shows ink", countInk(raster) > 100);
            assertArrayEquals(new byte[]{0x0A, 0x1D, 0x56, 66, 1}, slice(ticket, -5, 0));

            // PANDA: a new connection for the next ticket, a narrower view
            ((Spinner) Host.settings(new Intent().putExtra("fromlogin", false)).findViewById(R.id.printerNameEditText)).setSelection(2);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(3, preferences.getPrinterBrand());
            View tableCard = cards.getChildAt(0);
            tableCard.findViewById(R.id.printOrderBtn).performClick();
            Host.await(() -> printer.getJobs().size() == 2 && !PandaWifiDel.ISCONNECT);
            assertArrayEquals(slice(ticket, 0, 14), slice(printer.getJobs().get(1), 0, 14));

            // a second ticket while the first holds the connection is printed in the stored mode too
            preferences.setIsThermal(false);
            cards.getChildAt(1).findViewById(R.id.printOrderBtn).performClick();
            for (int i = 0; i < 1000 && !PandaWifiDel.ISCONNECT; i++) {
                if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10);
                else shadowOf(Looper.getMainLooper()).runOneTask();
            }
            cards.getChildAt(2).findViewById(R.id.printOrderBtn).performClick();
            Host.await(() -> printer.getJobs().size() == 3 && !PandaWifiDel.ISCONNECT);
            String both = new String(printer.getJobs().get(2), java.nio.charset.StandardCharsets.ISO_8859_1);
            assertEquals(2, both.split("\u001Ba\u0001\u001B\\*", -1).length - 1);
            preferences.setIsThermal(true);

            // nothing listening: the failure path runs, and the next print goes through again
            printer.close();
            cards.getChildAt(1).findViewById(R.id.printOrderBtn).performClick();
            Host.await(() -> ShadowLog.getLogsForTag("Print service").stream()
                    .anyMatch(log -> log.msg.contains("Connection Failed")));
            try (ReceiptPrinter again = new ReceiptPrinter("127.0.0.1", 9100)) {
                cards.getChildAt(1).findViewById(R.id.printOrderBtn).performClick();
                Host.await(() -> again.getJobs().size() == 1 && !PandaWifiDel.ISCONNECT);
            }
        } finally {
            cms.stop();
        }
    }

    @Test
    public void noSaleOpensTheDrawerAndReportsOnce() throws Exception {
        try (ReceiptPrinter printer = new ReceiptPrinter("127.0.0.1", 9100)) {
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PosprinterService.class),
                    Robolectric.buildService(PosprinterService.class).create().get().onBind(new Intent()));
            PrintData noSale = new PrintData();
            noSale.setText("pNOSALE");
            int[] successes = {0};
            PandaWifiDel drawer = new PandaWifiDel("127.0.0.1", List.of(noSale), true, true, app, new PandaWifiDel.PrinterResults() {
                @Override
                public void onSuccess() {
                    successes[0]++;
                }

                @Override
                public void onFailure(String type, String error) {
                }
            });
            Host.await(() -> successes[0] > 0);
            boolean[] closed = {false};
            drawer.destroy(() -> closed[0] = true);
            Host.await(() -> closed[0] && printer.getJobs().size() == 1);
            assertEquals(1, successes[0]);
            assertArrayEquals(new byte[]{0x1B, 0x40, 0x1B, 0x4D, 0, 0x10, 0x14, 1, 1, 1, 0x1D, 0x56, 66, 1},
                    printer.getJobs().get(0));
        }
    }

    private static int countInk(byte[] raster) {
        int ink = 0;
        for (byte b : raster) ink += Integer.bitCount(b & 0xFF);
        return ink;
    }

    @Test
    public void brandsOneAndThreePrintThroughThePosSdkOthersNot() {
        preferences.setPrinterIP("127.0.0.1");
        int[][] printing = {{1, 1}, {1, 2}, {3, 1}, {3, 2}};
        int[][] skipped = {{0, 1}, {4, 1}, {1, 3}, {3, 0}};
        for (int[] brandAndType : printing) {
            assertEquals(Arrays.toString(brandAndType), 1, bindsAfterPrint(brandAndType));
        }
        for (int[] brandAndType : skipped) {
            assertEquals(Arrays.toString(brandAndType), 0, bindsAfterPrint(brandAndType));
        }
    }

    private int bindsAfterPrint(int[] brandAndType) {
        preferences.setPrinterBrand(brandAndType[0]);
        preferences.setPrinterType(brandAndType[1]);
        int bound = shadowOf(app).getBoundServiceConnections().size();
        int unbound = shadowOf(app).getUnboundServiceConnections().size();
        Order takeaway = new Order();
        takeaway.setTABLENUMBER(10001);
        PrintService service = new PrintService(app);
        service.printcheck(takeaway);
        int binds = shadowOf(app).getBoundServiceConnections().size() - bound;
        // destroying the service releases the POS binding
        service.onDestroy();
        assertEquals(binds, shadowOf(app).getUnboundServiceConnections().size() - unbound);
        return binds;
    }

    private static OrderItem item(String name, double qty, String remark) {
        OrderItem item = new OrderItem();
        item.setDESCRIPTION(name);
        item.setQTY(qty);
        item.setREMARKBYITEM(remark);
        return item;
    }

    private List<String> ticket(Order order) {
        preferences.setPrinterBrand(0);
        PrintService service = new PrintService(app);
        service.printcheck(order);
        List<String> lines = new ArrayList<>();
        for (PrintData data : service.printData) lines.add(data.getText());
        return lines;
    }

    @Test
    public void ticketLines() {
        Order takeaway = new Order();
        takeaway.setTABLENUMBER(10000);
        takeaway.setMENUDESC("Takeaway");
        takeaway.setSDATE("2026-12-17 12:10:00");
        takeaway.setDELIVDATE("2026-12-17 13:00");
        takeaway.setEMPLOYEENAME("Kim");
        takeaway.setNAME("Ana");
        takeaway.setFAMILYNAME("Lee");
        takeaway.getItems().add(item("Salad", 2.5, "dressing apart"));
        takeaway.getItems().add(item("Soup", 3, null));
        takeaway.getItems().get(0).setKITCHENREMARK("Nut allergy");
        assertEquals(List.of("Takeaway", "TAKEAWAY#10000", "2026-12-17 12:10:00", "Deliv. Time: 2026-12-17 13:00",
                "Nut allergy", "Kim", "Ana Lee", "______________________________________________________",
                "     2.5     Salad", "    >>   dressing apart", "     3     Soup", "   ", "   "), ticket(takeaway));

        Order table = new Order();
        table.setTABLENUMBER(9999);
        table.setMENUDESC("Lunch");
        table.setSDATE("2026-12-17 12:05:00");
        table.getItems().add(item("Burger", 2, null));
        table.setTempTableOrderItem(new ArrayList<>(List.of(item("Steak", 1.25, "rare"))));
        assertEquals(List.of("Lunch", "TABLE#9999", "2026-12-17 12:05:00",
                "______________________________________________________",
                "     1.2       Steak", "            >>rare", "   ", "   "), ticket(table));

        table.setTABLENUMBER(20000);
        assertEquals("DELIVERY#20000", ticket(table).get(1));

        // null item lists, of a table order or another, print the ticket without items
        table.setItems(null);
        table.setTempTableOrderItem(null);
        assertEquals(6, ticket(table).size());
        table.setTABLENUMBER(7);
        assertEquals(6, ticket(table).size());
    }

    @Test
    public void serviceRunsItsTimerAndTheBroadcastRestartsIt() {
        MainActivity board = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(PrintService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        ServiceController<PrintService> service = Robolectric.buildService(PrintService.class).create().startCommand(0, 1);
        Host.await(() -> service.get().isinLoop);
        service.destroy();

        app.sendBroadcast(new Intent(app, PrintRestartBroadcast.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PrintService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        board.finish();
    }
}
