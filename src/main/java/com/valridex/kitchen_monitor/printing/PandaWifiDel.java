/*
 * Prints a list of PrintData lines on a printer reached by IP address. It renders the lines into
 * an Android view, turns that view into a bitmap and sends it as printer commands through a bound
 * PosprinterService. Constructing an instance binds the service. The connection callback then
 * stores the shared static binder and calls connetNet, whose success calls printText, so building
 * the object alone starts the whole job. printText builds the byte command list inside the
 * binder's write callback, reading printData, isThermal and isEpson only at that moment. Results
 * go back through PrinterResults; destroy closes the port and unbindPOS releases the service.
 */
package com.valridex.kitchen_monitor.printing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.os.StrictMode;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valridex.kitchen_monitor.AppController;
import com.print.posprinterface.IMyBinder;
import com.print.posprinterface.UiExecute;
import com.print.service.PosprinterService;
import com.print.utils.BitmapToByteData;
import com.print.utils.DataForSendToPrinterPos76;
import com.print.utils.DataForSendToPrinterPos80;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class PandaWifiDel {
    /**
     * Target address read by connetNet on each connection attempt, so changing it affects only
     * later attempts.
     */
    String IPAddress;
    /**
     * Lines to render; when this is null or empty, the print callback returns null instead of a
     * command list.
     */
    List<PrintData> printData;
    PrinterResults printerResults;
    /**
     * isThermal chooses raster output from a 512-pixel view (420 for Epson) over bitmap mode from
     * a 200-pixel view (180 for Epson); isEpson also selects its own font sizes in getPrintView.
     */
    private boolean isThermal, isEpson;

    private PosprinterService posPrinterService;
    private boolean isOnlyEnglish;

    private Context mContext;
    private DefinitionsModal definitionsModal;

    String ESC = "";
    String SMALL_ON = ESC + "";
    String SMALL_OFF = ESC + "";

    /**
     * Static, so every instance shares the binder from the most recent service connection;
     * onServiceDisconnected clears it, and destroy does nothing while it is null.
     */
    public static IMyBinder binder;

    /**
     * Static flag set true only by a successful connect. It is set false on connect failure, when
     * printText finds the connection lost, and after destroy's disconnect attempt finishes.
     */
    public static boolean ISCONNECT;

    /**
     * Stores the job settings, loosens the thread policy and binds PosprinterService with
     * BIND_AUTO_CREATE. Printing starts from onServiceConnected, so printData and printerResults
     * must be ready before the bind completes.
     */
    public PandaWifiDel(String ipAddress, List<PrintData> printData, boolean isThermal, boolean isEpson, Context mContext, PrinterResults printerResults) {
        IPAddress = ipAddress;
        this.printData = printData;
        this.printerResults = printerResults;
        this.isThermal = isThermal;
        this.isEpson = isEpson;
        this.mContext = mContext;

        // permitAll replaces the calling thread's policy before binding, so that thread can do
        // disk and network work without StrictMode penalties.
        enableStrictMode();

        Intent intent = new Intent(mContext, PosprinterService.class);
        mContext.bindService(intent, conn, Context.BIND_AUTO_CREATE);

    }

    /**
     * Links the binding to printing: once connected, it keeps the binder and its service, then
     * opens the network port at once.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.e("binder", "connected");
            binder = (IMyBinder) iBinder;
            posPrinterService = binder.getService();
            connetNet();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.e("disbinder", "disconnected");
            // Only the static binder is cleared here; posPrinterService still holds the earlier
            // service reference.
            binder = null;
        }
    };

    /**
     * Closes the current port through the binder. Success and failure both clear ISCONNECT and
     * notify the callback, which may be null. Without a bound binder the method returns and the
     * callback is never called.
     */
    public void destroy(final DisconnectCallback callback) {
        if (binder == null) return;
        binder.disconnectCurrentPort(new UiExecute() {
            @Override
            public void onsucess() {
                disconnected();
            }

            @Override
            public void onfailed() {
                disconnected();
            }

            private void disconnected() {
                ISCONNECT = false;
                if (callback != null) callback.onDisconnect();
            }
        });
    }

    /**
     * Releases the binding made in the constructor, using the same conn instance. Android rejects
     * unbinding a connection that is no longer registered, so this must run at most once per bind.
     */
    public void unbindPOS() {
        mContext.unbindService(conn);
    }

    private void enableStrictMode() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    /**
     * Opens the printer at IPAddress on port 9100. On success it marks the connection and prints
     * immediately; on failure it reports type "binder" with "Connection Failed". Needs the static
     * binder, so it is reached only after onServiceConnected has run.
     */
    public void connetNet() {
        final boolean[] isResBeforeTimeout = {false};

        binder.connectNetPort(IPAddress, 9100, new UiExecute() {
            @Override
            public void onsucess() {
                ISCONNECT = true;
                isResBeforeTimeout[0] = true;
                printText();
            }

            @Override
            public void onfailed() {
                Log.e("Print", "connectNetPort: Connect failed ip: " + IPAddress);
                ISCONNECT = false;
                isResBeforeTimeout[0] = true;
                printerResults.onFailure("binder", "Connection Failed");
            }
        });
    }

    /**
     * If the service reports no live connection, this reconnects instead of writing, and printing
     * resumes from connetNet's success callback. Otherwise it gives the binder a result callback
     * plus a builder that produces the byte commands.
     */
    public void printText() {
        if (!posPrinterService.isConnected()) {
            ISCONNECT = false;
            connetNet();
        } else {
            binder.writeDataByYouself(new UiExecute() {
                @Override
                public void onsucess() {
                    Log.e("Print", "Printing Success");
                    printerResults.onSuccess();
                }

                @Override
                public void onfailed() {
                    Log.e("Print", "Printing failed");
                    printerResults.onFailure("binder", "Print failed");
                }
            }, () -> {
                List<byte[]> list = new ArrayList<>();
                if (printData == null || printData.size() == 0) return null;
                byte[] temp = {};
                list.add(DataForSendToPrinterPos76.initializePrinter());
                list.add(DataForSendToPrinterPos80.selectFont(0));
                list.add(temp);
                Charset.forName("ISO-8859-6");
                if (printData.get(0).getText().contains("pNOSALE")) {
                    list.add(temp);
                    list.add(DataForSendToPrinterPos80.openCashboxRealtime(1, 1));
                } else {
                    list.add(DataForSendToPrinterPos76.selectAlignment(1));
                    if (isThermal) {
                        // Thermal output renders the view with isIranPos false, 512 pixels wide
                        // (420 for Epson), and sends it as a dithered raster image with 576 as the
                        // final argument.
                        list.add(DataForSendToPrinterPos80.printRasterBmp(0, createBitmapFromView(getPrintView(printData, false, isEpson), isEpson ? 420 : 512, 1), BitmapToByteData.BmpType.Dithering, BitmapToByteData.AlignType.Left, 576));
                    } else {
                        // Non-thermal output renders the view with isIranPos true, 200 pixels wide
                        // (180 for Epson), through the dithered bitmap-mode command.
                        list.add(DataForSendToPrinterPos76.selectBmpModel(0, createBitmapFromView(getPrintView(printData, true, isEpson), isEpson ? 180 : 200, 1), BitmapToByteData.BmpType.Dithering));
                    }
                    list.add(DataForSendToPrinterPos76.printAndFeedLine());
                }
                list.add(DataForSendToPrinterPos76.selectCutPagerModerAndCutPager(66, 1));
                return list;
            });
        }
    }

    /**
     * Builds four copies of the same sample line at size 7, in monospace, serif, sans-serif and
     * default typefaces. Only the last gets 0.1 letter spacing, and only on Lollipop or later.
     */
    private View getDeletePrintView() {
        LinearLayout mainView = new LinearLayout(null);
        mainView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mainView.setOrientation(LinearLayout.VERTICAL);

        TextView mono = new TextView(null);
        mono.setTextSize(7.0f);
        Typeface Mono = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
        mono.setTypeface(Mono);
        mono.setText("1  TEST2 \u200e\u0648\u0633\u0645\u0627\u0642\u200e      120000T");
        mainView.addView(mono);

        TextView serif = new TextView(null);
        serif.setTextSize(7.0f);
        Typeface Serif = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
        serif.setTypeface(Serif);
        serif.setText("1  TEST2 \u200e\u0648\u0633\u0645\u0627\u0642\u200e      120000T");
        mainView.addView(serif);

        TextView sans_serif = new TextView(null);
        sans_serif.setTextSize(7.0f);
        Typeface SansSerif = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        sans_serif.setTypeface(SansSerif);
        sans_serif.setText("1  TEST2 \u200e\u0648\u0633\u0645\u0627\u0642\u200e      120000T");
        mainView.addView(sans_serif);

        TextView default_ = new TextView(null);
        default_.setTextSize(7.0f);
        Typeface Default = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        default_.setTypeface(Default);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            default_.setLetterSpacing(0.1f);
        }
        default_.setText("1  TEST2 \u200e\u0648\u0633\u0645\u0627\u0642\u200e      120000T");
        mainView.addView(default_);
        return mainView;
    }

    /**
     * Turns a bitmap into pure black and white using only the red channel. The mean red value over
     * all pixels is the cut: pixels at or above it become white, the rest black, and the result is
     * copied into a new RGB_565 bitmap. Example: with an average of 100, pixel 0xFF804020 has red
     * 0x80 = 128, so it becomes 0xFFFFFFFF.
     */
    public Bitmap convertGreyImg(Bitmap img) {
        int width = img.getWidth();         //获取位图的宽
        int height = img.getHeight();       //获取位图的高

        int[] pixels = new int[width * height]; //通过位图的大小创建像素点数组

        img.getPixels(pixels, 0, width, 0, 0, width, height);
        double sumAverage = 0;
        // The first pass sums red values into a double, which cannot overflow the way an int total
        // of many 255 values could.
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int grey = pixels[width * i + j];
                int red = ((grey & 0x00FF0000) >> 16);
                sumAverage += red;
            }
        }
        int average = (int) (sumAverage / (width * height));
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int grey = pixels[width * i + j];

                int red = ((grey & 0x00FF0000) >> 16);
                if (red >= average) {
                    red = 255;
                } else {
                    red = 0;
                }
                // Writes the same value to red, green and blue with full alpha, giving pure black
                // or pure white.
                grey = 0xFF000000 | (red << 16) | (red << 8) | red;
                pixels[width * i + j] = grey;
            }
        }
        Bitmap newImg = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        newImg.setPixels(pixels, 0, width, 0, 0, width, height);

        return newImg;
    }

    /**
     * Builds one vertical LinearLayout with one child per PrintData: a three-column row or a
     * single head TextView. isIranPos is true only on the non-thermal path of printText. It mostly
     * selects smaller font sizes and, on non-Epson printers, the serif typeface. All views use the
     * application context from AppController.
     */
    private View getPrintView(List<PrintData> printData, boolean isIranPos, boolean isEpson) {
        Context context = AppController.getAppContext();
        TextView head;
        LinearLayout mainView;
        mainView = new LinearLayout(context);
        mainView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mainView.setOrientation(LinearLayout.VERTICAL);
        Typeface serif = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
        for (PrintData data : printData) {
            TextView item, qty, total;
            LinearLayout layout;
            head = new TextView(context);
            if (!isEpson) {
                if (isIranPos)
                    head.setTypeface(serif);
            }
            layout = new LinearLayout(context);
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            layout.setOrientation(LinearLayout.HORIZONTAL);
            item = new TextView(context);
            item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            if (!isEpson) {
                if (isIranPos)
                    item.setTypeface(serif);
            }
            qty = new TextView(context);
            // Zero width with weight 1 makes the middle column take all the space between item and
            // total, which pushes total to the right edge.
            qty.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            if (!isEpson) {
                if (isIranPos)
                    qty.setTypeface(serif);
            }
            total = new TextView(context);
            total.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            if (!isEpson) {
                if (isIranPos)
                    total.setTypeface(serif);
            }

            String tempStyle = data.getStyle();
            String tempText = data.getText();
            // Default head size before the style is parsed: Epson 8, others 10, or 6 for isIranPos
            // on either.
            float fontSizeAdjutmentValue = 0.0f;
            if (isEpson) {
                if (!isIranPos) {
                    fontSizeAdjutmentValue = 8.0f;
                } else {
                    fontSizeAdjutmentValue = 6.0f;
                }
            } else {
                if (!isIranPos) {
                    fontSizeAdjutmentValue = 10.0f;
                } else {
                    fontSizeAdjutmentValue = 6.0f;
                }
            }
            boolean fontSizeValidated = true;
            float size = 0;
            // Reads the three characters just before a marker in the style, removes spaces and
            // parses them as a font size; a value of 13 marks the line as not validated. Any
            // failure, such as a null style, too few characters or non-numeric text, keeps the
            // default size and clears fontSizeValidated.
            try {
                int pos = tempStyle.indexOf("");

                String temp = tempStyle.substring(pos - 3, pos);
                temp = temp.replace(" ", "");
                size = Integer.parseInt(temp);

                fontSizeValidated = size != 13;

                // Parsed sizes fall into two bands. Up to 20 gives Epson 10 and others 11; above
                // 20 gives 18 on both; isIranPos uses 5, 6 or 8 instead. Example: a parsed 24 on a
                // non-Epson thermal print gives 18.
                if (isEpson) {
                    if (size <= 20) {
                        if (!isIranPos) {
                            fontSizeAdjutmentValue = 10.0f;
                        } else {
                            fontSizeAdjutmentValue = 5.0f;
                        }
                    } else {
                        if (!isIranPos) {
                            fontSizeAdjutmentValue = 18.0f;
                        } else {
                            fontSizeAdjutmentValue = 8.0f;
                        }
                    }

                } else {
                    if (size <= 20) {
                        if (!isIranPos) {
                            fontSizeAdjutmentValue = 11.0f;
                        } else {
                            fontSizeAdjutmentValue = 6.0f;
                        }
                    } else {
                        if (!isIranPos) {
                            fontSizeAdjutmentValue = 18.0f;
                        } else {
                            fontSizeAdjutmentValue = 8.0f;
                        }
                    }
                }
                head.setTextSize(fontSizeAdjutmentValue);


            } catch (Exception ignored) {
                fontSizeValidated = false;
                head.setTextSize(fontSizeAdjutmentValue);
            }

            int alignPos = -1;
            boolean isAstrisk = false, isAlignStart = false;

            // Checks the four characters after "align:": a marker there sets isAlignStart,
            // otherwise isAstrisk. If fewer than four characters follow, substring throws and both
            // flags stay false, but alignPos keeps the found index. A line that still reaches the
            // head branch is then treated as aligned and centered.
            try {
                alignPos = tempStyle.indexOf("align:");
                if (alignPos != -1) {
                    String temp = tempStyle.substring(alignPos + 6, alignPos + 6 + 4);
                    isAlignStart = temp.contains("");
                    isAstrisk = !isAlignStart;
                }
            } catch (Exception ignored) {
            }
            // Lines containing "Service:" lose alignPos and isAstrisk, while isAlignStart keeps
            // its value.
            if (tempText.contains("Service:")) {
                alignPos = -1;
                isAstrisk = false;
            }

            // Remark lines override any parsed size with 10, or 6 for isIranPos.
            if ("remark".equalsIgnoreCase(data.getType())) {
                if (isIranPos) {
                    fontSizeAdjutmentValue = 6.0f;
                } else {
                    fontSizeAdjutmentValue = 10.0f;
                }
                head.setTextSize(fontSizeAdjutmentValue);
            }

            if (fontSizeAdjutmentValue == -1) {
                String splitCharForFlags = "";

                String[] word = tempText.trim().split(splitCharForFlags);
                int wordLength = word.length - 1;

                String price = "" + word[0].trim();
                String vat = "" + word[wordLength].trim();
                StringBuilder itemName = new StringBuilder("");
                if (vat.matches("")) {
                    wordLength = wordLength - 1;
                    total.setText(" " + vat);
                }
                for (int i = 1; i <= wordLength; i++) {
                    itemName.append(word[i]);
                    itemName.append(" ");
                }
                item.setText(price + " ");
                qty.setText(itemName.toString().trim());

                float vatSize;
                if (isIranPos) {
                    vatSize = 6.0f;
                } else {
                    vatSize = 10.0f;
                }
                item.setTextSize(vatSize);
                total.setTextSize(vatSize);
                qty.setTextSize(vatSize);
                layout.addView(item);
                layout.addView(qty);
                layout.addView(total);
                mainView.addView(layout);
            } else if (!fontSizeValidated && !isAstrisk && !isAlignStart) {
                String splitCharForFlags = "";

                StringBuilder itemName = new StringBuilder("");
                String[] word = tempText.trim().split(splitCharForFlags);
                String price;
                String vat;
                int wordLength = word.length - 1;
                // For a null or "item" type, the first piece goes left, the last piece right, and
                // the pieces between go in the middle joined by spaces; a single piece shows both
                // left and right. Other types put the last piece right and the trimmed text minus
                // every occurrence of that piece in the middle.
                if (data.getType() == null || data.getType().equalsIgnoreCase("item")) {
                    price = "" + word[0].trim();

                    vat = "" + word[wordLength].trim();
                    for (int i = 1; i < wordLength; i++) {
                        itemName.append(word[i]);
                        itemName.append(" ");
                    }
                } else {
                    vat = "" + word[wordLength].trim();
                    itemName.append(tempText.trim().replace(vat, "").trim());
                    price = "";
                }
                item.setText(price + " ");

                total.setText(" " + vat);
                qty.setText(itemName.toString());
                float vatSize = 0.0f;

                // One size for all three columns: Epson 9, others 10.5, and 6.5 for isIranPos on
                // either.
                if (isEpson) {
                    if (!isIranPos) {
                        vatSize = 9.0f;
                    } else {
                        vatSize = 6.5f;
                    }
                } else {
                    if (!isIranPos) {
                        vatSize = 10.5f;
                    } else {
                        vatSize = 6.5f;
                    }
                }

                item.setTextSize(vatSize);
                total.setTextSize(vatSize);
                qty.setTextSize(vatSize);
                layout.addView(item);
                layout.addView(qty);
                layout.addView(total);
                mainView.addView(layout);
            } else {
                // Single full-width line, used for validated sizes or any alignment flag; alignPos
                // and the text's prefixes decide its layout.
                head.setText("" + tempText.trim());
                try {
                    if (alignPos != -1) {
                        // A start marker left-aligns the text across the full width with zero
                        // margins.
                        if (isAlignStart) {
                            head.setGravity(Gravity.START);
                            ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            marginParams.setMargins(0, 0, 0, 0);
                            head.setLayoutParams(marginParams);
                        } else {
                            // Empty text becomes a short blank line, size 2 for isIranPos or 8
                            // otherwise.
                            if (tempText.trim().isEmpty()) {
                                head.setTextSize(isIranPos ? 2.0f : 8.0f);
                            } else if (tempText.trim().matches("")) {
                                if (isIranPos) {
                                    fontSizeAdjutmentValue = 4.0f;
                                } else {
                                    fontSizeAdjutmentValue = 10.0f;
                                }
                                head.setMaxLines(1);
                            }

                            // setLetterSpacing exists from API 21 (LOLLIPOP), so older devices
                            // print without the extra spacing.
                            if (isIranPos) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    head.setLetterSpacing(0.1f);
                                }
                            }
                            head.setTextColor(Color.BLACK);
                            head.setGravity(Gravity.CENTER);
                            ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            marginParams.setMargins(0, 0, 0, 0);
                            head.setLayoutParams(marginParams);
                        }
                    } else if (fontSizeAdjutmentValue == 13) {
                        if (isEpson) {
                            if (isIranPos) {
                                fontSizeAdjutmentValue = 5.0f;
                            } else {
                                fontSizeAdjutmentValue = 13.0f;
                            }
                        } else {
                            if (isIranPos) {
                                fontSizeAdjutmentValue = 6.0f;
                            } else {
                                fontSizeAdjutmentValue = 13.0f;
                            }
                        }
                        head.setTextSize(fontSizeAdjutmentValue);
                        head.setGravity(Gravity.CENTER);
                        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        marginParams.setMargins(0, 0, 0, 0);
                        head.setLayoutParams(marginParams);
                    } else {
                        // Text starting with "reason:" or "signature:", in any case, is capped at
                        // two lines at size 12, or 7 for isIranPos. Every line here ends up
                        // centered in black at full width.
                        if (tempText.trim().toLowerCase().startsWith("reason:") || tempText.trim().toLowerCase().startsWith("signature:")) {
                            head.setMaxLines(2);
                            if (isIranPos) {
                                fontSizeAdjutmentValue = 7.0f;
                            } else {
                                fontSizeAdjutmentValue = 12.0f;
                            }
                            head.setTextSize(fontSizeAdjutmentValue);
                        }
                        head.setTextColor(Color.BLACK);
                        head.setGravity(Gravity.CENTER);
                        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        marginParams.setMargins(0, 0, 0, 0);
                        head.setLayoutParams(marginParams);
                    }
                } catch (Exception e) {
                    // Retry the centered layout once if the styled layout failed
                    if (fontSizeAdjutmentValue == 13) {
                        float fallbackSize;
                        if (isEpson) {
                            fallbackSize = isIranPos ? 5.0f : 13.0f;
                        } else {
                            fallbackSize = isIranPos ? 6.0f : 13.0f;
                        }
                        head.setTextSize(fallbackSize);
                        head.setGravity(Gravity.CENTER);
                        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        marginParams.setMargins(0, 0, 0, 0);
                        head.setLayoutParams(marginParams);
                    } else {
                        if (tempText.trim().toLowerCase().startsWith("reason:") || tempText.trim().toLowerCase().startsWith("signature:")) {
                            head.setMaxLines(2);
                            head.setTextSize(isIranPos ? 7.0f : 12.0f);
                        }
                        head.setTextColor(Color.BLACK);
                        head.setGravity(Gravity.CENTER);
                        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        marginParams.setMargins(0, 0, 0, 0);
                        head.setLayoutParams(marginParams);
                    }
                }
                // Any "font-weight:" entry in the style makes the head bold, whatever its value.
                // Non-Epson isIranPos prints keep the serif face; others get the default bold
                // face. A null style is caught and only its stack trace is printed.
                try {
                    boolean isContain = tempStyle.indexOf("font-weight:") != -1;
                    if (isContain) {
                        if (!isEpson && isIranPos) {
                            head.setTypeface(serif, Typeface.BOLD);
                        } else {
                            head.setTypeface(null, Typeface.BOLD);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each branch adds one child for its PrintData, so lines appear in printData
                // order.
                mainView.addView(head);
            }
        }

        return mainView;
    }

    /**
     * Takes effect on the next connetNet call; an open connection is left as it is.
     */
    public void setIPAddress(String IPAddress) {
        this.IPAddress = IPAddress;
    }

    public String getIPAddress() {
        return IPAddress;
    }

    /**
     * The print callback reads this field only when it builds commands, so a list set before then
     * is the one printed.
     */
    public void setPrintData(List<PrintData> printData) {
        this.printData = printData;
    }

    /**
     * Receives the job outcome. This class always passes type "binder", with details "Connection
     * Failed" or "Print failed", from inside the binder's UiExecute callbacks.
     */
    public interface PrinterResults {
        void onSuccess();

        void onFailure(String type, String details);
    }

    /**
     * Called once destroy's disconnect attempt ends, on success or failure alike.
     */
    public interface DisconnectCallback {
        void onDisconnect();
    }

    /**
     * Measures the view at exactly width pixels with unbounded height, lays it out, and draws it
     * onto a white ARGB_8888 bitmap of the measured size. height only has to be positive to
     * trigger measuring; the bitmap height comes from the content. With a zero or negative size,
     * the view's earlier measured size is used.
     */
    @NonNull
    public static Bitmap createBitmapFromView(@NonNull View view, int width, int height) {
        if (width > 0 && height > 0) {
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthMeasureSpec, heightMeasureSpec);
        }

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // drawColor then fills the whole canvas white over the background drawn just before, and
        // the view is drawn on top.
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        }
        canvas.drawColor(Color.WHITE);
        canvas.translate(0, 0);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Lays the text out with a StaticLayout at textWidth, or at its measured width plus 0.5
     * truncated when textWidth is 0. It draws the layout onto a white bitmap of the layout's size.
     * Example: text measuring 99.7 pixels with textWidth 0 gives a 100-pixel layout.
     */
    public Bitmap createBitmapFromText(String text, int textSize, int textWidth, Typeface typeface) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        TextPaint textPaint = new TextPaint(paint);
        float staticLayoutWidth = textPaint.measureText(text) + 0.5f;
        StaticLayout staticLayout;
        // StaticLayout.Builder exists from API 23 (M); older releases use the constructor with the
        // same width, unit spacing and no padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            staticLayout = StaticLayout.Builder
                    .obtain(text, 0, text.length(), textPaint, textWidth != 0 ? textWidth : (int) staticLayoutWidth)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL) // Horizontal alignment can be one of ALIGN_NORMAL,ALIGN_OPPOSITE, ALIGN_CENTER.
                    .setLineSpacing(0, 1)
                    .setIncludePad(false)
                    .build();
        } else {
            staticLayout = new StaticLayout(text, textPaint, textWidth == 0 ? (int) staticLayoutWidth : textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, false);
        }
        Bitmap textAsBitmap = Bitmap.createBitmap(staticLayout.getWidth(), staticLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(textAsBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.translate(0, 0);
        staticLayout.draw(canvas);
        return textAsBitmap;
    }

    /**
     * Encodes str as UTF-8, decodes it back, then encodes it with the charset named by style. An
     * unsupported charset name prints the stack trace and returns null.
     */
    public static byte[] strTobytes(String str, String style) {
        byte[] b = null;
        byte[] data;
        try {
            data = str.getBytes("utf-8");
            String result = new String(data, "utf-8");
            b = result.getBytes(style);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Like setThermal, this is read only when the print callback builds commands, so a change
     * before then alters the image width and sizes.
     */
    public void setEpson(boolean epson) {
        isEpson = epson;
    }

    public void setThermal(boolean thermal) {
        isThermal = thermal;
    }
}
