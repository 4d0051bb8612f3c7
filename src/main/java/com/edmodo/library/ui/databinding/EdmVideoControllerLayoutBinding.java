/*
 * Binds the video controller layout to typed view fields. Either inflate builds the tree from
 * R.layout.edm_video_controller_layout, or a caller hands an existing tree to bind; bind finds
 * each required child by id and passes them all to the private constructor. The root must be a
 * FrameLayout, and it serves both as getRoot() and as edmFrameVideoPanel. The fields are set once,
 * are never null and all point into that one tree, so the binding holds no other state. If any
 * child is missing, bind throws a NullPointerException that names the first absent id.
 */
package com.edmodo.library.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.library.ui.R;

/**
 * The constructor is private, so instances come only from bind, either directly or through
 * inflate, and every instance refers to views of a single tree.
 */
public final class EdmVideoControllerLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; it is the same object as
   * edmFrameVideoPanel.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox edmCheckboxVideoMute;

  @NonNull
  public final FrameLayout edmFrameVideoContainer;

  /**
   * Not found by id: bind assigns the root view itself here, so this field and getRoot() always
   * return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout edmFrameVideoPanel;

  @NonNull
  public final FrameLayout edmFrameVideoPanelreflect;

  @NonNull
  public final ImageView edmImageviewVideoBack;

  @NonNull
  public final ImageView edmImageviewVideoCenterPlay;

  @NonNull
  public final ImageView edmImageviewVideoFullscreen;

  @NonNull
  public final ImageView edmImageviewVideoMore;

  @NonNull
  public final ImageView edmImageviewVideoPlayList;

  @NonNull
  public final ImageView edmImageviewVideoPlayNext;

  @NonNull
  public final ImageView edmImageviewVideoPlayPrevious;

  @NonNull
  public final ImageView edmImageviewYoutubeButton;

  @NonNull
  public final LinearLayout edmLinearBottomControlbar;

  @NonNull
  public final ProgressBar edmProgressbarVideo;

  @NonNull
  public final RelativeLayout edmRelativeVideoControlbar;

  /**
   * Typed as AppCompatSeekBar, so the view with this id must be that class or a subclass;
   * otherwise bind fails with a ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final AppCompatSeekBar edmSeekbarVideoProgress;

  @NonNull
  public final TextView edmTextviewVideoDuration;

  @NonNull
  public final TextView edmTextviewVideoErrorMsg;

  @NonNull
  public final TextView edmTextviewVideoPosition;

  @NonNull
  public final TextView edmTextviewVideoTitle;

  /**
   * Declared as a plain View, so a view of any class with this id passes bind.
   */
  @NonNull
  public final View edmViewVideoBottomShadow;

  @NonNull
  public final View edmViewVideoTopShadow;

  /**
   * Only stores references and checks nothing; bind is the sole caller and has already proved
   * every argument non-null through its lookups.
   */
  private EdmVideoControllerLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox edmCheckboxVideoMute, @NonNull FrameLayout edmFrameVideoContainer,
      @NonNull FrameLayout edmFrameVideoPanel, @NonNull FrameLayout edmFrameVideoPanelreflect,
      @NonNull ImageView edmImageviewVideoBack, @NonNull ImageView edmImageviewVideoCenterPlay,
      @NonNull ImageView edmImageviewVideoFullscreen, @NonNull ImageView edmImageviewVideoMore,
      @NonNull ImageView edmImageviewVideoPlayList, @NonNull ImageView edmImageviewVideoPlayNext,
      @NonNull ImageView edmImageviewVideoPlayPrevious,
      @NonNull ImageView edmImageviewYoutubeButton,
      @NonNull LinearLayout edmLinearBottomControlbar, @NonNull ProgressBar edmProgressbarVideo,
      @NonNull RelativeLayout edmRelativeVideoControlbar,
      @NonNull AppCompatSeekBar edmSeekbarVideoProgress,
      @NonNull TextView edmTextviewVideoDuration, @NonNull TextView edmTextviewVideoErrorMsg,
      @NonNull TextView edmTextviewVideoPosition, @NonNull TextView edmTextviewVideoTitle,
      @NonNull View edmViewVideoBottomShadow, @NonNull View edmViewVideoTopShadow) {
    this.rootView = rootView;
    this.edmCheckboxVideoMute = edmCheckboxVideoMute;
    this.edmFrameVideoContainer = edmFrameVideoContainer;
    this.edmFrameVideoPanel = edmFrameVideoPanel;
    this.edmFrameVideoPanelreflect = edmFrameVideoPanelreflect;
    this.edmImageviewVideoBack = edmImageviewVideoBack;
    this.edmImageviewVideoCenterPlay = edmImageviewVideoCenterPlay;
    this.edmImageviewVideoFullscreen = edmImageviewVideoFullscreen;
    this.edmImageviewVideoMore = edmImageviewVideoMore;
    this.edmImageviewVideoPlayList = edmImageviewVideoPlayList;
    this.edmImageviewVideoPlayNext = edmImageviewVideoPlayNext;
    this.edmImageviewVideoPlayPrevious = edmImageviewVideoPlayPrevious;
    this.edmImageviewYoutubeButton = edmImageviewYoutubeButton;
    this.edmLinearBottomControlbar = edmLinearBottomControlbar;
    this.edmProgressbarVideo = edmProgressbarVideo;
    this.edmRelativeVideoControlbar = edmRelativeVideoControlbar;
    this.edmSeekbarVideoProgress = edmSeekbarVideoProgress;
    this.edmTextviewVideoDuration = edmTextviewVideoDuration;
    this.edmTextviewVideoErrorMsg = edmTextviewVideoErrorMsg;
    this.edmTextviewVideoPosition = edmTextviewVideoPosition;
    this.edmTextviewVideoTitle = edmTextviewVideoTitle;
    this.edmViewVideoBottomShadow = edmViewVideoBottomShadow;
    this.edmViewVideoTopShadow = edmViewVideoTopShadow;
  }

  /**
   * The return type is narrowed to FrameLayout, so callers can use FrameLayout methods on the root
   * without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmVideoControllerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no layout params derived from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdmVideoControllerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params for
    // the parent's type, while attaching stays a separate, explicit step.
    View root = inflater.inflate(R.layout.edm_video_controller_layout, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    // Attaching happens before bind, so if bind then throws, the root remains added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdmVideoControllerLayoutBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which names it in the exception.
    int id;
    // Lookups run in field order, so when several children are missing the earliest one is
    // reported. For example, if edmProgressbarVideo and edmTextviewVideoTitle are both absent, id
    // holds R.id.edmProgressbarVideo at the break.
    missingId: {
      id = R.id.edmCheckboxVideoMute;
      // findChildViewById searches the descendants of rootView for the id and returns null when
      // none matches. The result is cast to the declared type, so a view of another class under
      // this id throws ClassCastException here.
      CheckBox edmCheckboxVideoMute = ViewBindings.findChildViewById(rootView, id);
      if (edmCheckboxVideoMute == null) {
        break missingId;
      }

      id = R.id.edmFrameVideoContainer;
      FrameLayout edmFrameVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (edmFrameVideoContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout. Any other root throws
      // ClassCastException here, before the remaining lookups run.
      FrameLayout edmFrameVideoPanel = (FrameLayout) rootView;

      id = R.id.edmFrameVideoPanelreflect;
      FrameLayout edmFrameVideoPanelreflect = ViewBindings.findChildViewById(rootView, id);
      if (edmFrameVideoPanelreflect == null) {
        break missingId;
      }

      id = R.id.edmImageviewVideoBack;
      ImageView edmImageviewVideoBack = ViewBindings.findChildViewById(rootView, id);
      if (edmImageviewVideoBack == null) {
        break missingId;
      }

      id = R.id.edmImageviewVideoCenterPlay;
      ImageView edmImageviewVideoCenterPlay = ViewBindings.findChildViewById(rootView, id);
      if (edmImageviewVideoCenterPlay == null) {
        break missingId;
      }

      id = R.id.edmImageviewVideoFullscreen;
      ImageView edmImageviewVideoFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (edmImageviewVideoFullscreen == null) {
        break missingId;
      }

      id = R.id.edmImageviewVideoMore;
      ImageView edmImageviewVideoMore = ViewBindings.findChildViewById(rootView, id);
      if (edmImageviewVideoMore == null) {
        break missingId;
      }

      id = R.id.edmImageviewVideoPlayList;
      ImageView edmImageviewVideoPlayList = ViewBindings.findChildViewById(rootView, id);
      if (edmImageviewVideoPlayList == null) {
        break missingId;
      }

      id = R.id.edmImageviewVideoPlayNext;
      ImageView edmImageviewVideoPlayNext = ViewBindings.findChildViewById(rootView, id);
      if (edmImageviewVideoPlayNext == null) {
        break missingId;
      }

      id = R.id.edmImageviewVideoPlayPrevious;
      ImageView edmImageviewVideoPlayPrevious = ViewBindings.findChildViewById(rootView, id);
      if (edmImageviewVideoPlayPrevious == null) {
        break missingId;
      }

      id = R.id.edmImageviewYoutubeButton;
      ImageView edmImageviewYoutubeButton = ViewBindings.findChildViewById(rootView, id);
      if (edmImageviewYoutubeButton == null) {
        break missingId;
      }

      id = R.id.edmLinearBottomControlbar;
      LinearLayout edmLinearBottomControlbar = ViewBindings.findChildViewById(rootView, id);
      if (edmLinearBottomControlbar == null) {
        break missingId;
      }

      id = R.id.edmProgressbarVideo;
      ProgressBar edmProgressbarVideo = ViewBindings.findChildViewById(rootView, id);
      if (edmProgressbarVideo == null) {
        break missingId;
      }

      id = R.id.edmRelativeVideoControlbar;
      RelativeLayout edmRelativeVideoControlbar = ViewBindings.findChildViewById(rootView, id);
      if (edmRelativeVideoControlbar == null) {
        break missingId;
      }

      id = R.id.edmSeekbarVideoProgress;
      AppCompatSeekBar edmSeekbarVideoProgress = ViewBindings.findChildViewById(rootView, id);
      if (edmSeekbarVideoProgress == null) {
        break missingId;
      }

      id = R.id.edmTextviewVideoDuration;
      TextView edmTextviewVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (edmTextviewVideoDuration == null) {
        break missingId;
      }

      id = R.id.edmTextviewVideoErrorMsg;
      TextView edmTextviewVideoErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (edmTextviewVideoErrorMsg == null) {
        break missingId;
      }

      id = R.id.edmTextviewVideoPosition;
      TextView edmTextviewVideoPosition = ViewBindings.findChildViewById(rootView, id);
      if (edmTextviewVideoPosition == null) {
        break missingId;
      }

      id = R.id.edmTextviewVideoTitle;
      TextView edmTextviewVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (edmTextviewVideoTitle == null) {
        break missingId;
      }

      id = R.id.edmViewVideoBottomShadow;
      View edmViewVideoBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (edmViewVideoBottomShadow == null) {
        break missingId;
      }

      id = R.id.edmViewVideoTopShadow;
      View edmViewVideoTopShadow = ViewBindings.findChildViewById(rootView, id);
      if (edmViewVideoTopShadow == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no field is null; the root is cast again for
      // the constructor's rootView parameter.
      return new EdmVideoControllerLayoutBinding((FrameLayout) rootView, edmCheckboxVideoMute,
          edmFrameVideoContainer, edmFrameVideoPanel, edmFrameVideoPanelreflect,
          edmImageviewVideoBack, edmImageviewVideoCenterPlay, edmImageviewVideoFullscreen,
          edmImageviewVideoMore, edmImageviewVideoPlayList, edmImageviewVideoPlayNext,
          edmImageviewVideoPlayPrevious, edmImageviewYoutubeButton, edmLinearBottomControlbar,
          edmProgressbarVideo, edmRelativeVideoControlbar, edmSeekbarVideoProgress,
          edmTextviewVideoDuration, edmTextviewVideoErrorMsg, edmTextviewVideoPosition,
          edmTextviewVideoTitle, edmViewVideoBottomShadow, edmViewVideoTopShadow);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message names
    // the view instead of a raw number. It throws Resources.NotFoundException if these resources
    // do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Both inflate overloads end in bind, so this exception also reaches their callers unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
