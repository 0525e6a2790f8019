// Stand-in for FlagKit's FlagImageView (com.haipq.android.flagkit, not served): a plain
// placeholder, no flag art.
package com.haipq.android.flagkit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FlagImageView extends AppCompatImageView {

    public FlagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows a grey placeholder and names the country it is given in the content description. */
    public void setCountryCode(String countryCode) {
        setImageDrawable(new ColorDrawable(Color.LTGRAY));
        setContentDescription(countryCode);
    }
}
