package com.app.nativex.statussaver.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The phone number input. No Montserrat font file ships with the app, so it keeps the theme's font.
 */
public class MontserratEditText extends AppCompatEditText {

    public MontserratEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
