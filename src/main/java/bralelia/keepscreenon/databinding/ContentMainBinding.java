/*
 * Exposes the content_main layout: a LinearLayout with an ad placeholder frame, a deactivation
 * message text, a howDoesItWorks button, the screenOnToggle toggle button, a settings image
 * button, a timer layout and a toggle text. inflate reads the layout, and bind looks up these
 * seven children by ID in that order and stores them in final fields. ActivityMainBinding.bind
 * also calls bind on its main_content child, which is how the main screen's inner views are
 * reached. A missing child ends bind with a NullPointerException naming its ID.
 */
package bralelia.keepscreenon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bralelia.keepscreenon.R;

public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adPlaceholder;

  @NonNull
  public final TextView deactivationMessageTextView;

  @NonNull
  public final Button howDoesItWorks;

  @NonNull
  public final ToggleButton screenOnToggle;

  @NonNull
  public final ImageButton settingsBt;

  @NonNull
  public final LinearLayout timerLayout;

  @NonNull
  public final TextView toggleText;

  private ContentMainBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adPlaceholder, @NonNull TextView deactivationMessageTextView,
      @NonNull Button howDoesItWorks, @NonNull ToggleButton screenOnToggle,
      @NonNull ImageButton settingsBt, @NonNull LinearLayout timerLayout,
      @NonNull TextView toggleText) {
    this.rootView = rootView;
    this.adPlaceholder = adPlaceholder;
    this.deactivationMessageTextView = deactivationMessageTextView;
    this.howDoesItWorks = howDoesItWorks;
    this.screenOnToggle = screenOnToggle;
    this.settingsBt = settingsBt;
    this.timerLayout = timerLayout;
    this.toggleText = toggleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root layout params that suit parent.
    // addView below attaches it only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a lookup returns null and breaks here, id still
    // names that child. For example, if only toggleText is missing, the six earlier lookups
    // succeed and the message names toggleText.
    missingId: {
      id = R.id.adPlaceholder;
      FrameLayout adPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (adPlaceholder == null) {
        break missingId;
      }

      id = R.id.deactivationMessageTextView;
      TextView deactivationMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (deactivationMessageTextView == null) {
        break missingId;
      }

      id = R.id.howDoesItWorks;
      Button howDoesItWorks = ViewBindings.findChildViewById(rootView, id);
      if (howDoesItWorks == null) {
        break missingId;
      }

      id = R.id.screenOnToggle;
      ToggleButton screenOnToggle = ViewBindings.findChildViewById(rootView, id);
      if (screenOnToggle == null) {
        break missingId;
      }

      id = R.id.settingsBt;
      ImageButton settingsBt = ViewBindings.findChildViewById(rootView, id);
      if (settingsBt == null) {
        break missingId;
      }

      id = R.id.timerLayout;
      LinearLayout timerLayout = ViewBindings.findChildViewById(rootView, id);
      if (timerLayout == null) {
        break missingId;
      }

      id = R.id.toggleText;
      TextView toggleText = ViewBindings.findChildViewById(rootView, id);
      if (toggleText == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws a
      // ClassCastException.
      return new ContentMainBinding((LinearLayout) rootView, adPlaceholder,
          deactivationMessageTextView, howDoesItWorks, screenOnToggle, settingsBt, timerLayout,
          toggleText);
    }
    // getResourceName turns the numeric id into its full package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
