/*
 * Re-declares View.OnClickListener's click callback so implementers receive clicks through this
 * type.
 */
package com.quavifen.module.util.marquee;

import android.view.View;

public interface TextMarqueeListener extends View.OnClickListener {
    void onClick(View v);
}
