/*
 * Base for receipt layouts: it holds paper size, label and language settings that a caller sets
 * before building, and declares the one method a subclass implements to append receipt lines to a
 * StarIoExt command builder.
 */
package com.valridex.kitchen_monitor.printing.stario;

import com.valridex.kitchen_monitor.printing.PrintData;
import com.starmicronics.starioextension.ICommandBuilder;
import com.starmicronics.starioextension.StarIoExt;

import java.util.List;

public abstract class ILocalizeReceipts {
    /**
     * Only subclasses assign this; getCharacterCode returns null until one does.
     */
    protected StarIoExt.CharacterCode mCharacterCode;

    private int mPaperSize;
    private int mLanguage;
    private String mScalePaperSizeStr;

    private String mPaperSizeStr;
    public String getPaperSizeStr() {
        return mPaperSizeStr;
    }


    /**
     * Like mCharacterCode, set only by a subclass; getLanguageCode returns null otherwise.
     */
    protected String mLanguageCode;

    StarIoExt.Emulation emulation;
    String portsettings;
    String portname = "";

    public void setLanguage(int value){
        mLanguage =value;
    }
    public void setPaperSize(int value){
        mPaperSize = value;
    }
    public void setPaperSizeStr(String value){
        mPaperSizeStr = value;
    }
    public void setScalePaperSizeStr(String value){
        mScalePaperSizeStr = value;
    }
    public String getLanguageCode(){
        return mLanguageCode;
    }

    public int getLanguage(){
        return mLanguage;
    }
    public String getScalePaperSizeStr(){
        return mScalePaperSizeStr;
    }
    public StarIoExt.CharacterCode getCharacterCode(){
        return mCharacterCode;
    }
    /**
     * Appends into the builder it is given; the caller opens and closes the document around this
     * call.
     */
    public abstract void append3inchTextReceiptData(ICommandBuilder builder,List<PrintData> printData);

}
