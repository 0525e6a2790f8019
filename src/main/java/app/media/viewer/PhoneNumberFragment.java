/*
 * Lets the user choose a country and type a phone number. On view creation it loads the country
 * list, preselects the country matching the network ISO or else US, and shows its flag, dial code
 * and name. Tapping the flag, code or name opens a country picker activity for a result, and
 * onActivityResult applies the returned ISO to the same three views. parseNumber joins the shown
 * dial code with the typed digits and parses them with libphonenumber, using the selected
 * country's code as the region. A keyboard visibility helper hides the terms text while the
 * keyboard is up.
 */
package app.media.viewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import app.data.CountryRepository;
import app.listeners.FragmentClickListener;
import app.utils.KeyboardVisibilityHelper;

import com.app.nativex.statussaver.CountryActivity;
import com.app.nativex.statussaver.R;
import com.app.nativex.statussaver.models.CountriesModel2;
import com.app.nativex.statussaver.views.MontserratEditText;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.haipq.android.flagkit.FlagImageView;

public class PhoneNumberFragment extends Fragment implements KeyboardVisibilityHelper.KeyboardListener {
    public static final int STYLE_DEFAULT = 0;
    public PhoneNumberUtil phoneNumberUtil;
    public MontserratEditText phoneNumberInput;
    public FlagImageView flagView;
    public AppCompatTextView countryCodeText, countryNameText, initiateChatButton;
    /**
     * Set in onCreateView and again in onActivityResult; parseNumber reads its code as the default
     * region. Stays null if loading the list fails before a country is chosen.
     */
    public CountriesModel2 selectedCountry;
    /**
     * indexOfIso returns a negative value for an ISO the list lacks, and onCreateView relies on
     * that to decide when to fall back to US.
     */
    public CountryRepository.CountryList countryList;
    public String networkCountryIso;
    public AppCompatTextView termsText;

    @Override
    public void onKeyboardVisibilityChanged(boolean z, int i) {
        // z is true while the keyboard is shown; GONE removes the terms text from the layout until
        // the keyboard hides again.
        this.termsText.setVisibility(z ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only a successful result for request 17, started by the flag, code or name listeners, is
        // handled; a cancelled picker leaves the current selection untouched.
        if (i2 == Activity.RESULT_OK && i == 17) {
            String stringExtra = intent.getStringExtra("countryIso");
            intent.getStringExtra("countryCode");
            this.flagView.setCountryCode(stringExtra);
            // The dial code and name are taken from the country list found by the returned ISO, so
            // they match the entries used at startup.
            CountriesModel2 country = this.countryList.get(this.countryList.indexOfIso(stringExtra));
            this.selectedCountry = country;
            this.countryCodeText.setText(country.getDial_code());
            this.countryNameText.setText(this.selectedCountry.getName());
            // Closes the soft keyboard for the number field once the new country is applied.
            hideKeyboard();
        }
    }

    public PhoneNumberFragment() {
        PhoneNumberUtil instance;
        // The PhoneNumberUtil instance is created once per process under the class lock, so every
        // fragment
        // shares it and concurrent first constructions cannot build two.
        instance = PhoneNumberUtil.getInstance();
        this.phoneNumberUtil = instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_direct_chat,
                container, false);

        // These lookups sit outside the try block, so the views exist even if loading the
        // countries fails below.
        this.countryCodeText = (AppCompatTextView) view.findViewById(R.id.country_code);
        this.countryNameText = (AppCompatTextView) view.findViewById(R.id.country_name);
        this.initiateChatButton = (AppCompatTextView) view.findViewById(R.id.btn_initiate_chat);

        this.phoneNumberInput = (MontserratEditText) view.findViewById(R.id.numberPhone);
        this.flagView = (FlagImageView) view.findViewById(R.id.flag_view);
        this.termsText = (AppCompatTextView) view.findViewById(R.id.registrationTerms);
        // Any exception while loading countries or setting the selection is only printed; the view
        // is still returned, holding whatever was set before the failure and perhaps without the
        // click listeners.
        try {
            this.countryList = CountryRepository.load(getActivity());
            // getNetworkCountryIso reports the country of the registered network, which can differ
            // from the SIM's country while roaming.
            this.networkCountryIso = ((TelephonyManager) getActivity().
                    getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
            // An empty network ISO, as on devices without a SIM network, falls back to the "US"
            // entry of the country list.
            // So does an ISO that the list lacks.
            if (this.countryList.indexOfIso(this.networkCountryIso) < 0) {
                this.flagView.setCountryCode("US");
                this.selectedCountry = this.countryList.get(this.countryList.indexOfIso("US"));
                this.countryCodeText.setText(this.selectedCountry.getDial_code());
                this.countryNameText.setText(this.selectedCountry.getName());
            } else {
                this.flagView.setCountryCode(this.networkCountryIso);
                this.selectedCountry = this.countryList.get(this.countryList.indexOfIso(this.networkCountryIso));
                this.countryCodeText.setText(this.selectedCountry.getDial_code());
                this.countryNameText.setText(this.selectedCountry.getName());
            }
            // One picker intent is shared by all three listeners, and each starts it with request
            // code 17.
            Intent intent = new Intent(getActivity(), CountryActivity.class);
            this.countryCodeText.setOnClickListener(new CountryCodeClickListener(this, intent));
            this.initiateChatButton.setOnClickListener(new FragmentClickListener(this));
            this.countryNameText.setOnClickListener(new CountryNameClickListener(this, intent));
            this.flagView.setOnClickListener(new FlagClickListener(this, intent));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The helper is not kept in a field; it reports keyboard changes through its listener
        // field, which reaches onKeyboardVisibilityChanged here.
        new KeyboardVisibilityHelper(getActivity()
        ).listener = this;
        return view;
    }

    /**
     * Parses the dial-code text followed by the typed digits, using the selected country's code as
     * the region, or null when none is selected. It returns null when parse throws
     * NumberParseException, so callers
     * must check for null.
     */
    public Phonenumber.PhoneNumber parseNumber() {
        Phonenumber.PhoneNumber phoneNumber = null;
        try {
            CountriesModel2 country = this.selectedCountry;
            // Example: with code text "+44" and input "7911123456" the parsed text is
            // "+447911123456"; with a leading plus, libphonenumber takes the country code from the
            // number itself and uses the region only for numbers without one.
            phoneNumber = this.phoneNumberUtil.parse(this.countryCodeText.getText().toString() + this.phoneNumberInput.getText().toString(), country != null ? country.getCode() : null);
        } catch (NumberParseException unused) {
        }
        return phoneNumber;
    }

    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getApplicationContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard however it was opened; the window token ties the request to
        // the number field's window.
        inputMethodManager.hideSoftInputFromWindow(this.phoneNumberInput.getWindowToken(), 0);
    }

}
