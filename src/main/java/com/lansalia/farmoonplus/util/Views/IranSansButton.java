/*
 * A Button inflated from layout XML that draws its text in the IRANSans font asset, loaded from
 * assets again for every instance.
 */
package com.lansalia.farmoonplus.util.Views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class IranSansButton extends Button {

    public IranSansButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IRANSans.ttf"));
    }
}
