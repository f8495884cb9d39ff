/*
 * Binds the facebook_ad_wrapper layout, whose root is a com.facebook.ads NativeAdLayout holding
 * one FrameLayout, fl_adplaceholder. inflate reads the layout, and bind finds that child or throws
 * a NullPointerException carrying its ID name.
 */
package bralelia.keepscreenon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.ads.NativeAdLayout;

import bralelia.keepscreenon.R;

public final class FacebookAdWrapperBinding implements ViewBinding {
  @NonNull
  private final NativeAdLayout rootView;

  @NonNull
  public final FrameLayout flAdplaceholder;

  private FacebookAdWrapperBinding(@NonNull NativeAdLayout rootView,
      @NonNull FrameLayout flAdplaceholder) {
    this.rootView = rootView;
    this.flAdplaceholder = flAdplaceholder;
  }

  @Override
  @NonNull
  public NativeAdLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FacebookAdWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacebookAdWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added below only on request, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.facebook_ad_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FacebookAdWrapperBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_adplaceholder;
      FrameLayout flAdplaceholder = ViewBindings.findChildViewById(rootView, id);
      if (flAdplaceholder == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a NativeAdLayout, or it throws a
      // ClassCastException.
      return new FacebookAdWrapperBinding((NativeAdLayout) rootView, flAdplaceholder);
    }
    // getResourceName expands the numeric id to a name such as package:id/fl_adplaceholder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
