/*
 * Long-press callback given the view and position; returning void, it cannot report consuming the
 * event.
 */
package com.brinomex.videomaker.cutvideo.interfaces;

import android.view.View;

public interface RecyclerViewOnLongClickListener {
     void onLongClick(View view, int position);
}
