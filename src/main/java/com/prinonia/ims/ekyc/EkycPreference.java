package com.prinonia.ims.ekyc;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.prinonia.ims.ekyc.util.Constants;

/**
 * The app's saved state, in the default shared preferences under the keys of Constants. The language is
 * kept by LanguageUtil. BaseActivity gives it the application context before any screen reads it.
 */
public class EkycPreference {
    private static EkycPreference instance;
    private final Context context;
    private final SharedPreferences preferences;

    private EkycPreference(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static synchronized void init(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (instance == null || instance.context != applicationContext) {
            instance = new EkycPreference(applicationContext);
        }
    }

    public static synchronized EkycPreference getInstance() {
        return instance;
    }

    private void save(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void saveAgentNumber(String agentNumber) {
        save(Constants.AGENT_NUMBER, agentNumber);
    }

    public String getAgentNumber() {
        return preferences.getString(Constants.AGENT_NUMBER, null);
    }

    /**
     * The whole agent OTP verify response as JSON (api key and its expiry).
     */
    public void saveApiInfo(String apiInfo) {
        save(Constants.API_INFO, apiInfo);
    }

    public String getApiInfo() {
        return preferences.getString(Constants.API_INFO, null);
    }

    public void saveEnglishTermsAndConditionsUri(String uri) {
        save(Constants.ENGLISH_TERMS_AND_CONDITIONS_URI, uri);
    }

    public String getEnglishTermsAndConditionsUri() {
        return preferences.getString(Constants.ENGLISH_TERMS_AND_CONDITIONS_URI, null);
    }

    public void saveBanglaTermsAndConditionsUri(String uri) {
        save(Constants.BANGLA_TERMS_AND_CONDITIONS_URI, uri);
    }

    public String getBanglaTermsAndConditionsUri() {
        return preferences.getString(Constants.BANGLA_TERMS_AND_CONDITIONS_URI, null);
    }

    public void saveCustomerNumber(String customerNumber) {
        save(Constants.CUSTOMER_NUMBER, customerNumber);
    }

    public String getCustomerNumber() {
        return preferences.getString(Constants.CUSTOMER_NUMBER, null);
    }

    /**
     * The operator's position in the operator grid, as text.
     */
    public void saveOperator(String operator) {
        save(Constants.OPERATOR, operator);
    }

    public String getOperator() {
        return preferences.getString(Constants.OPERATOR, null);
    }

    /**
     * The result of the last eKYC run (an EkycResponseStatus name), "" once it has been shown.
     */
    public void saveDrabelioStatus(String status) {
        save(Constants.DRABELIO_STATUS, status);
    }

    public String getDrabelioStatus() {
        return preferences.getString(Constants.DRABELIO_STATUS, "");
    }
}
