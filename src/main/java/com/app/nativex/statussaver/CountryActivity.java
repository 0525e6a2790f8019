/*
 * Shows a searchable list of countries. onCreate binds the search field, its clear and close
 * buttons and a vertical RecyclerView, then fills the adapter with the countries that Gson parses
 * from the JSON text returned by CountryData.readJson. Each search listener receives this activity
 * and works through its public fields, so those fields must be assigned before the listeners are
 * attached.
 */
package com.app.nativex.statussaver;

import app.ui.CountriesAdapter;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.ClearSearchClickListener;
import callbacks.CloseSearchClickListener;
import callbacks.CountryListType;
import callbacks.SearchFocusListener;
import callbacks.SearchTextWatcher;

import com.google.android.material.textfield.TextInputEditText;

import data.CountryData;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import com.google.gson.Gson;

public class CountryActivity extends AppCompatActivity {

    public static final int INITIAL_VALUE = 0;
    public AppCompatImageView clearSearchButton;
    public AppCompatImageView closeSearchButton;
    public TextInputEditText searchInput;
    public RecyclerView countriesList;
    public CountriesAdapter countriesAdapter;

    /**
     * Lets the back dispatcher handle the press first, then swaps in the slide_in_left /
     * slide_out_right transition for the exit.
     */
    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);
        searchInput = findViewById(R.id.search_input);
        clearSearchButton = findViewById(R.id.clear_btn_search_view);
        closeSearchButton = findViewById(R.id.close_btn_search_view);
        countriesList = findViewById(R.id.CounrtriesList);

        searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this, clearSearchButton));
        clearSearchButton.setOnClickListener(new ClearSearchClickListener(this));
        closeSearchButton.setOnClickListener(new CloseSearchClickListener(this));

        getApplicationContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        countriesList.setLayoutManager(linearLayoutManager);
        countriesAdapter = new CountriesAdapter(this);
        countriesList.setAdapter(countriesAdapter);

        // CountryListType supplies the generic list Type that Gson needs, because a plain class
        // literal can't carry the element type; the resulting raw List goes straight to the
        // adapter.
        List countries = new Gson().fromJson(CountryData.readJson(this), new CountryListType(this).getType());

        countriesAdapter.setCountries(countries);
        // Keeps the soft keyboard hidden when the screen opens, even though the layout contains a
        // search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
