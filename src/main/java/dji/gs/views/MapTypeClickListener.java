/*
 * Handles clicks on the three map-type buttons of a MapTypePopup. It passes the chosen type code
 * to the owner's map listener, saves the same code under the owner's preference key, and moves the
 * selected state to the clicked button.
 */
package dji.gs.views;

import android.view.View;

import dji.gs.ViewIds;

class MapTypeClickListener implements View.OnClickListener {
    final MapTypePopup owner;

    MapTypeClickListener(MapTypePopup mapTypePopup) {
        this.owner = mapTypePopup;
    }

    @Override
    public void onClick(View view) {
        // Standard maps to code 1, hybrid to 4 and satellite to 2; MapTypePopup reads these same
        // codes back to restore the selection.
        int id = view.getId();
        if (id == ViewIds.gs_maptype_standard){
            owner.mapListener.setMapType(1);
            if (owner.editor != null){
                owner.editor.putInt(owner.prefKey, 1);
                owner.editor.commit();
            }
        } else if (id == ViewIds.gs_maptype_hybrid){
            owner.mapListener.setMapType(4);
            if (owner.editor != null){
                owner.editor.putInt(owner.prefKey, 4);
                owner.editor.commit();
            }
        } else if (id == ViewIds.gs_maptype_satellite){
            owner.mapListener.setMapType(2);
            if (owner.editor != null){
                owner.editor.putInt(owner.prefKey, 2);
                owner.editor.commit();
            }
        }
        // Runs for any clicked view, even one with an unknown id, clearing all three buttons
        // before marking the clicked one.
        owner.standardButton.setSelected(false);
        owner.hybridButton.setSelected(false);
        owner.satelliteButton.setSelected(false);
        view.setSelected(true);
    }
}
