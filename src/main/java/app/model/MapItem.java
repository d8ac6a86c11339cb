/*
 * Contract for a map entry: its renderer, display options and payload.
 */
package app.model;

import dji.gs.views.MarkerIconRenderer;

public abstract class MapItem {
    public abstract MarkerIconRenderer getView();
    public abstract DisplayOptions getOptions();
    public abstract Object getData();
}
