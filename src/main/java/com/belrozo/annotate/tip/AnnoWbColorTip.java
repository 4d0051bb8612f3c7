/*
 * Shows a small popup of five color swatches for whiteboard annotation and applies the one the
 * user taps. show creates the fragment only when none with the same tag exists, and passes the
 * anchor view id in its arguments. onCreateTip inflates the swatches, wires their clicks, styles
 * the popup, anchors it and marks the current color. Swatches map to session color indices 0 to 4
 * in the order black, red, yellow, green, blue, and updateSelection and onClick both rely on that
 * order.
 */
package com.belrozo.annotate.tip;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.vn1;
import us.zoom.uicommon.widget.view.ZMTip;
import us.zoom.videomeetings.R;

public class AnnoWbColorTip extends vn1 implements View.OnClickListener {
    private static final String ARG_ANCHOR_ID = "ANCHORID";
    private static final int DEFAULT_ARCSIZE = 50;
    private static final String TAG = "AnnoWbColorTip";
    private TextView mBlackColor;
    private TextView mBlueColor;
    private TextView mGreenColor;
    private TextView mRedColor;
    private TextView mYellowColor;

    /**
     * Returns true only if an instance was found under TAG and dismissed. It returns false for a
     * null manager or when no instance exists.
     */
    public static boolean dismiss(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        AnnoWbColorTip annoWbColorTip = (AnnoWbColorTip) fragmentManager.findFragmentByTag(TAG);
        if (annoWbColorTip != null) {
            annoWbColorTip.dismiss();
            return true;
        }
        return false;
    }

    public static boolean isShown(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        return fragmentManager.findFragmentByTag(TAG) != null;
    }

    /**
     * Sets all five swatches to selected, then forces view to selected. Callers pass false, so
     * exactly one swatch ends up marked. A null view leaves all five as set.
     */
    private void setColorSelected(boolean selected, View view) {
        this.mBlackColor.setSelected(selected);
        this.mRedColor.setSelected(selected);
        this.mYellowColor.setSelected(selected);
        this.mGreenColor.setSelected(selected);
        this.mBlueColor.setSelected(selected);
        if (view != null) {
            view.setSelected(true);
        }
    }

    /**
     * Does nothing if a popup is already registered, so repeated calls show at most one. anchorId
     * goes into the arguments, which survive fragment re-creation.
     */
    public static void show(FragmentManager fragmentManager, int anchorId) {
        if (fragmentManager == null || isShown(fragmentManager)) {
            return;
        }
        AnnoWbColorTip annoWbColorTip = new AnnoWbColorTip();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_ANCHOR_ID, anchorId);
        annoWbColorTip.setArguments(bundle);
        annoWbColorTip.show(fragmentManager, TAG);
    }

    /**
     * Compares the current tool color with session indices 0 to 4, and the first match wins. If
     * two indices hold the same color, the lower one is marked. Nothing is marked if the session
     * or the annotation manager is missing.
     */
    private void updateSelection() {
        TextView textView;
        AnnotationSession annoSession = AnnoUtil.getAnnoSession();
        if (annoSession == null) {
            ZMLog.i(TAG, "updateSelection annotationSession is null", new Object[0]);
            return;
        }
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        int curToolColor = instance.getAnnoDataMgr().getCurToolColor();
        if (curToolColor == annoSession.getColorByIndex(0)) {
            textView = this.mBlackColor;
        } else if (curToolColor == annoSession.getColorByIndex(1)) {
            textView = this.mRedColor;
        } else if (curToolColor == annoSession.getColorByIndex(2)) {
            textView = this.mYellowColor;
        } else if (curToolColor == annoSession.getColorByIndex(3)) {
            textView = this.mGreenColor;
        } else {
            textView = curToolColor == annoSession.getColorByIndex(4) ? this.mBlueColor : null;
        }
        // An unknown color falls back to black.
        TextView selectedView = this.mBlackColor;
        if (textView != null) {
            selectedView = textView;
        }
        setColorSelected(false, selectedView);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The tapped swatch is marked before the session check, so it shows as selected even when
        // no color can be applied.
        setColorSelected(false, view);
        AnnotationSession annoSession = AnnoUtil.getAnnoSession();
        if (annoSession == null) {
            ZMLog.i(TAG, "onClick annotationSession is null", new Object[0]);
            return;
        }
        // The default is index 0, so a view that matches no swatch applies black.
        int colorByIndex = annoSession.getColorByIndex(0);
        if (view == this.mBlackColor) {
            colorByIndex = annoSession.getColorByIndex(0);
        } else if (view == this.mRedColor) {
            colorByIndex = annoSession.getColorByIndex(1);
        } else if (view == this.mYellowColor) {
            colorByIndex = annoSession.getColorByIndex(2);
        } else if (view == this.mGreenColor) {
            colorByIndex = annoSession.getColorByIndex(3);
        } else if (view == this.mBlueColor) {
            colorByIndex = annoSession.getColorByIndex(4);
        }
        AnnoUtil.setColor(colorByIndex);
        // The popup closes only after a color is applied. When the session is null it stays open.
        dismiss();
    }

    @Override // us.zoom.proguard.vn1
    public ZMTip onCreateTip(Context context, LayoutInflater layoutInflater, Bundle bundle) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        }
        // The swatch views are kept in fields because onClick identifies the tapped color by
        // comparing references against them.
        View view = View.inflate(getContext(), R.layout.zm_anno_color_tip, null);
        this.mBlackColor = (TextView) view.findViewById(R.id.id_wb_black_color_tip);
        this.mRedColor = (TextView) view.findViewById(R.id.id_wb_red_color_tip);
        this.mYellowColor = (TextView) view.findViewById(R.id.id_wb_yellow_color_tip);
        this.mGreenColor = (TextView) view.findViewById(R.id.id_wb_green_color_tip);
        this.mBlueColor = (TextView) view.findViewById(R.id.id_wb_blue_color_tip);
        this.mBlackColor.setOnClickListener(this);
        this.mRedColor.setOnClickListener(this);
        this.mYellowColor.setOnClickListener(this);
        this.mGreenColor.setOnClickListener(this);
        this.mBlueColor.setOnClickListener(this);
        ZMTip tip = new ZMTip(context);
        tip.addView(view);
        tip.a(4.0f, 0, 0, context.getResources().getColor(R.color.zm_v1_gray_1900));
        tip.setBorderColor(context.getResources().getColor(R.color.zm_v1_white_A100));
        tip.setBackgroundColor(getResources().getColor(R.color.zm_v1_white));
        tip.setCornerArcSize(50);
        tip.setForceEnableMargin(true);
        // An id of 0 or less, which includes a missing argument, skips anchoring.
        int anchorId = arguments.getInt(ARG_ANCHOR_ID, 0);
        if (anchorId > 0) {
            // With no activity the tip is returned before updateSelection runs, so no swatch is
            // marked.
            if (getActivity() == null) {
                return tip;
            }
            View anchorView = getActivity().findViewById(anchorId);
            if (anchorView != null) {
                tip.a(anchorView, 3);
            }
        }
        // This must run after the swatch fields are assigned, because it reads them.
        updateSelection();
        return tip;
    }
}
