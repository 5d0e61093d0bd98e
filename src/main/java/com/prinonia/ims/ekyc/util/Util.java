/*
 * Static helpers that pull a six-digit code out of a message, check the API level, test a stored
 * response's API key for expiry, filter a phone number field as it is typed, and map a list
 * position to a phone operator.
 */
package com.prinonia.ims.ekyc.util;

import android.os.Build;
import android.text.Editable;

import com.prinonia.ims.ekyc.EkycNetwork;
import com.prinonia.ims.ekyc.api.agentauth.AgentAuthOtpVerifyResponse;
import com.squareup.moshi.JsonAdapter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {

    private static final Pattern OTPPattern = Pattern.compile("\\d{6}");

    /**
     * Returns the first six consecutive digits anywhere in msg, so "code 1234567" gives "123456";
     * it returns null when no such run exists.
     */
    public static String extractOTP(String msg) {

        Matcher matcher = OTPPattern.matcher(msg);

        if (matcher.find()) {

            return matcher.group();
        } else {

            return null;
        }
    }

    public static boolean isLollipopAndAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Checks if a valid session key has been set previously
     *
     * @return false if stored session realm has expired
     */
    public static boolean isSessionValid(String deviceInfoResponse) {


        // The stored response JSON is decoded with the shared Moshi instance to reach its API key
        // expiry date.
        JsonAdapter<AgentAuthOtpVerifyResponse> jsonAdapter = EkycNetwork.getMoshi().adapter(AgentAuthOtpVerifyResponse.class);


        AgentAuthOtpVerifyResponse response;

        try {
            response = jsonAdapter.fromJson(deviceInfoResponse);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        // The trailing Z is a literal, so the zone comes only from the GMT setting below. Both
        // JSON and date parse failures are rethrown unchecked. The server writes seven fraction
        // digits (100 ns units); only the first three (milliseconds) are parsed.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date expirationDate = null;
        try {
            // The regex keeps only the first three fraction digits, so ".1234567Z" becomes
            // ".123Z", which the SSS pattern then matches.
            expirationDate = dateFormat.parse(response.getApiKeyExpirationDate().replaceFirst("(\\.\\d{3})\\d*", "$1"));
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        // The session counts as valid only while the expiry lies strictly after the current time.
        return expirationDate.after(new Date());
    }

    /**
     * Keeps the field as an 11-digit number starting with 01 whose third digit is 3 to 9. Each
     * change checks only the last character and deletes it when it breaks the rule, so typing 012
     * leaves 01. Anything longer than 11 characters loses its last character.
     */
    public static void numberInputFilter(Editable s) {

        // 0
        if (s.length() == 0) {
            return;
        }

        // first digit
        if (s.length() == 1 && s.charAt(0) != '0') {
            s.delete(s.length() - 1, s.length());
            return;
        }
        // 2nd digit
        else if (s.length() == 2 && s.charAt(1) != '1') {
            s.delete(s.length() - 1, s.length());
            return;
        }
        // 3rd digit
        else if (s.length() == 3) {

            if (s.charAt(2) < '3' || s.charAt(2) > '9') {
                s.delete(s.length() - 1, s.length());
                return;
            }
        } else if (s.length() > 11) {
            s.delete(s.length() - 1, s.length());
            return;
        } else if (s.length() > 3 && s.length() <= 11) {
            if (s.charAt(s.length() - 1) < '0' || s.charAt(s.length() - 1) > '9') {
                s.delete(s.length() - 1, s.length());
                return;
            }
        }
    }

    /**
     * Positions 1 and 2 map to the same operator, and any position outside 0 to 3, negatives
     * included, falls to the default.
     */
    public static PhoneOperator positionToOperator(int position) {
        switch (position) {
            case 0:
                return PhoneOperator.Grameenphone;
            case 1:
            case 2:
                return PhoneOperator.RobiAirtel;
            case 3:
                return PhoneOperator.Banglalink;
            default:
                return PhoneOperator.Teletalk;
        }
    }
}
