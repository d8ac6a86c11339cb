/*
 * Click handler for one thumbnail cell: it opens the detail activity at that cell's position,
 * marks the request as coming from the local album, and plays a push-left transition.
 */
package com.dji.localAlbum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dji.mediaDetail.detail_activity;
import com.dji.vision.R;

class CellClickListener implements View.OnClickListener {
    final ThumbnailCell_local cell;

    CellClickListener(ThumbnailCell_local outer$) {
        super();
        this.cell = outer$;
    }

    @Override
    public void onClick(View view) {
        int index = cell.position;

        Intent intent = new Intent();
        intent.setClass(view.getContext(), detail_activity.class);

        Bundle b = new Bundle();
        // The keys are spelled exactly as written here, "FROME_LOCAL" included, so any reader of
        // these extras must use the same strings.
        b.putInt("INDEX", (int) index);
        b.putBoolean("FROME_LOCAL", true);
        intent.putExtras(b);

        // The transition override casts the view's context, so the cell must sit inside an
        // Activity context.
        view.getContext().startActivity(intent);
        ((Activity) view.getContext()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
