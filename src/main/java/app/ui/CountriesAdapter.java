/*
 * Lists countries by name and dial code. When a search query is set, it draws the first
 * case-insensitive match inside each name in bold and a highlight color. setCountries swaps in a
 * new list and rebinds every row. searchQuery is only read at bind time, so it has to be assigned
 * before the list is set or refreshed for the highlight to appear. Each row's click goes to a
 * CountryClickListener built with that row's holder.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.CountryClickListener;
import com.app.nativex.statussaver.R;
import com.app.nativex.statussaver.models.CountriesModel2;

import java.util.List;

public class CountriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    public List<CountriesModel2> countries;
    public Activity activity;
    /**
     * Null turns highlighting off, and the whole name is drawn plain.
     */
    public String searchQuery;

    public CountriesAdapter(Activity context) {
        this.activity = context;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View row = inflater.inflate(R.layout.row_countries, parent, false);
        return new CountryHolder(row);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder vh, @SuppressLint("RecyclerView") final int position) {
        CountryHolder holder = (CountryHolder) vh;
        final CountriesModel2 element = countries.get(position);
        // Any exception while filling a row is printed and swallowed, which leaves that row partly
        // filled instead of stopping the list.
        try {
            holder.nameView.setText(element.getName());
            holder.codeView.setText(element.getDial_code());
            SpannableString spannableTitle = SpannableString.valueOf(element.getName());
            if (searchQuery == null) {
                holder.nameView.setText(spannableTitle, TextView.BufferType.NORMAL);
            } else {

                if (spannableTitle == null) return;

                // Lower-casing both sides makes the match ignore case, and only the first
                // occurrence is used. Example: the name "India" with the query "in" gives startPos
                // 0 and endPos 2, so "In" is styled.
                int startPos = TextUtils.indexOf(element.getName().toLowerCase(), searchQuery.toLowerCase());
                int endPos = startPos + searchQuery.length();

                // indexOf returns -1 when the query is absent; the name is then set with no spans.
                if (startPos >= 0) {
                    int colorSpan = ContextCompat.getColor(activity, R.color.colorSpanSearch);
                    spannableTitle.setSpan(new ForegroundColorSpan(colorSpan), startPos, endPos, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableTitle.setSpan(new StyleSpan(Typeface.BOLD), startPos, endPos, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }

                holder.nameView.setText(spannableTitle, TextView.BufferType.SPANNABLE);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return (countries != null ? countries.size() : 0);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes whenever the list is reordered or
        // replaced.
        return position;
    }

    /**
     * Replaces the list by reference and rebinds all rows; null is accepted and shows as empty.
     */
    public void setCountries(List<CountriesModel2> countries) {
        this.countries = countries;
        notifyDataSetChanged();
    }

    public class CountryHolder extends RecyclerView.ViewHolder {

        public TextView nameView, codeView;
        public static final int defaultFlag = 0;

        public CountryHolder(View itemView) {
            super(itemView);

            this.nameView = itemView.findViewById(R.id.country_name);
            this.codeView = itemView.findViewById(R.id.country_code);

            itemView.setOnClickListener(new CountryClickListener(this));
        }
    }
}
