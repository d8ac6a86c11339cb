/*
 * One cell in the row of mission point items: an icon, the point number, the direction and the
 * distance from the previous point, with connector segments on each side. init fills it in each
 * time, and the helpers only touch visibility when it actually changes.
 */
package dji.gs.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dji.gs.GsView;
import dji.gs.DrawableIds;
import dji.gs.LayoutIds;
import dji.gs.ViewIds;
import app.model.Direction;

public class MarkerItemView extends RelativeLayout {
    private TextView directionText, distanceText, numText;
    private ImageView markerIcon, segLeft, segRight;

    public MarkerItemView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(LayoutIds.gs_marker_item, this);
        directionText = (TextView) view.findViewById(ViewIds.gs_item_direction);
        distanceText = (TextView) view.findViewById(ViewIds.gs_item_distance);
        numText = (TextView) view.findViewById(ViewIds.gs_item_num);
        markerIcon = (ImageView) view.findViewById(ViewIds.gs_item_img);
        segLeft = (ImageView) view.findViewById(ViewIds.gs_item_seg_left);
        segRight = (ImageView) view.findViewById(ViewIds.gs_item_seg_right);
    }

    private void setVisibilityIfChanged(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * 4 is INVISIBLE and 0 VISIBLE, so a hidden segment keeps its space; LEFT hides the left
     * connector, RIGHT the right one, MID shows both.
     */
    private void setSegView(HorizontalAlign align) {
        switch (align) {
            case LEFT:
                setVisibilityIfChanged(this.segLeft, 4);
                setVisibilityIfChanged(this.segRight, 0);
                return;
            case MID:
                setVisibilityIfChanged(this.segLeft, 0);
                setVisibilityIfChanged(this.segRight, 0);
                return;
            case RIGHT:
                setVisibilityIfChanged(this.segLeft, 0);
                setVisibilityIfChanged(this.segRight, 4);
                return;
            default:
                return;
        }
    }

    public void init(Direction direction, float disOfPrevPointInM, int num, HorizontalAlign align, boolean isHomePoint) {
        if (isHomePoint) {
            // The icon is swapped only when the number's visibility flips, so a visible number
            // goes with the mark icon and a hidden one with the home icon.
            if (this.numText.getVisibility() == 0) {
                this.numText.setVisibility(View.INVISIBLE);
                this.markerIcon.setImageResource(DrawableIds.gs_homepoint);
            }
        } else if (this.numText.getVisibility() == 4) {
            this.numText.setVisibility(View.VISIBLE);
            this.markerIcon.setImageResource(DrawableIds.gs_mark);
        }
        this.directionText.setText(direction.toString());
        // Exactly zero metres hides the distance text while keeping its space.
        if (disOfPrevPointInM == 0.0f) {
            setVisibilityIfChanged(this.distanceText, 4);
        } else {
            setVisibilityIfChanged(this.distanceText, 0);
            // Unit 0 is feet: 100 m becomes 328ft through the 3.28 factor, while metres are
            // rounded, so 12.6 m shows as 13M.
            if (GsView.getUnit() == 0) {
                TextView textView = this.distanceText;
                StringBuilder append = new StringBuilder(String.valueOf(Math.round(disOfPrevPointInM * 3.28))).append("ft");
                textView.setText(append.toString());
            } else {
                TextView textView2 = this.distanceText;
                StringBuilder append2 = new StringBuilder(String.valueOf(Math.round(disOfPrevPointInM))).append("M");
                textView2.setText(append2.toString());
            }
        }
        // The number is set even for the home point, where it stays hidden.
        this.numText.setText(new StringBuilder(String.valueOf(num)).toString());
        setSegView(align);
    }
}
