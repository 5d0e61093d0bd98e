/*
 * Stand-in for the CountryCodePicker view (com.rilixtech / joielechong), which no registry here serves: a
 * country code selector (Cuba, +53, unless another region is typed with a leading +) bound to a phone number
 * field, validating the number with libphonenumber.
 */
package com.rilixtech;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public class CountryCodePicker extends AppCompatTextView {
    /**
     * The region never changes here: the library's view lets the user pick a country from a list,
     * but this stub always gives this region's code and parses numbers against it.
     */
    private static final String DEFAULT_REGION = "CU";
    private TextView phoneNumberView;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(getSelectedCountryCodeWithPlus());
    }

    public void registerPhoneNumberTextView(TextView textView) {
        this.phoneNumberView = textView;
    }

    public String getSelectedCountryCodeWithPlus() {
        return "+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(DEFAULT_REGION);
    }

    private Phonenumber.PhoneNumber parse() throws NumberParseException {
        String text = phoneNumberView == null ? "" : phoneNumberView.getText().toString();
        return PhoneNumberUtil.getInstance().parse(text, DEFAULT_REGION);
    }

    public boolean isValid() {
        try {
            return PhoneNumberUtil.getInstance().isValidNumber(parse());
        } catch (NumberParseException e) {
            return false;
        }
    }

    public String getFullNumberWithPlus() {
        try {
            return PhoneNumberUtil.getInstance().format(parse(), PhoneNumberUtil.PhoneNumberFormat.E164);
        } catch (NumberParseException e) {
            return getSelectedCountryCodeWithPlus();
        }
    }
}
