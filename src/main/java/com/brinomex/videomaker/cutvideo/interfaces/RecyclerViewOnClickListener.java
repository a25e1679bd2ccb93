/*
 * Callback for a click, handing over the clicked view and an integer position.
 */
package com.brinomex.videomaker.cutvideo.interfaces;

import android.view.View;

public interface RecyclerViewOnClickListener {
    void onClick(View view, int position);
}
