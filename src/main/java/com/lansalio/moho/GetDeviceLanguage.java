package com.lansalio.moho;

import android.util.Log;

import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxBitmap;

public class  GetDeviceLanguage {
    public static String TAG = "GetDeviceLanguage";

    /**
     * Returns a dialect for some languages: en-GB for British English, es-MX for Spanish in Mexico
     * or the US, pt-BR for Brazil, and zh-Hans for any Chinese. Portuguese outside Brazil becomes
     * "en". Without the dialect, only the language before the "-" is kept, e.g. "es-MX" becomes "es".
     */
    public static String getDeviceLanguageWithDialect(boolean bIncludeDialect)
    {
        String sLanguage = getLanguage();
 
        if ("en".equals(sLanguage)) {
            // English
 
            String sCountry = getCountry();
            if (sCountry == null) {
                sCountry = "US";
            }
            if ("GB".equals(sCountry)) {
                // we have a British user so return the dialect
                sLanguage = "en-GB";
            }
        } else if ("es".equals(sLanguage)) {
            // Spanish
 
            String sCountry = getCountry();
            if ("MX".equals(sCountry)) {
                // We have Mexican Spanish
                sLanguage = "es-MX";
            } else if ("US".equals(sCountry)) {
                // We have US Spanish
                sLanguage = "es-MX";
            }
            // Note all other dialects of Spanish will default to "es"
        } else if ("pt".equals(sLanguage)) {
            // Portuguese
 
            String sCountry = getCountry();
            if ("BR".equals(sCountry)) {
                // We have Brazilian Portugese
                sLanguage = "pt-BR";
            } else {
                sLanguage = "en";
            }
            // Note all other dialects of Portuguese fall back to "en"
        } else if ("zh".equals(sLanguage)) {
            // Simp Chinese
 
            sLanguage = "zh-Hans";
        }
 
        if (!bIncludeDialect) {
            // The caller isn't requesting the language code to have the dialect so send only the language
            sLanguage = sLanguage.split("-")[0];
        }
 
        return sLanguage;
    }
    /**
     * Falls back to "US" only if the Locale lookup throws. An empty country is returned unchanged.
     */
    public static final String getCountry() {
        String result = "US";
        
        try {
            result = Locale.getDefault().getCountry();
        } catch (Exception e) {
            Log.d(TAG, "getCountry() ERROR!");
            result = "US";
        }
        return result;
    }
    /**
     * Side effect: "ja" or "zh" sets Cocos2dxBitmap.isJapanese to true, and it is never reset
     * here. Every getDeviceLanguageWithDialect call triggers this.
     */
    public static final String getLanguage() {
        String result = "en";
        
        try {
            result = Locale.getDefault().getLanguage();
        } catch (Exception e) {
            Log.d(TAG, "getLanguage() ERROR!");
            result = "en";
        }
    
    // Japanese and Chinese use Japanese-style word wrapping
    if (result.equalsIgnoreCase("ja"))
        {
            Log.d(TAG, "getLanguage() isJapanese!");
            Cocos2dxBitmap.isJapanese = true;
        }
        else if (result.equalsIgnoreCase("zh"))
        {
            Log.d(TAG, "getLanguage() isChinese! use japanese word wrapping");
            Cocos2dxBitmap.isJapanese = true;
        }

        return result;
    }
}
