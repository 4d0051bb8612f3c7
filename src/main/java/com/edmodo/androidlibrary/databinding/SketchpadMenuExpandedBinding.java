/*
 * Gives typed access to the sketchpad_menu_expanded layout: five color buttons, three pen type
 * buttons, three line thickness buttons, a background tool button, a collapse image and the root
 * LinearLayout. Every instance is created by bind, reached directly or through the inflate
 * overloads. bind resolves the ids in alphabetical field order and returns a holder with all
 * fields set. It throws NullPointerException with the resource name of the first id it cannot
 * find. sketchpadMenuExpanded is the same object as getRoot().
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.stream.composer.view.LineThicknessButton;
import com.edmodo.app.page.stream.composer.view.PenTypeButton;
import com.edmodo.app.page.stream.composer.view.SketchpadColorButton;
import com.edmodo.app.page.stream.composer.view.SketchpadToolPanelButton;

public final class SketchpadMenuExpandedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SketchpadColorButton black;

  @NonNull
  public final SketchpadColorButton blue;

  @NonNull
  public final SketchpadToolPanelButton buttonAddBackground;

  @NonNull
  public final PenTypeButton buttonEraser;

  @NonNull
  public final PenTypeButton buttonHighlighter;

  @NonNull
  public final LineThicknessButton buttonMediumLine;

  @NonNull
  public final PenTypeButton buttonPen;

  @NonNull
  public final LineThicknessButton buttonThickLine;

  @NonNull
  public final LineThicknessButton buttonThinLine;

  @NonNull
  public final SketchpadColorButton green;

  @NonNull
  public final ImageView imageviewCollapse;

  @NonNull
  public final SketchpadColorButton red;

  @NonNull
  public final LinearLayout sketchpadMenuExpanded;

  @NonNull
  public final SketchpadColorButton yellow;

  /**
   * The constructor is private, so bind is the only way to obtain an instance. That is what
   * guarantees every public field is non-null once a binding exists.
   */
  private SketchpadMenuExpandedBinding(@NonNull LinearLayout rootView,
      @NonNull SketchpadColorButton black, @NonNull SketchpadColorButton blue,
      @NonNull SketchpadToolPanelButton buttonAddBackground, @NonNull PenTypeButton buttonEraser,
      @NonNull PenTypeButton buttonHighlighter, @NonNull LineThicknessButton buttonMediumLine,
      @NonNull PenTypeButton buttonPen, @NonNull LineThicknessButton buttonThickLine,
      @NonNull LineThicknessButton buttonThinLine, @NonNull SketchpadColorButton green,
      @NonNull ImageView imageviewCollapse, @NonNull SketchpadColorButton red,
      @NonNull LinearLayout sketchpadMenuExpanded, @NonNull SketchpadColorButton yellow) {
    this.rootView = rootView;
    this.black = black;
    this.blue = blue;
    this.buttonAddBackground = buttonAddBackground;
    this.buttonEraser = buttonEraser;
    this.buttonHighlighter = buttonHighlighter;
    this.buttonMediumLine = buttonMediumLine;
    this.buttonPen = buttonPen;
    this.buttonThickLine = buttonThickLine;
    this.buttonThinLine = buttonThinLine;
    this.green = green;
    this.imageviewCollapse = imageviewCollapse;
    this.red = red;
    this.sketchpadMenuExpanded = sketchpadMenuExpanded;
    this.yellow = yellow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SketchpadMenuExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SketchpadMenuExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, so bind always receives the layout's own
    // root. parent is used only for layout params. When attachToParent is true, parent must not be
    // null, or addView throws.
    View root = inflater.inflate(R.layout.sketchpad_menu_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SketchpadMenuExpandedBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching and breaks out on null. After a break, id therefore
    // names the exact view that was missing. Lookups stop at the first failure, so later views are
    // never searched.
    missingId: {
      id = R.id.black;
      // findChildViewById returns its result typed by the assignment target. If the layout holds a
      // view of another class under this id, the assignment throws ClassCastException instead of
      // the missing-id exception. The same holds for every custom button type below.
      SketchpadColorButton black = ViewBindings.findChildViewById(rootView, id);
      if (black == null) {
        break missingId;
      }

      id = R.id.blue;
      SketchpadColorButton blue = ViewBindings.findChildViewById(rootView, id);
      if (blue == null) {
        break missingId;
      }

      id = R.id.buttonAddBackground;
      SketchpadToolPanelButton buttonAddBackground = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddBackground == null) {
        break missingId;
      }

      id = R.id.buttonEraser;
      PenTypeButton buttonEraser = ViewBindings.findChildViewById(rootView, id);
      if (buttonEraser == null) {
        break missingId;
      }

      id = R.id.buttonHighlighter;
      PenTypeButton buttonHighlighter = ViewBindings.findChildViewById(rootView, id);
      if (buttonHighlighter == null) {
        break missingId;
      }

      id = R.id.buttonMediumLine;
      LineThicknessButton buttonMediumLine = ViewBindings.findChildViewById(rootView, id);
      if (buttonMediumLine == null) {
        break missingId;
      }

      id = R.id.buttonPen;
      PenTypeButton buttonPen = ViewBindings.findChildViewById(rootView, id);
      if (buttonPen == null) {
        break missingId;
      }

      id = R.id.buttonThickLine;
      LineThicknessButton buttonThickLine = ViewBindings.findChildViewById(rootView, id);
      if (buttonThickLine == null) {
        break missingId;
      }

      id = R.id.buttonThinLine;
      LineThicknessButton buttonThinLine = ViewBindings.findChildViewById(rootView, id);
      if (buttonThinLine == null) {
        break missingId;
      }

      id = R.id.green;
      SketchpadColorButton green = ViewBindings.findChildViewById(rootView, id);
      if (green == null) {
        break missingId;
      }

      id = R.id.imageviewCollapse;
      ImageView imageviewCollapse = ViewBindings.findChildViewById(rootView, id);
      if (imageviewCollapse == null) {
        break missingId;
      }

      id = R.id.red;
      SketchpadColorButton red = ViewBindings.findChildViewById(rootView, id);
      if (red == null) {
        break missingId;
      }

      // The root is cast between the red and yellow lookups, following field order. The cast
      // cannot break out of the block. A missing yellow button still ends with id set to
      // R.id.yellow.
      LinearLayout sketchpadMenuExpanded = (LinearLayout) rootView;
      id = R.id.yellow;
      SketchpadColorButton yellow = ViewBindings.findChildViewById(rootView, id);
      if (yellow == null) {
        break missingId;
      }

      return new SketchpadMenuExpandedBinding((LinearLayout) rootView, black, blue,
          buttonAddBackground, buttonEraser, buttonHighlighter, buttonMediumLine, buttonPen,
          buttonThickLine, buttonThinLine, green, imageviewCollapse, red, sketchpadMenuExpanded,
          yellow);
    }
    // The id left over from the block is turned into its resource name, so the message identifies
    // the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
