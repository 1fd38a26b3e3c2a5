/*
 * A text view for debug messages that is shown in debug builds and removed from the layout
 * otherwise.
 */
package com.telrolia.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.telrolia.angelsvsdemons.BuildConfig;

public class TelroliaDebugLog extends TextView {

    public TelroliaDebugLog(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs after the attributes are applied, so it overrides any visibility set in layout
        // XML.
        setVisibility(BuildConfig.DEBUG ? VISIBLE : GONE);
    }
}
